/*
 * Builds a sidebar for one player showing their kingdom, prefix and owner. Values are read from
 * KingdomHandler when the board is built, so it has to be rebuilt for later changes to show.
 * deleteScoreBoard removes it by giving the player an empty board.
 */
package me.christophe6.kingdom;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class ScoreBoardHandler {

	static ScoreBoardHandler instance = new ScoreBoardHandler();
	public static ScoreBoardHandler getInstance(){
		return instance;
	}
	
	public void setScoreBoard(Player player){
		
		ScoreboardManager manager = Bukkit.getScoreboardManager();
		// Each call creates a new Scoreboard, so players never share a board and the player's
		// previous one is replaced.
		Scoreboard board = manager.getNewScoreboard();
		
		// With the "dummy" criterion, scores change only when set by this code; the objective name
		// only has to be unique within this new board.
		Objective objective = board.registerNewObjective("test", "dummy");
		objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		objective.setDisplayName("" + ChatColor.AQUA + ChatColor.BOLD + "Kingdom");
		
		Score kingdom = objective.getScore(ChatColor.GREEN + "Kingdom:");
		// The sidebar sorts lines by score, highest first, so the values 8 down to 1 fix the
		// top-to-bottom order of the lines.
		kingdom.setScore(8);
		
		if (KingdomHandler.getInstance().hasKingdom(player)){
			Score kingdomname = objective.getScore(ChatColor.RED+""+ChatColor.BOLD+">>> "+ChatColor.RESET + KingdomHandler.getInstance().getColor(KingdomHandler.getInstance().getKingdom(player)) + KingdomHandler.getInstance().getKingdom(player));
			kingdomname.setScore(7);
		}else{
			Score kingdomnone = objective.getScore(ChatColor.RED+""+ChatColor.BOLD+">>> "+ChatColor.RESET + "None");
			kingdomnone.setScore(7);
		}
		

		// Each line is a score entry keyed by its text, so the two blank lines need different
		// texts; a long run of spaces and a single space keep them apart.
		Score space = objective.getScore("                     ");
		space.setScore(6);
		
		Score prefix = objective.getScore(ChatColor.GREEN + "Prefix:");
		prefix.setScore(5);
		
		Score prefixname = objective.getScore(""+ChatColor.YELLOW+ChatColor.BOLD+">>> "+ChatColor.RESET+ChatColor.translateAlternateColorCodes('&', KingdomHandler.getInstance().getPrefix(player)));
		prefixname.setScore(4);
		
		Score space2 = objective.getScore(" ");
		space2.setScore(3);
		
		Score owner = objective.getScore(ChatColor.GREEN + "Owner:");
		owner.setScore(2);
		
		if (KingdomHandler.getInstance().hasKingdom(player)){
			// The owner name goes through '&' color translation, the same as the prefix line.
			Score ownername = objective.getScore(""+ChatColor.AQUA+ChatColor.BOLD+">>> "+ChatColor.RESET+ChatColor.translateAlternateColorCodes('&', KingdomHandler.getInstance().getOwner(KingdomHandler.getInstance().getKingdom(player))));
			ownername.setScore(1);
		}else{
			Score ownername = objective.getScore(""+ChatColor.AQUA+ChatColor.BOLD+">>> "+ChatColor.RESET+"None");
			ownername.setScore(1);
		}
		
		player.setScoreboard(board);
		
	}
	
/**
 * Giving the player a new, empty board removes the kingdom sidebar.
 */
public void deleteScoreBoard(Player player){
		
		ScoreboardManager manager = Bukkit.getScoreboardManager();
		
		player.setScoreboard(manager.getNewScoreboard());
		
	}
	
}
