/*
 * Drives the whole plug-in through the console, one test per job: founding, inviting, homes,
 * owners, prefixes, colours, the kingdom world, chat and sidebars. Each test types the job's
 * lines, then checks what players were sent and what config.yml holds afterwards. Tests that call
 * run a second time restart the server on the same folder, so the second start reads the
 * config.yml and usercache.txt the first run left.
 */
package me.christophe6.kingdom;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.ChatColor;
import org.junit.jupiter.api.Test;

// One test for each job of the plug-in
class JobsTest extends ConsoleTest {

	/**
	 * The sidebar text run returns for a member of rome owned by alice: colour codes are stripped
	 * and the lines are joined with " | ", title first.
	 */
	static final String ROME_SIDEBAR = "sidebar: Kingdom | Kingdom: | >>> rome |                       | Prefix: | >>> Citizen |   | Owner: | >>> alice";
	/**
	 * The sidebar of a player in no kingdom: None for kingdom and owner, and the default Wanderer
	 * prefix.
	 */
	static final String NO_SIDEBAR = "sidebar: Kingdom | Kingdom: | >>> None |                       | Prefix: | >>> Wanderer |   | Owner: | >>> None";

	@Test
	void startWritesTheDefaultSettings() throws Exception {
		// With no lines the server only starts and stops, so the default settings must reach the
		// file on their own.
		run();
		assertTrue(config().contains("default_prefix: Wanderer"));
		assertTrue(config().contains("kingdom_msg: '&c[&r%kingdom%&c]&r &c[&r%prefix%&c]&r"));
		assertTrue(config().contains("no_kingdom_msg: '&c[&r%prefix%&c]&r &c[&r%playerdisplayname%&c]&r&0>&r %message%'"));
	}

	@Test
	void guidance() throws Exception {
		// "alice /kingdom" with no arguments gets the help hint. The bare "/kingdom help" is sent
		// by the console, which is refused as not a player.
		String out = run("join alice", "alice /kingdom", "/kingdom help");
		assertTrue(out.contains("[alice] [Kingdom] Do /kingdom help for help!"));
		assertTrue(out.contains("You aren't a player"));
	}

	@Test
	void helpShowsThePermissionLinesOnlyWithThePermission() throws Exception {
		// alice is op and bob is not. On this test server op grants every permission, so only
		// alice sees the three staff lines, while the setcolor line shows for both.
		String out = run("join alice", "op alice", "join bob", "alice /kingdom help", "bob /kingdom help");
		assertTrue(out.contains("[alice] [Kingdom] /kingdom setspawn"));
		assertTrue(out.contains("[alice] [Kingdom] /kingdom setworld <world>"));
		assertTrue(out.contains("[alice] [Kingdom] /kingdom setstaffprefix <name> <prefix>"));
		assertTrue(out.contains("[bob] [Kingdom] /kingdom setcolor <color>"));
		assertFalse(out.contains("[bob] [Kingdom] /kingdom setspawn"));
		assertFalse(out.contains("[bob] [Kingdom] /kingdom setworld"));
		assertFalse(out.contains("[bob] [Kingdom] /kingdom setstaffprefix"));
	}

	@Test
	void spawn() throws Exception {
		// setspawn stores the block position as "world,5,70,-3". tp then moves alice back from 0
		// 64 0, and teleport prints where she lands.
		String out = run("join alice", "op alice", "move alice world 5 70 -3", "alice /kingdom setspawn",
				"move alice world 0 64 0", "alice /kingdom tp");
		assertTrue(config().contains("spawn: world,5,70,-3"));
		assertTrue(out.contains("[alice] at world 5 70 -3"));
		assertTrue(out.contains("[alice] [Kingdom] You've been teleported to kingdom!"));
	}

	@Test
	void create() throws Exception {
		// "Rome" is stored lower case, and the creator's UUID becomes both the owner and the first
		// member. uuid rebuilds the offline-mode UUID a player gets from their name.
		String out = run("join alice", "alice /kingdom create Rome");
		assertTrue(out.contains("[alice] [Kingdom] You made a new kingdom called: rome!"));
		assertTrue(config().contains("kingdomlist:\n- rome\n"));
		assertTrue(config().contains("owner: " + uuid("alice") + "\n    members:\n    - " + uuid("alice") + "\n"));
	}

	@Test
	void home() throws Exception {
		// The home is set in world, and alice calls home from world_nether, so the teleport also
		// crosses worlds.
		String out = rome("move alice world 10 65 20", "alice /kingdom sethome", "move alice world_nether 0 64 0", "alice /kingdom home");
		assertTrue(out.contains("[alice] [Kingdom] You have set the home of the kingdom rome!"));
		assertTrue(out.contains("[alice] at world 10 65 20"));
		assertTrue(out.contains("[alice] [Kingdom] You've been teleported to your kingdom!"));
	}

	@Test
	void invite() throws Exception {
		String out = romeWithBob();
		assertTrue(out.contains("[bob] [Kingdom] You got an invite for the kingdom: rome! Do /kingdom accept <kingdom> to accept the invite!"));
		assertTrue(out.contains("[alice] [Kingdom] bob has joined the kingdom!"));
		assertTrue(out.contains("[bob] [Kingdom] You were added to the kingdom: rome!"));
		// Members sit four spaces deep under kingdoms and rome. bob's UUID is appended after
		// alice's, keeping join order.
		assertTrue(config().contains("    - " + uuid("alice") + "\n    - " + uuid("bob") + "\n"));
	}

	@Test
	void removeMember() throws Exception {
		String out = romeWithBob("alice /kingdom removemember bob");
		assertTrue(out.contains("[bob] [Kingdom] You were removed from your kingdom by alice."));
		assertTrue(out.contains("[alice] [Kingdom] You've removed a player from the kingdom!"));
		// bob's UUID must vanish from the whole file, not only from the members list.
		assertFalse(config().contains(uuid("bob")));
	}

	@Test
	void leaveIsKeptAcrossRestarts() throws Exception {
		// Leaving also leaves no invite behind, so accepting again is refused. The second run
		// restarts on the same folder to show the removal was saved.
		String out = romeWithBob("bob /kingdom leave", "bob /kingdom accept rome");
		assertTrue(out.contains("[alice] [Kingdom] bob has left your kingdom!"));
		assertTrue(out.contains("[bob] [Kingdom] You left your kingdom!"));
		assertTrue(out.contains("[bob] [Kingdom] You do not have an invite for that kingdom!"));
		out = run("join alice", "alice /kingdom members");
		assertTrue(out.contains("[alice] [Kingdom] 1. Citizen: alice\n"));
		assertFalse(out.contains("2. Citizen: bob"));
	}

	@Test
	void newOwner() throws Exception {
		// carol is online but not a member, so the first setowner is refused. bob then becomes
		// owner, and his sidebar is resent showing himself.
		String out = romeWithBob("join carol", "alice /kingdom setowner carol", "alice /kingdom setowner bob");
		assertTrue(out.contains("[alice] [Kingdom] That player isn't a member of your kingdom!"));
		assertTrue(out.contains("[alice] [Kingdom] bob is the new owner of your kingdom!"));
		assertTrue(out.contains("[bob] sidebar: Kingdom | Kingdom: | >>> rome |                       | Prefix: | >>> Citizen |   | Owner: | >>> bob"));
		assertTrue(config().contains("owner: " + uuid("bob")));
	}

	@Test
	void memberPrefix() throws Exception {
		// The prefix "&6Knight" appears as plain "Knight" after run strips "§" codes. That only
		// happens if the plug-in translated "&6" into a colour code; an untranslated "&6" would
		// stay in the text.
		String out = romeWithBob("alice /kingdom setprefix bob &6Knight", "bob hi", "alice /kingdom members");
		assertTrue(out.contains("[bob] sidebar: Kingdom | Kingdom: | >>> rome |                       | Prefix: | >>> Knight |   | Owner: | >>> alice"));
		assertTrue(out.contains("\n[rome] [Knight] [bob]> hi\n"));
		assertTrue(out.contains("[alice] [Kingdom] 2. Knight: bob"));
	}

	@Test
	void staffPrefixGoesBeforeTheChatLine() throws Exception {
		// bob is not op, so his call is refused and Jester never reaches the file. raw shows "&4"
		// turned into DARK_RED, with the staff prefix and a space placed before the red "[" that
		// opens the chat format.
		String out = rome("join bob", "bob /kingdom setstaffprefix bob Jester", "alice /kingdom setstaffprefix alice &4Admin", "alice hi");
		assertTrue(out.contains("[bob] [Kingdom] You don't have enough permissions!"));
		assertFalse(config().contains("Jester"));
		assertTrue(raw.contains("\n" + ChatColor.DARK_RED + "Admin " + ChatColor.RED + "["));
		assertTrue(out.contains("\nAdmin [rome] [Citizen] [alice]> hi\n"));
	}

	@Test
	void kingdomWorld() throws Exception {
		// bob already stands in world_nether when alice names it the kingdom world. He gets the
		// no-kingdom sidebar at once, printed before alice's confirmation, and his chat uses the
		// no-kingdom format.
		String out = run("join alice", "op alice", "join bob world_nether", "alice /kingdom setworld world_nether", "bob hi");
		assertTrue(out.contains("[alice] [Kingdom] You set the world to world_nether!"));
		assertTrue(out.contains("[bob] " + NO_SIDEBAR + "\n[alice] [Kingdom]"));
		assertTrue(out.contains("\n[Wanderer] [bob]> hi\n"));
	}

	@Test
	void colour() throws Exception {
		// Checked on raw, because the colour codes are the point. GOLD follows a RESET both in the
		// sidebar and inside the chat's kingdom bracket.
		rome("alice /kingdom setcolor gold", "alice hi");
		assertTrue(raw.contains("The color was set to: " + ChatColor.GOLD + "GOLD"));
		assertTrue(raw.contains("[alice] sidebar: " + ChatColor.AQUA + ChatColor.BOLD + "Kingdom | " + ChatColor.GREEN + "Kingdom: | "
				+ ChatColor.RED + ChatColor.BOLD + ">>> " + ChatColor.RESET + ChatColor.GOLD + "rome |"));
		assertTrue(raw.contains("[" + ChatColor.RESET + ChatColor.GOLD + "rome" + ChatColor.RESET + ChatColor.RED + "]"));
	}

	@Test
	void list() throws Exception {
		String out = rome("join bob", "bob /kingdom create athens", "bob /kingdom list");
		// Kingdoms are listed in creation order, numbered from 1.
		assertTrue(out.contains("[bob] [Kingdom] A list of kingdoms:\n[bob] [Kingdom] 1. rome\n[bob] [Kingdom] 2. athens\n"));
	}

	@Test
	void membersListsOfflineMembersToo() throws Exception {
		// The first run founds rome with bob; the second starts with only alice online. bob is
		// still listed by name, because the server rebuilds every earlier player from
		// usercache.txt.
		romeWithBob();
		String out = run("join alice", "alice /kingdom members");
		assertTrue(out.contains("[alice] [Kingdom] A list of members:\n[alice] [Kingdom] 1. Citizen: alice\n[alice] [Kingdom] 2. Citizen: bob\n"));
	}

	@Test
	void disband() throws Exception {
		String out = romeWithBob("alice /kingdom disband");
		assertTrue(out.contains("[bob] [Kingdom] Your kingdom is disbanded!"));
		// Disbanding resends bob the no-kingdom sidebar, and no "rome" is left anywhere in
		// config.yml.
		assertTrue(out.contains("[bob] " + NO_SIDEBAR + "\n"));
		assertTrue(out.contains("[alice] [Kingdom] You have disbanded your kingdom!"));
		assertFalse(config().contains("rome"));
	}

	@Test
	void chatKeepsThePercentSign() throws Exception {
		// The message must reach the chat format as an argument; inside the format itself, "100%
		// %s" would be read as format specifiers.
		String out = rome("alice hello 100% %s");
		assertTrue(out.contains("\n[rome] [Citizen] [alice]> hello 100% %s\n"));
	}

	@Test
	void sidebarOnJoin() throws Exception {
		rome();
		// The restart with only "join alice" shows the sidebar is sent on joining, not only when a
		// kingdom is founded.
		String out = run("join alice");
		assertTrue(out.contains("[alice] " + ROME_SIDEBAR));
	}

	@Test
	void sidebarOnWorldChange() throws Exception {
		String out = rome("move alice world_nether 0 64 0", "move alice world 0 64 0");
		// Leaving the kingdom world clears the sidebar ("none"). Coming back sends the rome
		// sidebar on the very next line.
		assertTrue(out.contains("[alice] sidebar: none\n[alice] " + ROME_SIDEBAR + "\n"));
	}

	@Test
	void keptAcrossRestarts() throws Exception {
		// sethome is called without moving, so the home is the join position, world 0 64 0. The
		// second run checks that home, prefix and colour all came back from the file.
		romeWithBob("alice /kingdom sethome", "alice /kingdom setprefix bob Knight", "alice /kingdom setcolor gold");
		String out = run("join alice", "join bob", "alice /kingdom home", "bob hi");
		assertTrue(out.contains("[alice] at world 0 64 0"));
		assertTrue(raw.contains("[" + ChatColor.RESET + ChatColor.GOLD + "rome"));
		assertTrue(out.contains("\n[rome] [Knight] [bob]> hi\n"));
	}
}
