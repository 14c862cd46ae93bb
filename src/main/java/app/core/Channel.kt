package app.core

import kotlinx.coroutines.flow.Flow

/**
 * NewsViewModel's read-only flow of its state (kind 1, the only one built): the values of [source]
 * as they come.
 */
class Channel<T>(private val source: Flow<T>, val kind: Int) : Flow<T> by source
