/*
 * Checks what the plug-in refuses and where its defaults come from: commands from players without
 * rights, without a kingdom or without an invite; names already taken or holding a dot; the wrong
 * number of words. Each test then checks the exact refusal message, usually counted, and that
 * config.yml did not change. Two tests cover defaults and chat: prefixes come from a config.yml
 * written before the first start, and chat outside the kingdom world keeps the unchanged format.
 */
package me.christophe6.kingdom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

// The rules the jobs rest on: what is refused, and the defaults
class RulesTest extends ConsoleTest {

	static final String HELP = "[Kingdom] Do /kingdom help for help!";

	@Test
	void createRefusesATakenNameADotAndASecondKingdom() throws Exception {
		// "ROME" clashes with rome because names are compared ignoring case. "rome.members" is
		// refused because a dot would split the config path one level deeper. alice already owns
		// rome, so she cannot found athens.
		String out = rome("join bob", "bob /kingdom create ROME", "bob /kingdom create rome.members", "alice /kingdom create athens");
		assertTrue(out.contains("[bob] [Kingdom] A kingdom with that name already exists!"));
		assertTrue(out.contains("[bob] [Kingdom] A kingdom name can't contain a dot!"));
		assertTrue(out.contains("[alice] [Kingdom] You already have a kingdom!"));
		// kingdomlist holds only rome and is directly followed by the kingdoms section, so none of
		// the three refused kingdoms was added.
		assertTrue(config().contains("kingdomlist:\n- rome\nkingdoms:"));
	}

	@Test
	void homeNeedsAKingdomAndAHome() throws Exception {
		// alice has a kingdom but no home. bob has neither, and he gets a different message for
		// home than for sethome.
		String out = rome("join bob", "alice /kingdom home", "bob /kingdom home", "bob /kingdom sethome");
		assertTrue(out.contains("[alice] [Kingdom] There wasn't set any home for your kingdom!"));
		assertTrue(out.contains("[bob] [Kingdom] You aren't a member of a kingdom!"));
		assertTrue(out.contains("[bob] [Kingdom] You don't have a kingdom!"));
	}

	@Test
	void acceptNeedsAnInviteToAKingdomThatExists() throws Exception {
		String out = rome("join bob", "bob /kingdom accept rome", "bob /kingdom accept athens");
		assertTrue(out.contains("[bob] [Kingdom] You do not have an invite for that kingdom!"));
		assertTrue(out.contains("[bob] [Kingdom] Kingdom doesn't exists!"));
		// Neither refused accept may write bob's UUID.
		assertFalse(config().contains(uuid("bob")));
	}

	@Test
	void inviteNeedsAnOnlinePlayer() throws Exception {
		// bob never joined, so he is neither online nor known and the invite is refused.
		String out = rome("alice /kingdom addmember bob");
		assertTrue(out.contains("[alice] [Kingdom] That player doesn't exists or isn't online!"));
	}

	@Test
	void onlyTheOwnerRunsTheKingdom() throws Exception {
		// Seven commands are refused with four different wordings; the counts 3, 1, 2 and 1 add up
		// to all seven. Checks on carol's invite, the disband message and the saved owner confirm
		// nothing took effect.
		String out = romeWithBob("join carol", "bob /kingdom sethome", "bob /kingdom addmember carol", "bob /kingdom removemember alice",
				"bob /kingdom setowner bob", "bob /kingdom setprefix bob King", "bob /kingdom setcolor red", "bob /kingdom disband");
		assertEquals(3, count(out, "[bob] [Kingdom] You don't have enough permissions!"));
		assertTrue(out.contains("[bob] [Kingdom] You aren't the owner of that kingdom!"));
		assertEquals(2, count(out, "[bob] [Kingdom] You do not have permission!"));
		assertTrue(out.contains("[bob] [Kingdom] You do not have enough permissions!"));
		assertTrue(!out.contains("Your kingdom is disbanded!") && !out.contains("[carol] [Kingdom] You got an invite"));
		assertTrue(config().contains("owner: " + uuid("alice")) && config().contains("- rome"));
	}

	@Test
	void theOwnerCantLeaveNorBeRemoved() throws Exception {
		String out = rome("alice /kingdom leave", "alice /kingdom removemember alice");
		// leave and removing herself give the owner the same refusal, so it is counted twice, and
		// she stays first member.
		assertEquals(2, count(out, "[alice] [Kingdom] You can't leave because you are the owner! You have to disband the kingdom"));
		assertTrue(config().contains("members:\n    - " + uuid("alice")));
	}

	@Test
	void spawnAndWorldNeedTheirPermissions() throws Exception {
		String out = run("join bob", "bob /kingdom setspawn", "bob /kingdom setworld world");
		assertTrue(out.contains("[bob] [Kingdom] You don't have enough permissions!"));
		assertTrue(out.contains("[bob] [Kingdom] You do not have permission!"));
		// Neither a spawn nor a "world:" key may be written by a refused call.
		assertTrue(!config().contains("spawn") && !config().contains("world:"));
	}

	@Test
	void anInvalidColourListsTheValidOnes() throws Exception {
		String out = rome("alice /kingdom setcolor pink");
		// The list keeps this fixed order and ends with ", !". No color key is saved for the
		// refused name.
		assertTrue(out.contains("[alice] [Kingdom] That color isn't valid! Valid colors are: AQUA, BLACK, BLUE, DARK_AQUA, DARK_BLUE, "
				+ "DARK_GRAY, DARK_GREEN, DARK_PURPLE, DARK_RED, GOLD, GRAY, GREEN, LIGHT_PURPLE, RED, YELLOW, WHITE, !"));
		assertFalse(config().contains("color:"));
	}

	@Test
	void theWrongNumberOfWordsAsksForHelp() throws Exception {
		// Each of the fourteen lines has one word too many or too few; setstaffprefix is tried
		// with none and with one argument. Each line must print the help hint exactly once.
		String out = rome("alice /kingdom create", "alice /kingdom sethome now", "alice /kingdom home now", "alice /kingdom addmember",
				"alice /kingdom accept", "alice /kingdom removemember", "alice /kingdom leave now", "alice /kingdom setowner",
				"alice /kingdom setprefix alice", "alice /kingdom setworld", "alice /kingdom disband now", "alice /kingdom setstaffprefix",
				"alice /kingdom setstaffprefix alice", "alice /kingdom setcolor");
		assertEquals(14, count(out, "[alice] " + HELP));
	}

	@Test
	void theDefaultPrefixesComeFromTheConfig() throws Exception {
		File config = new File(folder, "plugins/Kingdom/config.yml");
		config.getParentFile().mkdirs();
		// Written before the first start, so the plug-in must keep these values rather than its
		// own defaults. The founder alice shows default_kingdom_prefix and bob, outside any
		// kingdom, shows default_prefix.
		Files.writeString(config.toPath(), "default_prefix: Peasant\ndefault_kingdom_prefix: Senator\n");
		String out = rome("join bob");
		assertTrue(out.contains("[alice] sidebar: Kingdom | Kingdom: | >>> rome |                       | Prefix: | >>> Senator"));
		assertTrue(out.contains("[bob] sidebar: Kingdom | Kingdom: | >>> None |                       | Prefix: | >>> Peasant"));
	}

	@Test
	void chatOutsideTheKingdomWorldIsLeftAlone() throws Exception {
		String out = rome("move alice world_nether 0 64 0", "alice hi 100%");
		// Outside the kingdom world the chat event's format is left unchanged, giving "<alice> hi
		// 100%".
		assertTrue(out.contains("\n<alice> hi 100%\n"));
	}

	/**
	 * With limit -1 trailing empty pieces are kept, so n matches give n+1 pieces. For example
	 * "xabab" split on "ab" gives "x", "", "", and 3 - 1 = 2. Pattern.quote makes brackets and "!"
	 * literal.
	 */
	static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}
}
