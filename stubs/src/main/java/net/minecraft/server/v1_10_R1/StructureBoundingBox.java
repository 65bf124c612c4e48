// Stand-in for Minecraft server's StructureBoundingBox (v1_10_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_10_R1;

public class StructureBoundingBox {
    public int a, b, c, d, e, f;

    public StructureBoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        a = minX; b = minY; c = minZ; d = maxX; e = maxY; f = maxZ;
    }

    public boolean a(StructureBoundingBox o) {
        return d >= o.a && a <= o.d && f >= o.c && c <= o.f && e >= o.b && b <= o.e;
    }

    public void b(StructureBoundingBox o) {
        a = Math.min(a, o.a); b = Math.min(b, o.b); c = Math.min(c, o.c);
        d = Math.max(d, o.d); e = Math.max(e, o.e); f = Math.max(f, o.f);
    }

    public NBTTagIntArray g() {
        return new NBTTagIntArray(new int[]{a, b, c, d, e, f});
    }
}
