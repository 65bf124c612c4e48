/*
 * Starts a scan at the block whose break the event reports, leaving the results on the shared
 * generator. It then schedules BlockBreakFinishTask, which is handed this task, to run next on the
 * main server thread.
 */
package com.bravimex.epicworldgenerator;

import java.util.ArrayList;

import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.scheduler.BukkitRunnable;

class BlockBreakTask extends BukkitRunnable {
    final EpicWorldGenerator generator;
    final BlockBreakEvent event;

    BlockBreakTask(final EpicWorldGenerator generator, final BlockBreakEvent event) {
        this.generator = generator;
        this.event = event;
    }

    public void run() {
        // The flag and a new empty list are set before scan runs, so scan fills a fresh list
        // rather than adding to an earlier scan's results.
        generator.scanning = true;
        generator.scanResults = new ArrayList();
        generator.scan(event.getBlock(), event.getBlock().getX(), event.getBlock().getZ());

        new BlockBreakFinishTask(this).runTask(EpicWorldGenerator.getInstance());
    }
}
