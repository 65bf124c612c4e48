// Stand-in for the server internals' (1.17) StructureSettingsFeature (host): only what the plug-in calls.
package net.minecraft.world.level.levelgen.feature.configurations;

public class StructureSettingsFeature {
    private final int spacing, separation, salt;
    public StructureSettingsFeature(int spacing, int separation, int salt) { this.spacing = spacing; this.separation = separation; this.salt = salt; }
    public int a() { return spacing; }
    public int b() { return separation; }
    public int c() { return salt; }
}
