// Stand-in for the Bukkit API (stubs/): only what the Kingdom plug-in calls.
package org.bukkit.event;

public interface Listener {
}
