// Stand-in for the Minecraft server API: only what the plug-in calls, under the real names.
package org.bukkit;

public enum ChatColor {
  ;
  private static final char COLOR_CHAR = '\u00A7';
  private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx";

  /**
   * Turns altColorChar followed by a colour or format code into COLOR_CHAR and that code; any
   * other altColorChar stays as it is.
   */
  public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
    char[] chars = textToTranslate.toCharArray();
    for (int i = 0; i < chars.length - 1; i++) {
      if (chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) > -1) {
        // Bukkit also lowercases the code; this keeps it.
        chars[i] = COLOR_CHAR;
      }
    }
    return new String(chars);
  }
}
