// Stand-in for the server internals' (v1_16_R3) CrashReportCallable (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

import java.util.concurrent.Callable;

public interface CrashReportCallable<V> extends Callable<V> {
}
