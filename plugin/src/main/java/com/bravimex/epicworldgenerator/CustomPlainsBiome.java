/*
 * Defines a plains biome on Biome2 by overriding its factories. createSettings returns a
 * CUSTOM-sourced profile with a single PLAINS feature at weight 1.0. That profile's applySettings
 * fills the overlay with weighted block layers, many of them bounded by the terrain's water level.
 * The terrain comes from a CustomTerrainGenerator. The plant feature offers one weighted
 * structure, and the overlay provider gathers four structure groups around the water level.
 */
package com.bravimex.epicworldgenerator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.Material;

import com.bravimex.epicworldgenerator.structures.StructureSettings2;

public final class CustomPlainsBiome extends Biome2 {

	public CustomPlainsBiome(EpicWorld world) {
		super(world);
	}

	@Override
	public String getSettingsName() {
		return PresetItem.decode("");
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
				return BiomeSurface.HUMID;
			}

			@Override
			public List<BiomeFeature> getLayers() {
				return Arrays.asList(new BiomeFeature(org.bukkit.block.Biome.PLAINS, 1.0d));
			}

			@Override
			public List<String> getColors() {
				return null;
			}

			@Override
			public void applySettings() {
				setSmoothTerrain(true);
				setHeightOffset(19);

				// Each list is cleared before filling so it holds only the entries below. These
				// are TreeMaps without a comparator, so BlockChoice keys must be Comparable, and
				// two keys that compare equal collapse into one entry. The weights here total 1.0
				// (0.45+0.25+0.15+0.05+0.1).
				overlaySettings.getTopLayers().clear();
				overlaySettings.getTopLayers().add(new TreeMap<BlockChoice, Double>() {
					{
						put(new BlockChoice(Material.STONE,0,0,200), 0.45);
						put(new BlockChoice(Material.COBBLESTONE,0,0,200), 0.25);
						put(new BlockChoice(Material.DIRT,0,0,200), 0.15);
						put(new BlockChoice(Material.COBBLESTONE_STAIRS,0,0,200), 0.05);
						put(new BlockChoice(Material.STONE,5,0,200), 0.1);
					}
				});

				overlaySettings.getLayers().clear();
				overlaySettings.getLayers().add(new TreeMap<BlockChoice, Double>() {
					{
						// The anonymous maps run their initializers inside applySettings, so the
						// water level is read from CustomPlainsBiome.this.getTerrain() at that
						// moment, not when the biome is built.
						put(new BlockChoice(Material.SANDSTONE, 0, CustomPlainsBiome.this.getTerrain().getWaterLevel(), CustomPlainsBiome.this.getTerrain().getWaterLevel() + 1), 0.5d);
						put(new BlockChoice(Material.SAND, 0, CustomPlainsBiome.this.getTerrain().getWaterLevel(), CustomPlainsBiome.this.getTerrain().getWaterLevel() + 1), 0.5d);
					}
				});

				overlaySettings.getLayers().add(new TreeMap<BlockChoice, Double>() {
					{
						put(new BlockChoice(Material.CYAN_TERRACOTTA, 2.3, (double)99.0f), 1.0d);
					}
				});
				
				overlaySettings.getLayers().add(new TreeMap<BlockChoice, Double>() {
					{
						// The weights 0.4, 0.3 and 0.3 again total 1.0.
						put(new BlockChoice(Material.STONE,0,1.3,1.7), 0.4);
						put(new BlockChoice(Material.COBBLESTONE,0,1.3,1.7), 0.3);
						put(new BlockChoice(Material.STONE,5,1.3,1.7), 0.3);
					}
				});
				
				overlaySettings.getLayers().add(new TreeMap<BlockChoice, Double>() {
					{
						put(new BlockChoice(Material.GRAVEL,1,CustomPlainsBiome.this.getTerrain().getWaterLevel(),CustomPlainsBiome.this.getTerrain().getWaterLevel() +1), 1D);
					}
				});

				overlaySettings.getLayers().add(new TreeMap<BlockChoice, Double>() {
					{
						put(new BlockChoice(Material.GRASS_BLOCK,1,CustomPlainsBiome.this.getTerrain().getWaterLevel()+1,256), 1D);
					}
				});

				overlaySettings.getLayers().add(new TreeMap<BlockChoice, Double>() {
					{
						put(new BlockChoice(Material.STONE,0,1.3,1.7), 0.45);
					}
				});
				
				overlaySettings.getSurfaceBlocks().clear();
				overlaySettings.getSurfaceBlocks().add(new BlockChoice(Material.COBBLESTONE_SLAB,CustomPlainsBiome.this.getTerrain().getWaterLevel(), CustomPlainsBiome.this.getTerrain().getWaterLevel() + 1), 0.6d);
				
				overlaySettings.setCoverBlock((BlockChoice)null);
				// 0.001953125 is 1/512. Unlike the layer lists, the decorations are not cleared
				// first.
				overlaySettings.getDecorations().add(new BlockChoice(Material.PINK_TULIP, Integer.valueOf(2)), 0.001953125d);
				overlaySettings.getDecorations().add(new BlockChoice(Material.TALL_GRASS,1,0.0,1.7), 0.25d);
				overlaySettings.getDecorations().add(new BlockChoice(Material.DEAD_BUSH,0,0.0,1.7), 0.05d);
				overlaySettings.getDecorations().add(new BlockChoice(Material.BROWN_MUSHROOM,0,0.0,1.7), 0.01d);

				setGenerateCaves(false);
				// This change is relative: it adds 3 to whatever height variation the profile held
				// when applySettings runs.
				setHeightVariation(getHeightVariation()+3);
				overlaySettings.setLayered(true);
			}
		};
	}

	@Override
	public TerrainFeature createTerrainGenerator(BiomeConfig settings) {

		// The settings argument is ignored; the generator is built from this biome and a new
		// BiomeContext for it.
		return new CustomTerrainGenerator(this, new BiomeContext(this));
	}

	@Override
	public PlantFeature getTreeProvider() {

		return new PlantFeature(getWorld(), getHeightSettings(), this) {

			@Override
			public HashMap<String, Double> getStructureWeights() {
				return new HashMap<String, Double>() {
					{
						put(TerrainChunkGenerator.decrypt(""), 0.0025);
					}
				};
			}

			@Override
			public int getSpawnHeight() {
				return CustomPlainsBiome.this.getTerrain().getWaterLevel();
			}
			
			@Override
			public int getMaxHeight() {
				// The top of the range scales with the height settings. A base height of 64 and a
				// scale of 1.0 give 64 + 67 = 131, truncated to int.
				return (int) (heightSettings.getBaseHeight() + 67.0 * heightSettings.getHeightScale());
			}
			
			@Override
			public void configure(StructureSettings2 config)
			{
				config.setAllowedBlocks(Arrays.asList(Material.GRASS_BLOCK, Material.STONE, Material.COBBLESTONE, Material.TALL_GRASS));
				config.setRotate(false);
				config.setSkipAir(true);
				config.setCheckFit(false);
			}
		};
	}

	@Override
	public OverlayProvider getOverlayProvider() {

		return new OverlayProvider(getWorld(), getHeightSettings()) {
			@Override
			public List<StructureSettings2> getStructures() {
				// Four groups are gathered into one list with rates of 300d/300000d (that is
				// 1/1000), 1/300, 1/2000 and 1/1500. Their bounds are computed from the water
				// level each time this runs.
				List<StructureSettings2> configs = StructureSettings2.findCopies(StructureStrings.decode(""), 300d / 300000d,
						CustomPlainsBiome.this.getTerrain().getWaterLevel() - 20, CustomPlainsBiome.this.getTerrain().getWaterLevel()+20);
				configs.addAll(StructureSettings2.findCopies(WorldFileSuffix.decode(""),
						1d / 300d, CustomPlainsBiome.this.getTerrain().getWaterLevel() - 5,CustomPlainsBiome.this.getTerrain().getWaterLevel() - 3));
				configs.addAll(StructureSettings2.findCopies(StructureStrings.decode(""), 1d / 2000d,
						CustomPlainsBiome.this.getTerrain().getWaterLevel() - 5, CustomPlainsBiome.this.getTerrain().getWaterLevel()-7));
				configs.addAll(StructureSettings2.findCopies(WorldFileSuffix.decode(""),1d / 1500d,
						CustomPlainsBiome.this.getTerrain().getWaterLevel() - 20, CustomPlainsBiome.this.getTerrain().getWaterLevel()+20));
				return configs;
			}

			@Override
			public void configure(StructureSettings2 config) {
				// super.configure runs first so that the settings below override it. A name
				// matching neither prefix keeps whatever count the base configure left.
				super.configure(config);
				config.setDistance(20.0D);
				if (config.getName().startsWith(StructureStrings.decode("")))
				{
					config.setCount(1);
				}
				else if (config.getName().startsWith(WorldFileSuffix.decode("")))
				{
					config.setCount(3);
				}
				config.setYOffset(0D);
				config.setMinY(-1);
				config.setMaxY(-1);
				config.setCheckFit(false);
				config.setSkipAir(true);
				config.setAllowedBlocks(Arrays.asList(Material.GRASS_BLOCK, Material.STONE, Material.DIRT, Material.COBBLESTONE));
			}
		};
	}
}
