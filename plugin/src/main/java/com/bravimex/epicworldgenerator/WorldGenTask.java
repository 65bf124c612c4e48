package com.bravimex.epicworldgenerator;

import org.bukkit.World;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * One asynchronous share of a pre-generation batch: it follows the pre-loader's square spiral from
 * the given state, skips the steps that come before its share and generates the terrain of the
 * next chunks into the chunk provider's cache, so that loading them later is fast.
 */
public final class WorldGenTask extends BukkitRunnable {
    private final WorldGenScheduler scheduler;
    private final World world;
    private boolean started;
    private int startProgress;
    private int ticks;
    /**
     * The spiral position: length is the half-width of the current ring, and stage is the side of
     * it being walked.
     */
    private int length, stage, skip, x, z;

    public WorldGenTask(WorldGenScheduler scheduler, World world, WorldGenTask previous) {
        this.scheduler = scheduler;
        this.world = world;
    }

    public boolean isStarted() {
        return started;
    }

    public void setStartProgress(int startProgress) {
        this.startProgress = startProgress;
    }

    /**
     * The state is set from the pre-loader's spiral, so this task resumes the walk where its share
     * begins.
     */
    public void setup(int length, int stage, int skip, int x, int z) {
        this.length = length;
        this.stage = stage;
        this.skip = skip;
        this.x = x;
        this.z = z;
    }

    public void setTicks(int ticks) {
        this.ticks = ticks;
    }

    @Override
    public void run() {
        // Set before the world lookup, so isStarted is true even when the task ends at once.
        started = true;
        // The state is read straight from the map, so none is created here.
        EpicWorld epicWorld = WorldContextRegistry.worlds.get(world.getName());
        // With no state for the world, the task ends without generating anything and without
        // reporting to the scheduler.
        if (epicWorld == null) {
            return;
        }
        // These steps only move the position, so earlier shares are passed over without
        // generating.
        for (int i = 0; i < skip; i++) {
            step();
        }
        // The loop also stops early when the task is cancelled.
        for (int i = 0; i < ticks && !isCancelled(); i++) {
            epicWorld.getChunkProvider().getChunk(EpicWorldGenerator.getNativeBridge().createProtoChunk(x, z, world), x, z);
            step();
        }
        // Reports the share's planned chunk count, ticks, to the scheduler.
        scheduler.advance(ticks);
    }

    /**
     * Walks a square ring: x up to length, then z up to length, then x down to -length, then z
     * down to -length. A ring of half-width L takes 8L steps back to (-L, -L), and the next step
     * jumps to (-L-1, -L-1).
     */
    private void step() {
        // A stage test lets a side be resumed only while walking that side or an earlier one.
        // Otherwise the third side would fall back into the first, because x < length holds again.
        if (x < length && stage <= 1) {
            x++;
            stage = 1;
        } else if (z < length && stage <= 2) {
            z++;
            stage = 2;
        } else if (x > -length && stage <= 3) {
            x--;
            stage = 3;
        } else if (z > -length && stage <= 4) {
            z--;
            stage = 4;
        } else {
            // For example, from (-1, -1) at the end of ring 1 the walk moves to (-2, -2) with
            // stage 0.
            length++;
            x = -length;
            z = -length;
            stage = 0;
        }
    }
}
