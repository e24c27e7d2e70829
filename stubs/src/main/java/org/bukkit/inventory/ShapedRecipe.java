// Stand-in for the Minecraft server API: only what the plug-in calls, under the real names.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe implements Recipe {
  private final ItemStack output;
  private String[] rows = new String[0];
  private Map<Character, ItemStack> ingredients = new HashMap<>();

  public ShapedRecipe(ItemStack result) {
    output = result;
  }

  /** Sets the rows; each character in them is an empty cell until it is bound. */
  public ShapedRecipe shape(String... shape) {
    // Rows and lengths go unchecked; Bukkit throws outside 1 to 3.
    Map<Character, ItemStack> bound = new HashMap<>();
    for (String row : shape) {
      for (char key : row.toCharArray()) {
        bound.put(key, ingredients.get(key));
      }
    }
    rows = shape.clone();
    ingredients = bound;
    return this;
  }

  public ShapedRecipe setIngredient(char key, Material ingredient) {
    if (!ingredients.containsKey(key)) {
      throw new IllegalArgumentException("Symbol does not appear in the shape: " + key);
    }
    ingredients.put(key, new ItemStack(ingredient));
    return this;
  }

  public String[] getShape() {
    return rows.clone();
  }

  public Map<Character, ItemStack> getIngredientMap() {
    return new HashMap<>(ingredients);
  }

  @Override
  public ItemStack getResult() {
    return output;
  }
}
