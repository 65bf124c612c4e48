package com.bravimex.epicworldgenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SavannaPlateauBiome extends CustomBiomeEntry
{
	public SavannaPlateauBiome(final CustomWorld d) {
		super(d, GeneratorConfig.decryptString(""));
	}

	@Override
	public String getName() {
		return com.bravimex.epicworldgenerator.structures.BlockEditor.decodeString("");
	}

	@Override
	public WorldGenSettings createConfig() {
		return new BiomeConfig() {

			@Override
			public TerrainType getTerrainType() {
				return TerrainType.CUSTOM;
			}

			@Override
			public BiomeType getBiomeType() {
				return BiomeType.GRASSLAND;
			}

			@Override
			public BiomeCategory getCategory() {
				return BiomeCategory.FOREST;
			}

			@Override
			public List<BiomeFeature> getNativeBiomes() {
				return Collections.singletonList(new BiomeFeature(org.bukkit.block.Biome.SAVANNA_PLATEAU, 1.0));
			}

			@Override
			public List<String> getBiomeColors() {
				return Collections.singletonList(BiomeColorCodec.decode(""));
			}

			@Override
			public void setDefaults() {
				this.setNativeBiome(org.bukkit.block.Biome.SAVANNA_PLATEAU);
				this.setUseNativeDecorations(true);
				this.setUseVillages(true);
				this.setVillageStyle(org.bukkit.block.Biome.SAVANNA);
				this.setUseNativeStructure(true);
				this.setUseRivers(false);
				this.setUseNativePainting(true);
				this.getTerrainSettings().setRegions(new ArrayList<RegionInfo>() {
					{
						this.add(new RegionInfo(getNativeBiome().toString(), RegionSource.MINECRAFT));
					}
				});
				this.initOreGenerators(50);
			}
		};
	}

}
