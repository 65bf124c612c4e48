// Stand-in for Minecraft server's WorldGenWoodlandMansionPieces (v1_11_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_11_R1;

import java.util.List;
import java.util.Random;

public class WorldGenWoodlandMansionPieces {
    public static void a(DefinedStructureManager manager, BlockPosition origin, EnumBlockRotation rotation, List<StructurePiece> pieces, Random random) {
        // Adds one box piece, where the server lays out many template pieces for the mansion.
        pieces.add(new Piece(origin, 8 + random.nextInt(3), rotation));
    }

    static class Piece extends StructurePiece {
        Piece(BlockPosition origin, int rooms, EnumBlockRotation rotation) {
            super(0);
            int size = rooms * 8;
            boolean turned = rotation == EnumBlockRotation.CLOCKWISE_90 || rotation == EnumBlockRotation.COUNTERCLOCKWISE_90;
            l = new StructureBoundingBox(origin.getX(), origin.getY(), origin.getZ(), origin.getX() + (turned ? size / 2 : size) - 1, origin.getY() + 24, origin.getZ() + (turned ? size : size / 2) - 1);
        }

        @Override
        protected void a(NBTTagCompound compound) {
            compound.setInt("Rooms", (l.d - l.a + 1) / 8);
        }
    }
}
