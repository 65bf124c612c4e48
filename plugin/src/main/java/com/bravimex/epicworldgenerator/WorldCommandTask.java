/*
 * Sends one command through the console sender, using the world name it was given. WorldImportTask
 * schedules it once an import has finished.
 */
package com.bravimex.epicworldgenerator;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

class WorldCommandTask extends BukkitRunnable {
    final WorldImportTask parent;
    final String world;

    WorldCommandTask(final WorldImportTask parent, final String world) {
        this.parent = parent;
        this.world = world;
    }

    public void run() {
        // The command text is strings[1], then the world name, then strings[0].
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), strings[1] + world + strings[0]);
    }

    private static final String[] strings = decode(new String[] {

        /*0*/"",
        /*1*/"",
    });

    // Strings are stored XOR-encoded with a repeating five-value key.
    private static String[] decode(final String[] encoded) {
        // Each character is XORed with key[position % 5], so the key restarts every five
        // characters; position 7, for example, uses key[2], which is 31. The array passed in is
        // changed in place and returned.
        final int[] key = { 108, 61, 31, 81, 3 };
        for (int index = 0; index < encoded.length; index++) {
            final char[] chars = encoded[index].toCharArray();
            for (int position = 0; position < chars.length; position++) {
                chars[position] = (char) (chars[position] ^ key[position % 5]);
            }
            encoded[index] = new String(chars).intern();
        }
        return encoded;
    }
}
