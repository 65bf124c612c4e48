// Stand-in for the server internals' StructureSettingsFeature (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

public class StructureSettingsFeature {
    private final int spacing, separation, salt;
    public StructureSettingsFeature(int spacing, int separation, int salt) { this.spacing = spacing; this.separation = separation; this.salt = salt; }
    public int a() { return spacing; }
    public int b() { return separation; }
    public int c() { return salt; }
}
