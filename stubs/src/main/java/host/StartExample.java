// Host start example: loads the built plug-in into the stand-in server, runs onLoad and onEnable, drives the main-thread loop.
package host;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import org.bukkit.Bukkit;
import org.bukkit.WorldCreator;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class StartExample {
    private StartExample() {}

    public static void main(String[] args) throws Exception {
        File location = new File(args.length > 0 ? args[0] : "plugin/target/classes");
        if (System.getProperty("host.dir") == null) {
            File dir = new File("stubs/target").isDirectory() ? new File("stubs/target/server") : Files.createTempDirectory("stand-in-server").toFile();
            dir.mkdirs();
            System.setProperty("host.dir", dir.getPath());
        }
        ClassLoader loader = new URLClassLoader(new URL[] {location.toURI().toURL()}, StartExample.class.getClassLoader());
        URL yml = loader.getResource("plugin.yml");
        if (yml == null) { System.out.println("[host] no plugin.yml in " + location); System.exit(1); }
        YamlConfiguration desc = new YamlConfiguration();
        try (InputStream in = yml.openStream()) { desc.loadFromString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)); }
        System.out.println("[host] plugin.yml: " + desc.getString("name") + " " + desc.getString("version") + ", main " + desc.getString("main"));

        String serverClass = System.getProperty("host.server");
        if (serverClass == null) {
            serverClass = "org.bukkit.craftbukkit.v1_16_R3.CraftServer";
            try { Class.forName(serverClass); } catch (ClassNotFoundException e) { serverClass = StandInServer.class.getName(); }
        }
        StandInServer server = (StandInServer) Class.forName(serverClass).getDeclaredConstructor().newInstance();
        System.out.println("[host] server " + server.getClass().getName() + " (" + server.getVersion() + "), folder " + server.getWorldContainer());

        JavaPlugin plugin;
        try {
            // Created straight from a plain URLClassLoader; Bukkit's JavaPlugin constructor throws
            // unless a PluginClassLoader loaded the class.
            plugin = Class.forName(desc.getString("main"), true, loader).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        } catch (Throwable t) {
            System.out.println("[host] could not load main class " + desc.getString("main") + ": " + t); t.printStackTrace(System.out);
            server.shutdown();
            System.exit(2);
            return;
        }
        server.getPluginManager().addPlugin(plugin);
        boolean startup = "STARTUP".equalsIgnoreCase(desc.getString("load"));
        plugin.onLoad();
        if (startup) server.getPluginManager().enablePlugin(plugin);
        Bukkit.createWorld(new WorldCreator("world"));
        if (!startup) server.getPluginManager().enablePlugin(plugin);
        System.out.println("[host] " + plugin.getName() + " enabled: " + plugin.isEnabled());

        // capped at 2400 ticks (2 minutes at 50 ms) so that a run ends before bStats' first submission
        int ticks = server.getScheduler().runMainThread(Math.min(2400, Integer.getInteger("host.ticks", 200)), Math.min(50L, Long.getLong("host.tickMillis", 50L)));
        System.out.println("[host] main-thread loop ran " + ticks + " ticks; worlds " + Bukkit.getWorlds() + "; console lines " + ((StandInConsole) server.getConsoleSender()).getMessages().size());
        server.shutdown();
        System.exit(0);
    }
}
