// Stand-in for the server internals' (1.17) IBlockData (host): only what the plug-in calls.
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateInteger;
import net.minecraft.world.level.block.state.properties.IBlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidType;
import net.minecraft.world.level.material.Material;

public class IBlockData {
    private final Block block;
    private final Map<IBlockState<?>, Comparable<?>> values;

    private IBlockData(Block block, Map<IBlockState<?>, Comparable<?>> values) { this.block = block; this.values = values; }

    /** The default state of a block. */
    public static IBlockData of(Block block) { return new IBlockData(block, new HashMap<>()); }

    public Block getBlock() { return block; }
    public Material getMaterial() { return block.getMaterial(); }
    public boolean isAir() { return block.getMaterial() == Material.AIR; }
    /** Light emitted by this state. */
    public int f() { return block.getLightEmission(); }
    public Fluid getFluid() { return new Fluid(getMaterial() == Material.WATER ? FluidType.WATER : getMaterial() == Material.LAVA ? FluidType.LAVA : FluidType.EMPTY); }
    public Map<IBlockState<?>, Comparable<?>> getStateMap() { return Collections.unmodifiableMap(values); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T get(IBlockState<T> property) {
        final Object value = values.get(property);
        // A property the block does not have gives its default value in this stub, whereas the
        // server throws.
        return value == null ? property.getDefault() : (T) value;
    }

    public <T extends Comparable<T>, V extends T> IBlockData set(IBlockState<T> property, V value) {
        // Only integer ranges are checked here. The server also rejects properties the block does
        // not have, and it returns shared, precomputed states rather than a new object on each
        // call.
        if (property instanceof BlockStateInteger && !((BlockStateInteger) property).accepts((Integer) value))
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        final Map<IBlockState<?>, Comparable<?>> copy = new HashMap<>(values);
        copy.put(property, value);
        return new IBlockData(block, copy);
    }

    @Override public boolean equals(Object o) { return o instanceof IBlockData && ((IBlockData) o).block == block && ((IBlockData) o).values.equals(values); }
    @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }
    @Override public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}
