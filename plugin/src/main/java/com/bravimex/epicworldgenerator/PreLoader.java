/*
 * Pre-generates a world by walking chunk centers in a growing square spiral, loading each center
 * and its four neighbours and asking to unload the cross from two steps earlier. start() sets up
 * two repeating Bukkit tasks: one advances the spiral within a time budget and feeds batches to a
 * WorldGenScheduler, the other runs every 20 ticks to track speed, pause on low free memory,
 * report progress and save this object to ewg.dat in the world folder. Progress is the count of
 * spiral steps against the border area in chunks; finish() cancels both tasks and deletes the save
 * file.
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

public final class PreLoader
implements Serializable {
    /**
     * Set from the saved turbo flag by resume() and cleared by finish().
     */
    public static boolean locked = false;
    public static double percentDone = 0.0;
    public boolean canRun = true;
    /**
     * Free heap in megabytes needed to keep running; below it the tasks pause.
     */
    public int minimumOfRam = 128;
    /**
     * Counts spiral steps, one per advanceSpiral() call, not individual chunks; each step loads
     * five chunks.
     */
    public int loadedChunks = 0;
    /**
     * Half-width of the current ring: the ring spans -length to length on both axes.
     */
    public int length = 1;
    public long secondsRun;
    public transient World world;
    public transient UUID wID;
    /**
     * Current center in chunk coordinates; starting at (-1, -1) puts the first step on the corner
     * of the length-1 ring.
     */
    public int x = -1;
    public int y = -1;
    public double avg = 0.0;
    private transient BukkitTask task1;
    private transient BukkitTask task2;
    private boolean turboSpeed;
    private transient WorldGenScheduler coordinator;
    private final transient int loaders = 4;
    private String worldName;
    public boolean chunkLoaderCanRun = true;
    /**
     * The last three centers, shifted on every step so older crosses can be unloaded.
     */
    private int lastX;
    private int lastX2;
    private int lastX3;
    private int lastY;
    private int lastY2;
    private int lastY3;
    /**
     * Ring edge being walked: 0 at ring start, 1 for +x, 2 for +y (chunk z), 3 for -x, 4 for -y.
     */
    public int stage = 0;

    public PreLoader(World world) {
        this.x = -1;
        this.y = -1;
        this.world = world;
        this.worldName = world.getName();
        ConfigStore.saveIfLive(String.valueOf(String.valueOf(this.world.getWorldFolder().getAbsolutePath())) + "/ewg.dat", this);
        this.coordinator = new WorldGenScheduler(this.world, 5);
    }

    /**
     * Leaves world and coordinator null; start() then finds the world by worldName.
     */
    public PreLoader() {
    }

    public void resume() {
        this.world = Bukkit.getWorld(this.wID);
        PreLoader.locked = this.turboSpeed;
        this.start(this.turboSpeed);
    }

    public void start(final boolean turbo) {
        // World and coordinator are transient, so they are null after the no-argument constructor
        // or after loading.
        if (this.world == null) {
            this.world = Bukkit.getWorld(this.worldName);
            ConfigStore.saveIfLive(String.valueOf(String.valueOf(this.world.getWorldFolder().getAbsolutePath())) + "/ewg.dat", this);
            this.coordinator = new WorldGenScheduler(this.world, 5);
        }
        this.turboSpeed = turbo;
        this.task1 = new BukkitRunnable(){

            @Override
            public void run() {
                if (!PreLoader.this.canRun) {
                    return;
                }
                long start = System.nanoTime();
                // time budget in units of 100 ms: about 5 ms per tick, 50 ms in turbo mode
                double limit = turbo ? 0.5 : 0.05;
                double v = 0.0;
                // v starts at 0, so each run makes at least one step before the elapsed time is
                // checked.
                while (v <= limit) {
                    PreLoader.this.advanceSpiral();
                    int toLoad = 100;
                    // Keeps the scheduler 100 to 200 steps ahead: at loadedChunks 0 a batch is
                    // scheduled and progress becomes 200; the next batch is scheduled when
                    // loadedChunks reaches 100 and 200 <= 200 holds.
                    if (PreLoader.getCoordinator(PreLoader.this).getProgress() <= PreLoader.this.loadedChunks + toLoad) {
                        PreLoader.getCoordinator(PreLoader.this).setProgress(PreLoader.this.loadedChunks + toLoad);
                        PreLoader.getCoordinator(PreLoader.this).schedule(toLoad, PreLoader.this.length, PreLoader.this.stage, PreLoader.this.x, PreLoader.this.y);
                        PreLoader.getCoordinator(PreLoader.this).setProgress(PreLoader.this.loadedChunks + toLoad + 100);
                        EpicWorldGenerator.debug(ChatColor.translateAlternateColorCodes("&".toCharArray()[0], String.valueOf(EpicWorldGenerator.getPrefix()) + "&7Loading " + toLoad + " new chunks async"));
                    }
                    long end = System.nanoTime();
                    ++PreLoader.this.loadedChunks;
                    v = (end - start) / 100000000.0;
                }
            }

        }.runTaskTimer(EpicWorldGenerator.getInstance(), 1L, 0L);
        // Runs every 20 ticks, about once a second at normal tick rate, so secondsRun counts these
        // runs.
        BukkitRunnable task11 = new BukkitRunnable(){
            public int ticks = 0;
            public int statsTicks = 0;
            public double lastLoadedChunks;

            @Override
            public void run() {
                PreLoader.this.secondsRun++;
                if (PreLoader.this.canRun) {
                    // The first sample is taken as is; later ones are averaged with the old value,
                    // e.g. avg 40 and a new delta of 60 give 50.
                    if (PreLoader.this.avg == 0.0) {
                        PreLoader.this.avg = (double)PreLoader.this.loadedChunks - this.lastLoadedChunks;
                    } else {
                        PreLoader.this.avg = (PreLoader.this.avg + ((double)PreLoader.this.loadedChunks - this.lastLoadedChunks)) / 2.0;
                    }
                    ++this.statsTicks;
                    if (this.statsTicks == 10) {
                        // Total is (border size / 16) squared: a 3200-block border gives 200 × 200
                        // = 40,000 chunks, so 10,000 steps report 25.00%.
                        double totalChunks = EpicWorldGenerator.getNativeBridge().getWorldBorderSize(PreLoader.this.world) / 16 * (EpicWorldGenerator.getNativeBridge().getWorldBorderSize(PreLoader.this.world) / 16);
                        double done = (double)PreLoader.this.loadedChunks / totalChunks;
                        Bukkit.broadcast(ChatColor.translateAlternateColorCodes("&".toCharArray()[0], String.valueOf(EpicWorldGenerator.getPrefix()) + "&7Loading &a" + String.format("%.2f", PreLoader.this.avg) + " &7chunks per second! Around " + String.format("%.2f", done * 100.0) + "% done."), "epicworldgenerator.admin");
                        ConfigStore.saveIfLive(String.valueOf(String.valueOf(PreLoader.this.world.getWorldFolder().getAbsolutePath())) + "/ewg.dat", PreLoader.this);
                        this.statsTicks = 0;
                        System.gc();
                    }
                }
                // Updated on every run, paused or not, so the next delta covers a single interval.
                this.lastLoadedChunks = PreLoader.this.loadedChunks;
                boolean enoughRam = Runtime.getRuntime().freeMemory() / 1024 / 1024 >= PreLoader.this.minimumOfRam;
                // The warning fires only on the change from running to paused; canRun then follows
                // free memory on each run, so work resumes by itself.
                if (PreLoader.this.canRun && !enoughRam) {
                    Bukkit.broadcast(ChatColor.translateAlternateColorCodes("&".toCharArray()[0], "&cPre-generation task has been pause due to low free ram."), "epicworldgenerator.admin");
                }
                PreLoader.this.canRun = enoughRam;
                ++this.ticks;
                // ticks is never reset, so this save happens once, on the 30th run.
                if (this.ticks == 30) {
                    Object o = PreLoader.this.world;
                    synchronized (o) {
                        PreLoader.this.world.save();
                    }
                    Bukkit.broadcast(String.valueOf(EpicWorldGenerator.getPrefix()) + ChatColor.translateAlternateColorCodes("&".toCharArray()[0], "&7Saving world..."), "epicworldgenerator.admin");
                    ConfigStore.saveIfLive(String.valueOf(String.valueOf(PreLoader.this.world.getWorldFolder().getAbsolutePath())) + "/ewg.dat", PreLoader.this);
                }
            }

        };
        this.task2 = task11.runTaskTimer(EpicWorldGenerator.getInstance(), 1L, 20L);
    }

    /**
     * The border is read from the world named "world"; a 1600-block border gives 100 × 100 =
     * 10,000 chunks, so 2,500 steps return 25.0.
     */
    public double getPercentDone() {
        int total = EpicWorldGenerator.getNativeBridge().getWorldBorderSize(Bukkit.getWorld("world")) / 16 * (EpicWorldGenerator.getNativeBridge().getWorldBorderSize(Bukkit.getWorld("world")) / 16);
        double fraction = (double)this.loadedChunks / (double)total;
        return fraction * 100.0;
    }

    public void advanceSpiral() {
        // The true flag lets loadChunk generate chunks that do not exist yet.
        this.world.loadChunk(this.x, this.y, true);
        this.world.loadChunk(this.x + 1, this.y, true);
        this.world.loadChunk(this.x - 1, this.y, true);
        this.world.loadChunk(this.x, this.y - 1, true);
        this.world.loadChunk(this.x, this.y + 1, true);
        // After the shift lastX3/lastY3 hold the center from two calls ago, so the current and
        // previous crosses stay loaded.
        this.lastX3 = this.lastX2;
        this.lastX2 = this.lastX;
        this.lastX = this.x;
        this.lastY3 = this.lastY2;
        this.lastY2 = this.lastY;
        this.lastY = this.y;
        this.world.unloadChunkRequest(this.lastX3, this.lastY3);
        this.world.unloadChunkRequest(this.lastX3, this.lastY3 + 1);
        this.world.unloadChunkRequest(this.lastX3, this.lastY3 - 1);
        this.world.unloadChunkRequest(this.lastX3 + 1, this.lastY3);
        this.world.unloadChunkRequest(this.lastX3 - 1, this.lastY3);
        // walk the edges of the current square ring, then grow the ring
        if (this.x < this.length && this.stage <= 1) {
            ++this.x;
            this.stage = 1;
            return;
        }
        // The stage tests stop a finished edge from restarting: once stage is 3, the first two
        // tests fail even while x is below length.
        if (this.y < this.length && this.stage <= 2) {
            ++this.y;
            this.stage = 2;
            return;
        }
        if (this.x > this.length * -1 && this.stage <= 3) {
            --this.x;
            this.stage = 3;
            return;
        }
        if (this.y > this.length * -1 && this.stage <= 4) {
            --this.y;
            this.stage = 4;
            return;
        }
        // Reached once all four edges are done: for length 1 the centers run (-1,-1), (0,-1),
        // (1,-1), (1,0), (1,1), (0,1), (-1,1), (-1,0), (-1,-1), then the next ring starts at
        // (-2,-2).
        ++this.length;
        // Completion is tested only at the end of a ring, so loadedChunks can pass the total by up
        // to one ring.
        if (this.loadedChunks >= EpicWorldGenerator.getNativeBridge().getWorldBorderSize(this.world) / 16 * EpicWorldGenerator.getNativeBridge().getWorldBorderSize(this.world) / 16) {
            this.finish();
            return;
        }
        // Updated once per completed ring.
        percentDone = (double)this.loadedChunks / (EpicWorldGenerator.getNativeBridge().getWorldBorderSize(this.world) / 16 * EpicWorldGenerator.getNativeBridge().getWorldBorderSize(this.world) / 16) * 100;
        this.x = this.length * -1;
        this.y = this.length * -1;
        this.stage = 0;
    }

    /**
     * secondsRun / 60 is integer division, so 125 runs report 2 minutes.
     */
    public void finish() {
        this.task1.cancel();
        this.task2.cancel();
        this.world.save();
        PreLoader.locked = false;
        EpicWorldGenerator.setPreLoader(null);
        // Removes the state file that saveIfLive wrote during the run.
        new File(String.valueOf(String.valueOf(this.world.getWorldFolder().getAbsolutePath())) + "/ewg.dat").delete();
        Bukkit.broadcast(ChatColor.translateAlternateColorCodes("&".toCharArray()[0], String.valueOf(EpicWorldGenerator.getPrefix()) + "&7Done, used &b" + this.secondsRun / 60L + " &7minutes to pre-generate the world."), "epicworldgenerator.admin");
    }

    /**
     * Static accessor the anonymous task uses to reach the scheduler.
     */
    public static WorldGenScheduler getCoordinator(PreLoader preLoader) {
        return preLoader.coordinator;
    }

}
