// Stand-in for the host's plug-in manager behind the Bukkit API's PluginManager: plug-in list and @EventHandler dispatch.
package host;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInPluginManager implements PluginManager {
    private final StandInServer server;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    private static final class Handler {
        final Listener listener; final Plugin plugin; final Method method; final Class<?> type; final EventHandler info;
        Handler(Listener l, Plugin p, Method m, EventHandler e) { listener = l; plugin = p; method = m; type = m.getParameterTypes()[0]; info = e; }
    }

    public StandInPluginManager(StandInServer server) { this.server = server; }

    /** Adds a loaded plug-in, as the server's plug-in loader does before onLoad. */
    public synchronized void addPlugin(Plugin plugin) { plugins.put(plugin.getName(), plugin); }

    @Override public synchronized Plugin getPlugin(String name) { return plugins.get(name); }
    @Override public synchronized Plugin[] getPlugins() { return plugins.values().toArray(new Plugin[0]); }
    @Override public boolean isPluginEnabled(String name) { Plugin p = getPlugin(name); return p != null && p.isEnabled(); }
    @Override public boolean isPluginEnabled(Plugin plugin) { return plugin != null && plugins.containsValue(plugin) && plugin.isEnabled(); }
    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) return;
        server.getLogger().info("Enabling " + plugin.getDescription().getFullName());
        try { ((JavaPlugin) plugin).setEnabled(true); } catch (Throwable t) {
            server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName(), t);
        }
    }
    @Override public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) return;
        server.getLogger().info("Disabling " + plugin.getDescription().getFullName());
        try { ((JavaPlugin) plugin).setEnabled(false); } catch (Throwable t) {
            server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName(), t);
        }
        server.getScheduler().cancelTasks(plugin);
        synchronized (this) { handlers.removeIf(h -> h.plugin == plugin); }
    }

    @Override public synchronized void registerEvents(Listener listener, Plugin plugin) {
        // Throws IllegalStateException here, while Bukkit throws IllegalPluginAccessException in
        // this case.
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        // Every class up to Object is searched, so handlers of any access declared in superclasses
        // register too, while Bukkit only adds the listener's public methods and those its own
        // class declares.
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                EventHandler eh = m.getAnnotation(EventHandler.class);
                if (eh == null || m.isBridge() || m.isSynthetic()) continue;
                if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    server.getLogger().severe(plugin.getName() + " attempted to register an invalid EventHandler method signature \"" + m + "\"");
                    continue;
                }
                m.setAccessible(true);
                handlers.add(new Handler(listener, plugin, m, eh));
            }
        }
        handlers.sort(Comparator.comparing(h -> h.info.priority()));
    }

    /**
     * No thread check is made and events run on the calling thread, whereas a Bukkit server throws
     * IllegalStateException when a synchronous event is called off the main thread.
     */
    @Override public void callEvent(Event event) {
        List<Handler> list;
        synchronized (this) { list = new ArrayList<>(handlers); }
        for (Handler h : list) {
            if (!h.type.isInstance(event) || !h.plugin.isEnabled()) continue;
            if (h.info.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException e) {
                server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + h.plugin.getDescription().getFullName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
