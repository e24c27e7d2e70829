// Stand-in for the Minecraft server API: only what the plug-in calls, under the real names.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public interface Player extends CommandSender {
  InventoryView openInventory(Inventory inventory);
}
