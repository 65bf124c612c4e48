/*
 * A serializable entry that pairs a Bukkit Biome with a chance value inherited from
 * BiomeEntryBase, as returned by getBiomeChances in biome configs.
 */
package com.bravimex.epicworldgenerator;

import java.io.Serializable;

import org.bukkit.block.Biome;

public final class BiomeFeature extends BiomeEntryBase implements Serializable
{


	private Biome nativeBiome;

	/**
	 * Leaves nativeBiome null.
	 */
	public BiomeFeature()
	{
	}

	public BiomeFeature(Biome nativeBiome, double chance)
	{
		this.nativeBiome = nativeBiome;
		this.chance = chance;
	}

	public Biome getNativeBiome()
	{
		return nativeBiome;
	}

	public void setNativeBiome(Biome nativeBiome)
	{
		this.nativeBiome = nativeBiome;
	}

	@Override
	public String toString()
	{
		// Wraps the biome between two table strings.
		return new StringBuilder(StringPoolB.decryptString("")).append(getNativeBiome()).append(TextKeysE.decryptString("")).toString();
	}
}
