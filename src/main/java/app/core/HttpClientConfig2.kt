/*
 * Holds the mutable settings used to build an HTTP client. Cache, proxy selection and TLS pieces
 * start as null slots, and every other setting starts with a default. Integer timeouts can be
 * assigned directly or through setters that take a TimeUnit.
 */
package app.core

import java.net.ProxySelector
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

class HttpClientConfig2 {

    var routeDatabase: AppTasks? = null
    var cache: DiskCache? = null
    var proxySelector: ProxySelector? = null
    var sslSocketFactory: SSLSocketFactory? = null
    var trustManager: X509TrustManager? = null
    var certificateChainCleaner: AbstractChainVerifier? = null

    var dispatcher: WeatherDao = WeatherDao(2)
    var connectionPool: EventLogDatabase = EventLogDatabase(11)
    /**
     * These lists are declared val, so callers add to them or clear them in place instead of
     * replacing them.
     */
    val interceptors: ArrayList<Any?> = ArrayList()
    val networkInterceptors: ArrayList<Any?> = ArrayList()
    var eventListenerFactory: CallbackDispatcher3 = CallbackDispatcher3(8)
    var retryOnConnectionFailure: Boolean = true
    var authenticator: NewsPushHelper = NewsPushHelpers.DEFAULT
    var followRedirects: Boolean = true
    var followSslRedirects: Boolean = true
    var cookieJar: AppStorage = AppStorage.DEFAULT
    var dns: HostResolver = HostResolver.SYSTEM
    /**
     * This copies authenticator's value once, at construction; assigning authenticator later
     * leaves this field on the earlier object.
     */
    var proxyAuthenticator: NewsPushHelper = authenticator
    var socketFactory: SocketFactory = SocketFactory.getDefault()
    var connectionSpecs: List<*> = HttpRequest2.DEFAULT_CONNECTION_SPECS
    var protocols: List<*> = HttpRequest2.DEFAULT_PROTOCOLS
    var hostnameVerifier: HostnameCheck = HostnameCheck.DEFAULT
    var certificatePinner: PinningPolicy = PinningPolicy.DEFAULT

    var connectTimeout: Int = 10_000
    var readTimeout: Int = 10_000
    var writeTimeout: Int = 10_000
    var minWebSocketMessageToCompress: Long = 1024L

    /**
     * Both setters take a duration in any TimeUnit, and Util.checkDuration turns it into the Int
     * stored in the matching field.
     */
    fun setConnectTimeout(timeout: Long, unit: TimeUnit) {
        connectTimeout = Util.checkDuration(timeout, unit)
    }
    fun setReadTimeout(timeout: Long, unit: TimeUnit) {
        readTimeout = Util.checkDuration(timeout, unit)
    }
}
