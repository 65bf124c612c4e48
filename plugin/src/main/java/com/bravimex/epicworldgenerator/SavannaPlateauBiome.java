/*
 * Defines a savanna plateau biome on top of JungleHillsBiome that leans on native generation. Its
 * profile is a custom grassland forest mapped wholly to vanilla SAVANNA_PLATEAU, with native
 * decorations, structures, painting and villages on and rivers off. It uses a single MINECRAFT
 * terrain provider named after the native biome and, as its last step, sets up ore generators with
 * 50.
 */
package com.bravimex.epicworldgenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SavannaPlateauBiome extends JungleHillsBiome
{
	public SavannaPlateauBiome(final EpicWorld d) {
		super(d, GeneratorConfig.decryptString(""));
	}

	@Override
	public String getSettingsName() {
		return com.bravimex.epicworldgenerator.structures.BlockEditor.decodeString("");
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
				return BiomeCategory.GRASSLAND;
			}

			@Override
			public BiomeSurface getSurface() {
				return BiomeSurface.FOREST;
			}

			@Override
			public List<BiomeFeature> getLayers() {
				return Collections.singletonList(new BiomeFeature(org.bukkit.block.Biome.SAVANNA_PLATEAU, 1.0));
			}

			@Override
			public List<String> getColors() {
				return Collections.singletonList(BiomeColorCodec.decode(""));
			}

			@Override
			public void configure() {
				// Must come before the terrain list below, whose BiomeContext takes its name from
				// getNativeBiome().
				this.setNativeBiome(org.bukkit.block.Biome.SAVANNA_PLATEAU);
				this.setUseNativeDecorations(true);
				this.setUseVillages(true);
				// Structures use the SAVANNA style, not the SAVANNA_PLATEAU native biome set
				// above.
				this.setStructureStyle(org.bukkit.block.Biome.SAVANNA);
				this.setUseNativeStructure(true);
				this.setUseRivers(false);
				this.setUseNativePainting(true);
				this.getTerrainSettings().setTerrainTypes(new ArrayList<BiomeContext>() {
					{
						this.add(new BiomeContext(getNativeBiome().toString(), BiomeContext.TerrainProviderType.MINECRAFT));
					}
				});
				// Runs after the terrain list is set; 50 goes to initOreGenerators unchanged.
				this.initOreGenerators(50);
			}
		};
	}

}
