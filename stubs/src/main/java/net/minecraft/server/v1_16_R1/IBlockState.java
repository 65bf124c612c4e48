// Stand-in for the server internals' IBlockState (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

public class IBlockState<T> {
    private final String name;
    protected IBlockState(String name) { this.name = name; }
    public String getName() { return name; }
    @Override public String toString() { return name; }
}
