package com.bravimex.epicworldgenerator;

public final class DeciduousIslandBiome extends Biome2
{
    public DeciduousIslandBiome(EpicWorld settings)
    {
        super(settings);
    }

    @Override
    public String getName()
    {
        return "Deciduous Island";
    }

    @Override
    public BiomeConfig createConfig()
    {
        BiomeConfig config = super.createConfig();
        // Takes the inherited default config and overrides only category and weight, so other base
        // settings carry over unchanged.
        config.setCategory(BiomeTypes.Category.ISLANDS);
        config.setWeight(50);
        return config;
    }
}
