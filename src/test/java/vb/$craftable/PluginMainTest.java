/*
 * Drives the plug-in end to end: before each test a new StandInServer loads it from the test class
 * path into a fresh plugins folder under target, and Alex and Sam join. Commands and clicks go in
 * as text lines through handle. run gives back what was printed, one line per message, each tagged
 * with the player or console it reached. grid turns a shaped recipe into rows of material names so
 * a layout compares as strings. Three tests call PluginMain's static helpers directly.
 */
package vb.$craftable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/**
 * Starts the plug-in as the stand-in server does, and hands it commands and clicks through it.
 */
class PluginMainTest {
  /**
   * Every server a test starts prints into this stream, and autoflush puts each line here as soon
   * as it is printed.
   */
  private final ByteArrayOutputStream output = new ByteArrayOutputStream();
  private File pluginsFolder;
  private StandInServer server;

  @BeforeEach
  void enable() throws Exception {
    // A fresh folder per test keeps files saved by one test from being loaded by the next; target
    // is made first because createTempDirectory needs its parent to exist.
    pluginsFolder = Files.createTempDirectory(Files.createDirectories(Path.of("target")), "plugins").toFile();
    server = start();
    server.handle("join Alex");
    server.handle("join Sam");
  }

  private StandInServer start() throws Exception {
    // Constructing a server points Bukkit's static server at it, so after a restart the plug-in's
    // Bukkit calls reach the new one.
    StandInServer started = new StandInServer(new PrintStream(output, true, StandardCharsets.UTF_8));
    started.load(PluginMainTest.class.getClassLoader(), pluginsFolder);
    return started;
  }

  private List<String> run(String line) {
    // Cleared first, so the list holds only this line's output and none from joins or earlier
    // commands.
    output.reset();
    server.handle(line);
    return output.toString(StandardCharsets.UTF_8).lines().toList();
  }

  /** Each row of the recipe's grid, its cells the bound material or "-". */
  private static List<String> grid(Recipe recipe) {
    ShapedRecipe shaped = (ShapedRecipe) recipe;
    Map<Character, ItemStack> ingredients = shaped.getIngredientMap();
    return Arrays.stream(shaped.getShape()).map(row -> row.chars().mapToObj(key -> {
      // chars() yields ints, so the cast is needed: an Integer key would match no Character and
      // every cell would read "-". A key in the shape with no ingredient bound to it also gives
      // null, and so "-".
      ItemStack ingredient = ingredients.get((char) key);
      return ingredient == null ? "-" : ingredient.getType().name();
    }).collect(Collectors.joining(" "))).toList();
  }

  @Test
  void enablingRegistersTheShapedRecipes() {
    // The server keeps recipes in a list, so they come back in the order the plug-in added them,
    // which puts OBSIDIAN at 15 and SADDLE at 11.
    List<Recipe> recipes = PluginMain.createList(server.recipeIterator());
    assertEquals(List.of(Material.DIAMOND_HORSE_ARMOR, Material.GOLDEN_HORSE_ARMOR, Material.IRON_HORSE_ARMOR,
        Material.CHAINMAIL_HELMET, Material.CHAINMAIL_CHESTPLATE, Material.CHAINMAIL_LEGGINGS, Material.CHAINMAIL_BOOTS,
        Material.LEATHER, Material.TOTEM_OF_UNDYING, Material.NAME_TAG, Material.TRIDENT, Material.SADDLE,
        Material.EXPERIENCE_BOTTLE, Material.ENCHANTED_GOLDEN_APPLE, Material.ICE, Material.OBSIDIAN),
        recipes.stream().map(recipe -> recipe.getResult().getType()).toList());
    assertEquals(List.of("- - -", "WATER_BUCKET LAVA_BUCKET -", "- - -"), grid(recipes.get(15)));
    assertEquals(List.of("LEATHER LEATHER LEATHER", "LEATHER IRON_INGOT LEATHER", "IRON_INGOT - IRON_INGOT"), grid(recipes.get(11)));
  }

  @Test
  void craftOpensTheMenuForAPlayerOnly() {
    List<String> menu = run("Alex /craft");
    assertEquals("[Alex] opens \"Craftable GUI\" (36 slots)", menu.get(0));
    // The count is one opens line plus one line per filled slot, since empty slots print nothing,
    // so 21 of the 36 slots hold an item.
    assertEquals(22, menu.size());
    assertEquals(List.of("  slot 0: OAK_SIGN \"§e§lBLOCKS §8§l>>\"", "  slot 9: OAK_SIGN \"§3§lARMOR §8§l>>\"",
        "  slot 14: OAK_SIGN \"§3§lHORSE ARMOR §8§l>>\"", "  slot 18: OAK_SIGN \"§3§lFOOD §8§l>>\"",
        "  slot 27: OAK_SIGN \"§3§lMISC §8§l>>\""), menu.stream().filter(line -> line.contains("OAK_SIGN")).toList());
    assertTrue(menu.contains("  slot 33: SADDLE \"§3§lSaddle §8(§av2.5.0§8)\""));
    output.reset();
    // The console gets no menu and no message, yet handle passes on a true result from onCommand.
    assertTrue(server.handle("console /craft"));
    assertEquals("", output.toString(StandardCharsets.UTF_8));
  }

  @Test
  void craftableSendsTheVersionLines() {
    assertEquals(List.of("[Sam] §8<-<-< §a§lCRAFTABLE §8>->->", "[Sam] §7You are currently using version §3§l2.6.0",
        "[Sam] §7Support: §b§ohttps://plugin-support.example/craftable"), run("Sam /craftable"));
  }

  @Test
  void aClickOnARecipeBroadcastsItsLayout() {
    run("Alex /craft");
    List<String> saddle = Stream.of("§a§l<-<-< §c§lCRAFTABLE §a§l>->->", "§a§lSADDLE RECIPE:", "§aX §7- Leather / §aY §7- Iron Ingot",
        "§bX §7| §bX §7| §bX", "§bX §7| §bY §7| §bX", "§bY §7| §b- §7| §bY")
        .flatMap(line -> Stream.of("[Alex] " + line, "[Sam] " + line, "[console] " + line)).toList();
    // No "takes" line follows: the click is cancelled and the saddle stays in the menu.
    assertEquals(saddle, run("Alex click 33"));
    // Slot 0 holds the BLOCKS sign: the click broadcasts no layout, and the missing takes line
    // shows it was cancelled.
    assertEquals(List.of(), run("Alex click 0"));
    // Slot 1 of Alex's own inventory, below the menu, is not the ice block's slot 1.
    assertEquals(List.of(), run("Alex click 37"));
    // GUIManager opens craftblocks here without /craft; a click on its slot 1 prints nothing, so
    // no layout is broadcast and nothing is taken.
    GUIManager.getInstance().open("craftblocks", server.getPlayer("Alex"));
    assertEquals(List.of(), run("Alex click 1"));
  }

  @Test
  void stoppingSavesTheDataAndEnablingAgainLoadsItAndRegistersTheRecipes() throws Exception {
    PluginMain.PERSISTENT_VARIABLES.set("note", "kept");
    // stop calls onDisable, then start enables the plug-in again on the same plugins folder, where
    // the value is expected to come back from the saved data.
    server.stop();
    StandInServer restarted = start();
    assertEquals("kept", PluginMain.PERSISTENT_VARIABLES.get("note"));
    // The new server's recipe list starts empty, so 16 means the second enable added each recipe
    // once.
    assertEquals(16, PluginMain.createList(restarted.recipeIterator()).size());
  }

  @Test
  void createListTurnsAnyValueIntoAList() {
    List<String> list = List.of("a");
    assertSame(list, PluginMain.createList(list));
    assertEquals(List.of(1, 2), PluginMain.createList(new int[] {1, 2}));
    Iterator<String> iterator = List.of("x", "y").iterator();
    assertEquals(List.of("x", "y"), PluginMain.createList(iterator));
    assertFalse(iterator.hasNext());
    assertEquals(List.of("value"), PluginMain.createList("value"));
  }

  @Test
  void checkEqualsComparesNumbersAsDoubles() {
    assertFalse(PluginMain.checkEquals(null, null));
    assertFalse(PluginMain.checkEquals("a", null));
    // Integer 1 and Double 1.0 are equal as doubles, though Integer.equals(Double) is false.
    assertTrue(PluginMain.checkEquals(1, 1.0D));
    assertTrue(PluginMain.checkEquals("a", "a"));
    assertFalse(PluginMain.checkEquals("a", "b"));
  }

  @Test
  void createResourceFileCopiesABundledFileOnce() throws Exception {
    Path copy = pluginsFolder.toPath().resolve("craftable/plugin.yml");
    PluginMain.createResourceFile("plugin.yml");
    try (InputStream bundled = PluginMain.class.getResourceAsStream("/plugin.yml")) {
      assertEquals(new String(bundled.readAllBytes(), StandardCharsets.UTF_8), Files.readString(copy));
    }
    // The second call leaves an existing copy alone, so edits to it survive.
    Files.writeString(copy, "changed");
    PluginMain.createResourceFile("plugin.yml");
    assertEquals("changed", Files.readString(copy));
  }
}
