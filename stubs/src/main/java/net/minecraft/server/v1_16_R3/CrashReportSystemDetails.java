// Stand-in for the server internals' (v1_16_R3) CrashReportSystemDetails (host): only what the plug-in calls.
package net.minecraft.server.v1_16_R3;

import java.util.LinkedHashMap;
import java.util.Map;

public class CrashReportSystemDetails {
    private final String title;
    private final Map<String, String> entries = new LinkedHashMap<>();

    CrashReportSystemDetails(String title) { this.title = title; }

    public CrashReportSystemDetails a(String name, Object value) {
        entries.put(name, String.valueOf(value));
        return this;
    }

    public CrashReportSystemDetails a(String name, CrashReportCallable<String> value) {
        try { entries.put(name, value.call()); } catch (Throwable t) { entries.put(name, "~~ERROR~~ " + t); }
        return this;
    }

    @Override public String toString() {
        final StringBuilder sb = new StringBuilder("-- ").append(title).append(" --\n");
        entries.forEach((k, v) -> sb.append("\t").append(k).append(": ").append(v).append("\n"));
        return sb.toString();
    }
}
