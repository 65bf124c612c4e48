/*
 * Assigns each column a biome, a base height and a river value from noise seeded by the world
 * seed. The constructor turns enabled biome categories into cumulative share ranges. getBiome uses
 * one noise to choose a range and a warped cell noise to choose a rarity-weighted biome inside it,
 * caching results by packed coordinates. getRiverNoise samples borders of those same warped cells,
 * and blendHeight uses that value to pull terrain down toward sea level.
 */
package com.bravimex.epicworldgenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Default biome distribution: a large-scale noise picks the biome kind by the shares in the world
 * settings, and a cell noise picks a biome of that kind weighted by rarity.
 */
public class ConfigurableWorldProvider extends BiomeSource2 {
    public Biome2 overrideBiome;
    private final PerlinNoise perlin;
    private final OpenSimplexNoise typeNoise;
    private final GenerationContext2 elevationNoise;
    private final GenerationContext2 variationNoise;
    /**
     * Keys are running totals of category shares in enum order. Shares 0.3 and 0.5 give keys 0.3
     * and 0.8, so the last key is the total share.
     */
    private final TreeMap<Double, List<Biome2>> biomeRanges = new TreeMap<>();
    /**
     * Guarded by locking on the map itself, and emptied all at once after it passes 4096 entries.
     */
    private final HashMap<Long, Biome2> biomeCache = new HashMap<>();

    public ConfigurableWorldProvider(EpicWorld world) {
        super(world);
        long seed = world.getBukkitWorld().getSeed();
        WorldSettings config = world.getConfig();
        this.typeNoise = new OpenSimplexNoise(seed);
        this.perlin = config.isUseOpenSimplexNoise() ? new OpenSimplexNoise(seed) : new PerlinNoise(seed);
        this.elevationNoise = new GenerationContext2(world, seed, (short) 0);
        this.elevationNoise.setActive(true);
        this.variationNoise = new GenerationContext2(world, seed, (short) 0);
        BiomeManager manager = world.getBiomeManager();
        // River biomes are left out of the count. With 10 biomes, 2 of them rivers, average is
        // 1/8.
        int counted = manager.getBiomes().size() - manager.getBiomes(BiomeCategory.RIVER).size();
        double average = counted <= 0 ? 0.0D : 1.0D / counted;
        double counter = 0.0D;
        for (BiomeCategory category : BiomeCategory.values()) {
            BiomeType share = config.getBiomeTypes().get(category);
            if (share == null || !share.enabled) {
                continue;
            }
            List<Biome2> biomes = new ArrayList<>(manager.getBiomes(category));
            // A share of -1 is filled in and written back into the config's BiomeType. A category
            // of 3 biomes then gets 3/8.
            if (share.percentage == -1.0D) {
                share.percentage = average * biomes.size();
            }
            // Zero shares and empty categories get no range, so getBiome never picks them.
            if (share.percentage == 0.0D || biomes.isEmpty()) {
                continue;
            }
            counter += share.percentage;
            biomeRanges.put(counter, biomes);
        }
    }

    private float warp(int a, int b) {
        // Offsets a by slow noise of a scaled by 20, plus fast noise of b scaled by 3.
        return a + perlin.noise(a / 50.0F) * 20.0F + perlin.noise(b / 7.0F) * 3.0F;
    }

    @Override
    public Biome2 getBiome(int x, int z) {
        // x fills the low 32 bits and z the high 32, so each pair has its own key. The lookup and
        // the insert lock separately, so the biome is computed outside the lock.
        long key = (long) x & 4294967295L | ((long) z & 4294967295L) << 32;
        synchronized (biomeCache) {
            Biome2 cached = biomeCache.get(key);
            if (cached != null) {
                return cached;
            }
        }
        WorldSettings config = world.getConfig();
        double type = typeNoise.noise((float) ((x + 4000.0D) / config.getBiomeTypeSize()), (float) (z / config.getBiomeTypeSize())) + 0.5D;
        // After clamping to [0, 0.9999999] and scaling by the total share, type stays below the
        // last key. With no ranges, type is 0 and higherEntry returns null, so all biomes are
        // used.
        type = Math.max(0.0D, Math.min(0.9999999D, type)) * (biomeRanges.isEmpty() ? 0.0D : biomeRanges.lastKey());
        float variation = variationNoise.cellValue((warp(x, z) - 3003.0F) / config.getBiomeSize(), warp(z, x) / config.getBiomeSize(), 1.0D);
        // Shifts and halves the cell value, then clamps it to [0, 0.9999999] so the pick stays
        // below the rarity total.
        variation = Math.max(0.0F, Math.min(0.9999999F, 0.5F + variation * 0.5F));
        // Picks the first range whose running total exceeds type. With keys 0.3 and 0.8, a type of
        // 0.4 lands in the 0.8 range.
        Map.Entry<Double, List<Biome2>> range = biomeRanges.higherEntry(type);
        List<Biome2> biomes = range != null ? range.getValue() : world.getBiomeManager().getBiomes();
        double total = 0.0D;
        for (Biome2 biome : biomes) {
            total += biome.getBiomeSettings().getRarity();
        }
        // Rarities 1 and 3 give a total of 4. A variation of 0.5 makes pick 2, and the running sum
        // first passes 2 at the second biome. If no running sum passes pick, for example when all
        // rarities are 0, the first biome is kept.
        double pick = total * variation;
        Biome2 result = biomes.get(0);
        total = 0.0D;
        for (Biome2 biome : biomes) {
            total += biome.getBiomeSettings().getRarity();
            if (total > pick) {
                result = biome;
                break;
            }
        }
        synchronized (biomeCache) {
            if (biomeCache.size() > 4096) {
                biomeCache.clear();
            }
            biomeCache.put(key, result);
        }
        return result;
    }

    /**
     * 1 inside a temperature zone, falling to 0 (or rising to 2) at its border.
     */
    @Override
    public float getBaseHeight(int x, int z) {
        float noise = perlin.noise(x / 1200.0F, z / 1200.0F);
        // Noise of exactly zero counts as lying on a border and returns 1.
        float diff = noise == 0.0F ? 1.0F : 0.0F;
        float[][] offsets = {{-100.0F, 0.0F}, {100.0F, 0.0F}, {0.0F, 100.0F}, {0.0F, -100.0F}};
        for (int i = 0; i < 4; i++) {
            float other = perlin.noise((x + offsets[i][0]) / 1200.0F, (z + offsets[i][1]) / 1200.0F);
            // A sign change 100 blocks away marks a zone border. For example, noise 0.1 against
            // -0.3 gives diff 1 - 0.1/0.4 = 0.75, and the method returns 2 - 0.75 = 1.25. Away
            // from any border diff is 0, so the result is 0 or 2 depending on the sign of noise.
            if ((noise < 0.0F) != (other < 0.0F) && noise != 0.0F && other != 0.0F) {
                diff = Math.max(diff, 1.0F - Math.abs(noise / Math.abs(noise - other)));
                // Setting the low bit skips the next offset, so a hit at index 0 or 2 leaves index
                // 1 or 3 unsampled.
                i |= 1;
            }
        }
        return noise > 0.0F ? 2.0F - diff : diff;
    }

    @Override
    public float getRiverNoise(int x, int z) {
        // Uses the same warped, offset and biome-size-scaled coordinates as getBiome's variation
        // noise, so the borders it measures are those of the biome cells.
        return elevationNoise.cellBorder((warp(x, z) - 3003.0F) / world.getConfig().getBiomeSize(), warp(z, x) / world.getConfig().getBiomeSize(), 0.15D, 1.0F);
    }

    @Override
    public float blendHeight(Biome2 biome, int x, int z, float riverNoise, float height) {
        int seaLevel = world.getConfig().getSeaLevel();
        // Carving happens only for a negative river value, terrain above sea level minus 5, and a
        // biome that allows rivers. Otherwise the height passes through unchanged.
        if (riverNoise < 0.0F && height > seaLevel - 5 && biome.getBiomeSettings().isUseRivers()) {
            // Turns r into -r², so -0.5 becomes -0.25.
            riverNoise *= -riverNoise;
            // Once r² passes 0.5, the bed drops below sea level + 1, reaching sea level - 3 at r²
            // = 1. With sea level 62, r = -1 returns 59.
            if (1.0F + riverNoise < 0.5F) {
                return seaLevel + 1 - (riverNoise + 0.5F) / 0.5F * -4.0F;
            }
            // Blends between the terrain height and sea level + 1. With sea level 62, height 80
            // and r = -0.5, the factor is 0.5, giving 63 + 17 × 0.5 = 71.5.
            return seaLevel + 1 + (height - (seaLevel + 1)) * ((riverNoise + 0.5F) / 0.5F);
        }
        return height;
    }
}
