// Stand-in for a Bukkit server (stubs/): the members the Kingdom plug-in calls, and the host's part a server
// plays: it loads the plug-in from plugin.yml, keeps the players and worlds, dispatches commands and events.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	// everyone who has joined in this folder, by lower-case name, kept in usercache.txt
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<Player> online = new ArrayList<>();
	private final Map<String, World> worlds = new HashMap<>();
	private final Path usercache;
	private final JavaPlugin plugin;

	public Server(File folder) throws IOException, ReflectiveOperationException {
		Bukkit.setServer(this);
		usercache = new File(folder, "usercache.txt").toPath();
		if (Files.exists(usercache)) {
			for (String name : Files.readAllLines(usercache)) {
				player(name);
			}
		}
		plugin = JavaPlugin.load(new File(folder, "plugins"));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Returns the live list, which callers could change; Bukkit returns an unmodifiable view.
	 */
	public Collection<Player> getOnlinePlayers() {
		return online;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	/**
	 * Only a full name, ignoring case, matches here. Bukkit's getPlayer(String) also falls back to
	 * the online player whose name starts with the given text.
	 */
	public Player getPlayer(String name) {
		for (Player player : online) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public OfflinePlayer getOfflinePlayer(UUID uuid) {
		for (Player player : players.values()) {
			if (player.getUniqueId().equals(uuid)) {
				return player;
			}
		}
		return new OfflinePlayer(uuid, null);
	}

	private Player player(String name) {
		return players.computeIfAbsent(name.toLowerCase(), key -> new Player(name));
	}

	public void op(String name) {
		player(name).setOp(true);
	}

	public void join(String name, String world) throws IOException {
		Player player = player(name);
		Files.write(usercache, players.values().stream().map(Player::getName).toList());
		player.setLocation(new Location(worlds.computeIfAbsent(world, World::new), 0, 64, 0));
		online.remove(player);
		online.add(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
	}

	public void move(Player player, String world, double x, double y, double z) {
		World from = player.getLocation().getWorld();
		player.setLocation(new Location(worlds.computeIfAbsent(world, World::new), x, y, z));
		if (!from.getName().equals(world)) {
			pluginManager.callEvent(new PlayerChangedWorldEvent(player));
		}
	}

	public void chat(Player player, String message) {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
		pluginManager.callEvent(event);
		System.out.println(String.format(event.getFormat(), player.getDisplayName(), event.getMessage()));
	}

	public void dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		Command command = plugin.getCommand(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			e.printStackTrace();
		}
	}

	public void stop() {
		plugin.onDisable();
	}
}
