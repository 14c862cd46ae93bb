package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull as first

object FlowExtensions {
    /** The first value of the flow (it may be null), or null when the flow ends empty. */
    suspend fun <T> firstOrNull(flow: Flow<T>): T? = flow.first()

    /** The same, under the name the alert screen uses. */
    suspend fun <T> firstValue(flow: Flow<T>): T? = flow.first()
}
