// Stand-in for the Minecraft server API: only what the plug-in calls, under the real names.
package org.bukkit.inventory.meta;

public interface ItemMeta {
  String getDisplayName();

  void setDisplayName(String name);
}
