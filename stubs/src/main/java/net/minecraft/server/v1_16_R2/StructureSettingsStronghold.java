// Stand-in for the server internals' StructureSettingsStronghold (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

public class StructureSettingsStronghold {
    private final int distance, spread, count;
    public StructureSettingsStronghold(int distance, int spread, int count) { this.distance = distance; this.spread = spread; this.count = count; }
    public int a() { return distance; }
}
