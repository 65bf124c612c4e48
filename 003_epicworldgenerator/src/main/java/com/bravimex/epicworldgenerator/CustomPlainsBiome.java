package com.bravimex.epicworldgenerator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.Material;

import com.bravimex.epicworldgenerator.structures.StructureConfig;

public final class CustomPlainsBiome extends Biome2 {

	public CustomPlainsBiome(CustomWorld world) {
		super(world);
	}

	@Override
	public String getName() {
		return PresetItem.decode("");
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
				return BiomeType.FOREST;
			}

			@Override
			public BiomeCategory getBiomeCategory() {
				return BiomeCategory.HUMID;
			}

			@Override
			public List<BiomeFeature> getBiomes() {
				return Arrays.asList(new BiomeFeature(org.bukkit.block.Biome.PLAINS, 1.0d));
			}

			@Override
			public List<String> getTags() {
				return null;
			}

			@Override
			public void applySettings() {
				setSmoothTerrain(true);
				setHeightOffset(19);

				overlaySettings.getTopLayers().clear();
				overlaySettings.getTopLayers().add(new TreeMap<BlockPlacement, Double>() {
					{
						put(new BlockPlacement(Material.STONE,0,0,200), 0.45);
						put(new BlockPlacement(Material.COBBLESTONE,0,0,200), 0.25);
						put(new BlockPlacement(Material.DIRT,0,0,200), 0.15);
						put(new BlockPlacement(Material.COBBLESTONE_STAIRS,0,0,200), 0.05);
						put(new BlockPlacement(Material.STONE,5,0,200), 0.1);
					}
				});

				overlaySettings.getLayers().clear();
				overlaySettings.getLayers().add(new TreeMap<BlockPlacement, Double>() {
					{
						put(new BlockPlacement(Material.SANDSTONE, 0, CustomPlainsBiome.this.getTerrain().getWaterLevel(), CustomPlainsBiome.this.getTerrain().getWaterLevel() + 1), 0.5d);
						put(new BlockPlacement(Material.SAND, 0, CustomPlainsBiome.this.getTerrain().getWaterLevel(), CustomPlainsBiome.this.getTerrain().getWaterLevel() + 1), 0.5d);
					}
				});

				overlaySettings.getLayers().add(new TreeMap<BlockPlacement, Double>() {
					{
						put(new BlockPlacement(Material.CYAN_TERRACOTTA, 2.3, (double)99.0f), 1.0d);
					}
				});
				
				overlaySettings.getLayers().add(new TreeMap<BlockPlacement, Double>() {
					{
						put(new BlockPlacement(Material.STONE,0,1.3,1.7), 0.4);
						put(new BlockPlacement(Material.COBBLESTONE,0,1.3,1.7), 0.3);
						put(new BlockPlacement(Material.STONE,5,1.3,1.7), 0.3);
					}
				});
				
				overlaySettings.getLayers().add(new TreeMap<BlockPlacement, Double>() {
					{
						put(new BlockPlacement(Material.GRAVEL,1,CustomPlainsBiome.this.getTerrain().getWaterLevel(),CustomPlainsBiome.this.getTerrain().getWaterLevel() +1), 1D);
					}
				});

				overlaySettings.getLayers().add(new TreeMap<BlockPlacement, Double>() {
					{
						put(new BlockPlacement(Material.GRASS_BLOCK,1,CustomPlainsBiome.this.getTerrain().getWaterLevel()+1,256), 1D);
					}
				});

				overlaySettings.getLayers().add(new TreeMap<BlockPlacement, Double>() {
					{
						put(new BlockPlacement(Material.STONE,0,1.3,1.7), 0.45);
					}
				});
				
				overlaySettings.getSurfaceBlocks().clear();
				overlaySettings.getSurfaceBlocks().add(new BlockPlacement(Material.COBBLESTONE_SLAB,CustomPlainsBiome.this.getTerrain().getWaterLevel(), CustomPlainsBiome.this.getTerrain().getWaterLevel() + 1), 0.6d);
				
				overlaySettings.setCoverBlock((BlockPlacement)null);
				overlaySettings.getDecorations().add(new BlockPlacement(Material.PINK_TULIP, Integer.valueOf(2)), 0.001953125d);
				overlaySettings.getDecorations().add(new BlockPlacement(Material.TALL_GRASS,1,0.0,1.7), 0.25d);
				overlaySettings.getDecorations().add(new BlockPlacement(Material.DEAD_BUSH,0,0.0,1.7), 0.05d);
				overlaySettings.getDecorations().add(new BlockPlacement(Material.BROWN_MUSHROOM,0,0.0,1.7), 0.01d);

				setGenerateCaves(false);
				setHeightVariation(getHeightVariation()+3);
				overlaySettings.setLayered(true);
			}
		};
	}

	@Override
	public TerrainGeneratorBase createTerrainGenerator(WorldGenSettings settings) {

		return new CustomTerrainGenerator(this, new WorldGenContext(this));
	}

	@Override
	public BiomeSource createBiomeSource() {

		return new BiomeSource(getWorld(), getHeightSettings(), this) {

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
				return (int) (heightSettings.getBaseHeight() + 67.0 * heightSettings.getHeightScale());
			}
			
			@Override
			public void configure(StructureConfig config)
			{
				config.setAllowedBlocks(Arrays.asList(Material.GRASS_BLOCK, Material.STONE, Material.COBBLESTONE, Material.TALL_GRASS));
				config.setRotate(false);
				config.setSkipAir(true);
				config.setCheckFit(false);
			}
		};
	}

	@Override
	public FeatureGenerator2 createFeatureGenerator() {

		return new FeatureGenerator2(getWorld(), getHeightSettings()) {
			@Override
			public List<StructureConfig> getStructures() {
				List<StructureConfig> configs = StructureConfig.loadConfigs(StructureStrings.decode(""), 300d / 300000d,
						CustomPlainsBiome.this.getTerrain().getWaterLevel() - 20, CustomPlainsBiome.this.getTerrain().getWaterLevel()+20);
				configs.addAll(StructureConfig.loadConfigs(WorldFileSuffix.decode(""),
						1d / 300d, CustomPlainsBiome.this.getTerrain().getWaterLevel() - 5,CustomPlainsBiome.this.getTerrain().getWaterLevel() - 3));
				configs.addAll(StructureConfig.loadConfigs(StructureStrings.decode(""), 1d / 2000d,
						CustomPlainsBiome.this.getTerrain().getWaterLevel() - 5, CustomPlainsBiome.this.getTerrain().getWaterLevel()-7));
				configs.addAll(StructureConfig.loadConfigs(WorldFileSuffix.decode(""),1d / 1500d,
						CustomPlainsBiome.this.getTerrain().getWaterLevel() - 20, CustomPlainsBiome.this.getTerrain().getWaterLevel()+20));
				return configs;
			}

			@Override
			public void configure(StructureConfig config) {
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
