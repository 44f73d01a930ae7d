// Stand-in for the server API: the online players and the plug-in manager, kept by the stand-in server.
package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	public static final Map<UUID, Player> online = new LinkedHashMap<>();
	public static PluginManager pluginManager;

	public static Collection<Player> getOnlinePlayers() {
		return online.values();
	}

	public static Player getPlayer(UUID id) {
		return online.get(id);
	}

	/**
	 * Matches only a whole name, ignoring case; Bukkit falls back to a name prefix.
	 */
	public static Player getPlayer(String name) {
		for (Player player : online.values()) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public static void broadcastMessage(String message) {
		for (Player player : online.values()) {
			player.sendMessage(message);
		}
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}
}
