/*
 * Listener interface that has a name, takes numeric-and-text updates and can be closed.
 */
package app.core;

public interface Listener {
    void close();

    String getName();

    void update(long value, String text);
}
