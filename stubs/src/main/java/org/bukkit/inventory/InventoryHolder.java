// Stand-in for the Minecraft server API: only what the plug-in calls, under the real names.
package org.bukkit.inventory;

public interface InventoryHolder {
  Inventory getInventory();
}
