// Stand-in for the server internals' CrashReportCallable (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

public interface CrashReportCallable<V> {
    V call() throws Exception;
}
