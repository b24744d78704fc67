package me.christophe6.kingdom;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.stream.Stream;

import org.bukkit.Console;
import org.junit.jupiter.api.io.TempDir;

// Runs the plug-in on the console, as the README starts it, in a new server folder for each test
abstract class ConsoleTest {

	// alice, an op, founds rome in the kingdom world
	static final String[] ROME = {"join alice", "op alice", "alice /kingdom setworld world", "alice /kingdom create rome"};
	// bob is invited to rome and accepts
	static final String[] BOB = {"join bob", "alice /kingdom addmember bob", "bob /kingdom accept rome"};

	/**
	 * One folder per test; every run() in a test reuses it, which is how restarts are tested.
	 */
	@TempDir
	File folder;

	// what the last run printed, colour codes and all
	String raw;

	// starts the server, types the lines, stops it; gives what it printed without colour codes
	String run(String... lines) throws Exception {
		// The stub server prints what players are sent to System.out; it is put back in finally
		// even if a run throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			Console.run(folder, new BufferedReader(new StringReader(String.join("\n", lines))));
		} finally {
			System.setOut(out);
		}
		raw = printed.toString(StandardCharsets.UTF_8);
		// § and the next character make a colour code: "§cHi" gives "Hi".
		return raw.replaceAll("\u00A7.", "");
	}

	String rome(String... lines) throws Exception {
		return run(Stream.concat(Arrays.stream(ROME), Arrays.stream(lines)).toArray(String[]::new));
	}

	String romeWithBob(String... lines) throws Exception {
		return rome(Stream.concat(Arrays.stream(BOB), Arrays.stream(lines)).toArray(String[]::new));
	}

	String config() throws Exception {
		return Files.readString(new File(folder, "plugins/Kingdom/config.yml").toPath());
	}

	/**
	 * Same offline-mode UUID as the stub Player, to find members in config.yml.
	 */
	static String uuid(String name) {
		return java.util.UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
	}
}
