/*
 * Base for a generated world. The constructor loads saved generator settings or falls back to the
 * subclass defaults, creates the subclass's biome classes in a biome manager and a 256-slot lookup
 * array, and reads an optional settings/map.png that fixes the world size. The map then answers
 * land tests per block, and the configured size and centre limit which chunks are generated. Of
 * the instance fields only config is non-transient, so default serialization carries the settings
 * but not the world, the biomes or the image.
 */
package com.bravimex.epicworldgenerator.API;

import com.bravimex.epicworldgenerator.ConfigStore;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.biome.EpicBiomes;
import com.bravimex.epicworldgenerator.settings.WorldGeneratorSettings;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import javax.imageio.ImageIO;

import org.bukkit.World;

public abstract class EpicWorld implements Serializable, Cloneable {

    public static int toggleCount;
    public static String marker;

    private transient World world;
    public WorldGeneratorSettings config;
    public transient BiomeManager biomeManager = new BiomeManager();
    public transient EpicBiome[] biomeList = new EpicBiome[256];
    private transient BufferedImage biomeMap;

    /**
     * Order matters here. config must be set before rebuild(), because rebuild() reads
     * config.biomeTypes, and the map must be read before saving so that a newly written file
     * includes the image size. getSettings and getBiomeClasses run during this constructor, before
     * the subclass's own field initializers, so they cannot rely on those fields.
     */
    public EpicWorld(World world) {
        this.world = world;
        WorldGeneratorSettings loaded = WorldGeneratorSettings.loadSettings(world);
        this.config = loaded != null ? loaded : getSettings();
        rebuild();
        // map.png is optional. When it is present, its width and height replace worldSizeX and
        // worldSizeY; a failed read is only printed and leaves hasBiomeMap() false.
        File mapFile = new File(world.getWorldFolder(), "settings/map.png");
        if (mapFile.exists()) {
            try {
                biomeMap = ImageIO.read(mapFile);
                config.worldSizeX = biomeMap.getWidth();
                config.worldSizeY = biomeMap.getHeight();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Defaults are written only when nothing was loaded, so an existing settings file is not
        // rewritten here.
        if (loaded == null) {
            saveConfig();
        }
    }

    public abstract WorldGeneratorSettings getSettings();

    public abstract List<Class<? extends EpicBiome>> getBiomeClasses();

    /**
     * Starts from a new manager and array, so biomes from an earlier call are dropped. The
     * LinkedHashSet removes repeated classes but keeps their order, and that order fixes the ids:
     * the first accepted class gets 0, the next gets 1, and so on.
     */
    public void rebuild() {
        biomeManager = new BiomeManager();
        biomeList = new EpicBiome[256];
        for (Class<? extends EpicBiome> biomeClass : new LinkedHashSet<>(getBiomeClasses())) {
            try {
                EpicBiome biome = biomeClass.getConstructor(EpicWorld.class).newInstance(this);
                // A biome is skipped only when its type has a settings entry that is disabled; a
                // type missing from biomeTypes counts as enabled.
                if (config.biomeTypes.get(biome.getSettings().biomeType) != null
                        && !config.biomeTypes.get(biome.getSettings().biomeType).enabled) {
                    continue;
                }
                biome.id = biomeManager.biomes.size();
                biomeManager.biomes.add(biome);
                // The array has 256 slots, so ids are folded with & 255 here and in getBiome; for
                // example, id 257 maps to slot 1.
                biomeList[biome.id & 255] = biome;
            } catch (ReflectiveOperationException e) {
                // Reached when the class lacks a public constructor taking EpicWorld or its
                // construction throws. That class is left out, and because ids are assigned only
                // on success they stay consecutive.
                e.printStackTrace();
            }
        }
        // Runs after every biome is registered so the river list is complete. Each biome that uses
        // rivers and is not itself a river gets the river biome with the lowest id; when there is
        // no river biome, river is left as it was.
        List<EpicBiome> rivers = biomeManager.getBiomesByType(EpicBiomes.EpicBiomeType.RIVER);
        for (EpicBiome biome : biomeManager.biomes) {
            if (biome.getSettings().useRivers && !rivers.isEmpty() && !rivers.contains(biome)) {
                biome.river = rivers.get(0);
            }
        }
    }

    public String getWorldName() {
        return world.getName();
    }

    public void saveConfig() {
        File settings = new File(world.getWorldFolder(), "settings");
        settings.mkdirs();
        ConfigStore.writeFile(new File(settings, "world-settings.json").getAbsolutePath(), config, WorldGeneratorSettings.class);
    }

    public boolean hasBiomeMap() {
        return biomeMap != null;
    }

    /**
     * Clamps both coordinates into the image; for example, on a 512-wide map x = 600 reads column
     * 511 and x = -5 reads column 0. Call this only when hasBiomeMap() is true, because biomeMap
     * is used directly.
     */
    public int getBiomeMapColor(int x, int z) {
        return biomeMap.getRGB(Math.max(0, Math.min(biomeMap.getWidth() - 1, x)), Math.max(0, Math.min(biomeMap.getHeight() - 1, z)));
    }

    public boolean isLand(int x, int z) {
        // Shifts block coordinates by half the map size so that block 0 reads the image centre;
        // for example, worldSizeX 1024 maps x = 0 to column 512. The & 0xFFFFFF mask drops alpha
        // so that only the RGB value decides.
        int color = getBiomeMapColor(x + config.worldSizeX / 2, z + config.worldSizeY / 2) & 0xFFFFFF;
        // Pure blue and black are not land; every other colour is land.
        return color != 0x0000FF && color != 0;
    }

    public boolean shouldGenerate(int chunkX, int chunkZ) {
        // Only worldSizeX is tested for -1, which means no size limit.
        if (config.worldSizeX == -1) {
            return true;
        }
        // Tests the chunk's lowest block corner against half the size on each axis. For example,
        // size 1024 centred on 0 accepts chunkX 32 (block 512) but rejects 33 (block 528).
        return Math.abs((chunkX << 4) - config.worldCenterX) <= config.worldSizeX / 2
                && Math.abs((chunkZ << 4) - config.worldCenterZ) <= config.worldSizeY / 2;
    }

    /**
     * This is an inner class, so getBiome reads the enclosing world's current biomeList.
     */
    public class BiomeManager {

        private final List<EpicBiome> biomes = new ArrayList<>();

        /**
         * Returns the live list, so changes made through it change the manager.
         */
        public List<EpicBiome> getBiomes() {
            return biomes;
        }

        /**
         * Builds a new list on each call, in id order, because biomes were appended as their ids
         * were assigned.
         */
        public List<EpicBiome> getBiomesByType(EpicBiomes.EpicBiomeType type) {
            List<EpicBiome> ret = new ArrayList<>();
            for (EpicBiome biome : biomes) {
                if (biome.getSettings().biomeType == type) {
                    ret.add(biome);
                }
            }
            return ret;
        }

        public EpicBiome getBiome(int id) {
            return biomeList[id & 255];
        }

        public int getBiomeId(EpicBiome biome) {
            return biome.id;
        }
    }
}
