/*
 * Bundles two name-keyed BiomeConfig maps and a WorldSettings into one Serializable object. It
 * also holds a static helper that XORs a string's characters with two alternating keys.
 */
package com.bravimex.epicworldgenerator;

import java.io.Serializable;
import java.util.HashMap;

public final class ChangeEvent implements Serializable
{
	public HashMap<String, BiomeConfig> ewgBiomes;

	public WorldSettings worldSettings;

	public HashMap<String, BiomeConfig> customBiomes;

	{
		// The instance initializer makes both maps non-null for every constructor. worldSettings
		// starts null.
		ewgBiomes = new HashMap<>();
		customBiomes = new HashMap<>();
	}

	public static String decryptString(String source)
	{
		final int keyLength = 4 << 4 ^ 3 << 1;

		String codePart = source;

		char[] codeBuffer = new char[codePart.length()];
		int i = (codePart.length()) - 1;

		{
			// two XOR keys are applied alternately, starting at the end of the string
			int withBase = 3;
			int modifyA = withBase ^ 5;
			modifyA = modifyA << 4;
			int nums = modifyA ^ 3;
			while (i >= 0)
			{

				// The last character takes the first key, the one before it the second, and so on
				// downward.
				codeBuffer[i] = (char) (codePart.charAt(i) ^ nums);
				i--;
				// Needed for odd lengths. A one-character string uses only the first key, and an
				// empty string returns empty.
				if (i < 0)
				{
					break;
				}

				{
					modifyA = 3;
					modifyA ^= 5;
					modifyA = modifyA << 3;
					modifyA ^= 2;
					codeBuffer[i] = (char) (codePart.charAt(i) ^ modifyA);
				}
				i--;

			}

		}

		String result = new String(codeBuffer);

		return result;
	}
}
