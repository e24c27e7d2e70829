// Stand-in for the Minecraft server API: only what the plug-in calls, under the real names.
// Each event type keeps one; the stand-in's PluginManager finds handlers by their parameter type.
package org.bukkit.event;

public class HandlerList {
}
