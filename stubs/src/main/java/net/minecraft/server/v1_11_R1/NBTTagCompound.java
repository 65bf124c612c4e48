// Stand-in for Minecraft server's NBTTagCompound (v1_11_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_11_R1;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    final Map<String, Integer> ints = new LinkedHashMap<>();
    private final Map<String, Object> other = new HashMap<>();

    public void setInt(String key, int value) {
        ints.put(key, value);
    }

    public void setString(String key, String value) {
        other.put(key, value);
    }

    public void set(String key, NBTBase tag) {
        other.put(key, tag);
    }

    @Override
    public byte getTypeId() {
        return 10;
    }
}
