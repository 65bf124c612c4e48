/*
 * Pre-generates a world's chunks by walking a square spiral outward around chunk (0,0) on two
 * repeating Bukkit tasks. start schedules a chunk task that calls advanceSpiral until its per-run
 * time budget is used and hands batches of work to a WorldGenScheduler. It also schedules a
 * once-a-second status task that tracks speed, pauses work on low free memory and writes this
 * object to the world folder through ConfigLoader. world and coordinator are transient and are
 * rebuilt in start from worldName. finish stops both tasks, saves the world and clears the shared
 * lock.
 */
package com.bravimex.epicworldgenerator;

import java.io.File;
import java.io.Serializable;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public final class PreLoader implements Serializable {
    /**
     * Turbo setting of the last start call, kept so resume can restart at the same speed and
     * restore the lock.
     */
    private boolean turboSpeed;
    public boolean chunkLoaderCanRun;
    /**
     * Static, so it is shared by all instances; resume sets it to the stored turbo setting and
     * finish clears it.
     */
    public static boolean locked;
    /**
     * Static progress percentage, recomputed only when advanceSpiral completes a ring.
     */
    public static double p;
    /**
     * Written by the status task from the free-memory check; while false the chunk task does
     * nothing.
     */
    public boolean canRun;
    /**
     * Free-heap threshold in MiB, because free memory is divided by 1024 twice before the
     * comparison.
     */
    public int minimumOfRam;
    /**
     * Counts spiral steps, one per advanceSpiral call in the chunk task; this count is compared
     * with the world size for progress and completion.
     */
    public int loadedChunks;
    /**
     * Half-width of the current ring, which runs from -length to length on both axes.
     */
    public int length;
    /**
     * Current chunk coordinates of the spiral walker.
     */
    public int x;
    public int y;
    /**
     * Incremented once per status-task run, which repeats every 20 ticks, so at 20 ticks per
     * second it counts seconds.
     */
    public long secondsRun;
    public double avg;
    public transient World world;
    public transient UUID wID;
    private transient BukkitTask task1;
    private transient BukkitTask task2;
    private transient final int loaders = 4;
    /**
     * Positions of the last three steps; the oldest one is where chunks are released.
     */
    private int lastX;
    private int lastX2;
    private int lastX3;
    private int lastY;
    private int lastY2;
    private int lastY3;
    /**
     * Side of the ring being walked: 0 at a ring's start corner, then 1 to 4 for the four sides in
     * order.
     */
    public int stage;
    private transient WorldGenScheduler coordinator;
    /**
     * Not transient, so start can find the world again by name after deserialization.
     */
    private String worldName;

    static {
        // Runs once when the class loads and resets the shared static state, including a field
        // owned by WorldManager.
        PreLoader.locked = false;
        PreLoader.p = 0.0;
        WorldManager.structureFolderName = "";
    }

    /**
     * Leaves world, worldName and coordinator unset, so they must be filled in before start is
     * called.
     */
    public PreLoader() {
        canRun = true;
        minimumOfRam = 128;
        loadedChunks = 0;
        length = 1;
        x = -1;
        y = -1;
        avg = 0.0;
        chunkLoaderCanRun = true;
        stage = 0;
    }

    public PreLoader(final World world) {
        canRun = true;
        minimumOfRam = 128;
        loadedChunks = 0;
        length = 1;
        x = -1;
        y = -1;
        avg = 0.0;
        chunkLoaderCanRun = true;
        stage = 0;
        this.x = -1;
        this.y = -1;
        this.world = world;
        this.worldName = world.getName();
        // Persists the fresh state to a file under the world folder before any chunk is loaded.
        ConfigLoader.saveIfLive(String.valueOf(this.world.getWorldFolder().getAbsolutePath()) + StringPoolC.decode(""), this);
        this.coordinator = new WorldGenScheduler(this.world, 5);
    }

    public void resume() {
        // Bukkit.getWorld returns null for an unknown UUID, and start then falls back to looking
        // the world up by worldName.
        this.world = Bukkit.getWorld(this.wID);
        PreLoader.locked = this.turboSpeed;
        this.start(this.turboSpeed);
    }

    public void start(final boolean turbo) {
        // An instance restored from disk arrives here with the transient world and coordinator
        // both null.
        if (world == null) {
            world = Bukkit.getWorld(worldName);
            ConfigLoader.saveIfLive(String.valueOf(world.getWorldFolder().getAbsolutePath()) + StringPoolA.decode(""), this);
            coordinator = new WorldGenScheduler(world, 5);
        }
        turboSpeed = turbo;
        task1 = new BukkitRunnable() {
            public void run() {
                if (!canRun) {
                    return;
                }
                // Keep loading chunks until this tick's time budget is used up
                long start = System.nanoTime();
                // time is measured in units of 0.1 s (nanoseconds / 1e8), so the budget is 5 ms
                // per run normally and 50 ms in turbo.
                double maxTime = turbo ? 0.5 : 0.05;
                double time = 0.0;
                while (time <= maxTime) {
                    advanceSpiral();
                    int packet = 100;
                        // Batches the scheduler calls. After each call the progress mark is set
                        // 200 ahead of loadedChunks, so the next call comes once loadedChunks has
                        // grown by 100. Example: loadedChunks 0 and progress 0 pass the test (0 <=
                        // 100), 100 is scheduled with the current ring state, and the mark becomes
                        // 200; the next call is at loadedChunks 100.
                        if (getCoordinator(PreLoader.this).getProgress() <= loadedChunks + 100) {
                            getCoordinator(PreLoader.this).setProgress(loadedChunks + 100);
                            getCoordinator(PreLoader.this).schedule(packet, length, stage, x, y);
                            getCoordinator(PreLoader.this).setProgress(loadedChunks + packet + 100);
                            EpicWorldGenerator.debug(ChatColor.translateAlternateColorCodes(TextUtils.decode("").toCharArray()[0], String.valueOf(EpicWorldGenerator.getPrefix()) + StringPoolK.decode("") + packet + TextUtils.decode("")));
                        }
                    final long end = System.nanoTime();
                    time = (end - start) / 1.0E8;
                    // Counted after the time check, so the step that used up the budget still
                    // counts.
                    ++loadedChunks;
                }
            }
        }.runTaskTimer(EpicWorldGenerator.getInstance(), 1L, 0L);
        task2 = new BukkitRunnable() {
            public int ticks = 0;
            public int saves = 0;
            // loadedChunks at the previous run, so loadedChunks - lastLoaded is the number of
            // steps done since then.
            public double lastLoaded;
            
            public void run() {
            	secondsRun += 1;
                if (canRun) {
                    // The average starts at the first delta and then moves halfway toward each new
                    // one; deltas 40 then 60 give 40 then 50. lastLoaded starts at 0, so after a
                    // resume the first delta is the whole restored count.
                    if (avg == 0.0) {
                        avg = (loadedChunks - lastLoaded);
                    }
                    else {
                        avg = (avg + (loadedChunks - lastLoaded)) / 2.0;
                    }
                    ++saves;
                    // Every tenth run while running: reports speed and percent, saves the state
                    // and requests a garbage collection.
                    if (saves == 10) {
                        double all = EpicWorldGenerator.getNativeBridge().getWorldSize(Bukkit.getWorld(BlockLists.decode(""))) / 16 * (EpicWorldGenerator.getNativeBridge().getWorldSize(Bukkit.getWorld(StringPoolF.decode(""))) / 16);
                        double percent = loadedChunks / all;
                        Bukkit.broadcast(ChatColor.translateAlternateColorCodes(BlockLists.decode("").toCharArray()[0], String.valueOf(EpicWorldGenerator.getPrefix()) + StringPoolF.decode("") + String.format(BlockLists.decode(""), avg) + StringPoolF.decode("") + String.format(BlockLists.decode(""), percent * 100.0) + StringPoolF.decode("")), BlockLists.decode(""));
                        ConfigLoader.saveIfLive(String.valueOf(world.getWorldFolder().getAbsolutePath()) + StringPoolF.decode(""), PreLoader.this);
                        saves = 0;
                        System.gc();
                    }
                }
                lastLoaded = loadedChunks;
                // Checked on every run, even while paused, so work resumes by itself once free
                // memory is back above the threshold.
                final boolean ok = Runtime.getRuntime().freeMemory() / 1024L / 1024L >= minimumOfRam;
                // Warns only on the change from running to low memory, not on every paused run.
                if (canRun && !ok) {
                    Bukkit.broadcast(ChatColor.translateAlternateColorCodes(BlockLists.decode("").toCharArray()[0], StringPoolF.decode("")), BlockLists.decode(""));
                }
                canRun = ok;
                ++ticks;
                // ticks is never reset, so this world save and state write happen on the 30th run
                // only.
                if (ticks == 30) {
                    synchronized (world) {
                        world.save();
                    }
                    Bukkit.broadcast(String.valueOf(EpicWorldGenerator.getPrefix()) + ChatColor.translateAlternateColorCodes(StringPoolF.decode("").toCharArray()[0], BlockLists.decode("")), StringPoolF.decode(""));
                    ConfigLoader.saveIfLive(String.valueOf(world.getWorldFolder().getAbsolutePath()) + BlockLists.decode(""), PreLoader.this);
                }
            }
        }.runTaskTimer(EpicWorldGenerator.getInstance(), 1L, 20L);
    }

    /**
     * Returns a percent, not a fraction; 500 steps against a maximum of 2000 gives 25.0.
     */
    public double getPercentLoaded() {
        final double max = EpicWorldGenerator.getNativeBridge().getWorldSize(Bukkit.getWorld(StringPoolC.decode(""))) / 16 * (EpicWorldGenerator.getNativeBridge().getWorldSize(Bukkit.getWorld(StringPoolA.decode(""))) / 16);
        return loadedChunks / max * 100.0;
    }

    // Loads around the current chunk, releases the one three steps back and walks one step
    // along the square ring around the origin; after a full ring the ring grows by one.
    public void advanceSpiral() {
        // loadChunk with generate set to true creates chunks that don't exist yet, so each step
        // generates a plus shape of five chunks.
        world.loadChunk(x, y, true);
        world.loadChunk(x + 1, y, true);
        world.loadChunk(x - 1, y, true);
        world.loadChunk(x, y - 1, true);
        world.loadChunk(x, y + 1, true);
        lastX3 = lastX2;
        lastX2 = lastX;
        lastX = x;
        lastY3 = lastY2;
        lastY2 = lastY;
        lastY = y;
        // Releases the same plus shape around the position three steps back, so only a short trail
        // stays loaded behind the walker.
        world.unloadChunkRequest(lastX3, lastY3);
        world.unloadChunkRequest(lastX3, lastY3 + 1);
        world.unloadChunkRequest(lastX3, lastY3 - 1);
        world.unloadChunkRequest(lastX3 + 1, lastY3);
        world.unloadChunkRequest(lastX3 - 1, lastY3);
        // The stage guards stop a side from being walked again. With length 1, starting at
        // (-1,-1), the walker goes right to x=1, up to y=1, left to x=-1 and down to y=-1, and
        // then the ring grows.
        if (x < length && stage <= 1) {
            ++x;
            stage = 1;
        }
        else if (y < length && stage <= 2) {
            ++y;
            stage = 2;
        }
        else if (x > length * -1 && stage <= 3) {
            --x;
            stage = 3;
        }
        else if (y > length * -1 && stage <= 4) {
            --y;
            stage = 4;
        }
        else {
            // The ring is complete. Before jumping to the next ring's corner (-length,-length),
            // the step count is checked against the world size over 16, squared.
            ++length;
            if (loadedChunks >= EpicWorldGenerator.getNativeBridge().getWorldSize(world) / 16 * EpicWorldGenerator.getNativeBridge().getWorldSize(world) / 16) {
                finish();
                return;
            }
            p = loadedChunks / (EpicWorldGenerator.getNativeBridge().getWorldSize(world) / 16 * EpicWorldGenerator.getNativeBridge().getWorldSize(world) / 16) * 100;
            x = length * -1;
            y = length * -1;
            stage = 0;
        }
    }

    /**
     * advanceSpiral calls this once the step count reaches the world's chunk count. It deletes a
     * file under the world folder and reports whole minutes as secondsRun / 60.
     */
    public void finish() {
        task1.cancel();
        task2.cancel();
        world.save();
        PreLoader.locked = false;
        EpicWorldGenerator.setPreLoader(null);
        new File(String.valueOf(world.getWorldFolder().getAbsolutePath()) + StringPoolC.decode("")).delete();
        Bukkit.broadcast(ChatColor.translateAlternateColorCodes(StringPoolA.decode("").toCharArray()[0], String.valueOf(EpicWorldGenerator.getPrefix()) + StringPoolC.decode("") + secondsRun / 60L + StringPoolA.decode("")), StringPoolC.decode(""));
    }

    /**
     * Static accessor used by the chunk task's anonymous class.
     */
    public static WorldGenScheduler getCoordinator(final PreLoader pl) {
        return pl.coordinator;
    }
}
