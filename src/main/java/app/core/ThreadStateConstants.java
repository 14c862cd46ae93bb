/*
 * Holds a START constant of zero, set in a static initializer.
 */
package app.core;

public abstract class ThreadStateConstants {

    public static final int START;

    static {
        START = 0;
        new ThreadLocal<>();
    }
}
