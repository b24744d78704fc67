// Stand-in for the Bukkit API (stubs/): only what the Kingdom plug-in calls.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
