// Stand-in for the Minecraft server API: only what the plug-in calls, under the real names.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
  private File dataFolder;

  /** Called by the server that loads the plug-in, before onEnable. */
  public final void init(File dataFolder) {
    this.dataFolder = dataFolder;
  }

  public File getDataFolder() {
    return dataFolder;
  }

  public Server getServer() {
    return Bukkit.getServer();
  }

  @Override
  public void onEnable() {}

  @Override
  public void onDisable() {}

  @Override
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    return false;
  }
}
