/*
 * Bundles many small interface implementations in one class, with instances told apart only by an
 * integer kind that toString reads. It adapts OpenSSL-based SSL sockets and caches cipher suite
 * names in a shared map under its lock. It offers file delete, rename and recursive-clear helpers
 * that throw IOException on failure. It also toggles a feature flag behind a crash guard and
 * returns default handlers and strategies. The companion holds preset instances and a nullable
 * disk cache reference.
 */
package app.core

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.elteren.news.radar.widget.WeatherAppWidgetProvider
import info.garlalix.weather.model.WeatherForecast
import java.io.File
import java.io.IOException
import javax.net.ssl.SSLSocket
import coil.disk.DiskCache
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import okio.Path
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import app.core.EventHandlerFactory as HandlerFactory

open class OkPlatform(val kind: Int) : ListCleaner, FeatureCheckCallback,
    CoroutineContext.Key<Job>, ValueConverter, LoadStrategyFactory, HandlerFactory,
    DeferredSocketAdapter.Factory,
    PlatformType, BundleHandler {

    /**
     * Any discriminator string yields kind 15; the string itself is not stored.
     */
    constructor(discriminator: String) : this(15)

    companion object {
        var sInstance: DiskCache? = null
        val PLATFORM_0 = OkPlatform(0)
        val PLATFORM_1 = OkPlatform(1)
        val PLATFORM_2 = OkPlatform(2)
        val PLATFORM_3 = OkPlatform(3)
        val PLATFORM_4 = OkPlatform(4)

        // Stores a new entry under the name, replacing any existing one, whereas forJavaName
        // reuses an existing entry.
        fun newCipherSuite(platform: OkPlatform, name: String): CipherSuiteName {
            val cipherSuite = CipherSuiteName(name)
            synchronized(CipherSuiteName.instances) { CipherSuiteName.instances.put(name, cipherSuite) }
            return cipherSuite
        }

        // Matches by file name suffix case-insensitively, so Foo.CLASS also counts as a class
        // file.
        fun isNotClassFile(path: Path): Boolean {
            val name = path.name
            return !name.endsWith(".class", ignoreCase = true)
        }

    }

    /**
     * Matches by the package prefix of the socket's runtime class name.
     */
    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return sslSocket.javaClass.name.startsWith("com.google.android.gms.org.conscrypt.")
    }

    override fun clearList(o: Any) {
        (o as MutableList<*>).clear()
    }

    /**
     * Example: a socket class that extends OpenSSLSocketImpl two levels up walks up two
     * superclasses. Reaching a null superclass past Object throws AssertionError.
     */
    override fun create(sslSocket: SSLSocket): SocketAdapter {
        val socketClass: Class<*> = sslSocket.javaClass
        var cls: Class<*> = socketClass
        // Walk up the hierarchy until the OpenSSL implementation class is found.
        while (cls.simpleName != "OpenSSLSocketImpl") {
            cls = cls.superclass
                ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $socketClass")
        }
        return OpenSslSocketAdapter(cls)
    }

    override fun convert(o: Any): Any {
        return o.toString()
    }

    /**
     * Each branch checks CrashGuard first, so once FeatureState is marked as crashing, the flag is
     * left unchanged.
     */
    override fun e(enabled: Boolean) {
        if (enabled) {
            // Both branches are guarded, so a failure is recorded by CrashGuard rather than
            // thrown.
            if (!CrashGuard.isObjectCrashing(FeatureState::class.java)) {
                try {
                    FeatureState.enabled.set(true)
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(FeatureState::class.java, e)
                }
            }
        } else {
            if (!CrashGuard.isObjectCrashing(FeatureState::class.java)) {
                try {
                    FeatureState.enabled.set(false)
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(FeatureState::class.java, e)
                }
            }
        }
    }

    override fun createHandler(params: HandlerParams): EventHandler {
        return DefaultEventHandler()
    }

    fun getFactor(first: Float, second: Float): Float {
        return 1.0f
    }

    @Throws(IOException::class)
    fun delete(file: File) {
        if (!file.delete() && file.exists()) {
            throw IOException("failed to delete $file")
        }
    }

    @Throws(IOException::class)
    fun deleteContents(directory: File) {
        val files = directory.listFiles() ?: throw IOException("not a readable directory: $directory")
        for (file in files) {
            if (file.isDirectory) {
                deleteContents(file)
            }
            if (!file.delete()) {
                throw IOException("failed to delete $file")
            }
        }
    }

    override fun handleBundle(bundle: Bundle?) {
        Log.isLoggable("FirebaseCrashlytics", 3)
    }

    fun exists(file: File): Boolean {
        return file.exists()
    }

    @Synchronized
    fun forJavaName(javaName: String): CipherSuiteName = synchronized(CipherSuiteName.instances) {
        val instances = CipherSuiteName.instances
        var cipherSuite = instances[javaName]
        if (cipherSuite == null) {
            // The same suite may be registered under its TLS_ or SSL_ prefixed name.
            val alternateName = when {
                javaName.startsWith("TLS_") -> "SSL_" + javaName.substring(4)
                javaName.startsWith("SSL_") -> "TLS_" + javaName.substring(4)
                else -> javaName
            }
            cipherSuite = instances[alternateName] ?: CipherSuiteName(javaName)
            instances.put(javaName, cipherSuite)
        }
        return cipherSuite
    }

    @Throws(PackageManager.NameNotFoundException::class)
    open fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        return manager.getPackageInfo(packageName, 64).signatures
    }

    @Throws(IOException::class)
    fun rename(from: File, to: File) {
        delete(to)
        if (!from.renameTo(to)) {
            throw IOException("failed to rename $from to $to")
        }
    }

    override fun createStrategy(params: RequestParams): LoadStrategy {
        return WrappedLoadStrategy(LoadDelegate(5), 0)
    }

    override fun toString(): String {
        // Only kinds 2 and 17 have names; PLATFORM_2 prints FileSystem.SYSTEM, and no preset uses
        // kind 17.
        return when (kind) {
            2 -> "FileSystem.SYSTEM"
            17 -> "SharingStarted.Eagerly"
            else -> super.toString()
        }
    }
}
