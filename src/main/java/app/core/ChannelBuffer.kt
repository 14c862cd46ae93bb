package app.core

import kotlinx.coroutines.flow.StateFlow

/** A read-only view of a state flow (as asStateFlow gives). */
class ChannelBuffer<T>(flow: StateFlow<T>) : StateFlow<T> by flow
