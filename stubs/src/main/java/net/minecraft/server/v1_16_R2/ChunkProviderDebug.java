// Stand-in for the server internals' ChunkProviderDebug (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

public class ChunkProviderDebug {
    public static final ChunkProviderDebug d = new ChunkProviderDebug();
}
