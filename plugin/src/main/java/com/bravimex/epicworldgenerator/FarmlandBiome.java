/*
 * Defines a flat farmland biome on Biome2. Its profile switches off rivers, lakes and caves,
 * flattens the terrain at base height 30, and fills the overlay with a farmland base block, ten
 * crop layers and an even ground mix. A PathFarmlandGenerator builds the terrain. The tree
 * provider offers one structure at weight 0.005, and the overlay provider places one structure
 * group between the base height and 40 above it.
 */
package com.bravimex.epicworldgenerator;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.Material;

import com.bravimex.epicworldgenerator.structures.StructureSettings2;
import com.bravimex.epicworldgenerator.utils.SpawnChunkRegenerator;

public final class FarmlandBiome extends Biome2 {

	public FarmlandBiome(EpicWorld world) {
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
				return TerrainPreset.FLAT;
			}

			@Override
			public BiomeCategory getCategory() {
				return BiomeCategory.FOREST;
			}

			@Override
			public BiomeSurface getSurface() {
				return BiomeSurface.FOREST;
			}

			@Override
			public List<BiomeFeature> getLayers() {
				return Collections.singletonList(new BiomeFeature(org.bukkit.block.Biome.FOREST, 1d));
			}

			@Override
			public List<String> getColors() {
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
				
				// The three tagged choices are built as locals so their tags maps can be filled
				// before they are added. The two melon stems are separate instances, so their tag
				// entries can differ.
				BlockChoice farmland = new BlockChoice(Material.FARMLAND);
				farmland.tags.put(TagStrings.decode(""), 7);
				
				BlockChoice melonStem = new BlockChoice(Material.MELON_STEM);
				melonStem.tags.put(NbtKeyPrefix.decode(""), 4);
				
				BlockChoice melonStemOld = new BlockChoice(Material.MELON_STEM);
				melonStemOld.tags.put(TagStrings.decode(""), 7);
				
				overlaySettings.setBaseBlock(farmland);
				// Ten crop layers are appended in this order. Nine hold a single block at weight
				// 1: wheat five times, plus carrots, potatoes and both melon stems. The last layer
				// mixes grass, dirt and cobblestone at 0.4, 0.3 and 0.3, totalling 1.0.
				overlaySettings.getCropLayers().add(new TreeMap<BlockChoice, Double>() {
					{
						put(new BlockChoice(Material.WHEAT), 1d);
					}
				});
				overlaySettings.getCropLayers().add(new TreeMap<BlockChoice, Double>() {
					{
						put(new BlockChoice(Material.WHEAT), 1d);
					}
				});
				overlaySettings.getCropLayers().add(new TreeMap<BlockChoice, Double>() {
					{
						put(new BlockChoice(Material.WHEAT), 1d);
					}
				});
				overlaySettings.getCropLayers().add(new TreeMap<BlockChoice, Double>() {
					{
						put(new BlockChoice(Material.CARROTS, Integer.valueOf(1)), 1d);
					}
				});
				overlaySettings.getCropLayers().add(new TreeMap<BlockChoice, Double>() {
					{
						put(new BlockChoice(Material.WHEAT), 1d);
					}
				});
				overlaySettings.getCropLayers().add(new TreeMap<BlockChoice, Double>() {
					{
						put(new BlockChoice(Material.WHEAT), 1d);
					}
				});
				overlaySettings.getCropLayers().add(new TreeMap<BlockChoice, Double>() {
					{
						put(melonStem, 1d);
					}
				});
				overlaySettings.getCropLayers().add(new TreeMap<BlockChoice, Double>() {
					{
						put(new BlockChoice(Material.POTATOES, Integer.valueOf(6)), 1d);
					}
				});
				overlaySettings.getCropLayers().add(new TreeMap<BlockChoice, Double>() {
					{
						put(melonStemOld, 1d);
					}
				});
				overlaySettings.getCropLayers().add(new TreeMap<BlockChoice, Double>() {
					{
						put(new BlockChoice(Material.GRASS_BLOCK), 0.4d);
						put(new BlockChoice(Material.DIRT, Integer.valueOf(2)), 0.3d);
						put(new BlockChoice(Material.COBBLESTONE), 0.3d);
					}
				});

				// The two ground entries split the weight evenly, 1/2 each.
				overlaySettings.getGroundBlocks().add(new BlockChoice(Material.DIRT), 1.0d / 2.0d);
				overlaySettings.getGroundBlocks().add(new BlockChoice(Material.DIRT, Integer.valueOf(2)), 1.0d / 2.0d);
				
				overlaySettings.setCoverBlock((BlockChoice)null);
				overlaySettings.setDecorate(false);
			}
		};
	}

	@Override
	public TerrainFeature createTerrainGenerator(BiomeConfig settings) {
		// The settings argument is unused; the generator is created from this biome.
		return new PathFarmlandGenerator(this, new BiomeContext(this));
	}

	@Override
	public PlantFeature getTreeProvider() {
		return new PlantFeature(getWorld(), getHeightSettings(), this) {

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
	public OverlayProvider getOverlayProvider() {
		return new OverlayProvider(getWorld(), getHeightSettings()) {
			@Override
			public List<StructureSettings2> getStructures() {
				// 1.0/140.0 is about 0.00714. The bounds are read from the height settings
				// whenever the structures are requested, running from the base height to the base
				// height plus 40.
				return StructureSettings2.findCopies(NbtStrings.decode(""), 1.0d / 140.0d,
						FarmlandBiome.this.getHeightSettings().getBaseHeight(), FarmlandBiome.this.getHeightSettings().getBaseHeight() + 40);
			}
		};
	}
}
