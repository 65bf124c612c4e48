// Stand-in for Minecraft server's StructureStart (v1_8_R3, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_8_R3;

import java.util.LinkedList;

public class StructureStart {
    protected LinkedList<StructurePiece> a = new LinkedList<>();
    protected StructureBoundingBox b;
    private int chunkX, chunkZ;

    public StructureStart() {
    }

    public StructureStart(int chunkX, int chunkZ) {
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    protected void c() {
        b = null;
        for (StructurePiece piece : a) {
            if (b == null) {
                b = new StructureBoundingBox(piece.l.a, piece.l.b, piece.l.c, piece.l.d, piece.l.e, piece.l.f);
            } else {
                b.b(piece.l);
            }
        }
    }

    /**
     * Writes only ChunkX and ChunkZ, while the server class also saves id, bounding box and
     * pieces.
     */
    public NBTTagCompound a(int chunkX, int chunkZ) {
        NBTTagCompound compound = new NBTTagCompound();
        compound.setInt("ChunkX", chunkX);
        compound.setInt("ChunkZ", chunkZ);
        a(compound);
        return compound;
    }

    public void a(NBTTagCompound compound) {
    }
}
