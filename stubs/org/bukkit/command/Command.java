// Stand-in for the Bukkit API: a command that a plugin declares.
package org.bukkit.command;

/**
 * An empty class here, so a plugin gets no name or usage from it, unlike Bukkit's abstract
 * Command.
 */
public class Command {
}
