// Stand-in for the Bukkit API's BukkitTask (host): only what the plug-in calls.
package org.bukkit.scheduler;

public interface BukkitTask {
    int getTaskId();
    boolean isCancelled();
    void cancel();
}
