// Stand-in for the Bukkit API (stubs/): only what the Kingdom plug-in calls.
package org.bukkit;

public class World {

	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
