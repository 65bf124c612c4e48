// Stand-in for the server internals' IBlockData (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class IBlockData {
    private final Block block;
    private final Map<IBlockState<?>, Comparable<?>> values;

    IBlockData(Block block, Map<IBlockState<?>, Comparable<?>> values) { this.block = block; this.values = Collections.unmodifiableMap(values); }

    public Block getBlock() { return block; }
    public Map<IBlockState<?>, Comparable<?>> getStateMap() { return values; }
    public Material getMaterial() { return block.material(); }
    /** Light emitted by this state. */
    public int f() { return block.light(); }
    @SuppressWarnings("unchecked")
    public <T> T get(IBlockState<T> state) { return (T) values.get(state); }
    /**
     * Any property is accepted and a new state is built each time; the server rejects properties
     * the block lacks.
     */
    public <T, V extends T> IBlockData set(IBlockState<T> state, V value) {
        Map<IBlockState<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(state, (Comparable<?>) value);
        return new IBlockData(block, copy);
    }
    @Override public boolean equals(Object o) { return o instanceof IBlockData && ((IBlockData) o).block == block && ((IBlockData) o).values.equals(values); }
    @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }
    @Override public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}
