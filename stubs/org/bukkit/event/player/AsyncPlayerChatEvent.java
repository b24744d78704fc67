// Stand-in for the Bukkit API (stubs/): only what the Kingdom plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {

	private final String message;
	// applied with String.format to the display name and the message
	private String format = "<%1$s> %2$s";

	public AsyncPlayerChatEvent(Player player, String message) {
		super(player);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public String getFormat() {
		return format;
	}

	/**
	 * Stores any format, even null or invalid; Bukkit tries it with String.format and throws.
	 */
	public void setFormat(String format) {
		this.format = format;
	}
}
