// Stand-in for the Minecraft server API: only what the plug-in calls, under the real names.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
  void registerEvents(Listener listener, Plugin plugin);

  void callEvent(Event event);
}
