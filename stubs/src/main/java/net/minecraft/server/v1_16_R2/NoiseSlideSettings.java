// Stand-in for the server internals' NoiseSlideSettings (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

public class NoiseSlideSettings {
    private final int target, size, offset;
    public NoiseSlideSettings(int target, int size, int offset) { this.target = target; this.size = size; this.offset = offset; }
    public int a() { return target; }
    public int b() { return size; }
    public int c() { return offset; }
}
