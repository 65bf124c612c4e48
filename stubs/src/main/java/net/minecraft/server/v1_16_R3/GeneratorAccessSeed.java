// Stand-in for the server internals' (v1_16_R3) GeneratorAccessSeed (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public interface GeneratorAccessSeed extends GeneratorAccess {
    long getSeed();
    WorldServer getMinecraftWorld();
}
