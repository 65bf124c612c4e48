// Stand-in for Minecraft server's WorldGenLargeFeature (v1_10_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_10_R1;

import java.util.Map;

public abstract class WorldGenLargeFeature extends StructureGenerator {
    public WorldGenLargeFeature() {
    }

    public WorldGenLargeFeature(Map<String, String> options) {
    }

    @Override
    public String a() {
        return "Temple";
    }
}
