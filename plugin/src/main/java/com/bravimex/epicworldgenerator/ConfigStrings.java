package com.bravimex.epicworldgenerator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable holder of noise layers that also hosts a string decoder.
 * 
 */
public final class ConfigStrings implements Serializable {
	
	public List<ScaleSettings> noiseLayers = new ArrayList<ScaleSettings>();
	/**
	 * XOR cipher using 2 different keys, walking the string from its end.
	 */
	public static String flipChars(String string) {
		int unusedKey = 3 ^ 5;
		int length = string.length();
		char[] result = new char[length];
		int oddKey = 5 << 3 ^ 1;
		int index;
		int cursor = index = length - 1;
		int evenKey = (3 ^ 5) << 4;
		for (; cursor >= 0; cursor = index) {
			int current = index;
			char ch = string.charAt(current);
			index--;
			result[current] = (char) (ch ^ evenKey);
			if (index < 0) {
				break;
			}
			int next = index;
			index--;
			result[next] = (char) (string.charAt(next) ^ oddKey);
		}
		return new String(result);
	}
	
}
