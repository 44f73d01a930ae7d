// Stand-in for the server: enables the plug-in that plugin.yml names and plays typed lines.
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
	private final JavaPlugin plugin;

	/** Nobody online; the plug-in's data folder is under pluginsFolder. */
	public StandInServer(Path pluginsFolder) throws Exception {
		Bukkit.online.clear();
		Bukkit.pluginManager = new PluginManager();
		Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.dataFolder = pluginsFolder.resolve((String) description.get("name"));
		// Only command names are taken; Bukkit also reads aliases, usage and permission.
		for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
			plugin.commands.put((String) command, new PluginCommand());
		}
		// Only onEnable runs; Bukkit calls onLoad first.
		plugin.onEnable();
	}

	/** Plays a line, as the README says; false once stopped. */
	public boolean run(String line) throws Exception {
		List<String> words = new ArrayList<>(List.of(line.trim().split(" +")));
		String first = words.remove(0);
		if (first.equals("stop")) {
			plugin.onDisable();
			return false;
		}
		if (first.equals("join")) {
			Player player = new Player(words.get(0), words.subList(1, words.size()));
			Bukkit.online.put(player.getUniqueId(), player);
			announce(new PlayerJoinEvent(player, player.getName() + " joined the game"));
		} else if (first.equals("quit")) {
			Player player = Bukkit.getPlayer(words.get(0));
			announce(new PlayerQuitEvent(player, player.getName() + " left the game"));
			Bukkit.online.remove(player.getUniqueId());
		} else {
			boolean console = first.startsWith("/");
			CommandSender sender = console ? System.out::println : Bukkit.getPlayer(first);
			if (sender == null) {
				throw new IllegalArgumentException(first + " is not online");
			}
			String command = (console ? first : words.remove(0)).substring(1);
			plugin.getCommand(command).execute(sender, command, words.toArray(new String[0]));
		}
		return true;
	}

	private void announce(PlayerEvent event) throws ReflectiveOperationException {
		Bukkit.getPluginManager().callEvent(event);
		if (event.getMessage() != null && !event.getMessage().isEmpty()) {
			Bukkit.broadcastMessage(event.getMessage());
		}
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(Path.of("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			try {
				if (!server.run(line)) {
					return;
				}
			} catch (Exception e) {
				System.out.println(e);
			}
		}
		server.run("stop");
	}
}
