/*
 * Defines a biome whose settings name is "Swamp Edge". Its beach and surface layers are filled
 * with stone, cobblestone, sand, gravel and grass blocks around sea level, and it places swamp
 * trees and swamp structures there. The anonymous BiomeProfile's configure step rewrites the
 * shared overlaySettings: it replaces the beach and surface block layers, adds slab and plant
 * chances and raises the base height. Heights tied to sea level are read through
 * getWorldGenSettings at each use. The tree and overlay providers are built as new anonymous
 * objects on every call, and each structure handed to their configure hooks is adjusted there.
 */
package com.bravimex.epicworldgenerator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import com.bravimex.epicworldgenerator.structures.StructureSettings2;
import org.bukkit.Material;
import org.bukkit.block.Biome;

public final class SwampEdgeBiome extends Biome2
{
    public SwampEdgeBiome(EpicWorld generatorSettings2)
    {
        super(generatorSettings2);
    }

    @Override
    public String getSettingsName()
    {
        return "Swamp Edge";
    }

    @Override
    public BiomeProfile createSettings()
    {
        return new BiomeProfile()
        {
            @Override
            public TerrainPreset getSourceType()
            {
                return TerrainPreset.CUSTOM;
            }

            @Override
            public BiomeCategory getCategory()
            {
                return BiomeCategory.AQUATIC;
            }

            @Override
            public BiomeSurface getSurface()
            {
                return BiomeSurface.HUMID;
            }


            @Override
            public List<BiomeFeature> getLayers()
            {
                // Arrays.asList gives a fixed-size list, so callers cannot add or remove layers
                // from the returned list.
                return Arrays.asList(
                    new BiomeFeature(Biome.BEACH, 1.0)
                );
            }

            @Override
            public List<String> getColors()
            {
                return Arrays.asList("#030605");
            }

            @Override
            public void configure()
            {
                setUseNativePainting(false);
                setUseNativePainting(false);

                // Each layer list is cleared before anything is added, so defaults already present
                // are replaced rather than appended to.
                overlaySettings.getBeachBlocks().clear();
                // The weights in this map add to 1.0 (0.45 + 0.25 + 0.15 + 0.05 + 0.1).
                // Double-brace initialization makes each map an anonymous TreeMap subclass that
                // holds a reference to the enclosing profile. Because it is a TreeMap, BlockChoice
                // keys are ordered by comparison, so two keys that compare as equal keep only the
                // last weight put.
                overlaySettings.getBeachBlocks().add(new TreeMap<BlockChoice, Double>() {{
                    put(new BlockChoice(Material.STONE, 0, 0, 200), 0.45);
                    put(new BlockChoice(Material.COBBLESTONE, 0, 0, 200), 0.25);
                    put(new BlockChoice(Material.DIRT, 0, 0, 200), 0.15);
                    put(new BlockChoice(Material.COBBLESTONE_STAIRS, 0, 0, 200), 0.05);
                    put(new BlockChoice(Material.STONE, 5, 0, 200), 0.1);
                }});

                overlaySettings.getSurfaceBlocks().clear();
                overlaySettings.getSurfaceBlocks().add(new TreeMap<BlockChoice, Double>() {{
                    // SwampEdgeBiome.this reaches the outer biome from inside two nested anonymous
                    // classes. With a sea level of 63, both choices use the range 63 to 64, each
                    // at weight 0.5.
                    put(new BlockChoice(Material.SANDSTONE, 0, SwampEdgeBiome.this.getWorldGenSettings().getSeaLevel(), SwampEdgeBiome.this.getWorldGenSettings().getSeaLevel()+1), 0.5);
                    put(new BlockChoice(Material.SAND, 0, SwampEdgeBiome.this.getWorldGenSettings().getSeaLevel(), SwampEdgeBiome.this.getWorldGenSettings().getSeaLevel()+1), 0.5);
                }});
                overlaySettings.getSurfaceBlocks().add(new TreeMap<BlockChoice, Double>() {{
                    put(new BlockChoice(Material.CYAN_TERRACOTTA, 2.3, 99.0), 1.0);
                }});
                // The three weights 0.4, 0.3 and 0.3 add to 1.0.
                overlaySettings.getSurfaceBlocks().add(new TreeMap<BlockChoice, Double>() {{
                    // слоёный блок
                    put(new BlockChoice(Material.STONE, 0, 1.3, 1.7), 0.4);
                    put(new BlockChoice(Material.COBBLESTONE, 0, 1.3, 1.7), 0.3);
                    put(new BlockChoice(Material.STONE, 5, 1.3, 1.7), 0.3);
                }});
                overlaySettings.getSurfaceBlocks().add(new TreeMap<BlockChoice, Double>() {{
                    // поверхность
                    put(new BlockChoice(Material.GRAVEL, 1, SwampEdgeBiome.this.getWorldGenSettings().getSeaLevel(), SwampEdgeBiome.this.getWorldGenSettings().getSeaLevel()+1), 1.0);
                }});
                // Grass covers the range from one block above sea level up to 256, starting where
                // the gravel range above ends. With sea level 63 that range is 64 to 256.
                overlaySettings.getSurfaceBlocks().add(new TreeMap<BlockChoice, Double>() {{
                    // трава
                    put(new BlockChoice(Material.GRASS_BLOCK, 1, SwampEdgeBiome.this.getWorldGenSettings().getSeaLevel()+1, 256), 1.0);
                }});
                overlaySettings.getSurfaceBlocks().add(new TreeMap<BlockChoice, Double>() {{
                    put(new BlockChoice(Material.STONE, 0, 1.3, 1.7), 0.45);
                }});

                overlaySettings.getSlabBlocks().clear();
                // Slabs get a 0.6 chance in the band from sea level to one block above it.
                overlaySettings.getSlabBlocks().addChance(new BlockChoice(Material.SANDSTONE_SLAB, SwampEdgeBiome.this.getWorldGenSettings().getSeaLevel(), SwampEdgeBiome.this.getWorldGenSettings().getSeaLevel()+1), 0.6);

                // The cast makes the null resolve to the BlockChoice parameter even if
                // setCoverBlock is overloaded.
                overlaySettings.setLeavesBlock((BlockChoice)null);

                // 1/512.0 is floating-point division, about 0.00195. Written as 1/512 it would be
                // integer division and give 0.
                overlaySettings.getPlantBlocks().addChance(new BlockChoice(Material.FERN), 1/512.0);
                overlaySettings.getPlantBlocks().addChance(new BlockChoice(Material.GRASS, 0.0, 1.7), 0.25);
                overlaySettings.getPlantBlocks().addChance(new BlockChoice(Material.BROWN_MUSHROOM, 0, 0.0, 1.7), 0.01);

                setUseNativeDecorations(false);

                // Reads the current base height and adds three, so the change is relative to
                // whatever value was set before this point.
                setBaseHeight(getBaseHeight() + 3);

                overlaySettings.setSpawnLilyPads(true);
            }
        };
    }

    @Override
    public TerrainFeature createTerrainGenerator(BiomeConfig biomeSettings)
    {
        // Each call builds a new generator paired with a new BiomeContext for this biome.
        return new BiomeTerrainGenerator(this, new BiomeContext(this));
    }

    @Override
    public PlantFeature getTreeProvider()
    {
        // Each call builds a new tree provider from the world and the biome settings, with a
        // single "Swamp" tree weight.
        return new PlantFeature(getWorld(), getBiomeSettings(), this)
        {
            @Override
            public HashMap<String, Double> getTreeChances() {
                return new HashMap<String, Double>(){{
                    put("Swamp", 0.0025);
                }};
            }

            @Override
            public int getMinHeight() {
                // The minimum height is five blocks below sea level, for example 58 when sea level
                // is 63.
                return SwampEdgeBiome.this.getWorldGenSettings().getSeaLevel()-5;
            }

            @Override
            public int getMaxHeight() {
                // The int cast truncates toward zero. Base height 67 with modifier 1.5 gives 67 +
                // 100.5 = 167.5, which is returned as 167.
                return (int) (settings.getBaseHeight() + 67.0 * settings.getYNoiseModifier());
            }

            @Override
            public void configure(StructureSettings2 structureSettings)
            {
                // Sets the four materials listed as required underneath trees of this biome.
                structureSettings.setBlocksRequiredUnderneath(Arrays.asList(Material.GRASS_BLOCK, Material.STONE, Material.COBBLESTONE, Material.DEAD_BUSH));
                structureSettings.setFixFlyingRoots(false);
                structureSettings.setSpawnUnderWater(true);
                structureSettings.setAllowRotation(false);
            }
        };
    }

    @Override
    public OverlayProvider getOverlayProvider()
    {
        return new OverlayProvider(getWorld(), getBiomeSettings())
        {
            @Override
            public List<StructureSettings2> getStructures()
            {
                // The list returned by findCopies is extended by the addAll calls below, so it
                // must be modifiable. With sea level 63, root copies span 43 to 83 at chance 0.05.
                List<StructureSettings2> structures = StructureSettings2.findCopies("swampRoot", 0.05,
                    SwampEdgeBiome.this.getWorldGenSettings().getSeaLevel()-20,
                    SwampEdgeBiome.this.getWorldGenSettings().getSeaLevel()+20
                );
                structures.addAll(StructureSettings2.findCopies("swampPlants", 1.0, SwampEdgeBiome.this.getWorldGenSettings().getSeaLevel()-5, SwampEdgeBiome.this.getWorldGenSettings().getSeaLevel()-3));
                // 1/3.0 keeps floating-point division, about 0.333.
                structures.addAll(StructureSettings2.findCopies("swampRocks", 1/3.0, SwampEdgeBiome.this.getWorldGenSettings().getSeaLevel()-7, SwampEdgeBiome.this.getWorldGenSettings().getSeaLevel()-5));
                structures.addAll(StructureSettings2.findCopies("swampRootSmall", 1.0, SwampEdgeBiome.this.getWorldGenSettings().getSeaLevel()-20, SwampEdgeBiome.this.getWorldGenSettings().getSeaLevel()+20));
                return structures;
            }

            @Override
            public void configure(StructureSettings2 structureSettings)
            {
                // The parent setup runs first, so every setter after it takes precedence over
                // anything it set.
                super.configure(structureSettings);
                structureSettings.setMaxSlope(20.0);

                // settings and structureSettings refer to the same object, so setters called
                // through either name change the same structure.
                StructureSettings2 settings = structureSettings;
                // The name is matched by substring, so any name containing "swampPlants" gets
                // the deco type.
                if(structureSettings.getName().contains("swampPlants")) {
                    settings.setType(StructureType.DECO);
                }else if(structureSettings.getName().contains("swampRocks")) {
                    structureSettings.setType(StructureType.DECO);
                }

                // These setters apply to every structure, whichever branch above ran.
                settings.setMinSlope(0.0);
                structureSettings.setBlocksRequiredUnderneath(Arrays.asList(Material.GRASS_BLOCK, Material.STONE, Material.DIRT, Material.COBBLESTONE));
                structureSettings.setSnapToXGrid(-1);
                structureSettings.setSnapToYGrid(-1);
                structureSettings.setAllowRotation(false);
                structureSettings.setSpawnUnderWater(true);
            }
        };
    }
}
