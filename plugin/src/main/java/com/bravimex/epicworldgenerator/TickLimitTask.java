/*
 * Repeating task that cancels itself on its fifth run: the counter starts at 1 and is compared
 * before it increments, so it reads 5 only on that run.
 */
package com.bravimex.epicworldgenerator;

import org.bukkit.scheduler.BukkitRunnable;

class TickLimitTask extends BukkitRunnable {
    final EpicWorldGenerator generator;
    private int ticks = 1;

    TickLimitTask(final EpicWorldGenerator generator) {
        this.generator = generator;
    }

    public void run() {
        if (ticks++ != 5) return;

        // Cancel task, limit was reached.
        cancel();
    }
}
