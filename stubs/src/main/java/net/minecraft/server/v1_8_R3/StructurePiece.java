// Stand-in for Minecraft server's StructurePiece (v1_8_R3, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_8_R3;

public abstract class StructurePiece {
    protected StructureBoundingBox l;

    /**
     * Writes only BB; the server also writes id.
     */
    public NBTTagCompound b() {
        NBTTagCompound compound = new NBTTagCompound();
        compound.set("BB", l.g());
        return compound;
    }
}
