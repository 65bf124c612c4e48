// Stand-in for the WorldEdit API's BlockVector3 (other plug-in's API): only what the plug-in calls.
package com.sk89q.worldedit.math;

public final class BlockVector3 {
    private final int x, y, z;

    public BlockVector3(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }
}
