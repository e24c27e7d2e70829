package vb.$craftable;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Called when a player clicks a slot in one of the GUIs that GUIManager opens.
 */
public class GUIClickEvent extends Event {
  private static final HandlerList HANDLERS = new HandlerList();
  private final String id;
  private final int slot;
  /**
   * id is the clicked GUI's registered id; slot counts from 0 within that GUI.
   */
  public GUIClickEvent(String id, int slot){
    this.id = id;
    this.slot = slot;
  }
  public String getID(){
    return id;
  }
  public int getSlot(){
    return slot;
  }
  @Override
  public HandlerList getHandlers(){
    return HANDLERS;
  }
  /**
   * Bukkit requires this static method on each event class.
   */
  public static HandlerList getHandlerList(){
    return HANDLERS;
  }
}
