/*
 * Serializable settings of one biome with a default value for each field. The constructor adds
 * plain stone with chance 1.0 as the first ground material, which EpicBiome's weighted ground pick
 * falls back to.
 */
package com.bravimex.epicworldgenerator.biome;

import com.bravimex.epicworldgenerator.generator.EpicOre;
import com.bravimex.epicworldgenerator.generator.overlayterrain.BiomeOverlay;
import com.bravimex.epicworldgenerator.settings.EpicCustomTerrain;
import com.bravimex.epicworldgenerator.settings.EpicTerrainSettings;
import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;
import com.bravimex.epicworldgenerator.settings.subsettings.NativeBiomeSetting;
import com.bravimex.epicworldgenerator.settings.subsettings.StoneMixSetting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class EpicBiomeSettings implements Serializable {

    public enum EpicTerrainType { LAYERS, CUSTOM }

    public static int state = 0;

    public BiomeOverlay overlaySettings = new BiomeOverlay();
    public EpicBiomes.EpicBiomeType biomeType = EpicBiomes.EpicBiomeType.GRASSLAND;
    public String biomeColor = "#000000";
    /**
     * EpicBiome.getBiomeBase reads only the first entry's biome name and uses plains when the list
     * is empty.
     */
    public List<NativeBiomeSetting> nativeBiomes = new ArrayList<>();
    public String nativeBiome;
    public EpicTerrainSettings terrainSettings = new EpicTerrainSettings();
    public EpicBaseTerrainSettings baseTerrain;
    public EpicCustomTerrain customTerrain = new EpicCustomTerrain();
    /**
     * Chances act as weights summed in list order by EpicBiome's ground pick, and a roll above
     * their total falls back to the first entry.
     */
    public List<StoneMixSetting> groundMaterials = new ArrayList<>();
    public List<EpicOre> ores = new EpicBiomeSettingsClosure();
    public double rarity = 1.0D;
    public int baseHeight = 64;
    /**
     * TerrainHeightGenerator multiplies its height argument by this value, so 2.0 doubles the hill
     * amplitude before the squaring step.
     */
    public double yNoiseModifier = 1.0D;
    public float lakeDepth = 0.0F;
    public boolean useRivers = true;
    public boolean useCaves = true;
    public boolean useMineShafts = true;
    public boolean useFossils = false;
    public boolean useWaterLakes = false;
    public boolean useLavaLakes = false;
    public int lavaLakeChance = 80;
    public boolean useJungleTemples = false;
    public boolean usePyramids = false;
    public boolean useWitchHuts = false;
    public boolean useIgloos = false;
    public boolean useWoodlandMansion = false;
    public int maxEWGObjectsPerChunk = 1;

    public EpicBiomeSettings() {
        groundMaterials.add(new StoneMixSetting(Material.STONE, (byte) 0, 1.0D));
    }
}
