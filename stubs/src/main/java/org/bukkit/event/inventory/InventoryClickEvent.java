// Stand-in for the Minecraft server API: only what the plug-in calls, under the real names.
// The server's click on a raw slot of an open view: slots below the top inventory's size are in it,
// the rest in the player's own inventory below, and a negative one is outside the window.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends Event {
  private static final HandlerList handlers = new HandlerList();
  private final InventoryView view;
  private final int rawSlot;
  private boolean cancelled;

  public InventoryClickEvent(InventoryView view, int rawSlot) {
    this.view = view;
    this.rawSlot = rawSlot;
  }

  public Inventory getClickedInventory() {
    if (rawSlot < 0) {
      return null;
    }
    return rawSlot < view.getTopInventory().getSize() ? view.getTopInventory() : view.getBottomInventory();
  }

  public int getSlot() {
    int topSize = view.getTopInventory().getSize();
    return rawSlot < topSize ? rawSlot : rawSlot - topSize;
  }

  public boolean isCancelled() {
    return cancelled;
  }

  public void setCancelled(boolean cancel) {
    cancelled = cancel;
  }

  @Override
  public HandlerList getHandlers() {
    return handlers;
  }

  public static HandlerList getHandlerList() {
    return handlers;
  }
}
