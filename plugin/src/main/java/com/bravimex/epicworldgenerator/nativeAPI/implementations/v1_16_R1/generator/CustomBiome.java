/*
 * Final subclass of BiomeBase whose constructor just passes its settings argument to the parent
 * constructor.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_16_R1.generator;

import net.minecraft.server.v1_16_R1.BiomeBase;

public final class CustomBiome extends BiomeBase {

	protected CustomBiome(a biomebase_a) {
		super(biomebase_a);
	}

}
