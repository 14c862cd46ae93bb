package app.core;

import android.util.Log;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/** Publishes the ad SDK's log records to logcat under the tag "AmberAd". */
public final class AdLogHandler extends Handler {
    @Override
    public void publish(LogRecord record) {
        if (record == null || !isLoggable(record)) {
            return;
        }
        int level = record.getLevel().intValue();
        int priority = level >= Level.SEVERE.intValue() ? Log.ERROR
                : level >= Level.WARNING.intValue() ? Log.WARN
                : level >= Level.INFO.intValue() ? Log.INFO : Log.DEBUG;
        Log.println(priority, "AmberAd", record.getMessage()
                + (record.getThrown() != null ? "\n" + Log.getStackTraceString(record.getThrown()) : ""));
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }

    /** One handler per logger: any two handlers of this type are the same. */
    @Override
    public boolean equals(Object other) {
        return other instanceof AdLogHandler;
    }

    @Override
    public int hashCode() {
        return AdLogHandler.class.hashCode();
    }
}
