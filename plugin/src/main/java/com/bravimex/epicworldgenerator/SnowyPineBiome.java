/*
 * Defines the snowy pine biome. Its settings profile is a hilly terrain preset in the tundra
 * category with a snow surface, a single ICE_SPIKES layer and seven map colours. It also supplies
 * a plateau terrain generator and a tree provider that requires SNOW_BLOCK underneath its
 * snowyPine trees, offers four sizes and caps the height at 160.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.structures.StructureSettings2;
import com.bravimex.epicworldgenerator.structures.StructureSize;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.block.Biome;

public class SnowyPineBiome extends Biome2 {
    public SnowyPineBiome(EpicWorld world) {
        super(world);
    }


    @Override
    public String getSettingsName() {
        return "Snowy Pine";
    }

    @Override
    public BiomeConfig createSettings() {
        // The declared return type is BiomeConfig while the value is a BiomeProfile subclass, so
        // BiomeProfile is a BiomeConfig and the setters called in configure are inherited from it.
        return new BiomeProfile() {
            @Override
            public TerrainPreset getSourceType() {
                return TerrainPreset.HILLY;
            }

            @Override
            public BiomeCategory getCategory() {
                return BiomeCategory.TUNDRA;
            }

            @Override
            public BiomeSurface getSurface() {
                return BiomeSurface.SNOW;
            }

            @Override
            public List<BiomeFeature> getLayers() {
                return Collections.singletonList(new BiomeFeature(
                        Biome.ICE_SPIKES, 1.0
                ));
            }

            @Override
            public List<String> getColors() {
                return Arrays.asList("#aab9c4", "#cbc7c2", "#7f878b", "#ebdbce", "#52636d", "#d8d9d9", "#ffffff");
            }

            @Override
            public void configure() {
                setUseVillages(true);

                // Replaces the PLAINS default for structureStyle, while the sampled layer stays
                // ICE_SPIKES.
                setStructureStyle(Biome.SNOWY_TUNDRA);

                // BiomeConfig's constructor finishes before this anonymous subclass runs any code,
                // leaving vanillaFeatures as a mutable ArrayList of five filters, so add appends
                // VEGETAL_DECORATION as a sixth.
                getVanillaFeatures().add(DecorationFilter.VEGETAL_DECORATION);

                setUseRivers(true);

                // SnowyPineBiome.this names the enclosing biome explicitly from inside the
                // anonymous profile; the sea level is read once for each of the two arguments.
                overlaySettings.getOceanBlocks().setChanceAt(new BlockChoice(Material.ICE, 0,
                        SnowyPineBiome.this.getWorldGenSettings().getSeaLevel(), SnowyPineBiome.this.getWorldGenSettings().getSeaLevel()), 0.5, 1);

                setUseIgloos(false);
            }
        };
    }

    @Override
    public TerrainFeature createTerrainGenerator(BiomeConfig settings) {
        return new PlateauTerrain(this, new BiomeContext(this));
    }

    @Override
    public PlantFeature getTreeProvider() {
        return new PlantFeature(getWorld(), getBiomeSettings(), this)
        {

            @Override
            public HashMap<String, Double> getTreeChances() {
                // Double-brace initialisation creates a new anonymous HashMap subclass instance on
                // every call. The snowyPine chance of 0.002 is 16 times the Willow chance of
                // 0.000125 in the deep ocean biome.
                return new HashMap<String, Double>()
                {
                    {
                        put("snowyPine", 0.002D);
                    }
                };
            }

            @Override
            public void configure(StructureSettings2 settings) {
                settings.setBlocksRequiredUnderneath(Arrays.asList(Material.SNOW_BLOCK));
            }

            @Override
            public List<StructureSize> getSizes() {
                return Arrays.asList(StructureSize.SMALL, StructureSize.HUGE, StructureSize.NORMAL, StructureSize.MEDIUM);
            }

            @Override
            public int getMaxHeight() {
                return 160;
            }
        };
    }
}
