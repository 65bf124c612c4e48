// Stand-in for the server internals' IRegistryWritable (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.function.Function;

public class IRegistryWritable<T> extends IRegistry<T> {
    IRegistryWritable(Function<MinecraftKey, T> factory) { super(factory); }
}
