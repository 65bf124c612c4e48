// Stand-in for the server internals' NBTTagCompound (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NBTTagCompound {
    final Map<String, Object> map = new LinkedHashMap<>();
    public Set<String> getKeys() { return map.keySet(); }
    public void setInt(String key, int value) { map.put(key, value); }
    public void setString(String key, String value) { map.put(key, value); }
    /**
     * Nested compounds, lists and arrays are shared by both copies here, while the server's copy
     * duplicates them deeply.
     */
    public NBTTagCompound copy() { NBTTagCompound c = new NBTTagCompound(); c.map.putAll(map); return c; }
    @Override public String toString() { return map.toString(); }
}
