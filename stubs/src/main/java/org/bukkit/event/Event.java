// Stand-in for the Bukkit API's Event (host): only what the plug-in and the host call.
package org.bukkit.event;

public abstract class Event {
    public String getEventName() { return getClass().getSimpleName(); }
}
