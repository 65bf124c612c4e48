package com.bravimex.epicworldgenerator;

/**
 * A biome defined only by a settings file in settings/biomes/custom. The name is also kept in
 * tempName, because the settings are loaded by the Biome2 constructor before this class's fields
 * are set.
 */
public class JungleHillsBiome extends Biome2 {
    public static String tempName;
    private final String name;

    public JungleHillsBiome(EpicWorld world, String name) {
        super(world);
        this.name = name;
    }

    @Override
    public String getSettingsName() {
        // While name is still null, during the Biome2 constructor, the shared static tempName is
        // used.
        return name != null ? name : tempName;
    }

    @Override
    public BiomeConfig createSettings() {
        return new BiomeConfig();
    }

    @Override
    public TerrainFeature createTerrainGenerator(BiomeConfig settings) {
        // The settings argument is not read. The shaper is built from this biome alone.
        return new NoisyTerrainShaper(this, new BiomeContext(this));
    }
}
