/*
 * Serializable holder of terrain shape parameters with public defaults, plus a list of terrain
 * types behind a getter and setter. setTerrainTypes stores the given list itself, so later changes
 * through either reference are seen by both.
 */
package com.bravimex.epicworldgenerator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class TerrainSettings implements Serializable {

	public int maxAmplitude = -1;
	public int minAmplitude = -1;
	public int xScale = 300;
	public int zScale = 300;
	public int minWidth = 0;
	public int maxWidth = 0;
	public List<MaterialBlockEntry> groundMaterials = new ArrayList<>();
	private List<BiomeContext> terrainTypes = new ArrayList<>();

	public List<BiomeContext> getTerrainTypes() {
		return terrainTypes;
	}

	public void setTerrainTypes(List<BiomeContext> terrainTypes) {
		this.terrainTypes = terrainTypes;
	}

	// XORs the characters from the end with two alternating keys.
	public static String decodeString(String encoded) {
		int spareKey = (3 ^ 5) << 4 ^ 1 << 1;
		int length = encoded.length();
		char[] chars = new char[length];
		int secondKey = 5 << 4 ^ (3 ^ 5) << 1;
		int index = length - 1;

		// Same backward two-key loop as in BiomeBlockSettings, but with this class's own key
		// expressions.
		for(int firstKey = 3 ^ 5; index >= 0; --index) {
			chars[index] = (char)(encoded.charAt(index) ^ firstKey);
			if(--index < 0) {
				break;
			}

			chars[index] = (char)(encoded.charAt(index) ^ secondKey);
		}

		return new String(chars);
	}
}
