// Stand-in for the server internals' (v1_16_R3) Material (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public final class Material {
    public static final Material AIR = new Material(false, false);
    public static final Material WATER = new Material(true, false);
    public static final Material LAVA = new Material(true, false);
    public static final Material STONE = new Material(false, true);
    public static final Material PLANT = new Material(false, false);
    private final boolean liquid, solid;
    private Material(boolean liquid, boolean solid) { this.liquid = liquid; this.solid = solid; }
    public boolean isLiquid() { return liquid; }
    public boolean isBuildable() { return solid; }
}
