// Stand-in for Minecraft server's WorldGenRegistration (v1_8_R3, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_8_R3;

import java.util.Random;

public class WorldGenRegistration {
    abstract static class Piece extends StructurePiece {
        /**
         * Ignores the random, so pieces get no random facing, unlike the server class.
         */
        Piece(Random random, int x, int z, int width, int height, int depth) {
            l = new StructureBoundingBox(x, 64, z, x + width - 1, 64 + height - 1, z + depth - 1);
        }
    }

    public static class WorldGenPyramidPiece extends Piece {
        public WorldGenPyramidPiece(Random random, int x, int z) {
            super(random, x, z, 21, 15, 21);
        }
    }

    public static class WorldGenJungleTemple extends Piece {
        public WorldGenJungleTemple(Random random, int x, int z) {
            super(random, x, z, 12, 10, 15);
        }
    }

    public static class WorldGenWitchHut extends Piece {
        public WorldGenWitchHut(Random random, int x, int z) {
            super(random, x, z, 7, 7, 9);
        }
    }
}
