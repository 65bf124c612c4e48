/*
 * Lookup table from EnumDirection ordinal to a number: north 1, south 2, west 3, east 4; every
 * other direction keeps the array default 0.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_10_R1.structures;

import net.minecraft.server.v1_10_R1.EnumDirection;

public class DirectionIndexTable {
	public static final int[] directionIndex = new int[EnumDirection.values().length];

	static {
		directionIndex[EnumDirection.NORTH.ordinal()] 	= 1;
		directionIndex[EnumDirection.SOUTH.ordinal()] 	= 2;
		directionIndex[EnumDirection.WEST.ordinal()] 	= 3;
		directionIndex[EnumDirection.EAST.ordinal()] 	= 4;
	}
}
