// Stand-in for the Minecraft server API: only what the plug-in calls, under the real names.
package org.bukkit.command;

public interface CommandSender {
  void sendMessage(String... messages);
}
