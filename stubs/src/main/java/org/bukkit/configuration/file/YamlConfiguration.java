// Stand-in for the Minecraft server API: only what the plug-in calls, under the real names.
// Values are kept under their keys and read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
  private final Map<String, Object> values = new LinkedHashMap<>();

  /** Gives an empty configuration where the file is missing, empty or can't be read. */
  public static YamlConfiguration loadConfiguration(File file) {
    YamlConfiguration config = new YamlConfiguration();
    try (InputStream in = Files.newInputStream(file.toPath())) {
      if (new Yaml().load(in) instanceof Map<?, ?> loaded) {
        loaded.forEach((key, value) -> config.values.put(String.valueOf(key), value));
      }
    }
    catch (NoSuchFileException e) {}
    catch (Exception e) {
      System.err.println("Cannot load " + file + ": " + e.getMessage());
    }
    return config;
  }

  /** A null value takes the key out. */
  public void set(String path, Object value) {
    if (value == null) {
      values.remove(path);
    } else {
      values.put(path, value);
    }
  }

  /**
   * deep is ignored and keys stay flat; Bukkit nests dotted paths into sections.
   */
  public Set<String> getKeys(boolean deep) {
    return new LinkedHashSet<>(values.keySet());
  }

  public Object get(String path) {
    return values.get(path);
  }

  public void save(File file) throws IOException {
    Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());
    DumperOptions options = new DumperOptions();
    options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    Files.writeString(file.toPath(), new Yaml(options).dump(values));
  }
}
