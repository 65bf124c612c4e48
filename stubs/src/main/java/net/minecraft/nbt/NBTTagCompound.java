// Stand-in for the server internals' (1.17) NBTTagCompound (host): only what the plug-in calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NBTTagCompound {
    /**
     * Keeps insertion order, while the server's compound uses a HashMap with no set order.
     */
    final Map<String, Object> map = new LinkedHashMap<>();

    public void setInt(String key, int value) { map.put(key, value); }
    public Set<String> getKeys() { return map.keySet(); }

    public NBTTagCompound copy() {
        final NBTTagCompound copy = new NBTTagCompound();
        map.forEach((k, v) -> copy.map.put(k, v instanceof NBTTagCompound ? ((NBTTagCompound) v).copy() : v));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof NBTTagCompound && ((NBTTagCompound) o).map.equals(map); }
    @Override public int hashCode() { return map.hashCode(); }
    @Override public String toString() { return map.toString(); }
}
