// Stand-in for the server internals' (1.17) FluidType (host): only what the plug-in calls.
package net.minecraft.world.level.material;

public class FluidType {
    public static final FluidType EMPTY = new FluidType("empty");
    public static final FluidType WATER = new FluidType("water");
    public static final FluidType LAVA = new FluidType("lava");
    private final String name;
    private FluidType(String name) { this.name = name; }
    @Override public String toString() { return name; }
}
