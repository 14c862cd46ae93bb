/*
 * Accepts only socket addresses whose resolved address is IPv4. Unresolved ones have no address
 * and fail the instanceof test, and each input must be an InetSocketAddress.
 */
package app.core;

import java.net.Inet4Address;
import java.net.InetSocketAddress;
import java.util.function.Predicate;

/** Filter selecting IPv4 socket addresses. */
public final class Inet4Filter implements Predicate {
    @Override
    public final boolean test(Object entry) {
        InetSocketAddress addr = (InetSocketAddress) entry;
        return addr.getAddress() instanceof Inet4Address;
    }
}
