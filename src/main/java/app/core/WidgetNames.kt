package app.core

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** kotlinx's launch in the static form the widget code calls: scope, context (null: none), block, flags. */
typealias CoroutineLaunchers = CoroutineLauncher

/** Arrays.toString under the name the providers log with. */
fun ArrayUtils.toDisplayString(array: IntArray?): String = java.util.Arrays.toString(array)
