// Stand-in for the server internals' (1.17) BlockPropertySlabType (host): only what the plug-in calls.
package net.minecraft.world.level.block.state.properties;

public enum BlockPropertySlabType {
    /**
     * No double value.
     */
    a("top"), b("bottom");
    private final String name;
    BlockPropertySlabType(String name) { this.name = name; }
    @Override public String toString() { return name; }
}
