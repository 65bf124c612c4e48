// Stand-in for the server internals' (1.17) CrashReportCallable (host): only what the plug-in calls.
package net.minecraft;

import java.util.concurrent.Callable;

public interface CrashReportCallable<V> extends Callable<V> {
}
