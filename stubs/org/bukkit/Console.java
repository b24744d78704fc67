// Stand-in for a Bukkit server's console (stubs/): starts the server in a folder and reads typed lines until
// "stop" or the end of input. What the players are sent is printed as "[NAME] ...".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Console {

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		run(new File(args.length > 0 ? args[0] : "."), new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}

	public static void run(File folder, BufferedReader in) throws Exception {
		Server server = new Server(folder);
		CommandSender console = message -> System.out.println(message);
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			String[] words = line.trim().split("\\s+");
			try {
				if (words[0].isEmpty()) {
					continue;
				} else if (words[0].equals("join")) {
					server.join(words[1], words.length > 2 ? words[2] : "world");
				} else if (words[0].equals("op")) {
					server.op(words[1]);
				} else if (words[0].equals("move")) {
					server.move(server.getPlayer(words[1]), words[2], Double.parseDouble(words[3]),
							Double.parseDouble(words[4]), Double.parseDouble(words[5]));
				} else if (words[0].startsWith("/")) {
					server.dispatchCommand(console, line.trim().substring(1));
				} else {
					Player player = server.getPlayer(words[0]);
					String text = line.trim().substring(words[0].length()).trim();
					if (player == null) {
						System.out.println(words[0] + " is not online");
					} else if (text.startsWith("/")) {
						server.dispatchCommand(player, text.substring(1));
					} else {
						server.chat(player, text);
					}
				}
			} catch (RuntimeException e) {
				System.out.println("Can't read: " + line + " (join NAME [WORLD], op NAME, move NAME WORLD X Y Z, NAME /kingdom ..., NAME TEXT, /kingdom ..., stop)");
			}
		}
		server.stop();
	}
}
