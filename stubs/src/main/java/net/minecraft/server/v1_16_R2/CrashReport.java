// Stand-in for the server internals' CrashReport (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.ArrayList;
import java.util.List;

public class CrashReport {
    private final String title;
    private final Throwable cause;
    private final List<CrashReportSystemDetails> sections = new ArrayList<>();
    private CrashReport(String title, Throwable cause) { this.title = title; this.cause = cause; }
    public static CrashReport a(Throwable cause, String title) { return new CrashReport(title, cause); }
    public CrashReportSystemDetails a(String name) { CrashReportSystemDetails d = new CrashReportSystemDetails(name); sections.add(d); return d; }
    public Throwable b() { return cause; }
    /**
     * Shows only the title, the cause's toString and the sections; the game's report adds the
     * stack trace and system details.
     */
    @Override public String toString() { StringBuilder s = new StringBuilder("---- Minecraft Crash Report ----\nDescription: " + title + "\n\n" + cause); for (CrashReportSystemDetails d : sections) s.append("\n\n").append(d); return s.toString(); }
}
