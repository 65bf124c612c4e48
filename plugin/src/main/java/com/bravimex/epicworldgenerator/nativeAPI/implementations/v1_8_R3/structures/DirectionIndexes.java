/*
 * Builds a lookup table indexed by EnumDirection ordinal that maps NORTH, SOUTH, WEST and EAST to
 * 1 to 4, while every other direction stays 0.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_8_R3.structures;

import net.minecraft.server.v1_8_R3.EnumDirection;

public class DirectionIndexes {

	/**
	 * Sized to the enum's value count, so every ordinal is a valid index.
	 */
	public final static int[] directionOrdinals = new int[EnumDirection.values().length];

	static {
		directionOrdinals[EnumDirection.NORTH.ordinal()] = 1;
		directionOrdinals[EnumDirection.SOUTH.ordinal()] = 2;
		directionOrdinals[EnumDirection.WEST.ordinal()] = 3;
		directionOrdinals[EnumDirection.EAST.ordinal()] = 4;
	}

}
