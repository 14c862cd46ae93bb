package app.core

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/*
 * The events, holders and members StateCollector's kinds (and StateFlowCollector, still out of the build) name, under the
 * names they use.
 */

/** The answer to the shortcut prompt (StateCollector kind 0): whether the user confirmed it. */
class PromptEvent(val confirmed: Boolean)

/** A signal that only says something happened (StateCollector kind 3); it carries nothing. */
class TriggerEvent

/** The adapter's callback role: its target hears [value] (StateCollector kind 3 passes Unit). */
@Suppress("UNCHECKED_CAST")
fun CallbackAdapter.invoke(value: Unit) {
    (target as (Unit) -> Any?).invoke(value)
}

/**
 * A state and the one-off events it announces: StateFlowCollector announces the current state and
 * collects its changes; StateCollector kind 4 hands each value of a collected flow to [target].
 */
class StateHolder(initial: Any?) {
    val state = MutableStateFlow(initial)

    val events: SendChannel<Any?> = Channel(Channel.UNLIMITED)

    /** Where handed values go: the holder itself. */
    val target: StateHolder
        get() = this

    /** A handed value becomes the state. */
    fun dispatch(value: Any?) {
        state.value = value
    }
}

/** Queues [event] without suspending. */
fun <E> SendChannel<E>.post(event: E) {
    trySend(event)
}

/** A channel type list update (StateCollector kind 1): the channel types the types list shows. */
class PrimaryChannelUpdate(val data: List<BigChannelType>)

/** A channel list update (StateCollector kind 1): the channels the channels list shows. */
class SecondaryChannelUpdate(val data: List<FeedInfo>)

/** The channel types' adapter, as StateCollector kind 1 reads it. */
val ChannelsFragment.primaryAdapter: Lazy<TypeAdapter>
    get() = lazyOf(typeAdapter)

/** The channels' adapter, as StateCollector kind 1 reads it. */
val ChannelsFragment.secondaryAdapter: Lazy<ChannelAdapter>
    get() = lazyOf(channelAdapter)

fun TypeAdapter.update(data: List<BigChannelType>) = submitTypes(data)

fun ChannelAdapter.update(data: List<FeedInfo>) = submit(data)

/** The followed sources' rows, set whole (StateCollector kind 5). */
@Suppress("UNCHECKED_CAST")
fun FollowingAdapter.setItems(list: List<Any?>) = submitList(list as List<Any>)

/** The interests' categories, set whole (StateCollector kind 8). */
@Suppress("UNCHECKED_CAST")
fun CategoryAdapter.setItems(list: List<*>) = submitList(list as List<InterestCategory>)

/** Sets the value of a state flow that is mutable underneath (StateCollector kind 6). */
@Suppress("UNCHECKED_CAST")
fun StateFlow<*>.updateState(expect: Any?, value: Any?) {
    (this as MutableStateFlow<Any?>).value = value
}
