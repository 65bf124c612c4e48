// Stand-in for Minecraft server's StructureBoundingBox (v1_8_R3, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_8_R3;

public class StructureBoundingBox {
    public int a, b, c, d, e, f;

    public StructureBoundingBox(int a, int b, int c, int d, int e, int f) {
        this.a = a; this.b = b; this.c = c; this.d = d; this.e = e; this.f = f;
    }

    void b(StructureBoundingBox o) {
        a = Math.min(a, o.a); b = Math.min(b, o.b); c = Math.min(c, o.c);
        d = Math.max(d, o.d); e = Math.max(e, o.e); f = Math.max(f, o.f);
    }

    public NBTTagIntArray g() {
        return new NBTTagIntArray(new int[] {a, b, c, d, e, f});
    }
}
