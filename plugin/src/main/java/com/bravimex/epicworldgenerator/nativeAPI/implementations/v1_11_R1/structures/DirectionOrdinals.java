/*
 * Maps each EnumDirection ordinal to a fixed index, NORTH 1, SOUTH 2, WEST 3 and EAST 4, while any
 * other direction keeps the zero every new int array starts with.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_11_R1.structures;

import net.minecraft.server.v1_11_R1.EnumDirection;

public class DirectionOrdinals
{

    public static final int[] directionIndices = new int[EnumDirection.values().length];

    static
    {
        directionIndices[EnumDirection.NORTH.ordinal()] = 1;
        directionIndices[EnumDirection.SOUTH.ordinal()] = 2;
        directionIndices[EnumDirection.WEST.ordinal()] = 3;
        directionIndices[EnumDirection.EAST.ordinal()] = 4;
    }

}
