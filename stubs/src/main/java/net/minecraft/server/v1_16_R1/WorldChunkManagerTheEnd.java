// Stand-in for the server internals' WorldChunkManagerTheEnd (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public class WorldChunkManagerTheEnd {
    /** Height offset of the end islands at chunk coordinates x, z. */
    public static float a(NoiseGenerator3Handler noise, int x, int z) {
        int hx = x / 2, hz = z / 2, ox = x % 2, oz = z % 2;
        float f = (float) MathHelper.a(100.0F - MathHelper.c(x * x + z * z) * 8.0F, -100.0F, 80.0F);
        for (int i = -12; i <= 12; i++) for (int j = -12; j <= 12; j++) {
            long cx = hx + i, cz = hz + j;
            if (cx * cx + cz * cz > 4096L && noise.a(cx, cz) < -0.9D) {
                float g = (Math.abs((float) cx) * 3439.0F + Math.abs((float) cz) * 147.0F) % 13.0F + 9.0F;
                float dx = ox - i * 2, dz = oz - j * 2;
                f = Math.max(f, (float) MathHelper.a(100.0F - MathHelper.c(dx * dx + dz * dz) * g, -100.0F, 80.0F));
            }
        }
        return f;
    }
}
