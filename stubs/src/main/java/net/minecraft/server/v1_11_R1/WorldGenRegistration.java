// Stand-in for Minecraft server's WorldGenRegistration (v1_11_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_11_R1;

import java.util.Random;

public class WorldGenRegistration {
    abstract static class Piece extends StructurePiece {
        Piece(Random random, int x, int z, int width, int height, int depth) {
            a(EnumDirection.EnumDirectionLimit.HORIZONTAL.a(random));
            // Width always runs along X here; the server swaps width and depth when the facing
            // lies on the X axis.
            l = new StructureBoundingBox(x, 64, z, x + width - 1, 64 + height - 1, z + depth - 1);
        }

        @Override
        protected void a(NBTTagCompound compound) {
            compound.setInt("Width", l.d - l.a + 1);
            compound.setInt("Height", l.e - l.b + 1);
            compound.setInt("Depth", l.f - l.c + 1);
        }
    }

    public static class WorldGenWitchHut extends Piece {
        public WorldGenWitchHut(Random random, int x, int z) {
            super(random, x, z, 7, 7, 9);
        }
    }

    public static class b extends Piece {
        public b(Random random, int x, int z) {
            super(random, x, z, 7, 5, 8);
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
}
