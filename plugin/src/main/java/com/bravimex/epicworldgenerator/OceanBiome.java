/*
 * Defines an ocean biome whose config replaces the base ground layers, surface layers and covers
 * with weighted block choices. Many heights are tied to the world's water level. The config also
 * clears the top block, adds plants, smooths the terrain and raises the height offset by 3. The
 * other overrides fix the category, humidity, precipitation, a beach chance and tags.
 */
package com.bravimex.epicworldgenerator;

import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.Material;
import org.bukkit.block.Biome;

public final class OceanBiome extends WaterBiome
{

	public OceanBiome(CustomWorld container)
	{
		super(container);
	}

	@Override
	public String getName()
	{
		return TextKeys.decryptString("");
	}

	@Override
	public BiomeConfig createBiomeConfig()
	{
		return new BiomeConfig()
		{
			@Override
			public void configure()
			{
				setUseWater(true);
				setUseCaves(false);
				// Clearing first means configure replaces the inherited layers instead of
				// appending to them.
				overlaySettings.getGroundLayers().clear();
				
				// Each TreeMap is one layer mapping a placement to its weight; here
				// 0.45+0.25+0.15+0.05+0.1 = 1.0. A TreeMap without a comparator needs Comparable
				// keys. The two STONE entries stay apart only if compareTo sees their second
				// argument.
				overlaySettings.getGroundLayers().add(new TreeMap<BlockPlacement, Double>() {
					{
						put(new BlockPlacement(Material.STONE, 0, 0, 200), 0.45D);
						put(new BlockPlacement(Material.COBBLESTONE, 0, 0, 200), 0.25D);
						put(new BlockPlacement(Material.DIRT, 0, 0, 200), 0.15D);
						put(new BlockPlacement(Material.COBBLESTONE_STAIRS, 0, 0, 200), 0.05D);
						put(new BlockPlacement(Material.STONE, 5, 0, 200), 0.1D);
					}
				});

				overlaySettings.getSurfaceLayers().clear();

				overlaySettings.getSurfaceLayers().add(new TreeMap<BlockPlacement, Double>() {
					{
						// A band from water level to one above it; a water level of 62 gives
						// 62..63.
						put(new BlockPlacement(Material.SANDSTONE, 0, OceanBiome.this.getWorld().getWaterLevel(), OceanBiome.this.getWorld().getWaterLevel() + 1), 0.5D);
						put(new BlockPlacement(Material.SAND, 0, OceanBiome.this.getWorld().getWaterLevel(), OceanBiome.this.getWorld().getWaterLevel() + 1), 0.5D);
					}
				});

				overlaySettings.getSurfaceLayers().add(new TreeMap<BlockPlacement, Double>() {
					{
						put(new BlockPlacement(Material.CYAN_TERRACOTTA, 2.3D, 99.0D), 1.0D);
					}
				});

				overlaySettings.getSurfaceLayers().add(new TreeMap<BlockPlacement, Double>() {
					{
						// Weights 0.4+0.3+0.3 = 1.0.
						put(new BlockPlacement(Material.STONE, 0, 1.3D, 1.7D), 0.4D);
						put(new BlockPlacement(Material.COBBLESTONE, 0, 1.3D, 1.7D), 0.3D);
						put(new BlockPlacement(Material.STONE, 5, 1.3D, 1.7D), 0.3D);
					}
				});

				overlaySettings.getSurfaceLayers().add(new TreeMap<BlockPlacement, Double>() {
					{
						put(new BlockPlacement(Material.GRAVEL, 1, OceanBiome.this.getWorld().getWaterLevel(), OceanBiome.this.getWorld().getWaterLevel() + 1), 1.0D);
					}
				});

				overlaySettings.getSurfaceLayers().add(new TreeMap<BlockPlacement, Double>() {
					{
						// Runs from just above water level up to 256.
						put(new BlockPlacement(Material.GRASS_BLOCK, 1, OceanBiome.this.getWorld().getWaterLevel() + 1, 256), 1.0D);
					}
				});

				overlaySettings.getSurfaceLayers().add(new TreeMap<BlockPlacement, Double>() {
					{
						put(new BlockPlacement(Material.STONE, 0, 1.3D, 1.7D), 0.45D);
					}
				});
				overlaySettings.getSurfaceCovers().clear();
				overlaySettings.getSurfaceCovers().add(new BlockPlacement(Material.SANDSTONE_SLAB, OceanBiome.this.getWorld().getWaterLevel(), OceanBiome.this.getWorld().getWaterLevel() + 1), 0.6D);
				
				// The cast picks the BlockPlacement overload for null.
				overlaySettings.setTopBlock((BlockPlacement) null);

				// 1F/512F is computed in float and widened to 0.001953125; 1F/4F gives 0.25.
				overlaySettings.getPlants().add(new BlockPlacement(Material.TALL_GRASS), (double) (1F / 512F));
				overlaySettings.getPlants().add(new BlockPlacement(Material.GRASS, 0.0D, 1.7D), (double) (1F / 4F));
				overlaySettings.getPlants().add(new BlockPlacement(Material.BROWN_MUSHROOM, 0, 0.0D, 1.7D), 0.01D);
				setSmoothTerrain(true);
				// Relative to the offset already set, so the result depends on the base value.
				setHeightOffset(getHeightOffset() + 3);
				overlaySettings.setEnabled(true);
			}

			@Override
			public TerrainType getPrecipitation()
			{
				return TerrainType.CUSTOM;
			}

			@Override
			public BiomeType getCategory()
			{
				return BiomeType.AQUATIC;
			}

			@Override
			public BiomeCategory getHumidity()
			{
				return BiomeCategory.HUMID;
			}

			@Override
			public List<BiomeFeature> getBiomeChances()
			{
				// A new fixed-size list on every call.
				return Arrays.asList(new BiomeFeature(Biome.BEACH, 1d));
			}

			@Override
			public List<String> getTags()
			{
				return Arrays.asList(TextKeys.decryptString(""), TextKeysB.decryptString(""), TextKeys.decryptString(""));
			}
		};
	}
}
