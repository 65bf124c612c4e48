// Stand-in for Minecraft server's StructureStart (v1_11_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_11_R1;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public abstract class StructureStart {
    protected List<StructurePiece> a = new LinkedList<>();
    protected StructureBoundingBox b;
    private int chunkX, chunkZ;

    public StructureStart() {
    }

    public StructureStart(int chunkX, int chunkZ) {
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    protected void d() {
        b = null;
        for (StructurePiece piece : a) {
            if (piece.d() == null) {
                continue;
            }
            StructureBoundingBox box = piece.d();
            if (b == null) {
                b = new StructureBoundingBox(box.a, box.b, box.c, box.d, box.e, box.f);
            } else {
                b.b(box);
            }
        }
        if (b == null) {
            b = new StructureBoundingBox(chunkX << 4, 0, chunkZ << 4, (chunkX << 4) + 15, 0, (chunkZ << 4) + 15);
        }
    }

    protected void a(World world, Random random, int minY) {
        int room = 63 - minY - (b.e - b.b);
        int shift = room > 1 ? minY + random.nextInt(room) - b.b : minY - b.b;
        b.b += shift;
        b.e += shift;
        for (StructurePiece piece : a) {
            if (piece.d() != null) {
                piece.d().b += shift;
                piece.d().e += shift;
            }
        }
    }

    /**
     * Empty in this stub; the server places each piece that intersects the given box.
     */
    public void a(World world, Random random, StructureBoundingBox box) {
    }

    public void a(NBTTagCompound compound) {
    }

    public boolean a() {
        return true;
    }
}
