// Stand-in for the server API.
package org.bukkit;

public enum ChatColor {
	GRAY('7'), YELLOW('e'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
