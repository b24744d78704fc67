/*
 * Answers kingdom questions about players by reading the shared SettingsManager config on every
 * call; apart from the invites map, nothing is cached here. Kingdom names are listed under
 * "kingdomlist", and each kingdom keeps member UUID strings under "kingdoms.<name>.members", its
 * owner UUID under ".owner", its color under ".color" and per-player prefixes under
 * ".member.<uuid>". Membership lookups walk "kingdomlist" in order, so a player listed in two
 * kingdoms is reported under the first. The prefix getters add and save config defaults when those
 * keys are missing.
 */
package me.christophe6.kingdom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class KingdomHandler {
	
	/**
	 * A private constructor means other classes reach this handler only through getInstance.
	 */
	private KingdomHandler(){}
	
	//Invites map
	Map<Player, String> invites = new HashMap<Player, String>();

	//Instances
	static KingdomHandler instance = new KingdomHandler();
	public static KingdomHandler getInstance(){
		return instance;
	}
	
	//Serialize location to string
	public String serializeLoc(Location loc){
		// Coordinates are cut to block integers, giving a string like "world,10,64,-3"; fractional
		// position, yaw and pitch are lost.
		return loc.getWorld().getName() + "," + loc.getBlockX() + "," +
				loc.getBlockY() +  "," + loc.getBlockZ();
	}
	
	//Deserialize location from string
	public Location deserializeLoc(String string){
		// Expects the four-field form made by serializeLoc. Fewer fields throw
		// ArrayIndexOutOfBoundsException, a non-number throws NumberFormatException, and Bukkit's
		// getWorld gives null for a world name that is not loaded.
		String[] loc = string.split(",");
		return new Location(Bukkit.getServer().getWorld(loc[0]), 
				Double.parseDouble(loc[1]),Double.parseDouble(loc[2]),
				Double.parseDouble(loc[3]));
	}
	
	/**
	 * Returns the first kingdom in "kingdomlist" whose member list holds the player's UUID string,
	 * or null when none does.
	 */
	public String getKingdom(Player player){
		for (String kingdom : SettingsManager.getInstance().getConfig().getStringList("kingdomlist")){
			if (SettingsManager.getInstance().getConfig().getStringList("kingdoms." +kingdom+ ".members").contains(player.getUniqueId().toString())){
				return kingdom;
			}
		}
		return null;
	}
	
	/**
	 * Same lookup for a player who may be offline; only the UUID is used.
	 */
	public String getKingdom(OfflinePlayer player){
		for (String kingdom : SettingsManager.getInstance().getConfig().getStringList("kingdomlist")){
			if (SettingsManager.getInstance().getConfig().getStringList("kingdoms." +kingdom+ ".members").contains(player.getUniqueId().toString())){
				return kingdom;
			}
		}
		return null;
	}
	
	/**
	 * Returns only the members who are online now, matched by UUID. It returns null for a kingdom
	 * not in "kingdomlist" and an empty list when no member is online.
	 */
	public List<Player> getPlayers(String kingdom){
		if (exists(kingdom)){
			List<String> members = SettingsManager.getInstance().getConfig().getStringList("kingdoms." +kingdom+ ".members");
			List<Player> players = new ArrayList<Player>();
			for(Player player : Bukkit.getServer().getOnlinePlayers()){
				if (members.contains(player.getUniqueId().toString())){
					players.add(player);
				}
			}
			return players;
		}else{
			return null;
		}
	}
	
	/**
	 * Same scan as getKingdom, but it returns true as soon as a kingdom lists the player.
	 */
	public Boolean hasKingdom(Player player){
		for (String kingdom : SettingsManager.getInstance().getConfig().getStringList("kingdomlist")){
			if (SettingsManager.getInstance().getConfig().getStringList("kingdoms." +kingdom+ ".members").contains(player.getUniqueId().toString())){
				return true;
			}
		}
		return false;
	}
	
	public Boolean hasKingdom(OfflinePlayer player){
		for (String kingdom : SettingsManager.getInstance().getConfig().getStringList("kingdomlist")){
			if (SettingsManager.getInstance().getConfig().getStringList("kingdoms." +kingdom+ ".members").contains(player.getUniqueId().toString())){
				return true;
			}
		}
		return false;
	}
	

	/**
	 * List.contains uses equals, so "North" and "north" count as different kingdoms.
	 */
	public Boolean exists(String kingdom){
		if(SettingsManager.getInstance().getConfig().getStringList("kingdomlist").contains(kingdom)){
			return true;
		}
		return false;
	}
	
	/**
	 * True only when a kingdom the player belongs to stores the player's UUID as its ".owner";
	 * membership is checked before the owner is compared.
	 */
	public Boolean isOwner(Player player){
		for (String kingdom : SettingsManager.getInstance().getConfig().getStringList("kingdomlist")){
			if (SettingsManager.getInstance().getConfig().getStringList("kingdoms." +kingdom+ ".members").contains(player.getUniqueId().toString())){
				if (SettingsManager.getInstance().getConfig().getString("kingdoms." +kingdom+ ".owner").equals(player.getUniqueId().toString())){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * A prefix stored at "kingdoms.<kingdom>.member.<uuid>" wins. Otherwise members get
	 * "default_kingdom_prefix" and non-members get "default_prefix"; with the built-in defaults, a
	 * member with no stored prefix gets "Citizen" and a player with no kingdom gets "Wanderer".
	 */
	public String getPrefix(Player player){
		if (hasKingdom(player)){
			if (SettingsManager.getInstance().getConfig().getString("kingdoms." + getInstance().getKingdom(player) + ".member." + player.getUniqueId()) != null){
				return SettingsManager.getInstance().getConfig().getString("kingdoms." + getInstance().getKingdom(player) + ".member." + player.getUniqueId());
			}
		}
		
		// Missing defaults are added and saved before the final reads, so those getString calls
		// find a value.
		if (SettingsManager.getInstance().getConfig().getString("default_prefix") == null){
			SettingsManager.getInstance().getConfig().addDefault("default_prefix", "Wanderer");
			SettingsManager.getInstance().saveConfig();
		}
		
		if (SettingsManager.getInstance().getConfig().getString("default_kingdom_prefix") == null){
			SettingsManager.getInstance().getConfig().addDefault("default_kingdom_prefix", "Citizen");
			SettingsManager.getInstance().saveConfig();
		}
		
		if (hasKingdom(player)){
			return SettingsManager.getInstance().getConfig().getString("default_kingdom_prefix");
		}
		return SettingsManager.getInstance().getConfig().getString("default_prefix");
		 
	}
	
	/**
	 * Same steps as the Player version, for a player who may be offline.
	 */
	public String getPrefix(OfflinePlayer player){
		if (hasKingdom(player)){
			if (SettingsManager.getInstance().getConfig().getString("kingdoms." + getInstance().getKingdom(player) + ".member." + player.getUniqueId()) != null){
				return SettingsManager.getInstance().getConfig().getString("kingdoms." + getInstance().getKingdom(player) + ".member." + player.getUniqueId());
			}
		}
		
		if (SettingsManager.getInstance().getConfig().getString("default_prefix") == null){
			SettingsManager.getInstance().getConfig().addDefault("default_prefix", "Wanderer");
			SettingsManager.getInstance().saveConfig();
		}
		
		if (SettingsManager.getInstance().getConfig().getString("default_kingdom_prefix") == null){
			SettingsManager.getInstance().getConfig().addDefault("default_kingdom_prefix", "Citizen");
			SettingsManager.getInstance().saveConfig();
		}
		
		if (hasKingdom(player)){
			return SettingsManager.getInstance().getConfig().getString("default_kingdom_prefix");
		}
		return SettingsManager.getInstance().getConfig().getString("default_prefix");
		 
	}
	
	/**
	 * Staff prefixes are stored under "staffprefix.member.<uuid>", separate from any kingdom. The
	 * empty string means none, and ChatListener then adds no staff prefix.
	 */
	public String getStaffPrefix(Player player){
		
		if(SettingsManager.getInstance().getConfig().getString("staffprefix.member."+player.getUniqueId().toString()) != null){
			return SettingsManager.getInstance().getConfig().getString("staffprefix.member."+player.getUniqueId().toString());
		}
		return "";
		 
	}

	/**
	 * Maps the stored ".color" name to a ChatColor by exact, case-sensitive match against sixteen
	 * names. An unknown kingdom, a missing color or any other label, for example "red", falls back
	 * to WHITE.
	 */
	public ChatColor getColor(String kingdom){
		if (exists(kingdom)){
			if (SettingsManager.getInstance().getConfig().getString("kingdoms." + kingdom + ".color") != null){
				String colorlabel = SettingsManager.getInstance().getConfig().getString("kingdoms." + kingdom + ".color");
				
				if(colorlabel.equals("AQUA")){
					return ChatColor.AQUA;
				}
				
				if(colorlabel.equals("BLACK")){
					return ChatColor.BLACK;
				}
				
				if(colorlabel.equals("BLUE")){
					return ChatColor.BLUE;
				}
				
				if(colorlabel.equals("DARK_AQUA")){
					return ChatColor.DARK_AQUA;
				}
				
				if(colorlabel.equals("DARK_BLUE")){
					return ChatColor.DARK_BLUE;
				}
				
				if(colorlabel.equals("DARK_GRAY")){
					return ChatColor.DARK_GRAY;
				}
				
				if(colorlabel.equals("DARK_GREEN")){
					return ChatColor.DARK_GREEN;
				}
				
				if(colorlabel.equals("DARK_PURPLE")){
					return ChatColor.DARK_PURPLE;
				}
				
				if(colorlabel.equals("DARK_RED")){
					return ChatColor.DARK_RED;
				}
				
				if(colorlabel.equals("GOLD")){
					return ChatColor.GOLD;
				}
				
				if(colorlabel.equals("GRAY")){
					return ChatColor.GRAY;
				}
				
				if(colorlabel.equals("GREEN")){
					return ChatColor.GREEN;
				}
				
				if(colorlabel.equals("LIGHT_PURPLE")){
					return ChatColor.LIGHT_PURPLE;
				}
				
				if(colorlabel.equals("RED")){
					return ChatColor.RED;
				}
				
				if(colorlabel.equals("YELLOW")){
					return ChatColor.YELLOW;
				}
				
				if(colorlabel.equals("WHITE")){
					return ChatColor.WHITE;
				}
			}
		}
		return ChatColor.WHITE;
	}
	
	/**
	 * Turns the stored owner UUID into a name through the server's offline-player lookup, and
	 * returns null for a kingdom not in "kingdomlist". UUID.fromString throws
	 * IllegalArgumentException when the stored owner is not in UUID form.
	 */
	public String getOwner(String kingdom){
		if (exists(kingdom)){
			OfflinePlayer owner = Bukkit.getServer().getOfflinePlayer(UUID.fromString(SettingsManager.getInstance().getConfig().getString("kingdoms." +kingdom+ ".owner")));
			return owner.getName();
		}
		return null;
	}
	
}
