/*
 * Resolves host names for DnsLookup callers, first through the system resolver and then through a
 * hand-built DNS query. lookup returns the result of InetAddress.getAllByName whenever that result
 * is non-empty. Any exception from the system lookup is swallowed, including the
 * UnknownHostException built from a NullPointerException, and the fallback runs instead. The
 * fallback sends one recursive A-record question through resolver, a MultiResolver over the
 * servers in DNS_SERVER, and turns each AddressRecord in the answer section into an InetAddress.
 * resolver is built once in init and shared by every lookup.
 */
package com.renrafen.lib.net

import android.annotation.TargetApi
import android.os.Build
import android.text.TextUtils
import app.core.AddressRecord
import app.core.DnsLookup
import app.core.DnsName
import app.core.DnsRecord
import app.core.DnsRequest
import app.core.DnsResolver
import app.core.Header
import app.core.MultiResolver
import app.core.SimpleDnsResolver
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.time.Duration

/**
 * java.time.Duration needs API 26. The annotation only silences lint, so callers must stay on API
 * 26 or later.
 */
@TargetApi(Build.VERSION_CODES.O)
internal class DNSServer : DnsLookup {

    internal var resolver: DnsResolver

    /**
     * Each server gets a 5-second timeout and the combined resolver gets 20 seconds. If a
     * SimpleDnsResolver constructor throws, the loop stops, and resolver wraps only the servers
     * added before that point.
     */
    init {
        val listResolver: MutableList<SimpleDnsResolver> = ArrayList()
        try {
            val timeout = Duration.ofSeconds(5)
            for (dns in DNS_SERVER) {
                val simpleDnsResolver: SimpleDnsResolver = SimpleDnsResolver(dns)
                simpleDnsResolver.timeout = timeout
                listResolver.add(simpleDnsResolver)
            }
        } catch (ignored: Exception) {
        }
        val dnsResolver = MultiResolver(listResolver)
        resolver = dnsResolver
        dnsResolver.timeout = Duration.ofSeconds(20)
    }

    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String?): List<InetAddress?> {
        // if the hostname is null or empty ie "", just throw an UnknownHostException
        if (TextUtils.isEmpty(hostname)) {
            throw UnknownHostException("hostname == null")
        }
        // This outer catch also receives the UnknownHostException thrown below. A failing or empty
        // system lookup therefore never ends the call; only the fallback decides the result.
        try {
            var addresses: List<InetAddress>? = null
            try {
                val address = InetAddress.getAllByName(hostname)
                addresses = address.toList()
            } catch (e: NullPointerException) {
                val unknownHostException = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
                unknownHostException.initCause(e)
                throw unknownHostException
            }
            if (addresses != null && !addresses.isEmpty()) {
                return addresses
            }
        } catch (ignored: Exception) {
        }
        val addresses = ArrayList<InetAddress?>()
        //Custom resolver. Start ------
        val dnsName = DnsName.fromString("$hostname.")
        // type 1, class 1, ttl 0
        val record =
            DnsRecord.newRecord(dnsName, 1, 1, 0L)
        val request = DnsRequest()
        request.header.clear()
        val header = request.header
        Header.checkFlag(7)
        val flags = header.flags
        Header.checkFlag(7)
        // sets the recursion-desired bit
        header.flags = flags or 0x100
        // question section
        request.addRecord(record, 0)
        try {
            // Blocks the calling thread until the resolver answers or times out.
            val dnsResponse = resolver.resolveBlocking(request)
            // answer section
            val answers = dnsResponse.sections[1]
            if (answers != null && answers.isNotEmpty()) {
                for (ans in answers) {
                    // Only AddressRecord answers are kept; other record types in the section, such
                    // as CNAMEs, are skipped.
                    if (ans is AddressRecord) {
                        val address = ans
                        var inetAddress: InetAddress? = null
                        // If getByAddress rejects the bytes, inetAddress stays null and that null
                        // is still added, so the returned list can hold nulls.
                        try {
                            val name = address.name
                            // When the record has a name, the InetAddress carries it as its host
                            // name.
                            inetAddress = if (name == null) {
                                InetAddress.getByAddress(AddressRecord.toByteArray(address.addr))
                            } else {
                                val nameStr = name.toString()
                                InetAddress.getByAddress(nameStr, AddressRecord.toByteArray(address.addr))
                            }
                        } catch (ignored: UnknownHostException) {
                        }
                        addresses.add(inetAddress)
                    }
                }
            }
        } catch (e: IOException) {
            // Only an IOException is converted here; other exceptions from the query propagate
            // unchanged.
            throw UnknownHostException("hostname resolve error: " + e.message)
        }

        // When the answer section holds no address records, an empty list is returned instead of
        // an exception.
        return addresses
    }

    companion object {

        /**
         * The resolvers are created and handed to MultiResolver in the order given here.
         */
        private val DNS_SERVER = arrayOf("8.8.8.8", "8.8.4.4", "1.1.1.1", "1.0.0.1")
    }
}
