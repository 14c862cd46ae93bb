/*
 * Declares five log levels in a fixed order, from LevelDebug to LevelNone.
 */
package app.core;

public enum LogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone;
}
