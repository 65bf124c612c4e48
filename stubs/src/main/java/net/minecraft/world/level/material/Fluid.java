// Stand-in for the server internals' (1.17) Fluid (host): only what the plug-in calls.
package net.minecraft.world.level.material;

public class Fluid {
    private final FluidType type;
    public Fluid(FluidType type) { this.type = type; }
    public FluidType getType() { return type; }
    public boolean isEmpty() { return type == FluidType.EMPTY; }
}
