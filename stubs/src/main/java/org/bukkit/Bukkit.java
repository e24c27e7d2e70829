// Stand-in for the Minecraft server API: only what the plug-in calls, under the real names.
package org.bukkit;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
  private static Server server;

  private Bukkit() {}

  public static Server getServer() {
    return server;
  }

  /**
   * Replaces any earlier server silently; Bukkit's setServer throws once a server is already set.
   */
  public static void setServer(Server server) {
    Bukkit.server = server;
  }

  public static PluginManager getPluginManager() {
    return server.getPluginManager();
  }

  public static boolean addRecipe(Recipe recipe) {
    return server.addRecipe(recipe);
  }

  public static Inventory createInventory(InventoryHolder owner, int size, String title) {
    return server.createInventory(owner, size, title);
  }

  public static int broadcastMessage(String message) {
    return server.broadcastMessage(message);
  }
}
