package com.bravimex.epicworldgenerator;

import java.io.Serializable;
import java.util.Random;

import com.bravimex.epicworldgenerator.nativeAPI.NativeChunk;
import com.bravimex.epicworldgenerator.structures.BlockEditor;

import org.bukkit.World;

public abstract class ErrorMessages implements Serializable{
	
	public abstract void populate(NativeChunk chunk, int chunkX, int chunkZ, int w, int h, World world, Random random, PerlinNoise noise, GenerationContext2 primer, float[] hm, float max);

	public abstract void generate(BlockEditor world, int x, int y, int z, Random random);
	
	 // Decodes a string by XOR-ing its characters from the end with two alternating keys.
	 public static String xorString(final String input) {
	      final int xor = '\u0002' << 3 ^ '\001';
	      final int len = input.length();
	      final char[] output = new char[len];
	      int i = len - 1;
	      int xor2 = (3 ^ 5) << 3 ^ (2 ^ 5);
	      int xor3 = (2 ^ 5) << 3 ^ 1;
	      while (i >= 0) {
	         output[i] = (char)(input.charAt(i--) ^ xor2);
	         if (i < 0) {
	            break;
	         }
	         output[i] = (char)(input.charAt(i--) ^ xor3);
	      }
	      return new String(output);
	   }
}
