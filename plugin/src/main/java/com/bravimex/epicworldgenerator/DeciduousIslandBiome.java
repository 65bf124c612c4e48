package com.bravimex.epicworldgenerator;

public final class DeciduousIslandBiome extends FloatingIslandBiome
{
    public DeciduousIslandBiome(EpicWorld settings)
    {
        super(settings);
    }

    @Override
    public String getSettingsName()
    {
        return "Deciduous Island";
    }

    @Override
    public BiomeConfig createSettings()
    {
        BiomeConfig config = super.createSettings();
        // Takes the inherited default config and overrides only category and base height, so other base
        // settings carry over unchanged.
        config.setBiomeType(BiomeCategory.ISLANDS);
        config.setBaseHeight(50);
        return config;
    }
}
