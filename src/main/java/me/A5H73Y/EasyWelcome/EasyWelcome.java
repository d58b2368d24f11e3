/*
 * Bukkit plugin that records joining players in its config and lets players send preset welcome
 * lines into chat. onEnable registers the class as its own join listener and seeds config
 * defaults. onPlayerJoin then writes LastPlayed on each join and, for names not yet in the Played
 * list, adds them, sets NewestPlayed, saves and, if Broadcast.NewPlayer is true, broadcasts. The
 * /wel or /w command reads those same two config keys to fill %newplayer% and %lastplayer% in
 * Message1 to Message5. The shared state lives in the plugin's FileConfiguration, so the join
 * handler and the command see the same values in memory.
 */
package me.A5H73Y.EasyWelcome;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class EasyWelcome extends JavaPlugin implements Listener {

    public final Logger logger = Logger.getLogger("Minecraft");
    public static EasyWelcome plugin;
    List<String> played = new ArrayList<String>();

    public void onDisable() {
        logger.info("[EasyWelcome] Disabled!");
    }

    /**
     * Registering this instance as a listener is what lets onPlayerJoin fire; without it
     * NewestPlayed and LastPlayed stay at their defaults.
     */
    public void onEnable() {
        logger.info("[EasyWelcome] Enabled!");
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(this, this);
        FileConfiguration config = getConfig();
        config.options().header("==== EasyWelcome Config ==== #");
        config.addDefault("NewestPlayed", "User");
        config.addDefault("LastPlayed", "User");
        config.addDefault("Broadcast.NewPlayer", true);
        config.addDefault("Broadcast.Message", "Everybody welcome %newplayer% to the server!");
        config.addDefault("Message1", "Welcome to the server!");
        config.addDefault("Message2", "Welcome!");
        config.addDefault("Message3", "Welcome to ExampleCraft!");
        config.addDefault("Message4", "Welcome %newplayer% !");
        config.addDefault("Message5", "Hey %lastplayer%");
        // copyDefaults(true) followed by saveConfig writes any missing default keys to the config
        // file while keeping values already set there, so edited messages survive restarts.
        config.options().copyDefaults(true);
        saveConfig();
    }

    /**
     * Only players can run the command, since the messages are sent as the sender's own chat; any
     * other sender gets false and readCommand is not called.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

        if (!(sender instanceof Player)) {
            return false;
        }

        readCommand((Player) sender, commandLabel, args);

        return true;
    }

/**
 * Dispatches on the label and the first argument, and both are matched without regard to case.
 */
public boolean readCommand(Player player, String command, String[] args) {
    FileConfiguration config = getConfig();
    

    if (command.equalsIgnoreCase("wel") || (command.equalsIgnoreCase("w"))) {
        if (args.length >= 1) {

            String playername = config.getString("LastPlayed");

            playername.replace("%player%", config.getString("LastPlayed"));
            // Each numbered branch takes MessageN, replaces %newplayer% with NewestPlayed, then
            // %lastplayer% with LastPlayed, and sends the result as the player's chat. Example:
            // Message4 "Welcome %newplayer% !" with NewestPlayed "Steve" becomes "Welcome Steve
            // !".
            if (args[0].equalsIgnoreCase("1")) {
                if (player.hasPermission("easywelcome.use")) {
                    String original = config.getString("Message1");
                   String rnewplayer = original.replace("%newplayer%", config.getString("NewestPlayed"));
                    String rlastplayer = rnewplayer.replace("%lastplayer%", config.getString("LastPlayed"));
                    player.chat(rlastplayer);
                } else {
                    player.sendMessage(ChatColor.RED + "You do not have permission!");
                }
            } else if (args[0].equalsIgnoreCase("2")) {
                if (player.hasPermission("easywelcome.use")) {
                    String original = config.getString("Message2");
                    String rnewplayer = original.replace("%newplayer%", config.getString("NewestPlayed"));
                    String rlastplayer = rnewplayer.replace("%lastplayer%", config.getString("LastPlayed"));
                    player.chat(rlastplayer);
                } else {
                    player.sendMessage(ChatColor.RED + "You do not have permission!");
                }
            } else if (args[0].equalsIgnoreCase("3")) {
                if (player.hasPermission("easywelcome.use")) {
                    String original = config.getString("Message3");
                    String rnewplayer = original.replace("%newplayer%", config.getString("NewestPlayed"));
                    String rlastplayer = rnewplayer.replace("%lastplayer%", config.getString("LastPlayed"));
                    player.chat(rlastplayer);
                } else {
                    player.sendMessage(ChatColor.RED + "You do not have permission!");
                }
            } else if (args[0].equalsIgnoreCase("4")) {
                if (player.hasPermission("easywelcome.use")) {
                    String original = config.getString("Message4");
                    String rnewplayer = original.replace("%newplayer%", config.getString("NewestPlayed"));
                    String rlastplayer = rnewplayer.replace("%lastplayer%", config.getString("LastPlayed"));
                    player.chat(rlastplayer);
                } else {
                    player.sendMessage(ChatColor.RED + "You do not have permission!");
                }
            } 
            
            else if (args[0].equalsIgnoreCase("5")) {
                if (player.hasPermission("easywelcome.use")) {
                    String original = config.getString("Message5");
                    String rnewplayer = original.replace("%newplayer%", config.getString("NewestPlayed"));
                    String rlastplayer = rnewplayer.replace("%lastplayer%", config.getString("LastPlayed"));
                    player.chat(rlastplayer);
                } else {
                    player.sendMessage(ChatColor.RED + "You do not have permission!");
                }
            } else if (args[0].equalsIgnoreCase("about")) {
                player.sendMessage(ChatColor.DARK_AQUA + "EasyWelcome");
                player.sendMessage(ChatColor.AQUA + "Created by ExampleDev");
            } else if (args[0].equalsIgnoreCase("info")) {
                // Players without easywelcome.use get no reply here.
                if (player.hasPermission("easywelcome.use")) {
                    player.sendMessage(ChatColor.AQUA + "Newest Player: " + ChatColor.DARK_AQUA + config.getString("NewestPlayed"));
                    player.sendMessage(ChatColor.AQUA + "Last Player: " + ChatColor.DARK_AQUA + config.getString("LastPlayed"));
                }
            } else if (args[0].equalsIgnoreCase("reload")) {
                // reloadConfig re-reads the file from disk, so a LastPlayed value set in memory by
                // a join that was not followed by saveConfig is replaced by the saved one.
                if (player.hasPermission("easywelcome.admin")) {
                    reloadConfig();
                    player.sendMessage(ChatColor.AQUA + "Config Reloaded!");
                }
            } else {
                player.sendMessage(ChatColor.DARK_AQUA + "EasyWelcome " + ChatColor.AQUA + "Created by ExampleDev");
                player.sendMessage(ChatColor.RED + "Invalid syntax - /w (1 - 5)");
            }
        } else {
            player.sendMessage(ChatColor.RED + "Invalid syntax - /w (1 - 5)");
        }
    }
    return false; 
}


    /**
     * Runs on every join; LastPlayed is updated in memory each time but only written to disk when
     * the player is new.
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        getConfig().set("LastPlayed", event.getPlayer().getName());
        // Place is the size of the Course list and becomes the insertion index into Played.
        int Place = getConfig().getStringList("Course").size();

        if (getConfig().getStringList("Course").size() == 0) { // Falls back to index 0 when the Course list is empty
            Place = 0;
        }


        List<String> played = getConfig().getStringList("Played");
        // Played membership is checked by exact name, so a player counts as new only on their
        // first join under that name; only then is NewestPlayed changed, the config saved and the
        // broadcast sent with %newplayer% replaced by the name.
        if (!played.contains(event.getPlayer().getName())) {
            played.add(Place, event.getPlayer().getName());
            getConfig().set("Played", played);
            getConfig().set("NewestPlayed", event.getPlayer().getName());
            saveConfig();
            if (getConfig().getBoolean("Broadcast.NewPlayer")) {
                Bukkit.broadcastMessage(ChatColor.AQUA + getConfig().getString("Broadcast.Message").replace("%newplayer%", event.getPlayer().getName()));
            }
        }

    }
}
