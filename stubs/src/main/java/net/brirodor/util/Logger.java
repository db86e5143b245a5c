// Stands in for the host library's net.brirodor.util.Logger; hands on to java.util.logging.
package net.brirodor.util;

import java.util.logging.Level;

public final class Logger {
    private final java.util.logging.Logger mLogger;

    private Logger(Class<?> owner) {
        mLogger = java.util.logging.Logger.getLogger(owner.getName());
    }

    public static Logger getLogger(Class<?> owner) {
        return new Logger(owner);
    }

    public void debug(String message) {
        mLogger.fine(message);
    }

    public void info(String message) {
        mLogger.info(message);
    }

    public boolean isInfoEnabled() {
        return mLogger.isLoggable(Level.INFO);
    }

    public void warn(String message) {
        mLogger.warning(message);
    }

    public void warn(String message, Throwable cause) {
        mLogger.log(Level.WARNING, message, cause);
    }
}
