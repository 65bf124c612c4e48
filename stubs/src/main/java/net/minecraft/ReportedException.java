// Stand-in for the server internals' (1.17) ReportedException (host): only what the plug-in calls.
package net.minecraft;

public class ReportedException extends RuntimeException {
    private final CrashReport report;
    public ReportedException(CrashReport report) { super(report.toString(), report.b()); this.report = report; }
}
