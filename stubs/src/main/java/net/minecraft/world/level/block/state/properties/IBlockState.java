// Stand-in for the server internals' (1.17) IBlockState (host): only what the plug-in calls.
package net.minecraft.world.level.block.state.properties;

public class IBlockState<T extends Comparable<T>> {
    private final String name;
    private final T defaultValue;
    public IBlockState(String name, T defaultValue) { this.name = name; this.defaultValue = defaultValue; }
    public String getName() { return name; }
    public T getDefault() { return defaultValue; }
    @Override public String toString() { return name; }
}
