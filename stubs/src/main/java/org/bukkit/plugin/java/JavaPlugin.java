// Stand-in for the server API: given its data folder and commands by the stand-in server.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	Path dataFolder;
	final Map<String, PluginCommand> commands = new HashMap<>();
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	/**
	 * Read once and kept; with no reloadConfig here, edits made after the first call are never
	 * read.
	 */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration(getClass().getResourceAsStream("/config.yml"), dataFolder.resolve("config.yml"));
		}
		return config;
	}

	public void saveDefaultConfig() {
		Path file = dataFolder.resolve("config.yml");
		if (Files.notExists(file)) {
			try (InputStream packed = getClass().getResourceAsStream("/config.yml")) {
				Files.createDirectories(dataFolder);
				Files.copy(packed, file);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
}
