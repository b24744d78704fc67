// Stand-in for the Bukkit API (stubs/): only what the Kingdom plug-in calls.
package org.bukkit;

import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {

	private static Server server;
	private static final ScoreboardManager scoreboardManager = new ScoreboardManager();

	public static Server getServer() {
		return server;
	}

	/**
	 * Bukkit refuses a second server; this replaces it.
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}
}
