// Stand-in for Minecraft server's StructurePiece (v1_10_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_10_R1;

public abstract class StructurePiece {
    protected StructureBoundingBox l;
    protected int m;
    private EnumDirection direction;

    public StructurePiece() {
    }

    public StructurePiece(int type) {
        this.m = type;
    }

    public EnumDirection f() {
        return direction;
    }

    protected void a(EnumDirection direction) {
        this.direction = direction;
    }

    public StructureBoundingBox d() {
        return l;
    }

    public NBTTagCompound c() {
        NBTTagCompound compound = new NBTTagCompound();
        // The server takes the id from its structure registry; this stub writes the class's simple
        // name instead.
        compound.setString("id", getClass().getSimpleName());
        if (l != null) {
            compound.set("BB", l.g());
        }
        compound.setInt("O", direction == null ? -1 : direction.get2DRotationValue());
        compound.setInt("GD", m);
        a(compound);
        return compound;
    }

    protected abstract void a(NBTTagCompound compound);
}
