/*
 * Implements EventCallback without declaring or overriding any member of its own.
 */
package app.core;

public final class NoOpListener implements EventCallback {
}
