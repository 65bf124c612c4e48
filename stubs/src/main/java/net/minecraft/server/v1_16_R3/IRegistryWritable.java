// Stand-in for the server internals' (v1_16_R3) IRegistryWritable (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

public class IRegistryWritable<T> extends IRegistry<T> {
    /** Registers a value under the key and returns it. */
    public synchronized <V extends T> V a(MinecraftKey key, V value) {
        entries.put(key, value);
        return value;
    }
}
