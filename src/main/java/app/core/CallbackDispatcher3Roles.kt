package app.core

import android.content.Context
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.renrafen.lib.config.GlobalConfig

// The roles CallbackDispatcher3's request types play that the tree lacks, with just the members it uses.

/** Builds one component (the transport factory) from its container. */
interface TransportProvider {
    fun create(container: Container): Any?
}

/** Reads the transports that have stored events, with their decoded extras (request type 2). */
interface ExtrasProvider {
    fun apply(input: Any?): Any?
}

/** Told that a task failed; the failure is handed over as it was thrown. */
interface TaskCallback {
    fun onFailed(th: Exception?)
}

/** Told once a task is complete. */
interface TaskCompletionListener {
    fun onComplete(task: Task<Void>)
}

/** Builds the transports the scheduler gets ([TransportKey]). */
object TransportContexts {
    @JvmStatic
    fun newBuilder(): Builder = Builder()

    class Builder {
        private var backendName: String? = null

        var priority: Int = 0

        var extras: ByteArray? = null

        fun setBackendName(name: String?): Builder = apply { backendName = name }

        fun build(): TransportKey = TransportKey(backendName, priority, extras)
    }
}

/** The priorities the store keeps as numbers (EventPriority's order). */
object PriorityCodes {
    @JvmStatic
    fun toPriority(code: Int): Int {
        require(code in EventPriority.values().indices) { "Unknown Priority for value $code" }
        return code
    }
}

/** The ad library's preferences: the context they are read through. */
object AdPrefs {
    val context: Context
        get() = GlobalConfig.getInstance().globalContext
}

/** Sends one event to the platforms of [platforms] (reportWithMode). */
fun EventReporter.report(platforms: Int, eventName: String, bundle: Bundle?) = reportWithMode(platforms, eventName, bundle)

/** The first [count] characters of [text]. */
fun takeChars(count: Int, text: String): String = text.takeChars(count)
