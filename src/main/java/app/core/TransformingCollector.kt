/*
 * Sits between a flow and its collector, reshaping each emitted value according to mode before
 * forwarding it to upstream. Mode 0 appends interest buttons and header items to an incoming list,
 * and mode 1 turns a stored location entity into a GeoLocation. Any other mode unwraps a
 * StoreState, emitting only its data and throwing for everything else.
 */
package app.core

import info.garlalix.location.model.GeoLocation

/** FlowCollector that converts each value according to mode before passing it on to upstream. */
class TransformingCollector(val upstream: kotlinx.coroutines.flow.FlowCollector<Any?>, val mode: Int) :
    kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) { when (mode) {
        // Builds one ButtonItem per ChannelType entry, each wrapping an Interest with that entry's
        // id and title text, then adds the header items; all of these are appended after the
        // incoming list's elements.
        0 -> { val updatedItems = ChannelType.entries.map {
                    val id = it.id
                    val cc = UserAgentProvider.textOf(it.titleRes)
                    val interest = Interest(id, cc, true, false)
                    ButtonItem(interest)
                } + ItemListFactory.of(arrayOf(HeaderItem, SubHeaderItem))
              val finalList = (value as List<*>) + updatedItems
              upstream.emit(finalList)
        }
        // A null entity is forwarded as null rather than skipped.
        1 -> { val entity = value as LocationEntity?; val loc = entity?.let {
                GeoLocation(it.latitude, it.longitude, it.cityName, it.longName, it.showName, it.level1, it.level2, it.level3, it.lang)
              }
              upstream.emit(loc)
        }
        else -> {
            // Only a DataState reaches upstream; both failure types rethrow their stored error,
            // and an uninitialized or unrecognized state throws.
            when (val result = value as StoreState) {
                is ReadFailure -> throw result.error
                is Failure2 -> throw result.exception
                is DataState -> upstream.emit(result.value)
                is UninitializedState -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                else -> throw UnexpectedBranchException(0)
            }
        }
    } }
}
