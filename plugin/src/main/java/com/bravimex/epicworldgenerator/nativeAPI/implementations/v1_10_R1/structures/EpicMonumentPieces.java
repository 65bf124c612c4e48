/*
 * Groups the monument's structure piece classes for this server version. Only the building piece
 * sets a bounding box and a direction; the others add nothing to EpicStructurePiece2.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_10_R1.structures;

import java.util.Random;

import net.minecraft.server.v1_10_R1.EnumDirection;
import net.minecraft.server.v1_10_R1.StructureBoundingBox;

public class EpicMonumentPieces {

    // The monument building: 58 x 23 x 58 blocks from y 39
    public static class l_ extends EpicStructurePiece2 {
        public l_(Random random, int x, int z, EnumDirection direction) {
            super(0);
            // The corners are inclusive, with x and z as the building's lowest corner and the top
            // at 39 plus 22.
            this.l = new StructureBoundingBox(x, 39, z, x + 57, 61, z + 57);
            a(direction);
        }
    }

    public static class m_ extends EpicStructurePiece2 {
    }

    public static class n_ extends EpicStructurePiece2 {
    }

    public static class o_ extends EpicStructurePiece2 {
    }

    public static class p_ extends EpicStructurePiece2 {
    }

    public static class q_ extends EpicStructurePiece2 {
    }

    public static class r_ extends EpicStructurePiece2 {
    }

    public static class t_ extends EpicStructurePiece2 {
    }

    public static class u_ extends EpicStructurePiece2 {
    }

    public static class v_ extends EpicStructurePiece2 {
    }

    public static class w_ extends EpicStructurePiece2 {
    }
}
