/*
 * Base of the plug-in's biomes: the constructor builds the settings first, then the terrain
 * generator from them, then picks a surface overlay from the settings' overlay style. Because
 * createSettings and createGenerator run inside this constructor, a subclass's own fields are not
 * yet initialised when they are called. Each biome can save its settings as JSON under the world
 * folder and creates its native biome base lazily. generateColumn fills one column of a chunk
 * snapshot with weighted ground blocks up to the terrain height and with fill material up to sea
 * level.
 */
package com.bravimex.epicworldgenerator.biome;

import com.bravimex.epicworldgenerator.API.EpicBiomeBase;
import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.ConfigStore;
import com.bravimex.epicworldgenerator.EpicWorldGenerator;
import com.bravimex.epicworldgenerator.generator.EpicChunkGenerator;
import com.bravimex.epicworldgenerator.generator.TerrainGenerator;
import com.bravimex.epicworldgenerator.generator.overlayterrain.BiomeOverlay;
import com.bravimex.epicworldgenerator.generator.overlayterrain.ForestOverlay;
import com.bravimex.epicworldgenerator.generator.overlayterrain.MixedGrassOverlay;
import com.bravimex.epicworldgenerator.generator.overlayterrain.StoneForestOverlay;
import com.bravimex.epicworldgenerator.generator.overlayterrain.TerrainOverlay;
import com.bravimex.epicworldgenerator.nativeAPI.EpicChunkSnapshot;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;
import com.bravimex.epicworldgenerator.settings.subsettings.StoneMixSetting;
import com.bravimex.epicworldgenerator.structures.providers.DecoStructureProvider;
import com.bravimex.epicworldgenerator.structures.providers.StructureProvider;

import java.util.Random;

public abstract class EpicBiome {

    public EpicWorld ewgWorld;
    public EpicBiomeSettings biomeSettings;
    public TerrainGenerator terrain;
    public TerrainOverlay overlay;
    public EpicBiome river;
    public int id;
    private EpicBiomeBase biomeBase;

    public EpicBiome(EpicWorld ewgWorld) {
        this.ewgWorld = ewgWorld;
        this.biomeSettings = createSettings();
        this.terrain = createGenerator(this.biomeSettings);
        BiomeOverlay.EpicOverlayStyle style = this.biomeSettings.overlaySettings.overlayStyle;
        // STONE and FOREST get their own overlays; every other style, including DESERT and NETHER,
        // falls back to the mixed-grass overlay.
        this.overlay = style == BiomeOverlay.EpicOverlayStyle.STONE ? new StoneForestOverlay(ewgWorld)
                : style == BiomeOverlay.EpicOverlayStyle.FOREST ? new ForestOverlay(ewgWorld) : new MixedGrassOverlay(ewgWorld);
    }

    public abstract String getName();

    public abstract EpicBiomeSettings createSettings();

    public abstract TerrainGenerator createGenerator(EpicBiomeSettings biomeSettings);

    /**
     * The base returns null, meaning the biome has no structure provider unless a subclass
     * overrides this.
     */
    public StructureProvider createStructureProvider() {
        return null;
    }

    public DecoStructureProvider createObjectProvider() {
        return null;
    }

    public EpicBiomeSettings getSettings() {
        return biomeSettings;
    }

    /**
     * Adds a base-terrain setting only when none is set, and returns the same settings object it
     * was given, changed in place.
     */
    public EpicBiomeSettings getDefaults(EpicBiomeSettings settings) {
        if (settings.baseTerrain == null) {
            settings.baseTerrain = new EpicBaseTerrainSettings(this);
        }
        return settings;
    }

    public void saveSettings() {
        // Bukkit.getWorld returns null for a world that is not loaded, so this must only be called
        // while the world is loaded.
        java.io.File folder = new java.io.File(org.bukkit.Bukkit.getWorld(ewgWorld.getWorldName()).getWorldFolder(), "settings/biomes");
        folder.mkdirs();
        // The file is named after getName, so two biomes with the same name write to the same
        // file.
        ConfigStore.writeFile(new java.io.File(folder, getName() + ".json").getAbsolutePath(), biomeSettings, biomeSettings.getClass());
    }

    public BiomeGenerator getGenerator(String name) {
        return EpicWorldGenerator.nativeWorldApi.getBiomeProperties(this, name);
    }

    public EpicBiomeBase getBiomeBase() {
        // Built once on the first call and cached; later calls return the same object.
        if (biomeBase == null) {
            // Uses the first native biome's enum name in lower case, so PLAINS becomes plains; an
            // empty list falls back to plains.
            String base = biomeSettings.nativeBiomes.isEmpty() ? "plains" : biomeSettings.nativeBiomes.get(0).biome.name().toLowerCase();
            biomeBase = EpicWorldGenerator.nativeWorldApi.createBiome(ewgWorld, base, getName());
        }
        return biomeBase;
    }

    public boolean matchesChunk(int chunkX, int chunkZ, EpicChunkSnapshot snapshot) {
        return snapshot.getBiomeSettings() == biomeSettings;
    }

    public int generateColumn(EpicChunkGenerator generator, EpicChunkSnapshot snapshot, int depth, float[] heights, int x, int z, int bx, int bz) {
        // heights is a 16 by 16 array with z as the row, so bz 2 and bx 3 read index 35; the cap
        // at 255 keeps the column inside y 0 to 255.
        int height = Math.min(255, (int) heights[(bz << 4) + bx]);
        // Low columns are topped up to sea level: height 50 with sea level 63 puts ground in y 0
        // to 49 and fill material in y 50 to 62.
        int top = Math.max(height, ewgWorld.config.seaLevel);
        for (int y = 0; y < top; y++) {
            if (y < height) {
                // Each block draws its own material, so a single column mixes ground materials
                // according to their chances.
                StoneMixSetting ground = pickGround(generator.random);
                snapshot.setBlockData(bx, y, bz, ground.material, ground.data);
            } else {
                snapshot.setMaterial(bx, y, bz, generator.fillMaterial);
            }
        }
        return height;
    }

    /**
     * Weighted pick: chances are summed in list order and the first entry whose running sum
     * exceeds the roll wins, so with 0.7 and 0.3 a roll of 0.8 picks the second. A roll above the
     * total returns the first entry, so the list must not be empty.
     */
    private StoneMixSetting pickGround(Random random) {
        double roll = random.nextDouble(), sum = 0;
        for (StoneMixSetting setting : biomeSettings.groundMaterials) {
            sum += setting.chance;
            if (roll < sum) {
                return setting;
            }
        }
        return biomeSettings.groundMaterials.get(0);
    }
}
