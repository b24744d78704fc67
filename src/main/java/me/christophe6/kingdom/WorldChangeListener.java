/*
 * Shows the kingdom sidebar to a player who enters the world named by the world setting, and
 * removes it when they enter any other world.
 */
package me.christophe6.kingdom;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;

public class WorldChangeListener implements Listener{
	
	@EventHandler
	public void onWorldChange(PlayerChangedWorldEvent e){
		
		Player player = e.getPlayer();
		
		// Names match ignoring case. If no world is set, getString gives null and equalsIgnoreCase
		// returns false, so the sidebar is removed.
		if (player.getLocation().getWorld().getName().equalsIgnoreCase(SettingsManager.getInstance().getConfig().getString("world"))){
			ScoreBoardHandler.getInstance().setScoreBoard(player);
		}else{
			ScoreBoardHandler.getInstance().deleteScoreBoard(player);
		}
		
	}

}
