/*
 * Holds a single shared SharedFactory, built once with the argument 12.
 */
package app.core;

public final class Constants {
    public static final SharedFactory POOL = new SharedFactory(12);
}
