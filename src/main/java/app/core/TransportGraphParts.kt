package app.core

import android.content.Context
import java.util.concurrent.Executors

/*
 * A plain stand-in for the event transport's runtime graph (Google's transport runtime, not
 * served), as MultiTypeHandler's buildGraph wires it: each factory holds the providers it is
 * built from and gives the part they make; the parts hold their inputs, and nothing is scheduled
 * or uploaded.
 */

/** The providers a part of the graph takes. */
typealias ComponentProvider = ValueProvider

/** A provider that several parts of the graph share. */
typealias SharedComponentProvider = ValueProvider

/** The graph: the provider of each part, as buildGraph sets them. */
class RuntimeComponent {
    lateinit var executorProvider: ValueProvider
    lateinit var contextFactory: ValueProvider
    lateinit var registryProvider: ValueProvider
    lateinit var storeFactory: ValueProvider
    lateinit var storeProvider: ValueProvider
    lateinit var runtimeProvider: ValueProvider

    /** The runtime, made once. */
    val runtime: Any
        get() = runtimeProvider.get()
}

/** Providers that make their value once and give it on every later call. */
object CachedProviders {
    @JvmStatic
    fun of(provider: ValueProvider): ValueProvider = object : ValueProvider {
        private val value by lazy { provider.get() }

        override fun get(): Any = value
    }

    @JvmStatic
    fun of(source: InstanceSource): ValueProvider = of(object : ValueProvider {
        override fun get(): Any = source.get()
    })
}

/** The executor the graph's parts run on: a new single thread each time it is asked for. */
object ExecutorModule {
    @JvmField
    val factory: ValueProvider = object : ValueProvider {
        override fun get(): Any = Executors.newSingleThreadExecutor()
    }
}

/** A part of the graph made of [inputs]: kind 6 the work scheduler, 7 the runtime, 8 the scheduler. */
class TransportPart(val kind: Int, val inputs: List<Any?>)

/** The value of [input]: what it provides when it is a provider, else itself. */
private fun valueOf(input: Any?): Any? = if (input is ValueProvider) input.get() else input

/** The event store's inputs from the context: kind 0 the app's package name, 1 the store's schema. */
class StoreFactory(val context: ValueProvider, val kind: Int) : ValueProvider {
    override fun get(): Any {
        val app = context.get() as Context
        return when (kind) {
            0 -> app.packageName
            else -> TransportPart(1, listOf(app, DATABASE_NAME))
        }
    }

    companion object {
        const val DATABASE_NAME = "com.google.android.datatransport.events"
    }
}

/** A part made of three inputs, by [kind] (6 the work scheduler, 7 the runtime). */
class LazyProvider(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : ValueProvider {
    override fun get(): Any = TransportPart(kind, listOf(valueOf(first), valueOf(second), valueOf(third)))
}

/** The scheduler of events: its executor, backends, work scheduler, store and guard. */
class SchedulerFactory(
    val executor: ValueProvider,
    val registry: ValueProvider,
    val workScheduler: ValueProvider,
    val store: ValueProvider,
    val guard: ValueProvider,
    val kind: Int,
) : ValueProvider {
    override fun get(): Any = TransportPart(8, listOf(executor, registry, workScheduler, store, guard).map(::valueOf))
}

/** The uploader of stored events, from the providers buildGraph sets. */
class UploaderFactory : ValueProvider {
    lateinit var contextProvider: ValueProvider
    lateinit var registryProvider: ValueProvider
    lateinit var storeProvider: ValueProvider
    lateinit var schedulerProvider: ValueProvider
    lateinit var executorProvider: ValueProvider
    lateinit var guardProvider: ValueProvider
    lateinit var clockProvider: ValueProvider

    override fun get(): Any = TransportPart(
        9,
        listOf(contextProvider, registryProvider, storeProvider, schedulerProvider, executorProvider, guardProvider, clockProvider)
            .map(::valueOf)
    )
}
