// Stand-in for Minecraft server's NBTTagCompound (v1_10_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_10_R1;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    /**
     * Ints are kept apart from other tags, so one key can hold both; the server's compound keeps
     * one tag per key.
     */
    final Map<String, Integer> ints = new LinkedHashMap<>();
    private final Map<String, Object> other = new HashMap<>();

    public void setInt(String key, int value) {
        ints.put(key, value);
    }

    public int getInt(String key) {
        return ints.getOrDefault(key, 0);
    }

    public void setString(String key, String value) {
        other.put(key, value);
    }

    public void set(String key, NBTBase tag) {
        other.put(key, tag);
    }

    public boolean hasKeyOfType(String key, int type) {
        Object o = other.get(key);
        return type == 3 ? ints.containsKey(key) : type == 8 ? o instanceof String : o instanceof NBTBase && ((NBTBase) o).getTypeId() == type;
    }

    public NBTTagList getList(String key, int type) {
        Object o = other.get(key);
        return o instanceof NBTTagList ? (NBTTagList) o : new NBTTagList();
    }

    @Override
    public byte getTypeId() {
        return 10;
    }
}
