package com.bravimex.epicworldgenerator;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.Material;

import com.bravimex.epicworldgenerator.structures.StructureConfig;
import com.bravimex.epicworldgenerator.utils.SpawnChunkRegenerator;

public final class FarmlandBiome extends Biome2 {

	public FarmlandBiome(CustomWorld world) {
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
				return TerrainType.FLAT;
			}

			@Override
			public BiomeType getBiomeType() {
				return BiomeType.FOREST;
			}

			@Override
			public BiomeCategory getBiomeCategory() {
				return BiomeCategory.FOREST;
			}

			@Override
			public List<BiomeFeature> getBiomes() {
				return Collections.singletonList(new BiomeFeature(org.bukkit.block.Biome.FOREST, 1d));
			}

			@Override
			public List<String> getTags() {
				return Collections.singletonList(
						NbtKeyPrefix.decode(""));
			}

			@Override
			public void applySettings() {
				setSmoothTerrain(true);
				setGenerateRivers(false);
				setGenerateLakes(false);
				setFlatten(true);

				setNoiseScale(0.3D);
				setGenerateCaves(false);
				setBaseHeight(30);
				
				BlockPlacement farmland = new BlockPlacement(Material.FARMLAND);
				farmland.tags.put(TagStrings.decode(""), 7);
				
				BlockPlacement melonStem = new BlockPlacement(Material.MELON_STEM);
				melonStem.tags.put(NbtKeyPrefix.decode(""), 4);
				
				BlockPlacement melonStemOld = new BlockPlacement(Material.MELON_STEM);
				melonStemOld.tags.put(TagStrings.decode(""), 7);
				
				overlaySettings.setBaseBlock(farmland);
				overlaySettings.getCropLayers().add(new TreeMap<BlockPlacement, Double>() {
					{
						put(new BlockPlacement(Material.WHEAT), 1d);
					}
				});
				overlaySettings.getCropLayers().add(new TreeMap<BlockPlacement, Double>() {
					{
						put(new BlockPlacement(Material.WHEAT), 1d);
					}
				});
				overlaySettings.getCropLayers().add(new TreeMap<BlockPlacement, Double>() {
					{
						put(new BlockPlacement(Material.WHEAT), 1d);
					}
				});
				overlaySettings.getCropLayers().add(new TreeMap<BlockPlacement, Double>() {
					{
						put(new BlockPlacement(Material.CARROTS, Integer.valueOf(1)), 1d);
					}
				});
				overlaySettings.getCropLayers().add(new TreeMap<BlockPlacement, Double>() {
					{
						put(new BlockPlacement(Material.WHEAT), 1d);
					}
				});
				overlaySettings.getCropLayers().add(new TreeMap<BlockPlacement, Double>() {
					{
						put(new BlockPlacement(Material.WHEAT), 1d);
					}
				});
				overlaySettings.getCropLayers().add(new TreeMap<BlockPlacement, Double>() {
					{
						put(melonStem, 1d);
					}
				});
				overlaySettings.getCropLayers().add(new TreeMap<BlockPlacement, Double>() {
					{
						put(new BlockPlacement(Material.POTATOES, Integer.valueOf(6)), 1d);
					}
				});
				overlaySettings.getCropLayers().add(new TreeMap<BlockPlacement, Double>() {
					{
						put(melonStemOld, 1d);
					}
				});
				overlaySettings.getCropLayers().add(new TreeMap<BlockPlacement, Double>() {
					{
						put(new BlockPlacement(Material.GRASS_BLOCK), 0.4d);
						put(new BlockPlacement(Material.DIRT, Integer.valueOf(2)), 0.3d);
						put(new BlockPlacement(Material.COBBLESTONE), 0.3d);
					}
				});

				overlaySettings.getGroundBlocks().add(new BlockPlacement(Material.DIRT), 1.0d / 2.0d);
				overlaySettings.getGroundBlocks().add(new BlockPlacement(Material.DIRT, Integer.valueOf(2)), 1.0d / 2.0d);
				
				overlaySettings.setCoverBlock((BlockPlacement)null);
				overlaySettings.setDecorate(false);
			}
		};
	}

	@Override
	public TerrainGeneratorBase createTerrainGenerator(WorldGenSettings settings) {
		return new PathFarmlandGenerator(this, new WorldGenContext(this));
	}

	@Override
	public BiomeSource createBiomeSource() {
		return new BiomeSource(getWorld(), getHeightSettings(), this) {

			@Override
			public HashMap<String, Double> getStructureWeights() {
				return new HashMap<String, Double>() {
					{
						put(SpawnChunkRegenerator.unscramble(""), 0.005);
					}
				};
			}
		};
	}

	@Override
	public FeatureGenerator2 createFeatureGenerator() {
		return new FeatureGenerator2(getWorld(), getHeightSettings()) {
			@Override
			public List<StructureConfig> getStructures() {
				return StructureConfig.loadConfigs(NbtStrings.decode(""), 1.0d / 140.0d,
						FarmlandBiome.this.getHeightSettings().getBaseHeight(), FarmlandBiome.this.getHeightSettings().getBaseHeight() + 40);
			}
		};
	}
}
