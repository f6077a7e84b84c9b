// Stand-in for a Bukkit server: loads the plugin that plugin.yml names and reads console lines until "stop".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public static void main(String[] args) throws Exception {
		run(new File("plugins"), new BufferedReader(new InputStreamReader(System.in)));
	}

	public static void run(File plugins, BufferedReader lines) throws Exception {
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Map<?, ?> commands = (Map<?, ?>) yml.get("commands");
		Server server = new Server();
		JavaPlugin.server = server;
		JavaPlugin.dataFolder = new File(plugins, (String) yml.get("name"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		plugin.onEnable();
		// Operators last only for this run, whereas Bukkit keeps them in ops.json across restarts.
		Set<String> ops = new HashSet<>();
		CommandSender console = new CommandSender() {
			public void sendMessage(String message) {
				System.out.println(message);
			}

			public boolean hasPermission(Permission perm) {
				return true;
			}
		};
		for (String line; (line = lines.readLine()) != null && !line.equals("stop");) {
			CommandSender sender = console;
			int colon = line.indexOf(": ");
			if (colon > 0) {
				String name = line.substring(0, colon);
				Player player = new Player(name, ops.contains(name));
				sender = player;
				line = line.substring(colon + 2);
				if (!line.startsWith("/")) {
					AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, line);
					server.pluginManager.callEvent(event);
					System.out.println("<" + name + "> " + event.getMessage());
					continue;
				}
			}
			String[] words = line.replaceFirst("^/", "").split(" ");
			if (sender == console && words[0].equals("op") && words.length > 1) {
				ops.add(words[1]);
			} else if (commands.containsKey(words[0])) {
				// The boolean from onCommand is dropped, whereas Bukkit sends the command's usage
				// text when it is false.
				plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
			} else {
				sender.sendMessage("Unknown command.");
			}
		}
		plugin.onDisable();
	}
}
