/*
 * Defines one biome on top of Biome2: a stone-surfaced profile with a fixed ground mix and with
 * caves, lakes and mineshafts turned off, a terrain generator that fills solid stone from 30
 * blocks below the base floor up to 254, and an overlay provider that places structures on a fixed
 * grid. The grid offset comes from a static counter shared by every instance. configure reads it
 * with getOffset, then advances it with nextOffset, so each configured structure lands 290 blocks
 * further along the grid than the one before.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.bravimex.epicworldgenerator.structures.StructureSettings2;
import org.bukkit.Material;
import org.bukkit.block.Biome;

public final class CustomWorldGenerator extends Biome2 {
    /**
     * Shared by all instances and never reset here, so offsets keep growing for the life of the
     * class.
     */
    private static int offsetIndex = 0;
    public CustomWorldGenerator(EpicWorld settings) {
        super(settings);
    }

    @Override
    public String getSettingsName() {
        return WorldFolderPath.decode("");
    }

    @Override
    public BiomeConfig createSettings() {
        return new BiomeProfile() {
            @Override
            public TerrainPreset getSourceType() {
                return TerrainPreset.CUSTOM;
            }

            @Override
            public BiomeCategory getCategory() {
                return BiomeCategory.FOREST;
            }

            @Override
            public BiomeSurface getSurface() {
                return BiomeSurface.STONE;
            }

            @Override
            public List<BiomeFeature> getLayers() {
                // Arrays.asList gives a fixed-size list, so callers cannot add or remove layers
                // from it.
                return Arrays.asList(new BiomeFeature[]{
                        new BiomeFeature(Biome.DESERT,1.0)
                });
            }

            @Override
            public List<String> getColors() {
                // Returns null, not an empty list, so callers must check for it.
                return null;
            }

            @Override
            public void configure() {
                setUseMineShafts(false);
                setUseLavaLakes(false);
                setUseWaterLakes(false);
                // Clearing first replaces any ground materials the base profile set; the four
                // entries then carry weights 0.2, 0.2, 0.2 and 0.05.
                getGroundMaterials().clear();
                getGroundMaterials().add(new MaterialBlockEntry(Material.STONE,(byte)0,0.2));
                getGroundMaterials().add(new MaterialBlockEntry(Material.COBBLESTONE,(byte)0,0.2));
                getGroundMaterials().add(new MaterialBlockEntry(Material.MOSSY_COBBLESTONE,(byte)0,0.2));
                getGroundMaterials().add(new MaterialBlockEntry(Material.GLOWSTONE,(byte)1,0.05));
                setUseCaves(false);
                // The three surface blocks share equal chances of 0.25.
                overlaySettings.getSurfaceBlocks().setChanceAt(new BlockChoice(Material.STONE,0),0.25, 1);
                overlaySettings.getSurfaceBlocks().setChanceAt(new BlockChoice(Material.DIRT,2),0.25, 1);
                overlaySettings.getSurfaceBlocks().setChanceAt(new BlockChoice(Material.COBBLESTONE,0),0.25, 1);
                overlaySettings.getOceanBlocks().setChanceAt(new BlockChoice(Material.OBSIDIAN,1,25,25),0.5,1);
            }
        };
    }

    @Override
    public TerrainFeature createTerrainGenerator(BiomeConfig biome1) {
        // TERRAIN GENERATOR
        TerrainFeature terrain1 = new TerrainWet(this, new BiomeContext(this) , 230,110, biome1.getLakeDepth()) {
            {
                // Instance initializer; it runs right after the TerrainWet constructor, before the
                // generator is returned.
                setDetails(false);
            }
            @Override
            public float computeHeight(int x, int z, float o, float normalLand, float y_ratio, GenerationContext2 noise, PerlinNoise generator, com.bravimex.epicworldgenerator.nativeAPI.NativeChunk worldBuffer) {
                float y = super.computeHeight(x, z, o, normalLand, y_ratio, noise, generator, worldBuffer);
                // Lifts the base height by 30 and caps it at 255, e.g. 240 becomes 255.
                y = Math.min(255,30 + y);
                return y;
            }

            @Override
            public void generateTerrain(com.bravimex.epicworldgenerator.nativeAPI.NativeChunk worldBuffer, int csx, int csz, int x, int z, int height, GenerationContext2 noise, PerlinNoise noiseGen, float normalLand) {
                // Calls super.computeHeight directly, so the floor leaves out the +30 lift above;
                // o, normalLand and y_ratio are all 1, and the height parameter is not used.
                float floorHeight = super.computeHeight(csx + x, csz + z, 1, 1, 1, noise, noiseGen, worldBuffer);
                // Stone runs from 30 below that floor up to 254, e.g. a floor of 100 fills 70
                // through 254.
                for (int i = (int) floorHeight - 30; i < 255; i++) {
                    worldBuffer.setBlock(x, i, z, Material.STONE);
                }
            }
        };
        return terrain1;
    }

    @Override
    public OverlayProvider getOverlayProvider() {
        return new OverlayProvider(getWorld(),getBiomeSettings()) {

            @Override
            public List<StructureSettings2> getStructures() {
                // All four lookups share one rate and a height window from the base height to 40
                // above it. The first call's list takes the rest via addAll, so findCopies must
                // return a modifiable list.
                List<StructureSettings2> structures = StructureSettings2.findCopies(StringDecoder.decode(""),6.666666666666667e-05,CustomWorldGenerator.this.getBiomeSettings().getBaseHeight(),CustomWorldGenerator.this.getBiomeSettings().getBaseHeight() + 40);
                structures.addAll(StructureSettings2.findCopies(TextDecoder.decode(""),6.666666666666667e-05,CustomWorldGenerator.this.getBiomeSettings().getBaseHeight(),CustomWorldGenerator.this.getBiomeSettings().getBaseHeight() + 40));
                structures.addAll(StructureSettings2.findCopies(StringDecoder.decode(""),6.666666666666667e-05,CustomWorldGenerator.this.getBiomeSettings().getBaseHeight(),CustomWorldGenerator.this.getBiomeSettings().getBaseHeight() + 40));
                structures.addAll(StructureSettings2.findCopies(TextDecoder.decode(""),6.666666666666667e-05,CustomWorldGenerator.this.getBiomeSettings().getBaseHeight(),CustomWorldGenerator.this.getBiomeSettings().getBaseHeight() + 40));
                return structures;
            }

            @Override
            public void configure(StructureSettings2 structure) {
                // The base configuration runs first, so every setting below overrides it.
                super.configure(structure);

                // The default Y window is 15 to 16; a structure whose name matches the decoded
                // name gets 13 to 14 instead.
                structure.setMinY(15);
                structure.setMaxY(16);
                if (structure.getName().equalsIgnoreCase(StringDecoder.decode(""))) {
                    structure.setMinY(13);
                    structure.setMaxY(14);
                }
                // Slope limits of -999 and 999 leave the slope window very wide.
                structure.setMaxSlope(999);
                structure.setMinSlope(-999);
                // Grid spacing is 1160 on both axes. With offsets in steps of 290, four structures
                // get 0, 290, 580 and 870, and the fifth's 1160 is a whole grid step.
                structure.setSnapToXGrid(1080 + 80);
                structure.setSnapToYGrid(1080 + 80);
                structure.setGridXOffset(CustomWorldGenerator.getOffset() * 290);
                // The second offset copies the first, so each structure is shifted equally on both
                // axes.
                structure.setGridYOffset(structure.getGridXOffset());
                structure.setReplaceAir(false);
                structure.setSpawnOnGround(false);
                structure.setReplaceAir(false);
                structure.setBlocksRequiredUnderneath(new ArrayList<>());
                structure.setApplyAir(true);
                // Must come after getOffset, so this structure keeps the current value and the
                // next one gets the following value; the returned value is ignored.
                CustomWorldGenerator.nextOffset();

            }
        };

    }

    public static int getOffset() {
        return offsetIndex;
    }

    /**
     * Post-increment returns the value from before the step, e.g. 0 on the first call, which
     * leaves the counter at 1.
     */
    public static int nextOffset() {
        return offsetIndex++;
    }
}
