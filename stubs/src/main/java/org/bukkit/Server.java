// Stand-in for the Minecraft server API: only what the plug-in calls, under the real names.
package org.bukkit;

import java.util.Iterator;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;

public interface Server {
  PluginManager getPluginManager();

  boolean addRecipe(Recipe recipe);

  Iterator<Recipe> recipeIterator();

  Inventory createInventory(InventoryHolder owner, int size, String title);

  int broadcastMessage(String message);
}
