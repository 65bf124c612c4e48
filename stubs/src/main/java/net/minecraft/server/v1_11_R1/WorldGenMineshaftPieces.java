// Stand-in for Minecraft server's WorldGenMineshaftPieces (v1_11_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_11_R1;

public class WorldGenMineshaftPieces {
    public abstract static class WorldGenMineshaftCorridor extends StructurePiece {
    }

    public abstract static class WorldGenMineshaftCross extends StructurePiece {
    }

    public abstract static class WorldGenMineshaftRoom extends StructurePiece {
    }

    public abstract static class WorldGenMineshaftStairs extends StructurePiece {
    }
}
