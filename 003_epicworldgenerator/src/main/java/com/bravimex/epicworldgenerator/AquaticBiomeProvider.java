package com.bravimex.epicworldgenerator;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Biome;

public final class AquaticBiomeProvider extends AbstractBiomeProvider {

    public AquaticBiomeProvider(WorldContext terraWorld) {
        super(terraWorld);
    }

    @Override
    public String getName() {
        return FileStrings.decode("");
    }

    @Override
    public BiomeConfig createConfig() {
        return new BiomeConfig() {
            @Override
            public TerrainType getTerrainType() {
                return TerrainType.CUSTOM;
            }

            @Override
            public BiomeType getBiomeType() {
                return BiomeType.AQUATIC;
            }

            @Override
            public BiomeCategory getCategory() {
                return BiomeCategory.FOREST;
            }

            @Override
            public List<BiomeFeature> getBiomeFeatures() {
                return Arrays.asList(new BiomeFeature(Biome.LUKEWARM_OCEAN, 1.0));
            }


            @Override
            public List<String> getLabels() {
                return Arrays.asList(LabelCodec.decode(""));
            }

            @Override
            public void configure() {
                this.setFrequency(0.3);

                setAquatic(true);

                setDecorated(true);
                setFrozen(false);

                setMountainous(false);
                setHumid(false);

                overlaySettings.setEnabled(false);

                this.overlaySettings.getBlocks().add(new BlockPlacement(Material.TALL_GRASS), 0.001953125D);
            }

        };
    }

    @Override
    public TerrainGeneratorBase createGenerator(WorldGenSettings chunkGeneratorSettings) {
        return new DefaultTerrainGenerator(this, new WorldGenContext(this));
    }
}
