// Stand-in for Minecraft server's NBTTagCompound (v1_8_R3, host): only what the plug-in calls.
package net.minecraft.server.v1_8_R3;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    final Map<String, Integer> ints = new LinkedHashMap<>();
    final Map<String, Object> other = new LinkedHashMap<>();

    public void setInt(String key, int value) {
        ints.put(key, value);
    }

    public void setString(String key, String value) {
        other.put(key, value);
    }

    public void set(String key, NBTBase value) {
        other.put(key, value);
    }
}
