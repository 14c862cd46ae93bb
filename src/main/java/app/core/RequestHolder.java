/*
 * Holds a network monitor reference that is fixed at construction.
 */
package app.core;

public final class RequestHolder {

    public final NetworkMonitor networkMonitor;

    public RequestHolder(NetworkMonitor networkMonitor) {
        this.networkMonitor = networkMonitor;
    }
}
