// Stand-in for the server API.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values;

	public FileConfiguration(InputStream defaults, Path file) {
		values = new Yaml().load(defaults);
		try {
			if (Files.exists(file)) {
				values.putAll(new Yaml().load(Files.readString(file)));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public Options options() {
		return new Options();
	}

	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(values.get(key));
	}

	public String getString(String key) {
		return Objects.toString(values.get(key), null);
	}

	public static class Options {
		/**
		 * Fixed true here; Bukkit returns the current setting, false unless set.
		 */
		public boolean copyDefaults() {
			return true;
		}
	}
}
