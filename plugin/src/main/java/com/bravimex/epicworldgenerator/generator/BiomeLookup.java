/*
 * Maps a world column to a biome by reading the world's biome-map pixel colour and picking the
 * configured biome whose colour is nearest. The constructor indexes every biome from the world's
 * biome manager by its parsed colour. getBiome turns world coordinates into map coordinates and
 * splits the pixel into channels, and findClosestBiome scans that index linearly. Columns that are
 * not land skip the colour match and get the first aquatic biome.
 */
package com.bravimex.epicworldgenerator.generator;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.utils.CrashReporter;
import com.bravimex.epicworldgenerator.ReportType;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.biome.EpicBiomes;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;

public class BiomeLookup {

    /**
     * BiomeColor overrides neither equals nor hashCode, so every biome gets its own entry even
     * when two share a colour.
     */
    private HashMap<BiomeColor, EpicBiome> biomeColors = new HashMap<>();
    private EpicWorld world;

    public BiomeLookup(EpicWorld world, World w) {
        this.world = world;
        for (final EpicBiome biome : world.biomeManager.getBiomes()) {
            this.biomeColors.put(new BiomeColor(biome), biome);
        }
    }

    public EpicBiome getBiome(int lastX, int lastZ, float n) {
        if (!this.world.hasBiomeMap()) {
            return null;
        }
        // Shifts coordinates so the world centre lands mid-map: with worldSizeX 4000, x = -2000
        // becomes mapX 0.
        final int mapX = lastX + this.world.config.worldSizeX / 2;
        final int mapZ = lastZ + this.world.config.worldSizeY / 2;
        if (!this.world.isLand(lastX, lastZ)) {
            return (EpicBiome) this.world.biomeManager.getBiomesByType(EpicBiomes.EpicBiomeType.AQUATIC).get(0);
        }
        final int e = this.world.getBiomeMapColor(mapX, mapZ);
        // Splits the packed RGB value into channels, so 0x3366FF gives red 51, green 102 and blue
        // 255.
        return this.findClosestBiome((double) ((e & 0xFF0000) >> 16), (double) ((e & 0xFF00) >> 8), (double) (e & 0xFF));
    }

    public EpicBiome findClosestBiome(final double n, final double n2, final double n3) {
        double n4 = 99999999.0;
        EpicBiome closest = null;
        for (final Map.Entry<BiomeColor, EpicBiome> entry : this.biomeColors.entrySet()) {
            final double distanceTo = entry.getKey().distanceTo(n, n2, n3);
            // The strict comparison keeps the first of equally close biomes in the map's iteration
            // order, and with no biomes the result stays null.
            if (distanceTo < n4) {
                n4 = distanceTo;
                closest = entry.getValue();
            }
        }
        return closest;
    }

    public class BiomeColor {

        int red;
        int green;
        int blue;
        private static final String[] MESSAGE_PARTS;

        static {
            // Each entry is decoded once with a five-step XOR key
            final String[] parts = new String[] { "", "" };
            for (int n = 0; n < parts.length; n++) {
                final char[] chars = parts[n].toCharArray();
                int i = 0;
                while (i < chars.length) {
                    final int key;
                    switch (i % 5) {
                        case 0:
                            key = 127;
                            break;
                        case 1:
                            key = 25;
                            break;
                        case 2:
                            key = 84;
                            break;
                        default:
                            key = 119;
                            break;
                    }
                    chars[i] = (char) (chars[i] ^ key);
                    i++;
                }
                parts[n] = new String(chars).intern();
            }
            MESSAGE_PARTS = parts;
        }

        public BiomeColor(final EpicBiome epicBiome) {
            String biomeColor = epicBiome.getSettings().biomeColor;
            try {
                biomeColor = biomeColor.toUpperCase();
                // Skips the first character and reads three two-digit hex pairs, so "#3366ff"
                // yields 51, 102 and 255.
                this.red = Integer.valueOf(biomeColor.substring(1, 3), 16);
                this.green = Integer.valueOf(biomeColor.substring(3, 5), 16);
                this.blue = Integer.valueOf(biomeColor.substring(5, 7), 16);
            } catch (Exception cause) {
                new CrashReporter(MESSAGE_PARTS[0] + biomeColor + MESSAGE_PARTS[1] + epicBiome, cause, ReportType.BUG);
            }
        }

        public double distanceTo(final double n, final double n2, final double n3) {
            // Sums the square roots of the per-channel absolute differences, which is not a
            // Euclidean distance: colour (100,50,0) against (104,41,0) gives 2 + 3 + 0 = 5.
            return Math.sqrt(Math.abs(this.red - n)) + Math.sqrt(Math.abs(this.green - n2)) + Math.sqrt(Math.abs(this.blue - n3));
        }
    }
}
