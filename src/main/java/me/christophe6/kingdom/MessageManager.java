package me.christophe6.kingdom;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

//Simple message manager
public class MessageManager {

	//Instances
	public static MessageManager instance = new MessageManager();
	public static MessageManager getInstance(){
		return instance;
	}
	
	/**
	 * Put before every message, followed by the message colour and a space.
	 */
	public String prefix = ChatColor.GREEN+"["+ChatColor.AQUA+"Kingdom"+ChatColor.GREEN+"]";
	
	//Method to send red message
	public void severe(Player player, String text){
		player.sendMessage(prefix+ChatColor.RED+" "+ text);
	}
	
	//Method to send yellow message
	public void info(Player player, String text){
		player.sendMessage(prefix+ChatColor.YELLOW+" "+ text);
	}
	
	//Method to send green message
	public void good(Player player, String text){
		player.sendMessage(prefix+ChatColor.GREEN+" "+ text);
	}
	
	//Method to send aqua message
	public void msg(String text){
		for (Player player : Bukkit.getServer().getOnlinePlayers()){
			player.sendMessage(prefix+ChatColor.AQUA+" "+ text);
		}
	}
}
