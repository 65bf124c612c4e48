// Stand-in for the server internals' (1.17) ChunkConverter (host): only what the plug-in calls.
package net.minecraft.world.level.chunk;

public class ChunkConverter {
}
