/*
 * Defines the WarmBeach water biome. Its profile reports a custom aquatic preset with a humid
 * surface, a single beach layer and three display colors. configure replaces the beach, surface
 * and slab block tables, adds plants, turns off native painting and decorations, raises the base
 * height and enables lily pads. Several block choices are bounded by the sea level, read from the
 * world-gen settings when configure runs.
 */
package com.bravimex.epicworldgenerator;

import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.Material;
import org.bukkit.block.Biome;

public final class WarmBeachBiome extends WaterBiome
{
	public WarmBeachBiome(EpicWorld provider)
	{
		super(provider);
	}

	@Override
	public String getSettingsName()
	{
		return "WarmBeach";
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
				// One layer, mapping to Bukkit's BEACH biome with weight 1.0.
				return Arrays.asList(new BiomeFeature(Biome.BEACH, 1.0));
			}

			@Override
			public List<String> getColors()
			{
				return Arrays.asList("#474a39", "#024844", "#06694e");
			}

			@Override
			public void configure()
			{
				setUseNativePainting(false);
				setUseNativePainting(false);

				// Configure overlay settings
				overlaySettings.getBeachBlocks().clear();
				// The beach blocks are cleared first so this weighted table is the only one; its
				// weights of 0.45, 0.25, 0.15, 0.05 and 0.1 add up to 1.0.
				overlaySettings.getBeachBlocks().add(new TreeMap<BlockChoice, Double>()
				{
					{
						put(new BlockChoice(Material.STONE, 0, 0, 200), 0.45);
						put(new BlockChoice(Material.COBBLESTONE, 0, 0, 200), 0.25);
						put(new BlockChoice(Material.DIRT, 0, 0, 200), 0.15);
						put(new BlockChoice(Material.COBBLESTONE_STAIRS, 0, 0, 200), 0.05);
						// Stone appears twice, differing only in the second argument; the TreeMap
						// keeps both only if BlockChoice's ordering tells them apart.
						put(new BlockChoice(Material.STONE, 5, 0, 200), 0.1);
					}
				});
				// Surface blocks are cleared and rebuilt as six separate tables, the first of
				// which splits sandstone and sand evenly.
				overlaySettings.getSurfaceBlocks().clear();
				overlaySettings.getSurfaceBlocks().add(new TreeMap<BlockChoice, Double>()
				{
					{
						// The double-brace initializer runs inside configure, so
						// WarmBeachBiome.this reads the sea level as it stands at that moment.
						put(new BlockChoice(Material.SANDSTONE, 0, WarmBeachBiome.this.getWorldGenSettings().getSeaLevel(),
						    WarmBeachBiome.this.getWorldGenSettings().getSeaLevel() + 1), 0.5);
						put(new BlockChoice(Material.SAND, 0, WarmBeachBiome.this.getWorldGenSettings().getSeaLevel(),
						    WarmBeachBiome.this.getWorldGenSettings().getSeaLevel() + 1), 0.5);
					}
				});

				overlaySettings.getSurfaceBlocks().add(new TreeMap<BlockChoice, Double>()
				{
					{
						put(new BlockChoice(Material.CYAN_TERRACOTTA, 2.3,
						    99.0), 1.0);
					}
				});

				overlaySettings.getSurfaceBlocks().add(new TreeMap<BlockChoice, Double>()
				{
					{
						put(new BlockChoice(Material.STONE, 0, 1.3, 1.7), 0.4);
						put(new BlockChoice(Material.COBBLESTONE, 0, 1.3, 1.7),
						    0.3);
						put(new BlockChoice(Material.STONE, 5, 1.3, 1.7), 0.3);
					}
				});

				overlaySettings.getSurfaceBlocks().add(new TreeMap<BlockChoice, Double>()
				{
					{
						put(new BlockChoice(Material.GRAVEL, 1, WarmBeachBiome.this.getWorldGenSettings().getSeaLevel(),
						    WarmBeachBiome.this.getWorldGenSettings().getSeaLevel() + 1), 1.0);
					}
				});

				overlaySettings.getSurfaceBlocks().add(new TreeMap<BlockChoice, Double>()
				{
					{
						put(new BlockChoice(Material.GRASS_BLOCK, 1,
						    WarmBeachBiome.this.getWorldGenSettings().getSeaLevel() + 1, 256), 1.0);
					}
				});

				overlaySettings.getSurfaceBlocks().add(new TreeMap<BlockChoice, Double>()
				{
					{
						put(new BlockChoice(Material.STONE, 0, 1.3, 1.7), 0.45);
					}
				});

				overlaySettings.getSlabBlocks().clear();
				overlaySettings.getSlabBlocks().addChance(
				    new BlockChoice(Material.SANDSTONE_SLAB, WarmBeachBiome.this.getWorldGenSettings().getSeaLevel(),
				        WarmBeachBiome.this.getWorldGenSettings().getSeaLevel() + 1),
				    0.6);

				overlaySettings.setLeavesBlock((BlockChoice) null);
				// 0.001953125 is 1/512.
				overlaySettings.getPlantBlocks().addChance(new BlockChoice(Material.TALL_GRASS),
				    0.001953125);
				overlaySettings.getPlantBlocks().addChance(
				    new BlockChoice(Material.GRASS, 0.0, 1.7), 0.25);
				overlaySettings.getPlantBlocks().addChance(
				    new BlockChoice(Material.BROWN_MUSHROOM, 0, 0.0, 1.7), 0.01);

				setUseNativeDecorations(false);
				// Adds 3 to whatever base height is held when configure runs, so running configure
				// twice would add 6.
				setBaseHeight(getBaseHeight() + 3);

				overlaySettings.setSpawnLilyPads(true);
			}
		};
	}

}
