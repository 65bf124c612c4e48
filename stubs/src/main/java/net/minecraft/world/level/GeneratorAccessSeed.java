// Stand-in for the server internals' (1.17) GeneratorAccessSeed (host): only what the plug-in calls.
package net.minecraft.world.level;

import net.minecraft.server.level.WorldServer;

public interface GeneratorAccessSeed extends GeneratorAccess {
    long getSeed();
    WorldServer getMinecraftWorld();
}
