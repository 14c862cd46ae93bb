/*
 * Value type for one connection path, made of address, proxy and socket address; equality and hash
 * use all three, so the same socket reached through two different proxies gives two different
 * routes.
 */
package app.core

import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Address

class Route(val address: Address, val proxy: Proxy, val socketAddress: InetSocketAddress) {
    override fun equals(other: Any?): Boolean {
        return (other is Route && other.address == address && other.proxy == proxy &&
                other.socketAddress == socketAddress)
    }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + address.hashCode()
        result = 31 * result + proxy.hashCode()
        result = 31 * result + socketAddress.hashCode()
        return result
    }

    override fun toString(): String {
        // Only the socket address is shown.
        return "Route{$socketAddress}"
    }
}
