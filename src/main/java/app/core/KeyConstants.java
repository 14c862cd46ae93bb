/*
 * Holds two DefaultListener key sets built from fixed string keys.
 */
package app.core;

public abstract class KeyConstants {
    public static final DefaultListener aKey = DefaultListener.of("a");
    public static final DefaultListener bKeys = DefaultListener.of("fc", "sc", "sw", "t");
}
