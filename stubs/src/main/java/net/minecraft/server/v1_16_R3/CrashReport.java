// Stand-in for the server internals' (v1_16_R3) CrashReport (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

import java.util.ArrayList;
import java.util.List;

public class CrashReport {
    private final String title;
    private final Throwable cause;
    private final List<CrashReportSystemDetails> details = new ArrayList<>();

    private CrashReport(String title, Throwable cause) { this.title = title; this.cause = cause; }

    public static CrashReport a(Throwable cause, String title) { return new CrashReport(title, cause); }

    public CrashReportSystemDetails a(String category) {
        final CrashReportSystemDetails d = new CrashReportSystemDetails(category);
        details.add(d);
        return d;
    }

    public Throwable b() { return cause; }

    @Override public String toString() {
        final StringBuilder sb = new StringBuilder("---- Crash Report ----\nDescription: ").append(title).append("\n\n").append(cause).append("\n");
        details.forEach(sb::append);
        return sb.toString();
    }
}
