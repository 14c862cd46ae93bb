/*
 * Checked exception that carries only a message.
 */
package app.core;

public final class FeedException extends Exception {
    public FeedException(String message) {
        super(message);
    }
}
