/*
 * Drives the EasyWelcome plugin end to end through the stub Server: each test starts a fresh
 * server on a temporary folder, joins players, types command lines and compares exactly what was
 * printed. Broadcasts, chat lines, private messages and log lines all end up on System.out, which
 * start() sends into one buffer. said() returns that buffer and clears it, so each assertion sees
 * only the output since the last read. The config file is edited on disk between restarts to check
 * which values the plugin reads back.
 */
package me.A5H73Y.EasyWelcome;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EasyWelcomeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private Server server;
    private Path config;
    private Player steve;
    private Player alex;

    // Steve and Alex join for the first time, then Steve comes back: Alex is newest, Steve last.
    @Before
    public void start() throws Exception {
        // Autoflush is on, so every println is in the buffer before said() reads it.
        System.setOut(new PrintStream(printed, true, UTF_8));
        server = new Server(folder.getRoot());
        config = folder.getRoot().toPath().resolve("EasyWelcome/config.yml");
        server.join("Steve");
        alex = server.join("Alex");
        steve = server.join("Steve", "easywelcome.use");
        // Throws away the join output, so every test begins with an empty buffer.
        said();
    }

    private String said() {
        String text = printed.toString(UTF_8);
        printed.reset();
        return text;
    }

    private String run(CommandSender sender, String line) {
        server.command(sender, line);
        return said();
    }

    @Test
    public void enableWritesDefaultsAndKeepsEditedValues() throws Exception {
        String written = Files.readString(config);
        assertTrue(written.startsWith("# ==== EasyWelcome Config ==== #\n") && written.contains("Broadcast:\n  NewPlayer: true\n"));
        // The file is edited while the server runs; after the restart, message 2 shows the edited
        // text, so enabling reads the file and does not overwrite the value with its default.
        Files.writeString(config, written.replace("Message2: Welcome!", "Message2: Hi all"));
        server.stop();
        assertEquals("[EasyWelcome] Disabled!\n", said());
        start();
        assertEquals("<Steve> Hi all\n", run(steve, "/w 2"));
    }

    @Test
    public void onlyFirstJoinIsSavedAndBroadcast() throws Exception {
        server.join("Bob");
        assertEquals("§bEverybody welcome Bob to the server!\n", said());
        assertTrue(Files.readString(config).contains("- Bob\n"));
        server.join("Bob");
        assertEquals("", said());
        // With NewPlayer turned off and the server restarted on the same folder, the flag is read
        // again, so Eve's first join prints nothing.
        Files.writeString(config, Files.readString(config).replace("NewPlayer: true", "NewPlayer: false"));
        start();
        server.join("Eve");
        assertEquals("", said());
    }

    @Test
    public void messagesFillInNewestAndLastPlayer() {
        // The upper-case /W still resolves, because the server lowercases the typed name before
        // the lookup.
        assertEquals("<Steve> Welcome Alex !\n", run(steve, "/W 4"));
        assertEquals("<Steve> Hey Steve\n", run(steve, "/wel 5"));
        assertEquals("[to Alex] §cYou do not have permission!\n", run(alex, "/w 1"));
    }

    @Test
    public void infoNeedsPermission() {
        assertEquals("[to Steve] §bNewest Player: §3Alex\n[to Steve] §bLast Player: §3Steve\n", run(steve, "/w info"));
        assertEquals("", run(alex, "/w info"));
    }

    @Test
    public void reloadDropsUnsavedValues() throws Exception {
        assertEquals("", run(steve, "/w reload"));
        assertEquals("[to Steve] §bConfig Reloaded!\n", run(server.join("Steve", "easywelcome.admin"), "/w reload"));
        // Before the reload, message 5 named Steve; now it names Alex, the value the file held, so
        // values kept only in memory are lost.
        assertEquals("<Steve> Hey Alex\n", run(steve, "/w 5"));
    }

    @Test
    public void aboutForPlayersAndWrongUse() {
        assertEquals("[to Alex] §3EasyWelcome\n[to Alex] §bCreated by ExampleDev\n", run(alex, "/w about"));
        // The console is not a Player, so the server prints the usage, /wel, which is the name the
        // w alias belongs to.
        assertEquals("/wel\n", run(server.console, "/w about"));
        assertEquals("[to Alex] §cInvalid syntax - /w (1 - 5)\n", run(alex, "/w"));
        assertEquals("[to Alex] §3EasyWelcome §bCreated by ExampleDev\n[to Alex] §cInvalid syntax - /w (1 - 5)\n", run(alex, "/w 9"));
    }
}
