// Stand-in for the server internals' (1.17) BlockPropertyDoubleBlockHalf (host): only what the plug-in calls.
package net.minecraft.world.level.block.state.properties;

public enum BlockPropertyDoubleBlockHalf {
    a("upper"), b("lower");
    private final String name;
    BlockPropertyDoubleBlockHalf(String name) { this.name = name; }
    @Override public String toString() { return name; }
}
