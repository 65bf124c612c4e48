/*
 * Mineshaft pieces for this server version. When asked to extend, a room at y 50 of random size
 * adds a corridor three blocks wide and three high on each side with a three in four chance, 10,
 * 15 or 20 blocks long. Cross and Stairs add nothing to their base.
 */
package com.bravimex.epicworldgenerator.nativeAPI.implementations.v1_10_R1.structures;

import com.bravimex.epicworldgenerator.API.EpicWorld;

import java.util.List;
import java.util.Random;

import net.minecraft.server.v1_10_R1.EnumDirection;
import net.minecraft.server.v1_10_R1.StructureBoundingBox;
import net.minecraft.server.v1_10_R1.StructurePiece;

public class MineshaftPieces {

    public static class Room extends EpicStructurePiece2 {
        private final EpicWorld epicWorld;

        public Room(EpicWorld epicWorld, int type, Random random, int x, int z) {
            super(type);
            this.epicWorld = epicWorld;
            // The random draws make the box 8 to 13 blocks along x and z, with its top at y 54 to
            // 59.
            this.l = new StructureBoundingBox(x, 50, z, x + 7 + random.nextInt(6), 54 + random.nextInt(6), z + 7 + random.nextInt(6));
        }

        // Opens corridors from the room's sides
        public void a(StructurePiece start, List<StructurePiece> pieces, Random random) {
            // Sides are tried in a fixed order, so the same random sequence always yields the same
            // corridors.
            for (EnumDirection direction : new EnumDirection[]{EnumDirection.NORTH, EnumDirection.SOUTH, EnumDirection.WEST, EnumDirection.EAST}) {
                // One side in four, on average, gets no corridor.
                if (random.nextInt(4) == 0) {
                    continue;
                }
                // 5 times 2, 3 or 4 gives a length of 10, 15 or 20.
                int length = 5 * (2 + random.nextInt(3));
                // West corridors start length blocks before l.a and east ones one block after l.d,
                // so with length 15 and l.a 100 a west corridor covers x 85 to 99. North and south
                // ones get a random x from l.a, and max(1, ...) keeps nextInt's bound positive for
                // narrow rooms.
                int x = direction == EnumDirection.WEST ? l.a - length : direction == EnumDirection.EAST ? l.d + 1 : l.a + random.nextInt(Math.max(1, l.d - l.a - 2));
                int z = direction == EnumDirection.NORTH ? l.c - length : direction == EnumDirection.SOUTH ? l.f + 1 : l.c + random.nextInt(Math.max(1, l.f - l.c - 2));
                boolean alongX = direction == EnumDirection.WEST || direction == EnumDirection.EAST;
                // The length runs along x for west and east and along z for north and south, with
                // a cross-section of 3 by 3 starting from l.b.
                pieces.add(new Corridor(m + 1, new StructureBoundingBox(x, l.b, z, x + (alongX ? length - 1 : 2), l.b + 2, z + (alongX ? 2 : length - 1))));
            }
        }
    }

    public static class Corridor extends EpicStructurePiece2 {
        public Corridor(int type, StructureBoundingBox box) {
            // Uses the box built by the room as it is, without computing its own.
            super(type);
            this.l = box;
        }
    }

    public static class Cross extends EpicStructurePiece2 {
    }

    public static class Stairs extends EpicStructurePiece2 {
    }
}
