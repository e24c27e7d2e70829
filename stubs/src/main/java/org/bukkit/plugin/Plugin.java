// Stand-in for the Minecraft server API: only what the plug-in calls, under the real names.
package org.bukkit.plugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public interface Plugin {
  void onEnable();

  void onDisable();

  boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
