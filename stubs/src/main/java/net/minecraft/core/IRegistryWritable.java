// Stand-in for the server internals' (1.17) IRegistryWritable (host): only what the plug-in calls.
package net.minecraft.core;

import net.minecraft.resources.MinecraftKey;

public class IRegistryWritable<T> extends IRegistry<T> {
    /** Registers a value under the key and returns it. */
    public synchronized <V extends T> V a(MinecraftKey key, V value) {
        entries.put(key, value);
        return value;
    }
}
