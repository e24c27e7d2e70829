// Stand-in for the Minecraft server: loads each plug-in jar in ./plugins, feeds it the commands and
// clicks typed on standard input, and prints what reaches each player and the console.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
  private record Handler(Listener listener, Method method) {}

  private final PrintStream out;
  private final List<Plugin> plugins = new ArrayList<>();
  private final Map<String, Plugin> commands = new HashMap<>();
  private final List<Handler> handlers = new ArrayList<>();
  private final List<Recipe> recipes = new ArrayList<>();
  private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
  private final CommandSender console = messages -> print("console", messages);

  public StandInServer(PrintStream out) {
    this.out = out;
    Bukkit.setServer(this);
  }

  public static void main(String[] args) throws Exception {
    StandInServer server = new StandInServer(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
    File folder = new File("plugins");
    File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
    for (File jar : jars == null ? new File[0] : jars) {
      server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()), folder);
    }
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
      try {
        server.handle(line.trim());
      }
      catch (RuntimeException e) {
        System.err.println(e);
      }
    }
    server.stop();
  }

  /** Reads plugin.yml through the loader, creates its main class, gives it its data folder and enables it. */
  @SuppressWarnings("unchecked")
  public Plugin load(ClassLoader loader, File pluginsFolder) throws Exception {
    Map<String, Object> description;
    try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
      description = new Yaml().load(in);
    }
    JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
    plugin.init(new File(pluginsFolder, (String) description.get("name")));
    ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet().forEach(name -> commands.put(name.toLowerCase(), plugin));
    plugins.add(plugin);
    plugin.onEnable();
    return plugin;
  }

  /** Handles one input line; gives what a command returned, and true for any other line. */
  public boolean handle(String line) {
    String[] words = line.split("\\s+");
    if (words[0].equals("join")) {
      players.put(words[1], new OnlinePlayer(words[1]));
      return true;
    }
    CommandSender sender = words[0].equals("console") ? console : players.get(words[0]);
    if (sender == null || words.length < 2) {
      throw new IllegalArgumentException("Not understood: " + line);
    }
    if (words[1].startsWith("/")) {
      String label = words[1].substring(1);
      String name = label.toLowerCase();
      Plugin plugin = commands.get(name);
      if (plugin == null) {
        sender.sendMessage("Unknown command");
        return true;
      }
      return plugin.onCommand(sender, new Command(name) {}, label, Arrays.copyOfRange(words, 2, words.length));
    }
    if (words[1].equals("click") && sender instanceof OnlinePlayer player) {
      player.click(Integer.parseInt(words[2]));
      return true;
    }
    throw new IllegalArgumentException("Not understood: " + line);
  }

  public void stop() {
    plugins.forEach(Plugin::onDisable);
  }

  public Player getPlayer(String name) {
    return players.get(name);
  }

  private void print(String name, String... messages) {
    for (String message : messages) {
      out.println("[" + name + "] " + message);
    }
  }

  @Override
  public PluginManager getPluginManager() {
    return this;
  }

  @Override
  public boolean addRecipe(Recipe recipe) {
    return recipes.add(recipe);
  }

  @Override
  public Iterator<Recipe> recipeIterator() {
    return recipes.iterator();
  }

  @Override
  public Inventory createInventory(InventoryHolder owner, int size, String title) {
    return new ChestInventory(owner, size, title);
  }

  @Override
  public int broadcastMessage(String message) {
    players.values().forEach(player -> player.sendMessage(message));
    console.sendMessage(message);
    return players.size() + 1;
  }

  @Override
  public void registerEvents(Listener listener, Plugin plugin) {
    // Only public methods are collected, and handlers run in registration order; Bukkit also takes
    // non-public handler methods declared on the listener's class and orders handlers by priority.
    for (Method method : listener.getClass().getMethods()) {
      if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
        handlers.add(new Handler(listener, method));
      }
    }
  }

  /** Hands the event to each handler whose parameter accepts it; what a handler throws is printed. */
  @Override
  public void callEvent(Event event) {
    for (Handler handler : handlers) {
      if (handler.method().getParameterTypes()[0].isInstance(event)) {
        try {
          handler.method().invoke(handler.listener(), event);
        }
        catch (InvocationTargetException e) {
          System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler.method());
          e.getCause().printStackTrace();
        }
        catch (IllegalAccessException e) {
          e.printStackTrace();
        }
      }
    }
  }

  private static class ChestInventory implements Inventory {
    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final String title;

    ChestInventory(InventoryHolder holder, int size, String title) {
      this.holder = holder;
      this.items = new ItemStack[size];
      this.title = title;
    }

    @Override
    public int getSize() {
      return items.length;
    }

    @Override
    public ItemStack getItem(int index) {
      return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
      items[index] = item;
    }

    @Override
    public InventoryHolder getHolder() {
      return holder;
    }
  }

  private class OnlinePlayer implements Player {
    private final String name;
    private final Inventory own = new ChestInventory(null, 36, "Inventory");
    private InventoryView view;

    OnlinePlayer(String name) {
      this.name = name;
    }

    @Override
    public void sendMessage(String... messages) {
      print(name, messages);
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
      out.println("[" + name + "] opens \"" + ((ChestInventory) inventory).title + "\" (" + inventory.getSize() + " slots)");
      for (int slot = 0; slot < inventory.getSize(); slot++) {
        ItemStack item = inventory.getItem(slot);
        if (item != null) {
          String displayName = item.getItemMeta().getDisplayName();
          out.println("  slot " + slot + ": " + item.getType() + (displayName == null ? "" : " \"" + displayName + "\""));
        }
      }
      return view = new InventoryView(inventory, own);
    }

    /** A click that no handler cancels takes the item from its slot. */
    void click(int rawSlot) {
      if (view == null) {
        throw new IllegalStateException(name + " has no inventory open");
      }
      InventoryClickEvent event = new InventoryClickEvent(view, rawSlot);
      callEvent(event);
      Inventory clicked = event.getClickedInventory();
      // An uncancelled click only empties the slot and prints it; in Bukkit a plain click puts the
      // item on the player's cursor.
      ItemStack taken = clicked == null || event.isCancelled() ? null : clicked.getItem(event.getSlot());
      if (taken != null) {
        out.println("[" + name + "] takes " + taken.getType() + " from slot " + event.getSlot());
        clicked.setItem(event.getSlot(), null);
      }
    }
  }
}
