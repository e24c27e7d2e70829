package vb.$craftable;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

/**
 * Keeps the GUIs by id, opens them for players, and turns a click in one into a GUIClickEvent.
 */
public class GUIManager implements Listener {
  private static final GUIManager instance = new GUIManager();
  private record GUI(Function<Player, Inventory> builder, boolean cancelClicks) {}
  private final Map<String, GUI> guis = new HashMap<>();
  public static GUIManager getInstance(){
    return instance;
  }
  /**
   * The builder makes the GUI's inventory for the player it opens for. With cancelClicks, a click
   * in that GUI is cancelled, so its items stay in it.
   */
  public void register(String id, Function<Player, Inventory> builder, boolean cancelClicks){
    // Registering an id again replaces its earlier GUI.
    guis.put(id, new GUI(builder, cancelClicks));
  }
  public void open(String id, Player player){
    // The id must be registered. The inventory is built anew on each open, for this player.
    player.openInventory(guis.get(id).builder().apply(player));
  }
  /**
   * Acts only on a click in the GUI itself, not in the player's own inventory below it.
   */
  @EventHandler
  public void onInventoryClick(InventoryClickEvent event){
    Inventory clicked = event.getClickedInventory();
    // A click outside the window has no clicked inventory, and only inventories held by a
    // GUIIdentifier count as GUIs.
    if (clicked != null && clicked.getHolder() instanceof GUIIdentifier) {
      String id = ((GUIIdentifier) clicked.getHolder()).getID();
      if (guis.get(id).cancelClicks()) {
        event.setCancelled(true);
      }
      Bukkit.getPluginManager().callEvent(new GUIClickEvent(id, event.getSlot()));
    }
  }
}
