/*
 * Rewrites the chat format for players standing in the world named by the "world" config key,
 * using the "kingdom_msg" template for kingdom members and "no_kingdom_msg" for everyone else.
 * Placeholders are filled from the player and KingdomHandler, '&' color codes are translated, and
 * a non-blank staff prefix is put in front before the result becomes the event's format. Players
 * in other worlds keep the server's normal format, and so does every player when "world" is unset.
 */
package me.christophe6.kingdom;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {
	
	
	/**
	 * HIGHEST priority makes this handler run after lower-priority listeners, so the format it
	 * sets replaces any set earlier.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerChat(AsyncPlayerChatEvent e){
		
		Player player = e.getPlayer();
		
		String message = "";
		
		if (SettingsManager.getInstance().getConfig().getString("world") != null){
		
			if (e.getPlayer().getLocation().getWorld().getName().equalsIgnoreCase(SettingsManager.getInstance().getConfig().getString("world"))){
				
				if (KingdomHandler.getInstance().hasKingdom(player)){
							
					// When the key has no value, the built-in template is added as a default so
					// the getString below has a template to read, and saveConfig writes it out.
					if (SettingsManager.getInstance().getConfig().getString("kingdom_msg") == null){
						SettingsManager.getInstance().getConfig().addDefault("kingdom_msg", "&c[&r%kingdom%&c]&r &c[&r%prefix%&c]&r &c[&r%playerdisplayname%&c]&r&0>&r %message%");
						SettingsManager.getInstance().saveConfig();
					}
					
					message = SettingsManager.getInstance().getConfig().getString("kingdom_msg");
					
					if (message.contains("%player%")){
						message = message.replace("%player%", player.getName());	
					}
					
					if (message.contains("%playerdisplayname%")){
						message = message.replace("%playerdisplayname%", player.getDisplayName());
					}
					
					if (message.contains("%kingdom%")){
						// The kingdom name is wrapped in its configured color and followed by
						// RESET, so that color does not run into the rest of the line.
						message = message.replace("%kingdom%", KingdomHandler.getInstance().getColor(KingdomHandler.getInstance().getKingdom(player)) + KingdomHandler.getInstance().getKingdom(player) + ChatColor.RESET);
					}
					
					if (message.contains("%prefix%")){
						message = message.replace("%prefix%", KingdomHandler.getInstance().getPrefix(player));
					}
					
					if (message.contains("%message%")){
						// The chat text becomes part of the format string, so '%' must be escaped
						message = message.replace("%message%", e.getMessage().replace("%", "%%"));
					}
			
					// Translation happens after substitution, so '&' codes inside the prefixes or
					// the chat text itself also become colors.
					message = ChatColor.translateAlternateColorCodes('&', message);
						
					String staffprefix = ChatColor.translateAlternateColorCodes('&', KingdomHandler.getInstance().getStaffPrefix(player));
					
					// Colors are stripped before the check, so a staff prefix such as "&c", which
					// holds only a color code, counts as empty and adds no leading space.
					if (ChatColor.stripColor(staffprefix).equals("")){
							
						e.setFormat(message);
							
					}else{
							
						e.setFormat(staffprefix + " " + message);				
					}
				}else{
					
					// Same steps as the member branch, but no %kingdom% replacement is made here,
					// so that placeholder would stay in the text as written.
					if (SettingsManager.getInstance().getConfig().getString("no_kingdom_msg") == null){
						SettingsManager.getInstance().getConfig().addDefault("no_kingdom_msg", "&c[&r%prefix%&c]&r &c[&r%playerdisplayname%&c]&r&0>&r %message%");
						SettingsManager.getInstance().saveConfig();
					}
					
					message = SettingsManager.getInstance().getConfig().getString("no_kingdom_msg");
					
					if (message.contains("%player%")){
						message = message.replace("%player%", player.getName());	
					}
					
					if (message.contains("%playerdisplayname%")){
						message = message.replace("%playerdisplayname%", player.getDisplayName());
					}
					
					
					if (message.contains("%prefix%")){
						message = message.replace("%prefix%", KingdomHandler.getInstance().getPrefix(player));
					}
					
					if (message.contains("%message%")){
						// The chat text becomes part of the format string, so '%' must be escaped
						message = message.replace("%message%", e.getMessage().replace("%", "%%"));
					}
			
					message = ChatColor.translateAlternateColorCodes('&', message);
						
					String staffprefix = ChatColor.translateAlternateColorCodes('&', KingdomHandler.getInstance().getStaffPrefix(player));
					
					if (ChatColor.stripColor(staffprefix).equals("")){
							
						e.setFormat(message);
						
					}else{
							
						e.setFormat(staffprefix + " " + message);				
					}	
				}
			}
		}
	}
}
