// Stand-in for Minecraft server's WorldGenLargeFeature (v1_8_R3, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_8_R3;

import java.util.Map;

public abstract class WorldGenLargeFeature extends StructureGenerator {
    public WorldGenLargeFeature() {
    }

    /**
     * Options are ignored; the server reads distance from them.
     */
    public WorldGenLargeFeature(Map<String, String> options) {
        this();
    }
}
