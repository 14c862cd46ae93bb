package app.core

import java.util.concurrent.atomic.AtomicBoolean
import javax.net.ssl.SSLSocket
import okhttp3.internal.platform.android.AndroidSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter

/*
 * The roles merged into OkPlatform that no library serves under a usable form, with just the
 * members OkPlatform overrides or calls.
 */

/**
 * Told once whether a checked feature is enabled (OkPlatform's codeless-events switch; the shrunk
 * name e stays).
 */
interface FeatureCheckCallback {
    fun e(enabled: Boolean)
}

/** Empties the list it is given (OkPlatform's clearList). */
interface ListCleaner {
    fun clearList(o: Any)
}

/** Turns one value into another (OkPlatform's convert gives its string form). */
interface ValueConverter {
    fun convert(o: Any): Any
}

/** What an [EventHandlerFactory] builds a handler for. */
interface HandlerParams

/** A handler that an [EventHandlerFactory] builds. */
interface EventHandler

/** The handler OkPlatform builds for any params. */
class DefaultEventHandler : EventHandler

/** Builds an [EventHandler] for its params (OkPlatform's createHandler). */
interface EventHandlerFactory {
    fun createHandler(params: HandlerParams): EventHandler
}

/** How a request is loaded, as a [LoadStrategyFactory] builds it. */
interface LoadStrategy

/** The loader behind a [WrappedLoadStrategy], chosen by its kind. */
class LoadDelegate(val kind: Int)

/** A [LoadStrategy] over a [LoadDelegate], with its own kind. */
class WrappedLoadStrategy(val delegate: LoadDelegate, val kind: Int) : LoadStrategy

/** Builds a [LoadStrategy] for a request (OkPlatform's createStrategy). */
interface LoadStrategyFactory {
    fun createStrategy(params: RequestParams): LoadStrategy
}

/** Marks the platform objects (OkPlatform's kinds). */
interface PlatformType

/** The codeless app-event switch that OkPlatform's feature callback sets. */
object FeatureState {
    val enabled = AtomicBoolean(false)
}

/**
 * A TLS cipher suite under its Java name, as OkPlatform registers and looks them up (okhttp's
 * CipherSuite keeps its constructor and table private).
 */
class CipherSuiteName(val javaName: String) {
    override fun toString(): String = javaName

    companion object {
        val instances: MutableMap<String, CipherSuiteName> = LinkedHashMap()
    }
}

/** okhttp's socket adapter over the OpenSSL socket class that OkPlatform's create finds. */
@Suppress("UNCHECKED_CAST")
fun OpenSslSocketAdapter(socketClass: Class<*>): SocketAdapter =
    AndroidSocketAdapter(socketClass as Class<in SSLSocket>)
