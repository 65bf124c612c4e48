// Stand-in for the server internals' (1.17) SystemUtils (host): only what the plug-in calls.
package net.minecraft;

import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;

public final class SystemUtils {
    private SystemUtils() { }
    /** The executor for world-generation work. */
    public static Executor f() { return ForkJoinPool.commonPool(); }
}
