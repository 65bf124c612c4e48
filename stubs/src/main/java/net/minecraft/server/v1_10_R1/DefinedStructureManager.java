// Stand-in for Minecraft server's DefinedStructureManager (v1_10_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_10_R1;

import java.util.HashMap;
import java.util.Map;

public class DefinedStructureManager {
    private final Map<MinecraftKey, DefinedStructure> structures = new HashMap<>();

    public DefinedStructure a(MinecraftServer server, MinecraftKey key) {
        return structures.computeIfAbsent(key, k -> new DefinedStructure(k.toString()));
    }
}
