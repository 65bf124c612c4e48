/*
 * Serializable holder pairing a world configuration string with two string-to-string biome maps,
 * both created empty.
 */
package com.bravimex.epicworldgenerator;

import java.io.Serializable;
import java.util.HashMap;

public final class BiomeConfiguration implements Serializable
{

	public String worldConfiguration;

	public HashMap<String, String> ewgBiomes = new HashMap<>();
	public HashMap<String, String> customBiomes = new HashMap<>();

}
