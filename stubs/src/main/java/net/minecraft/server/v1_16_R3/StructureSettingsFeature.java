// Stand-in for the server internals' (v1_16_R3) StructureSettingsFeature (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public class StructureSettingsFeature {
    private final int spacing, separation, salt;
    public StructureSettingsFeature(int spacing, int separation, int salt) { this.spacing = spacing; this.separation = separation; this.salt = salt; }
}
