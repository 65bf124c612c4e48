// Stand-in for the server internals' ReportedException (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

public class ReportedException extends RuntimeException {
    private final CrashReport report;
    public ReportedException(CrashReport report) { super(report.toString(), report.b()); this.report = report; }
}
