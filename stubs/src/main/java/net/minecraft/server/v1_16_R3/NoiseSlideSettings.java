// Stand-in for the server internals' (v1_16_R3) NoiseSlideSettings (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public class NoiseSlideSettings {
    private final int target, size, offset;
    public NoiseSlideSettings(int target, int size, int offset) { this.target = target; this.size = size; this.offset = offset; }
}
