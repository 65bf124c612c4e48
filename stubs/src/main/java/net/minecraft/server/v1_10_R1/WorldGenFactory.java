// Stand-in for Minecraft server's WorldGenFactory (v1_10_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_10_R1;

import java.util.HashMap;
import java.util.Map;

public class WorldGenFactory {
    private static final Map<String, Class<? extends StructureStart>> startsById = new HashMap<>();
    private static final Map<Class<? extends StructureStart>, String> idsByStart = new HashMap<>();
}
