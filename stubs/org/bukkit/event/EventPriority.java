// Stand-in for the Bukkit API (stubs/): only what the Kingdom plug-in calls.
package org.bukkit.event;

// handlers are called in this order
public enum EventPriority {
	/**
	 * Only two of Bukkit's six priorities; Bukkit also has LOWEST, LOW, HIGH and MONITOR.
	 */
	NORMAL, HIGHEST
}
