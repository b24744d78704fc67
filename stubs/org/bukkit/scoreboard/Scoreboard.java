// Stand-in for the Bukkit API (stubs/): only what the Kingdom plug-in calls.
// toString() is the sidebar as the console prints it.
package org.bukkit.scoreboard;

import java.util.Map;
import java.util.stream.Collectors;

public class Scoreboard {

	private Objective objective;

	/**
	 * Replaces the one objective and ignores both arguments; Bukkit keeps many and throws on a
	 * reused name.
	 */
	public Objective registerNewObjective(String name, String criteria) {
		objective = new Objective();
		return objective;
	}

	@Override
	public String toString() {
		if (objective == null || objective.slot != DisplaySlot.SIDEBAR) {
			return "none";
		}
		return objective.displayName + objective.scores.entrySet().stream()
				.sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
				.map(entry -> " | " + entry.getKey()).collect(Collectors.joining());
	}
}
