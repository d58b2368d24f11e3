// Stand-in for the Bukkit API: the running server's static side.
package org.bukkit;

public final class Bukkit {

    // Every player and the console see it; the stand-in's one console prints it once.
    public static void broadcastMessage(String message) {
        System.out.println(message);
    }
}
