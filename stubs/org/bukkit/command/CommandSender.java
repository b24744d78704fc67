// Stand-in for the Bukkit API (stubs/): only what the Kingdom plug-in calls.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);
}
