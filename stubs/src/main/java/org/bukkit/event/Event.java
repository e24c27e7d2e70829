// Stand-in for the Minecraft server API: only what the plug-in calls, under the real names.
package org.bukkit.event;

public abstract class Event {
  public abstract HandlerList getHandlers();
}
