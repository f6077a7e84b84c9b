// Stand-in for Bukkit's YamlConfiguration: a missing file reads as empty.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	YamlConfiguration(Map<String, Object> map) {
		super(map);
	}

	public static YamlConfiguration loadConfiguration(File file) {
		Map<String, Object> map = null;
		try {
			// Malformed YAML throws here, where Bukkit logs it and returns an empty configuration.
			map = new Yaml().load(Files.readString(file.toPath()));
		} catch (IOException e) {
		}
		return new YamlConfiguration(map == null ? new LinkedHashMap<>() : map);
	}
}
