// Stand-in for Minecraft server's NBTTagCompound (v1_9_R1, host): only what the plug-in calls.
package net.minecraft.server.v1_9_R1;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound {
    /**
     * Holds ints only, unlike the server's compound of any tag.
     */
    final Map<String, Integer> ints = new LinkedHashMap<>();

    public void setInt(String key, int value) {
        ints.put(key, value);
    }
}
