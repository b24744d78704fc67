// Stand-in for the Bukkit API (stubs/): only what the Kingdom plug-in calls.
// What the player is sent is printed on the console as "[NAME] ...".
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends OfflinePlayer implements CommandSender {

	private Location location;
	private boolean op;

	// as on an offline-mode server, the UUID comes from the name
	public Player(String name) {
		super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
	}

	public String getDisplayName() {
		return getName();
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public void teleport(Location location) {
		this.location = location;
		sendRaw("at " + location.getWorld().getName() + " " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
	}

	/**
	 * Any permission is granted exactly to ops; Bukkit checks the named permission.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		sendRaw("sidebar: " + scoreboard);
	}

	@Override
	public void sendMessage(String message) {
		sendRaw(message);
	}

	private void sendRaw(String text) {
		System.out.println("[" + getName() + "] " + text);
	}
}
