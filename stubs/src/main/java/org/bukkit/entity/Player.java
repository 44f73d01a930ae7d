// Stand-in for the server API: an online player, printing what they receive and whom they stop or start seeing.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class Player implements CommandSender {
	private final String name;
	private final List<String> permissions;
	private final Set<UUID> hidden = new HashSet<>();

	public Player(String name, List<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public UUID getUniqueId() {
		// Derived from the name, so rejoining under a name keeps its id; Bukkit uses the account's
		// id.
		return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public void hidePlayer(Plugin plugin, Player other) {
		if (!equals(other) && hidden.add(other.getUniqueId())) {
			System.out.println("[" + name + "] no longer sees " + other.name);
		}
	}

	public void showPlayer(Plugin plugin, Player other) {
		if (hidden.remove(other.getUniqueId())) {
			System.out.println("[" + name + "] sees " + other.name + " again");
		}
	}

	public boolean canSee(Player other) {
		return !hidden.contains(other.getUniqueId());
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Player && ((Player) other).getUniqueId().equals(getUniqueId());
	}

	@Override
	public int hashCode() {
		return getUniqueId().hashCode();
	}
}
