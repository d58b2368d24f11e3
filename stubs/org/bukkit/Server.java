// Stand-in for a Minecraft server: loads the plugin that plugin.yml names and plays console lines to it.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    // Held here, so that the plugins' logger keeps this handler.
    private static final Logger MINECRAFT = Logger.getLogger("Minecraft");

    static {
        MINECRAFT.setUseParentHandlers(false);
        MINECRAFT.addHandler(new Handler() {
            public void publish(LogRecord record) {
                System.out.println(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
    }

    public final CommandSender console = System.out::println;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, String> commands = new HashMap<>();
    private final JavaPlugin plugin;

    @SuppressWarnings("unchecked")
    public Server(File pluginsFolder) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        ((Map<String, Map<String, List<String>>>) description.get("commands")).forEach((name, command) -> {
            commands.put(name, name);
            // Each declared command needs an aliases list here; Bukkit also accepts a single alias
            // or none.
            command.get("aliases").forEach(alias -> commands.put(alias, name));
        });
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Player join(String name, String... permissions) throws ReflectiveOperationException {
        Player player = new Player(name, List.of(permissions));
        players.put(name, player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    // Runs a declared command, passing the label as typed; on false, shows its usage "/<name>".
    public void command(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" +");
        String name = commands.get(words[0].toLowerCase());
        if (name == null) {
            sender.sendMessage("Unknown command.");
        } else if (!plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage("/" + name);
        }
    }

    public void stop() {
        plugin.onDisable();
    }

    // Console lines: "join Steve easywelcome.use", "Steve /w 1", "/w info", "stop".
    public static void main(String[] args) throws ReflectiveOperationException {
        Server server = new Server(new File("plugins"));
        Scanner in = new Scanner(System.in);
        String line;
        while (in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop")) {
            String[] words = line.split(" +");
            Player player = server.players.get(words[0]);
            if (words[0].equals("join")) {
                server.join(words[1], Arrays.copyOfRange(words, 2, words.length));
            } else if (player != null) {
                server.command(player, line.substring(words[0].length()).trim());
            } else {
                server.command(server.console, line);
            }
        }
        server.stop();
    }
}
