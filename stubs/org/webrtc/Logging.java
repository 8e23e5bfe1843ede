// Stand-in (plain replacement) for the native WebRTC engine's Logging: enableTracing turns on the
// stand-in's own log lines at or above the given severity.
package org.webrtc;

import java.util.EnumSet;

public class Logging {
    public enum TraceLevel {
        TRACE_NONE, TRACE_STATEINFO, TRACE_WARNING, TRACE_ERROR, TRACE_CRITICAL, TRACE_APICALL,
        TRACE_DEFAULT, TRACE_MODULECALL, TRACE_MEMORY, TRACE_TIMER, TRACE_STREAM, TRACE_DEBUG,
        TRACE_INFO, TRACE_TERSEINFO, TRACE_ALL
    }

    public enum Severity {
        LS_SENSITIVE, LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR
    }

    private static volatile Severity minSeverity = Severity.LS_WARNING;

    public static void enableTracing(String path, EnumSet<TraceLevel> levels, Severity severity) {
        minSeverity = severity;
    }

    static void log(Severity severity, String tag, String message) {
        if (severity.ordinal() >= minSeverity.ordinal()) {
            System.out.println("[webrtc-standin] " + tag + ": " + message);
        }
    }
}
