/*
 * Picks a plug-in biome for each column in two stages. A Perlin roll first picks a biome-type band
 * from the cumulative percentages built in the constructor, then Voronoi noise picks a biome
 * inside that band, weighted by rarity. The same noise objects also give temperature, elevation,
 * humidity and heights adjusted for rivers. getBiomeIds and getWetness fill flat arrays by calling
 * the per-column methods.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_7_R4.generator;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.PerlinNoise;
import com.bravimex.epicworldgenerator.VoronoiNoise;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.biome.EpicBiomes.EpicBiomeType;
import com.bravimex.epicworldgenerator.generator.BiomeSource;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.server.v1_7_R4.WorldServer;

import org.bukkit.Location;
import org.bukkit.World;

public class ChunkSource implements BiomeSource {

    private final EpicWorld world;
    private final PerlinNoise temperatureNoise;
    private final VoronoiNoise terrainNoise;
    private final VoronoiNoise biomeNoise;
    /**
     * Each key is the running total of type percentages up to and including that type, which makes
     * the keys band upper bounds.
     */
    private final TreeMap<Double, List<EpicBiome>> biomesByPercentage = new TreeMap<>();

    public ChunkSource(EpicWorld world, WorldServer nmsWorld) {
        this.world = world;
        long seed = nmsWorld.getSeed();
        this.temperatureNoise = new PerlinNoise(seed);
        this.terrainNoise = new VoronoiNoise(world, seed, (short) 0);
        this.terrainNoise.setEnabled(true);
        this.biomeNoise = new VoronoiNoise(world, seed, (short) 0);
        // Each non-river biome gets an equal share, with the divisor kept at least 1. With 10
        // biomes of which 2 are rivers, share is 1/8 = 0.125.
        double share = 1D / Math.max(1, world.biomeManager.getBiomes().size() - world.biomeManager.getBiomesByType(EpicBiomeType.RIVER).size());
        double total = 0;
        for (EpicBiomeType type : EpicBiomeType.values()) {
            if (world.config.biomeTypes.get(type) == null) {
                continue;
            }
            List<EpicBiome> biomes = world.biomeManager.getBiomesByType(type);
            double percent = world.config.biomeTypes.get(type).percentage;
            // A percentage of -1 means share × biome count. With 3 biomes and share 0.125, that is
            // 0.375.
            if (percent == -1) {
                percent = share * biomes.size();
            }
            // Types with zero or negative percentage, or with no biomes, get no band.
            if (percent > 0 && !biomes.isEmpty()) {
                // total is added to before the put. Types of 0.375 and 0.5 give keys 0.375 and
                // 0.875.
                biomesByPercentage.put(total += percent, biomes);
            }
        }
    }

    @Override
    public int[] getBiomeIds(int x, int z, int width, int depth) {
        // The array is in row-major order by z: index j × width + i.
        int[] ids = new int[width * depth];
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < depth; j++) {
                ids[j * width + i] = getBiomeAt(x + i, z + j).id;
            }
        }
        return ids;
    }

    @Override
    public float getTemperature(int x, int z) {
        return temperatureNoise.noise(x / 1200F, z / 1200F) + 1.0F;
    }

    @Override
    public boolean isWithinRange(float center, float number, float target) {
        // Returns true when number lies beyond target on the side away from center. It returns
        // false when center equals target.
        return center < target ? number > target : center > target && number < target;
    }

    @Override
    public EpicBiome getBiomeAt(int x, int z) {
        return getBiomeWithNoise(x, z, 1.0F);
    }

    @Override
    public EpicBiome getBiomeWithNoise(int x, int z, float noise) {
        // x is shifted by 4000 so this sample is taken apart from the temperature lookup at the
        // same column. The roll is clamped to [0, 0.9999998].
        double roll = Math.min(0.9999998D, Math.max(0, temperatureNoise.noise((x + 4000F) / (float) world.config.biomeTypeSize, z / (float) world.config.biomeTypeSize) * 0.5D + 0.5D));
        // Scaling by the last key makes the bands cover the whole roll range. With keys 0.375 and
        // 0.875, a roll of 0.5 becomes 0.4375, and higherEntry gives the 0.875 band. With an empty
        // map the lookup is null, so every biome is a candidate.
        Map.Entry<Double, List<EpicBiome>> entry = biomesByPercentage.higherEntry(roll * (biomesByPercentage.isEmpty() ? 0 : biomesByPercentage.lastKey()));
        List<EpicBiome> biomes = entry == null ? world.biomeManager.getBiomes() : entry.getValue();
        float scalar = Math.min(0.9999999F, Math.max(0, biomeNoise.sample(x / world.config.biomeSize, z / world.config.biomeSize, 1) * 0.5F + 0.5F));
        double max = 0, sum = 0;
        for (EpicBiome biome : biomes) {
            max += biome.getSettings().rarity;
        }
        for (EpicBiome biome : biomes) {
            sum += biome.getSettings().rarity;
            // The first biome whose running rarity passes max × scalar wins. With rarities 1 and 3
            // and scalar 0.5, the threshold is 2, so the second biome wins.
            if (sum > max * scalar) {
                return biome;
            }
        }
        // Reached when no running sum exceeds the threshold, for example when every rarity is 0.
        return biomes.get(biomes.size() - 1);
    }

    @Override
    public boolean trySetBiome(int x, int z, EpicBiome biome) {
        return getElevation(x, z) < 0;
    }

    @Override
    public Location findLocation(World w, String name, int range, int centerX, int centerZ) {
        // theta grows as cos(i) × i × 2π, and the loop ends once theta reaches range. Points are
        // spaced 6.4 × theta from the centre.
        for (double i = 0; Math.cos(i) * i * Math.PI * 2 < range; i += 0.1) {
            double theta = Math.cos(i) * i * Math.PI * 2;
            int x = (int) (6.4 * theta * Math.sin(theta)) + centerX, z = (int) (6.4 * theta * Math.cos(theta)) + centerZ;
            // Spaces are removed and case is ignored, so "Deep Ocean" matches "deepocean".
            if (getBiomeAt(x, z).getName().replace(" ", "").equalsIgnoreCase(name)) {
                return new Location(w, x, 150, z);
            }
        }
        return null;
    }

    @Override
    public float getHumidity(int x, int z) {
        // An elevation below -0.5 gives a flat seaLevel - 3.
        if (getElevation(x, z) + 1 < 0.5F) {
            return world.config.seaLevel - 3;
        }
        float temperature = getTemperature(x, z);
        return getBiomeWithNoise(x, z, temperature).terrain.getHeight(x, z, temperature, 1F, 1F, terrainNoise, temperatureNoise, null);
    }

    @Override
    public float getBiomeWeight(EpicBiome biome, int x, int z, float elevation, float height) {
        if (elevation < 0.0F && height > world.config.seaLevel - 5 && biome.getSettings().useRivers) {
            // g is -elevation², so g + 1 < 0.5 holds once elevation² > 0.5. For example, elevation
            // -0.8 gives g -0.64.
            float g = elevation * -elevation;
            return g + 1 < 0.5F ? world.config.seaLevel + 1 - (g + 0.5F) / 0.5F * -4F
                    : world.config.seaLevel + 1 + (height - (world.config.seaLevel + 1)) * ((0.5F + g) / 0.5F);
        }
        return height;
    }

    @Override
    public float getElevation(int x, int z) {
        // The coordinates are warped by Perlin noise scaled by 20, and x is shifted by -3003
        // before dividing by biomeSize.
        return terrainNoise.computeBorder((x + temperatureNoise.noise(x / 50F) * 20F - 3003) / world.config.biomeSize,
                (z + temperatureNoise.noise(z / 50F) * 20F) / world.config.biomeSize, 0.15D, 1F);
    }

    @Override
    public float[] getWetness(float[] values, int x, int z, int width, int depth) {
        // The caller's array is reused when it holds at least width × depth values; otherwise a
        // new one is made.
        float[] arr = values == null || values.length < width * depth ? new float[width * depth] : values;
        for (int i = 0; i < width * depth; i++) {
            // i % width is the x offset and i / width is the z offset. The humidity is divided by
            // 256.
            arr[i] = getHumidity(x + i % width, z + i / width) / 256F;
        }
        return arr;
    }

    @Override
    public void b() {
        world.rebuild();
    }
}
