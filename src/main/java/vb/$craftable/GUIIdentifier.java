package vb.$craftable;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * Holder of a GUI's inventory: it marks that inventory as the GUI of its id.
 */
public class GUIIdentifier implements InventoryHolder {
  private final String id;
  /**
   * The id should be registered with GUIManager; a click in an inventory held under an
   * unregistered id throws there.
   */
  public GUIIdentifier(String id){
    this.id = id;
  }
  public String getID(){
    return id;
  }
  /**
   * The holder is made before its inventory and only marks it, so it keeps no inventory.
   */
  @Override
  public Inventory getInventory(){
    return null;
  }
}
