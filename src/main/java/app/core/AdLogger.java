/*
 * Wraps one shared java.util.logging logger behind static helpers that each log a message at a
 * fixed level. The static block runs once, when the class loads. It detaches the logger from
 * parent handlers, sets the logger level to OFF, registers the logger with the LogManager and
 * attaches an AdLogHandler at FINE. Because the logger level is OFF, no record reaches the handler
 * until some caller lowers the logger level.
 */
package app.core;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

public abstract class AdLogger {
    public static final Logger LOGGER = Logger.getLogger("com.renrafen.sdk.ad");

    static {
        Handler handler = new AdLogHandler();
        // Without this, records would also travel up to the root logger's handlers.
        LOGGER.setUseParentHandlers(false);
        LOGGER.setLevel(Level.OFF);
        handler.setLevel(Level.FINE);
        LogManager.getLogManager().addLogger(LOGGER);
        Handler[] handlers = LOGGER.getHandlers();
        int length = handlers.length;
        int i = 0;
        // Adds the handler only if it is not registered yet
        while (true) {
            if (i < length) {
                if (handlers[i].equals(handler)) {
                    break;
                }
                i++;
            } else {
                LOGGER.addHandler(handler);
                break;
            }
        }
    }

    /**
     * Second public name for the same Logger instance, so a level change made through either
     * reference affects both.
     */
    public static final Logger logger = LOGGER;

    /**
     * debug and log are aliases for logDebug and logInfo, so they log at FINE and INFO
     * respectively.
     */
    public static void debug(String str) {
        logDebug(str);
    }

    public static void log(String str) {
        logInfo(str);
    }

    public static void log(String str, Throwable error) {
        LOGGER.log(Level.INFO, str, error);
    }

    public static void error(String str, Exception exc) {
        logError(str, exc);
    }

    public static void logTrace(String str, Throwable error) {
        LOGGER.log(Level.FINEST, str, error);
    }

    public static void logConfig(String str, Exception exc) {
        LOGGER.log(Level.CONFIG, str, exc);
    }

    public static void logDebug(String str) {
        LOGGER.log(Level.FINE, str, (Throwable) null);
    }

    public static void logError(String str, Exception exc) {
        LOGGER.log(Level.SEVERE, str, exc);
    }

    public static void logInfo(String str) {
        LOGGER.log(Level.INFO, str, (Throwable) null);
    }

    public static void logWarning(String str) {
        LOGGER.log(Level.WARNING, str, (Throwable) null);
    }
}
