/*
 * Plugin entry point. It sets up SettingsManager before anything reads the config, then registers
 * the chat, join and world-change listeners and the "kingdom" command. It then saves the template
 * and prefix defaults and gives a scoreboard to players already online in the configured world.
 */
package me.christophe6.kingdom;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class MainClass extends JavaPlugin{
	
	@Override
	public void onEnable(){
		
		SettingsManager.getInstance().setup(this);
		
		Bukkit.getServer().getPluginManager().registerEvents(new ChatListener(), this);
		
		Bukkit.getServer().getPluginManager().registerEvents(new JoinListener(), this);
		
		Bukkit.getServer().getPluginManager().registerEvents(new WorldChangeListener(), this);
		
		
		getCommand("kingdom").setExecutor(new KingdomCommand()); 
		
		// These are the same default strings that the getters and ChatListener add when a key is
		// found missing.
		SettingsManager.getInstance().getConfig().addDefault("default_prefix", "Wanderer");
		
		SettingsManager.getInstance().getConfig().addDefault("kingdom_msg", "&c[&r%kingdom%&c]&r &c[&r%prefix%&c]&r &c[&r%playerdisplayname%&c]&r&0>&r %message%");
		
		SettingsManager.getInstance().getConfig().addDefault("no_kingdom_msg", "&c[&r%prefix%&c]&r &c[&r%playerdisplayname%&c]&r&0>&r %message%");
		
		SettingsManager.getInstance().saveConfig();
		
		for(Player player : Bukkit.getServer().getOnlinePlayers()){
			// If "world" is unset, equalsIgnoreCase(null) is false, so no player gets a scoreboard
			// here.
			if (player.getLocation().getWorld().getName().equalsIgnoreCase(SettingsManager.getInstance().getConfig().getString("world"))){
				ScoreBoardHandler.getInstance().setScoreBoard(player);
			}
		}	
		
	}
	
	@Override
	public void onDisable(){
		
	}
	
	
}
