package app.core

import android.content.Context

/*
 * Names that the infrastructure files of the tree (channel results, module providers, dialog
 * listeners) use and that nothing declares, joined to the classes that do that work.
 */

/** The failed result of a channel operation, of which ClosedResult is the closed case. */
open class ChannelFailed {
    override fun toString(): String = "Failed"
}

/**
 * A list being built (the standard library's list builder, as ListUtils.build finishes it): it
 * stays mutable until it is made read-only.
 */
class GrowableList : ArrayList<Any?>() {
    var readOnly = false

    val count: Int
        get() = size

    fun ensureMutable() {
        if (readOnly) throw UnsupportedOperationException()
    }

    companion object {
        @JvmField
        val EMPTY = GrowableList().apply { readOnly = true }
    }
}

/** An observer of ObserverHost's states, as it subscribes and unsubscribes them. */
interface StateObserver

/** An event whose parameters are not all strings: each is sent in its string form. */
fun Analytics2.trackEvent(name: String, vararg values: Pair<String, Any>) =
    trackEvent(name, *values.map { it.first to it.second.toString() }.toTypedArray())

/** The weather view model's factory, as ModuleProvider's type 5 hands it on. */
val WeatherViewModel.Companion.defaultModule
    get() = Factory

/** WeatherApi as ModuleProvider builds it: the trailing 1 marks the defaulted arguments. */
@Suppress("UNUSED_PARAMETER")
fun WeatherApi(context: Context, defaults: Int): WeatherApi = WeatherApi(context)

/** A reload of the followed sources, as asked from a coroutine. */
fun NewsSourceViewModel.refreshSources() = refreshSources(true)
