// Stand-in for Minecraft server's MinecraftKey (v1_10_R1, host): only what the plug-in calls or overrides.
package net.minecraft.server.v1_10_R1;

public class MinecraftKey {
    private final String key;

    public MinecraftKey(String key) {
        // Not lowercased, unlike the server.
        this.key = key.contains(":") ? key : "minecraft:" + key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MinecraftKey && ((MinecraftKey) o).key.equals(key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }
}
