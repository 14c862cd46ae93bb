/*
 * Stateless Service implementation exposed as one shared INSTANCE.
 */
package app.core;

public final class InstanceHolder implements Service {
    public static final InstanceHolder INSTANCE = new InstanceHolder();
}
