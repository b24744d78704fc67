/*
 * Gives each joining player a freshly built kingdom sidebar scoreboard, whatever world they join
 * in.
 */
package me.christophe6.kingdom;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener{
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
		
		Player player = e.getPlayer();
		
		ScoreBoardHandler.getInstance().setScoreBoard(player);
		
	}

}
