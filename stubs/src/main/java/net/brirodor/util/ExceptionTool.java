// Stands in for the host library's net.brirodor.util.ExceptionTool.
package net.brirodor.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ExceptionTool {
    private ExceptionTool() {
    }

    public static String getStackTraceOf(Throwable throwable) {
        final StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace, true));
        return trace.toString();
    }
}
