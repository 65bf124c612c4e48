// Stand-in for the server internals' SystemUtils (v1_16_R1): only what the plug-in calls.
package net.minecraft.server.v1_16_R1;

import java.util.function.Consumer;

public class SystemUtils {
    public static <T> T a(T object, Consumer<T> init) { init.accept(object); return object; }
}
