// Stand-in for the server internals' CrashReportSystemDetails (v1_16_R2): only what the plug-in calls.
package net.minecraft.server.v1_16_R2;

import java.util.LinkedHashMap;
import java.util.Map;

public class CrashReportSystemDetails {
    private final String title;
    private final Map<String, String> details = new LinkedHashMap<>();
    CrashReportSystemDetails(String title) { this.title = title; }
    public CrashReportSystemDetails a(String name, Object value) { details.put(name, String.valueOf(value)); return this; }
    public CrashReportSystemDetails a(String name, CrashReportCallable<String> value) {
        // Catches only Exception; the game also catches errors and writes the simple class name
        // with the message.
        try { details.put(name, value.call()); } catch (Exception e) { details.put(name, "~~ERROR~~ " + e); }
        return this;
    }
    @Override public String toString() { StringBuilder b = new StringBuilder("-- " + title + " --"); details.forEach((k, v) -> b.append("\n\t").append(k).append(": ").append(v)); return b.toString(); }
}
