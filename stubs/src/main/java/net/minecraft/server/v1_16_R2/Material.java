// Stand-in for the server internals' Material (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

public class Material {
    public static final Material AIR = new Material(false);
    public static final Material LIQUID = new Material(false);
    public static final Material SOLID = new Material(true);
    private final boolean solid;
    private Material(boolean solid) { this.solid = solid; }
    public boolean isSolid() { return solid; }
}
