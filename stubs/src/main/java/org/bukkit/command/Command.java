// Stand-in for the Minecraft server API: only what the plug-in calls, under the real names.
package org.bukkit.command;

public abstract class Command {
  private final String name;

  protected Command(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
