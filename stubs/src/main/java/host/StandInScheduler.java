// Stand-in for the host's scheduler behind the Bukkit API's BukkitScheduler: a tick loop for main-thread tasks, a thread pool for async ones.
package host;

import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInScheduler implements BukkitScheduler {
    private final AtomicInteger ids = new AtomicInteger(1);
    private final PriorityQueue<Task> queue = new PriorityQueue<>((a, b) -> a.next != b.next ? Long.compare(a.next, b.next) : Integer.compare(a.id, b.id));
    private final List<Task> all = new ArrayList<>();
    private final ScheduledExecutorService async = Executors.newScheduledThreadPool(4, r -> { Thread t = new Thread(r, "StandIn Scheduler Async"); t.setDaemon(true); return t; });
    private final Logger logger = Logger.getLogger("Scheduler");
    private long currentTick;
    private volatile Thread mainThread;
    private volatile Task running;

    class Task implements BukkitTask {
        final int id; final Plugin owner; final Runnable run; final boolean sync; final long period;
        long next; volatile boolean cancelled; ScheduledFuture<?> future;
        Task(Plugin owner, Runnable run, boolean sync, long delay, long period) {
            this.id = ids.getAndIncrement(); this.owner = owner; this.run = run; this.sync = sync; this.period = period; this.next = currentTick + Math.max(0, delay);
        }
        @Override public int getTaskId() { return id; }
        @Override public boolean isCancelled() { return cancelled; }
        @Override public void cancel() { cancelTask(id); }
        void execute() {
            try { run.run(); } catch (Throwable t) { logger.log(Level.WARNING, "Task #" + id + " for " + (owner == null ? "?" : owner.getName()) + " generated an exception", t); }
        }
    }

    private synchronized Task sync(Plugin plugin, Runnable r, long delay, long period) {
        // A null or a disabled plug-in both give IllegalArgumentException here, while Bukkit
        // throws IllegalPluginAccessException for a disabled one.
        if (plugin == null || !plugin.isEnabled()) throw new IllegalArgumentException("Plugin attempted to register task while disabled");
        Task t = new Task(plugin, r, true, delay, period);
        queue.add(t); all.add(t);
        return t;
    }
    private synchronized Task async(Plugin plugin, Runnable r, long delay, long period) {
        if (plugin == null || !plugin.isEnabled()) throw new IllegalArgumentException("Plugin attempted to register task while disabled");
        Task t = new Task(plugin, r, false, delay, period);
        all.add(t);
        Runnable body = () -> { running = t; t.execute(); if (t.period <= 0) finish(t); };
        t.future = period > 0 ? async.scheduleAtFixedRate(body, Math.max(0, delay) * 50, period * 50, TimeUnit.MILLISECONDS)
            : async.schedule(body, Math.max(0, delay) * 50, TimeUnit.MILLISECONDS);
        return t;
    }
    private synchronized void finish(Task t) { all.remove(t); }

    @Override public BukkitTask runTask(Plugin p, Runnable r) { return sync(p, r, 0, -1); }
    @Override public BukkitTask runTaskLater(Plugin p, Runnable r, long delay) { return sync(p, r, delay, -1); }
    /**
     * A period of zero becomes one tick as on Bukkit, but a negative period also repeats every
     * tick here, where Bukkit runs the task once.
     */
    @Override public BukkitTask runTaskTimer(Plugin p, Runnable r, long delay, long period) { return sync(p, r, delay, Math.max(1, period)); }
    @Override public BukkitTask runTaskAsynchronously(Plugin p, Runnable r) { return async(p, r, 0, -1); }

    @Override public synchronized void cancelTask(int id) {
        for (Task t : new ArrayList<>(all)) {
            if (t.id != id) continue;
            t.cancelled = true;
            queue.remove(t); all.remove(t);
            if (t.future != null) t.future.cancel(false);
        }
    }
    public synchronized void cancelTasks(Plugin plugin) {
        for (Task t : new ArrayList<>(all)) if (t.owner == plugin) cancelTask(t.id);
    }
    @Override public synchronized boolean isCurrentlyRunning(int id) { return running != null && running.id == id && all.contains(running); }

    public synchronized long getCurrentTick() { return currentTick; }
    /** True while main-thread tasks are queued or one-shot async tasks have not finished. */
    public synchronized boolean hasPendingTasks() {
        if (!queue.isEmpty()) return true;
        for (Task t : all) if (!t.sync && t.period <= 0) return true;
        return false;
    }
    public boolean isMainThread() { return Thread.currentThread() == mainThread; }

    /** One server tick on the calling (main) thread: runs every main-thread task due now, then advances the clock. */
    public void mainThreadHeartbeat() {
        mainThread = Thread.currentThread();
        while (true) {
            Task t;
            synchronized (this) {
                t = queue.peek();
                // A task added with no delay while this loop runs has next equal to currentTick
                // and runs in this same heartbeat, whereas Bukkit defers it to the next tick.
                if (t == null || t.next > currentTick) break;
                queue.poll();
            }
            running = t;
            t.execute();
            running = null;
            synchronized (this) {
                if (t.period > 0 && !t.cancelled) { t.next = currentTick + t.period; queue.add(t); } else all.remove(t);
            }
        }
        synchronized (this) { currentTick++; }
    }

    /** Drives the main-thread loop while tasks are pending, at most maxTicks ticks of tickMillis each; returns the ticks run. */
    public int runMainThread(int maxTicks, long tickMillis) throws InterruptedException {
        int n = 0;
        while (n < maxTicks && hasPendingTasks()) {
            long start = System.currentTimeMillis();
            mainThreadHeartbeat();
            n++;
            long left = tickMillis - (System.currentTimeMillis() - start);
            if (left > 0) Thread.sleep(left);
        }
        return n;
    }

    public void shutdown() {
        async.shutdownNow();
        synchronized (this) { for (Task t : all) t.cancelled = true; all.clear(); queue.clear(); }
    }
}
