// Stands in for the Bukkit server's plugin base: its config, logger and enabling.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	final Config config = new Config();

	public Config getConfig() {
		return config;
	}

	public void saveConfig() {
		config.save();
	}

	public Bukkit getServer() {
		return new Bukkit();
	}

	public Logger getLogger() {
		return Logger.getLogger(Bukkit.pluginName);
	}

	/**
	 * Disabling only logs a line and calls no onDisable, unlike Bukkit, and nothing here removes
	 * the plugin's listeners.
	 */
	public void setEnabled(boolean enabled) {
		if (enabled) {
			onEnable();
		} else {
			getLogger().info("Disabling " + Bukkit.pluginName);
		}
	}

	public void onEnable() {
	}

	public class Config {
		final Map<String, Object> defaults = new Yaml().load(JavaPlugin.this.getClass().getResourceAsStream("/config.yml"));
		Map<String, Object> values = new LinkedHashMap<>();
		final File file = new File("plugins/" + Bukkit.pluginName, "config.yml");
		boolean copyDefaults;

		Config() {
			try (InputStream in = new FileInputStream(file)) {
				values = new Yaml().load(in);
			} catch (IOException e) {
				// nothing saved yet
			}
		}

		Object get(String key) {
			return values.containsKey(key) ? values.get(key) : defaults.get(key);
		}

		public int getInt(String key) {
			// A key found in neither map gives null here, so this throws where Bukkit returns 0.
			return ((Number) get(key)).intValue();
		}

		public String getString(String key) {
			return (String) get(key);
		}

		public boolean getBoolean(String key) {
			return Boolean.TRUE.equals(get(key));
		}

		public void addDefault(String key, Object value) {
			defaults.putIfAbsent(key, value);
		}

		public Config options() {
			return this;
		}

		public void copyDefaults(boolean copy) {
			copyDefaults = copy;
		}

		void save() {
			if (copyDefaults) {
				defaults.forEach(values::putIfAbsent);
			}
			file.getParentFile().mkdirs();
			try {
				Files.write(file.toPath(), new Yaml().dumpAsMap(values).getBytes());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}
}
