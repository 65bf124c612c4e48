// Stand-in for the server internals' (1.17) QuartPos (host): only what the plug-in calls.
package net.minecraft.core;

public final class QuartPos {
    private QuartPos() { }
    /** Block coordinate to 4-block cell. */
    public static int a(int block) { return block >> 2; }
    /** 4-block cell to block coordinate. */
    public static int b(int quart) { return quart << 2; }
}
