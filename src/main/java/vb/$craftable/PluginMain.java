/*
 * Adds a set of extra shaped crafting recipes when the plugin starts. It also offers a chest-style
 * menu listing what those recipes make, and clicking a listed item broadcasts that item's
 * ingredient grid to the server. onEnable loads data.yml into PERSISTENT_VARIABLES, builds each
 * recipe inside that configuration and hands it to Bukkit, then registers two menu factories with
 * GUIManager. The /craft command opens the "craftable" menu, and onGUIClick answers clicks in it
 * by slot number, so the slots filled in onEnable and the slots tested in onGUIClick must stay in
 * step. onDisable strips the recipe objects out of PERSISTENT_VARIABLES before writing it back to
 * data.yml.
 */
package vb.$craftable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves both as the plugin entry point and as its own event listener, which is why onEnable
 * registers this object with the plugin manager.
 */
public class PluginMain extends JavaPlugin implements Listener {
  /**
   * Set at the start of onEnable; until then getInstance returns null and createResourceFile
   * cannot resolve the data folder.
   */
  private static PluginMain instance;
  /**
   * Loaded from data.yml on enable and written back on disable. The recipes built in onEnable are
   * also stored here under their string keys, and taken out again before it is saved.
   */
  public static YamlConfiguration PERSISTENT_VARIABLES;
  @Override
  public void onEnable(){
    // Stored before any other setup so that getInstance works for every static helper from here
    // on.
    instance = this;
    getServer().getPluginManager().registerEvents(this, this);
    // loadConfiguration returns an empty configuration when data.yml does not exist yet, so a
    // first start carries on with no saved values.
    PERSISTENT_VARIABLES = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
    // Horse armour recipes. Each recipe is created, stored under its key, configured through the
    // stored reference, and only then passed to Bukkit.addRecipe. If any step throws, the rest of
    // this block is skipped and the trace is printed, but the two later blocks still run.
    try{
      // Rows read top to bottom: 'a' is the dye, 'b' the metal and 'c' the saddle. The grid
      // "aab","bcb","bbb" therefore takes two yellow dyes, six diamonds and one saddle in the
      // centre.
      PERSISTENT_VARIABLES.set("DiamondHorseArmor", new ShapedRecipe(new ItemStack(Material.DIAMOND_HORSE_ARMOR)));
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("DiamondHorseArmor")).shape("aab","bcb","bbb");
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("DiamondHorseArmor")).setIngredient("a".charAt(0), Material.YELLOW_DYE);
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("DiamondHorseArmor")).setIngredient("b".charAt(0), Material.DIAMOND);
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("DiamondHorseArmor")).setIngredient("c".charAt(0), Material.SADDLE);
      // Registration comes after the last setIngredient call, so the recipe handed to the server
      // already has every letter mapped.
      Bukkit.addRecipe((Recipe) PERSISTENT_VARIABLES.get("DiamondHorseArmor"));
      // Same grid as the diamond version, with red dye and gold ingots.
      PERSISTENT_VARIABLES.set("GoldHorseArmor", new ShapedRecipe(new ItemStack(Material.GOLDEN_HORSE_ARMOR)));
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("GoldHorseArmor")).shape("aab","bcb","bbb");
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("GoldHorseArmor")).setIngredient("a".charAt(0), Material.RED_DYE);
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("GoldHorseArmor")).setIngredient("b".charAt(0), Material.GOLD_INGOT);
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("GoldHorseArmor")).setIngredient("c".charAt(0), Material.SADDLE);
      Bukkit.addRecipe((Recipe) PERSISTENT_VARIABLES.get("GoldHorseArmor"));
      // Same grid again, with black dye and iron ingots.
      PERSISTENT_VARIABLES.set("IronHorseArmor", new ShapedRecipe(new ItemStack(Material.IRON_HORSE_ARMOR)));
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("IronHorseArmor")).shape("aab","bcb","bbb");
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("IronHorseArmor")).setIngredient("a".charAt(0), Material.BLACK_DYE);
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("IronHorseArmor")).setIngredient("b".charAt(0), Material.IRON_INGOT);
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("IronHorseArmor")).setIngredient("c".charAt(0), Material.SADDLE);
      Bukkit.addRecipe((Recipe) PERSISTENT_VARIABLES.get("IronHorseArmor"));
    }
    catch (Exception e){
      // A failure is only printed; enabling continues with whatever recipes were registered before
      // the exception.
      e.printStackTrace();
    }
    // Chainmail armour and miscellaneous items. A letter that appears in a shape but gets no
    // setIngredient call, such as 'z' here, stays an empty cell of the grid.
    try{
      // Helmet grid: iron, chain, iron on top; iron at both ends of the middle row; the bottom row
      // empty. That is four iron ingots and one chain.
      PERSISTENT_VARIABLES.set("ChainmailHelmet", new ShapedRecipe(new ItemStack(Material.CHAINMAIL_HELMET)));
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("ChainmailHelmet")).shape("aba","aza","zzz");
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("ChainmailHelmet")).setIngredient("a".charAt(0), Material.IRON_INGOT);
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("ChainmailHelmet")).setIngredient("b".charAt(0), Material.CHAIN);
      Bukkit.addRecipe((Recipe) PERSISTENT_VARIABLES.get("ChainmailHelmet"));
      // Chestplate grid: iron at both top corners with an empty centre, then two rows of chain,
      // iron, chain. That is four iron ingots and four chains.
      PERSISTENT_VARIABLES.set("ChainmailChestplate", new ShapedRecipe(new ItemStack(Material.CHAINMAIL_CHESTPLATE)));
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("ChainmailChestplate")).shape("aza","bab","bab");
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("ChainmailChestplate")).setIngredient("a".charAt(0), Material.IRON_INGOT);
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("ChainmailChestplate")).setIngredient("b".charAt(0), Material.CHAIN);
      Bukkit.addRecipe((Recipe) PERSISTENT_VARIABLES.get("ChainmailChestplate"));
      // Leggings grid: iron, chain, iron on top; chain at both ends of the middle; iron at both
      // bottom corners. That is four iron ingots and three chains.
      PERSISTENT_VARIABLES.set("ChainmailLeggings", new ShapedRecipe(new ItemStack(Material.CHAINMAIL_LEGGINGS)));
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("ChainmailLeggings")).shape("aba","bzb","aza");
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("ChainmailLeggings")).setIngredient("a".charAt(0), Material.IRON_INGOT);
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("ChainmailLeggings")).setIngredient("b".charAt(0), Material.CHAIN);
      Bukkit.addRecipe((Recipe) PERSISTENT_VARIABLES.get("ChainmailLeggings"));
      // Boots grid: the top row is empty, then iron at both ends of the middle row and chain at
      // both ends of the bottom row.
      PERSISTENT_VARIABLES.set("ChainmailBoots", new ShapedRecipe(new ItemStack(Material.CHAINMAIL_BOOTS)));
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("ChainmailBoots")).shape("zzz","aza","bzb");
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("ChainmailBoots")).setIngredient("a".charAt(0), Material.IRON_INGOT);
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("ChainmailBoots")).setIngredient("b".charAt(0), Material.CHAIN);
      Bukkit.addRecipe((Recipe) PERSISTENT_VARIABLES.get("ChainmailBoots"));
      // A full grid of nine rotten flesh gives one leather.
      PERSISTENT_VARIABLES.set("Leather", new ShapedRecipe(new ItemStack(Material.LEATHER)));
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("Leather")).shape("aaa","aaa","aaa");
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("Leather")).setIngredient("a".charAt(0), Material.ROTTEN_FLESH);
      Bukkit.addRecipe((Recipe) PERSISTENT_VARIABLES.get("Leather"));
      // Totem grid: blaze powder in the four corners, gold blocks on the four edges, and an
      // emerald block in the centre.
      PERSISTENT_VARIABLES.set("Totem", new ShapedRecipe(new ItemStack(Material.TOTEM_OF_UNDYING)));
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("Totem")).shape("aba","bcb","aba");
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("Totem")).setIngredient("a".charAt(0), Material.BLAZE_POWDER);
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("Totem")).setIngredient("b".charAt(0), Material.GOLD_BLOCK);
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("Totem")).setIngredient("c".charAt(0), Material.EMERALD_BLOCK);
      Bukkit.addRecipe((Recipe) PERSISTENT_VARIABLES.get("Totem"));
      // Name tag grid: string, paper and ink sac stacked down the left column, with the other six
      // cells empty.
      PERSISTENT_VARIABLES.set("NameTag", new ShapedRecipe(new ItemStack(Material.NAME_TAG)));
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("NameTag")).shape("azz","bzz","czz");
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("NameTag")).setIngredient("a".charAt(0), Material.STRING);
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("NameTag")).setIngredient("b".charAt(0), Material.PAPER);
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("NameTag")).setIngredient("c".charAt(0), Material.INK_SAC);
      Bukkit.addRecipe((Recipe) PERSISTENT_VARIABLES.get("NameTag"));
      // Trident grid: diamond swords in the top middle, top right and middle right cells, with
      // sticks in the centre and bottom left. That is three swords and two sticks.
      PERSISTENT_VARIABLES.set("Trident", new ShapedRecipe(new ItemStack(Material.TRIDENT)));
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("Trident")).shape("zbb","zab","azz");
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("Trident")).setIngredient("a".charAt(0), Material.STICK);
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("Trident")).setIngredient("b".charAt(0), Material.DIAMOND_SWORD);
      Bukkit.addRecipe((Recipe) PERSISTENT_VARIABLES.get("Trident"));
      // Saddle grid: leather across the top row and at both ends of the middle, iron ingots in the
      // centre and bottom corners. 'b' has no ingredient, so the bottom centre stays empty.
      PERSISTENT_VARIABLES.set("Saddle", new ShapedRecipe(new ItemStack(Material.SADDLE)));
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("Saddle")).shape("aaa","aca","cbc");
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("Saddle")).setIngredient("a".charAt(0), Material.LEATHER);
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("Saddle")).setIngredient("c".charAt(0), Material.IRON_INGOT);
      Bukkit.addRecipe((Recipe) PERSISTENT_VARIABLES.get("Saddle"));
    }
    catch (Exception e){
      e.printStackTrace();
    }
    // Recipes for experience, food and blocks, with the same create, configure, register order and
    // the same skip-on-failure behaviour as the blocks above.
    try{
      // Experience bottle grid: glowstone at the top centre, gold ingots at the middle ends and
      // the bottom centre, beetroot in the centre.
      PERSISTENT_VARIABLES.set("expBottle", new ShapedRecipe(new ItemStack(Material.EXPERIENCE_BOTTLE)));
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("expBottle")).shape("zaz","bcb","zbz");
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("expBottle")).setIngredient("a".charAt(0), Material.GLOWSTONE_DUST);
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("expBottle")).setIngredient("b".charAt(0), Material.GOLD_INGOT);
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("expBottle")).setIngredient("c".charAt(0), Material.BEETROOT);
      Bukkit.addRecipe((Recipe) PERSISTENT_VARIABLES.get("expBottle"));
      // Four experience bottles on the edges around one golden apple; the bottle is the output of
      // the recipe just above.
      PERSISTENT_VARIABLES.set("EnchGoldenApple", new ShapedRecipe(new ItemStack(Material.ENCHANTED_GOLDEN_APPLE)));
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("EnchGoldenApple")).shape("zaz","aba","zaz");
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("EnchGoldenApple")).setIngredient("a".charAt(0), Material.EXPERIENCE_BOTTLE);
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("EnchGoldenApple")).setIngredient("b".charAt(0), Material.GOLDEN_APPLE);
      Bukkit.addRecipe((Recipe) PERSISTENT_VARIABLES.get("EnchGoldenApple"));
      // Eight snowballs around one water bucket give a block of ice.
      PERSISTENT_VARIABLES.set("IceBlock", new ShapedRecipe(new ItemStack(Material.ICE)));
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("IceBlock")).shape("aaa","aba","aaa");
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("IceBlock")).setIngredient("a".charAt(0), Material.SNOWBALL);
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("IceBlock")).setIngredient("b".charAt(0), Material.WATER_BUCKET);
      Bukkit.addRecipe((Recipe) PERSISTENT_VARIABLES.get("IceBlock"));
      // Here 'a' gets no ingredient and 'z' is the water bucket. Of "aaa","zba","aaa", only the
      // middle row's left and centre cells are filled: water bucket, then lava bucket.
      PERSISTENT_VARIABLES.set("Obs", new ShapedRecipe(new ItemStack(Material.OBSIDIAN)));
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("Obs")).shape("aaa","zba","aaa");
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("Obs")).setIngredient("z".charAt(0), Material.WATER_BUCKET);
      ((ShapedRecipe) PERSISTENT_VARIABLES.get("Obs")).setIngredient("b".charAt(0), Material.LAVA_BUCKET);
      Bukkit.addRecipe((Recipe) PERSISTENT_VARIABLES.get("Obs"));
    }
    catch (Exception e){
      e.printStackTrace();
    }
    // GUIManager gets its own listener registration, separate from this class's, before the menu
    // factories are registered with it.
    getServer().getPluginManager().registerEvents(GUIManager.getInstance(), this);
    // The factory builds a fresh inventory each time it is called and returns null if building
    // throws.
    GUIManager.getInstance().register("craftable", guiPlayer -> {
      try {
        // GUIIdentifier is passed as the inventory holder and carries the "craftable" id, and the
        // third argument is the window title. 6 * 6 gives 36 slots, four rows of nine, so slot n
        // sits in row n / 9 and column n % 9; for example, slot 15 is row 1, column 6.
        Inventory guiInventory = Bukkit.createInventory(new GUIIdentifier("craftable"), 6 * 6, "Craftable GUI");
        // Each row starts with an oak sign header in column 0 (slots 0, 9, 18 and 27), followed by
        // that category's items; the armour row also has a second header at slot 14.
        // translateAlternateColorCodes turns the '&' codes into Minecraft colour codes.
        guiInventory.setItem(0, getNamedItem(Material.OAK_SIGN, ChatColor.translateAlternateColorCodes('&', "&e&lBLOCKS &8&l>>")));
        guiInventory.setItem(1, getNamedItem(Material.ICE, ChatColor.translateAlternateColorCodes('&', "&3&lIce Block &8(&av1.3.1&8)")));
        guiInventory.setItem(2, getNamedItem(Material.OBSIDIAN, ChatColor.translateAlternateColorCodes('&', "&3&lObsidian &8(&av2.5.0&8)")));
        guiInventory.setItem(9, getNamedItem(Material.OAK_SIGN, ChatColor.translateAlternateColorCodes('&', "&3&lARMOR &8&l>>")));
        guiInventory.setItem(10, getNamedItem(Material.CHAINMAIL_HELMET, ChatColor.translateAlternateColorCodes('&', "&3&lChainmail Helmet &8(&av1.0.0&8)")));
        guiInventory.setItem(11, getNamedItem(Material.CHAINMAIL_CHESTPLATE, ChatColor.translateAlternateColorCodes('&',"&3&lChainmail Chestplate &8(&av1.0.0&8)")));
        guiInventory.setItem(12, getNamedItem(Material.CHAINMAIL_LEGGINGS, ChatColor.translateAlternateColorCodes('&',"&3&lChainmail Leggings &8(&av1.0.0&8)")));
        guiInventory.setItem(13, getNamedItem(Material.CHAINMAIL_BOOTS, ChatColor.translateAlternateColorCodes('&',"&3&lChainmail Boots &8(&av1.0.0&8)")));
        guiInventory.setItem(14, getNamedItem(Material.OAK_SIGN, ChatColor.translateAlternateColorCodes('&', "&3&lHORSE ARMOR &8&l>>")));
        guiInventory.setItem(15, getNamedItem(Material.IRON_HORSE_ARMOR, ChatColor.translateAlternateColorCodes('&', "&3&lIron Horse Armor &8(&av1.2.0&8)")));
        guiInventory.setItem(16, getNamedItem(Material.GOLDEN_HORSE_ARMOR, ChatColor.translateAlternateColorCodes('&', "&3&lGolden Horse Armor &8(&av1.2.0&8)")));
        guiInventory.setItem(17, getNamedItem(Material.DIAMOND_HORSE_ARMOR, ChatColor.translateAlternateColorCodes('&', "&3&lDiamond Horse Armor &8(&av1.2.0&8)")));
        guiInventory.setItem(18, getNamedItem(Material.OAK_SIGN, ChatColor.translateAlternateColorCodes('&', "&3&lFOOD &8&l>>")));
        guiInventory.setItem(19, getNamedItem(Material.ENCHANTED_GOLDEN_APPLE, ChatColor.translateAlternateColorCodes('&', "&3&lEnchanted Golden Apple &8(&av1.2.0&8)")));
        guiInventory.setItem(27, getNamedItem(Material.OAK_SIGN, ChatColor.translateAlternateColorCodes('&', "&3&lMISC &8&l>>")));
        guiInventory.setItem(28, getNamedItem(Material.EXPERIENCE_BOTTLE, ChatColor.translateAlternateColorCodes('&', "&3&lExperience Bottle &8(&av1.2.0&8)")));
        guiInventory.setItem(29, getNamedItem(Material.LEATHER, ChatColor.translateAlternateColorCodes('&', "&3&lLeather &8(&av2.0.0&8)")));
        guiInventory.setItem(30, getNamedItem(Material.TOTEM_OF_UNDYING, ChatColor.translateAlternateColorCodes('&', "&3&lTotem Of Undying &8(&av2.0.0&8)")));
        guiInventory.setItem(31, getNamedItem(Material.NAME_TAG, ChatColor.translateAlternateColorCodes('&', "&3&lName Tag &8(&av2.0.0&8)")));
        guiInventory.setItem(32, getNamedItem(Material.TRIDENT, ChatColor.translateAlternateColorCodes('&', "&3&lTrident &8(&av2.2.0&8)")));
        guiInventory.setItem(33, getNamedItem(Material.SADDLE, ChatColor.translateAlternateColorCodes('&', "&3&lSaddle &8(&av2.5.0&8)")));
        return guiInventory;
      }
      catch (Exception ex){ex.printStackTrace();}
      // Reached only after an exception; the caller then gets null instead of an inventory.
      return null;
    }, true);
    // A one-row, nine-slot menu with its own "craftblocks" id and no items. onGUIClick answers
    // only the "craftable" id, so clicks here broadcast nothing.
    GUIManager.getInstance().register("craftblocks", guiPlayer -> {
      try {
        return Bukkit.createInventory(new GUIIdentifier("craftblocks"), 9, "Craftable GUI - BLOCKS");
      }
      catch (Exception ex){ex.printStackTrace();}
      return null;
    }, true);
  }
  @Override
  public void onDisable(){
    // Runs when the server disables the plugin; an IOException from writing data.yml is only
    // printed.
    try {
      // Recipe objects can't be read back from YAML, so they are left out of the file that onEnable
      // loads from.
      for (String key : PERSISTENT_VARIABLES.getKeys(false)) {
        // getKeys(false) lists top-level keys only, which is enough because onEnable stores every
        // recipe at the top level under a key without dots.
        if (PERSISTENT_VARIABLES.get(key) instanceof Recipe) {
          PERSISTENT_VARIABLES.set(key, null);
        }
      }
      // Written to the same path onEnable read from, so values other than recipes carry over to
      // the next start.
      PERSISTENT_VARIABLES.save(new File(getDataFolder(), "data.yml"));
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
  /**
   * Matches '#' followed by six hex digits and captures each digit separately. onCommand rewrites
   * a match such as "#12ab34" as "&x&1&2&a&b&3&4" and then translates the '&' codes again. The
   * shown messages contain no '#', so they pass through unchanged.
   */
  public static Pattern HEX_PATTERN = Pattern.compile("#([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])([A-Fa-f0-9])");

  @SuppressWarnings("deprecation")
  @Override
  public boolean onCommand(CommandSender commandSender, Command command, String commandLabel, String[] commandArgs){
    // command.getName() is the registered command name rather than the typed label, so an alias
    // reaches the same branch; the comparison ignores case.
    if(command.getName().equalsIgnoreCase("craft")) {
      try {
        // The cast throws ClassCastException when the sender is not a player, for example the
        // console. The catch prints it, and the method still returns true.
        GUIManager.getInstance().open("craftable", ((Player) commandSender));
      }
      catch (Exception e){
          e.printStackTrace();
      }
      return true;
    }
    if(command.getName().equalsIgnoreCase("craftable")) {
      try {
        // Each message is translated once, searched for hex colours, and translated a second time
        // so the '&' sequences inserted by replaceAll also become colour codes. sendMessage takes
        // the three lines as one varargs call.
        commandSender.sendMessage(
                ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(ChatColor.translateAlternateColorCodes('&', "&8<-<-< &a&lCRAFTABLE &8>->->")).replaceAll("&x&$1&$2&$3&$4&$5&$6")),
                ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(ChatColor.translateAlternateColorCodes('&', "&7You are currently using version &3&l2.6.0")).replaceAll("&x&$1&$2&$3&$4&$5&$6")),
                ChatColor.translateAlternateColorCodes('&', HEX_PATTERN.matcher(ChatColor.translateAlternateColorCodes('&', "&7Support: &b&ohttps://plugin-support.example/craftable")).replaceAll("&x&$1&$2&$3&$4&$5&$6"))
        );
      } catch (Exception e) {
        e.printStackTrace();
      }
      return true;
    }
    if(command.getName().equalsIgnoreCase("")){
      return true;
    }
    // Every path returns true, so Bukkit never shows the usage text from the command registration.
    return true;
  }
  public static void procedure(String procedureName, List args) throws Exception {}
  public static Object function(String funcName, List args) throws Exception {return null;}
  /**
   * Normalises any value into a List. A List is returned as the same instance, not copied. Arrays,
   * Collections and Iterators are unpacked into a new ArrayList, and anything else becomes a
   * one-element list.
   */
  public static List createList(Object array) {
    if (array instanceof List) {
      return (List) array;
    } else {
      List<Object> list = new ArrayList<>();
      // Arrays are read through reflection, so primitive arrays work too: an int[] of {4, 7}
      // becomes a list of the Integers 4 and 7. A null argument fails here with a
      // NullPointerException, because instanceof List is false for null.
      if (array.getClass().isArray()) {
        int arrayLength = Array.getLength(array);
        for (int i = 0; i < arrayLength; ++i) {
          list.add(Array.get(array, i));
        }
      } else if (array instanceof Collection) {
        // The elements are copied into the new list, so later changes to the source collection do
        // not show through.
        list.addAll((Collection) array);
      } else if (array instanceof Iterator) {
        ((Iterator) array).forEachRemaining(list::add);
      } else {
        // Any other object, such as a String or a Map, is wrapped as a single element rather than
        // unpacked.
        list.add(array);
      }
      return list;
    }
  }
  /**
   * Copies a bundled resource into the plugin's data folder, using the same relative path on both
   * sides, and only when the target file does not exist yet. This keeps an existing file
   * untouched.
   */
  public static void createResourceFile(String file) {
    Path path = getInstance().getDataFolder().toPath();
    Path resolved = path.resolve(file);
    if (Files.notExists(resolved)) {
      // The leading '/' makes the lookup start at the root of the plugin's classpath rather than
      // at this class's package.
      try (InputStream in = PluginMain.class.getResourceAsStream('/' + file)) {
        // Creates the data folder and any subfolders in the path, such as the parent of
        // "lang/en.yml", because Files.copy does not create them.
        Files.createDirectories(resolved.getParent());
        // Files.copy without options fails if the target appears between the existence check and
        // this call; that IOException is caught and printed.
        Files.copy(in, resolved);
      }
      catch (IOException e) { e.printStackTrace(); }
    }
  }
  public static PluginMain getInstance(){
    return instance;
  }

  /**
   * Handles clicks in menus managed by GUIManager. Each slot that holds a recipe item prints that
   * recipe's key and its three grid rows, with '-' marking an empty cell. Header slots and empty
   * slots print nothing.
   */
  @EventHandler
  public void onGUIClick(GUIClickEvent event) {
    // Only the "craftable" menu is answered, compared without case, so other menus such as
    // "craftblocks" fall through with no message.
    if(event.getID().equalsIgnoreCase("craftable")) {
      // getSlot() is compared to a double through checkEquals, which matches by numeric value:
      // slot 1 as an Integer equals 1.0D, although Integer.equals would reject a Double.
      if (checkEquals(event.getSlot(), 1.0D)) {
        // broadcastMessage sends to every player online, not only to the player who clicked. The
        // same header line opens every recipe printout.
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&l<-<-< &c&lCRAFTABLE &a&l>->->"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&lICE BLOCK RECIPE"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&aX &7- Snowball / &aY &7- Water bucket"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bX &7| &bX &7| &bX"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bX &7| &bY &7| &bX"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bX &7| &bX &7| &bX"));
      }
      // The blocks are separate ifs rather than else-ifs; a slot can equal only one of these
      // numbers, so at most one printout runs per click.
      if (checkEquals(event.getSlot(), 2.0D)) {
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&l<-<-< &c&lCRAFTABLE &a&l>->->"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&lOBSIDIAN RECIPE:"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&aX &7- Water Bucket / &aY &7- Lava Bucket"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&b- &7| &b- &7| &b-"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bX &7| &bY &7| &b-"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&b- &7| &b- &7| &b-"));
      }
      // Slots 10 to 13 match the four chainmail pieces placed in the armour row by the "craftable"
      // factory.
      if (checkEquals(event.getSlot(), 10.0D)) {
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&l<-<-< &c&lCRAFTABLE &a&l>->->"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&lCHAINMAIL HELMET RECIPE:"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&aX &7- Iron / &aY &7- Chain"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bX &7| &bY &7| &bX"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bX &7| &b- &7| &bX"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&b- &7| &b- &7| &b-"));
      }
      if (checkEquals(event.getSlot(), 11.0D)) {
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&l<-<-< &c&lCRAFTABLE &a&l>->->"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&lCHAINMAIL CHESTPLATE RECIPE:"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&aX &7- Iron / &aY &7- Chain"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bX &7| &b- &7| &bX"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bY &7| &bX &7| &bY"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bY &7| &bX &7| &bY"));
      }
      if (checkEquals(event.getSlot(), 12.0D)) {
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&l<-<-< &c&lCRAFTABLE &a&l>->->"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&lCHAINMAIL LEGGINGS RECIPE:"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&aX &7- Iron / &aY &7- Chain"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bX &7| &bY &7| &bX"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bY &7| &b- &7| &bY"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bX &7| &b- &7| &bX"));
      }
      if (checkEquals(event.getSlot(), 13.0D)) {
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&l<-<-< &c&lCRAFTABLE &a&l>->->"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&lCHAINMAIL BOOTS RECIPE:"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&aX &7- Iron / &aY &7- Chain"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&b- &7| &b- &7| &b-"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bX &7| &b- &7| &bX"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bY &7| &b- &7| &bY"));
      }
      // Slots 15 to 17 are the horse armour items that follow the second header at slot 14.
      if (checkEquals(event.getSlot(), 15.0D)) {
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&l<-<-< &c&lCRAFTABLE &a&l>->->"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&lIRON HORSE ARMOR RECIPE:"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&aX &7- Black dye / &aY &7- Iron / &aZ &7- Saddle"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bX &7| &bX &7| &bY"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bY &7| &bZ &7| &bY"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bY &7| &bY &7| &bY"));
      }
      if (checkEquals(event.getSlot(), 16.0D)) {
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&l<-<-< &c&lCRAFTABLE &a&l>->->"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&lGOLDEN HORSE ARMOR RECIPE:"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&aX &7- Red dye / &aY &7- Gold / &aZ &7- Saddle"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bX &7| &bX &7| &bY"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bY &7| &bZ &7| &bY"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bY &7| &bY &7| &bY"));
      }
      if (checkEquals(event.getSlot(), 17.0D)) {
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&l<-<-< &c&lCRAFTABLE &a&l>->->"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&lDIAMOND HORSE ARMOR RECIPE:"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&aX &7- Yellow dye / &aY &7- Diamond / &aZ &7- Saddle"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bX &7| &bX &7| &bY"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bY &7| &bZ &7| &bY"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bY &7| &bY &7| &bY"));
      }
      // Slot 19 is the only item in the food row.
      if (checkEquals(event.getSlot(), 19.0D)) {
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&l<-<-< &c&lCRAFTABLE &a&l>->->"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&lENCHANTED GOLDEN APPLE RECIPE:"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&aX &7- EXP Bottle / &aY &7- Golden Apple"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&b- &7| &bX &7| &b-"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bX &7| &bY &7| &bX"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&b- &7| &bX &7| &b-"));
      }
      // Slots 28 to 33 cover the misc row, in the same order the factory places them.
      if (checkEquals(event.getSlot(), 28.0D)) {
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&l<-<-< &c&lCRAFTABLE &a&l>->->"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&lEXPERIENCE BOTTLE RECIPE:"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&aX &7- Gold / &aY &7- Glowstone / &aZ &7- Beetroot"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&b- &7| &bY &7| &b-"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bX &7| &bZ &7| &bX"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&b- &7| &bX &7| &b-"));
      }
      if (checkEquals(event.getSlot(), 29.0D)) {
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&l<-<-< &c&lCRAFTABLE &a&l>->->"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&lLEATHER RECIPE:"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&aX &7- Rotten flesh"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bX &7| &bX &7| &bX"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bX &7| &bX &7| &bX"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bX &7| &bX &7| &bX"));
      }
      if (checkEquals(event.getSlot(), 30.0D)) {
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&l<-<-< &c&lCRAFTABLE &a&l>->->"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&lTOTEM OF UNDYING RECIPE:"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&aX &7- Blaze Powder / &aY &7- Gold Block / &aZ &7- Emerald Block"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bX &7| &bY &7| &bX"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bY &7| &bZ &7| &bY"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bX &7| &bY &7| &bX"));
      }
      if (checkEquals(event.getSlot(), 31.0D)) {
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&l<-<-< &c&lCRAFTABLE &a&l>->->"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&lNAME TAG RECIPE:"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&aX &7- String / &aY &7- Paper / &aZ &7- Inc Sac"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bX &7| &b- &7| &b-"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bY &7| &b- &7| &b-"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bZ &7| &b- &7| &b-"));
      }
      if (checkEquals(event.getSlot(), 32.0D)) {
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&l<-<-< &c&lCRAFTABLE &a&l>->->"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&lTRIDENT RECIPE:"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&aX &7- Diamond Sword / &aY &7- Stick"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&b- &7| &bX &7| &bX"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&b- &7| &bY &7| &bX"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bY &7| &b- &7| &b-"));
      }
      // Slot 33 is the last filled slot of the menu; a new item placed after it also needs a
      // matching branch here.
      if (checkEquals(event.getSlot(), 33.0D)) {
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&l<-<-< &c&lCRAFTABLE &a&l>->->"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&a&lSADDLE RECIPE:"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&aX &7- Leather / &aY &7- Iron Ingot"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bX &7| &bX &7| &bX"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bX &7| &bY &7| &bX"));
        Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&bY &7| &b- &7| &bY"));
      }
    }
  }
  /**
   * Builds a single item of the given material with the given display name. The name is stored in
   * the item's meta, so it must already be colour-translated by the caller.
   */
  public static ItemStack getNamedItem(Material material, String name){
    ItemStack item = new ItemStack(material);
    ItemMeta itemMeta = item.getItemMeta();
    // getItemMeta returns null for materials that cannot hold meta, such as AIR; the item is then
    // returned without a name instead of failing.
    if (itemMeta != null) {
      itemMeta.setDisplayName(name);
      item.setItemMeta(itemMeta);
    }
    return item;
  }
  /**
   * Compares two values in a way that also works across boxed number types.
   */
  public static boolean checkEquals(Object var, Object compare){
    // Any null gives false, even when both values are null.
    if(var == null || compare == null){
      return false;
    }
    // Two numbers are compared as doubles, so 2 and 2.0D are equal. Longs beyond 2^53 can round to
    // the same double and compare equal.
    if(var instanceof Number && compare instanceof Number){
      return ((Number) var).doubleValue() == ((Number) compare).doubleValue();
    }
    // Non-numbers, or a number paired with a non-number, fall back to equals on the first value:
    // "2" against 2 gives false.
    return var.equals(compare);
  }
}
