package app.core

import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies a transform to the latest values of combined flows and emits the result.
 */
class TransformFlowLambda2 private constructor(
    private val mode: Int,
    private val delegate: Any
) : suspend (FlowCollector<Any?>, Array<Any?>) -> Unit {

    constructor(transform: suspend (Any?, Any?, Any?) -> Any?) : this(0, transform)

    constructor(transform: suspend (Any?, Any?) -> Any?) : this(1, transform)

    /** Five values: transform is a suspend function of five parameters (combine of five flows). */
    constructor(completion: Any?, transform: Any) : this(2, transform)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(collector: FlowCollector<Any?>, args: Array<Any?>) {
        // Mode 0 passes the first three values to the transform and mode 1 the first two; args
        // must be at least that long, and extra entries are ignored.
        when (mode) {
            0 -> {
                val result = (delegate as suspend (Any?, Any?, Any?) -> Any?).invoke(args[0], args[1], args[2])
                collector.emit(result)
            }
            2 -> {
                val result = (delegate as suspend (Any?, Any?, Any?, Any?, Any?) -> Any?)
                    .invoke(args[0], args[1], args[2], args[3], args[4])
                collector.emit(result)
            }
            else -> {
                val result = (delegate as suspend (Any?, Any?) -> Any?).invoke(args[0], args[1])
                collector.emit(result)
            }
        }
    }
}
