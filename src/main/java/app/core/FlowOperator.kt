/*
 * One Flow class stands in for several flow operators, and collect picks the behaviour from
 * operatorId. The left and right fields hold the upstream flow or flows and the transform, but
 * their positions differ by operator, so each case casts them its own way. The secondary
 * constructors fix the id: 4 for a flow array with a NewsListLambda, 3 for a mapping transform and
 * 1 for a catch handler.
 */
package app.core

import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.core.FlowCatching as ResourcesUtils

// The operators' shapes, under the names this file uses.
private typealias CoroutineScopeHolder = Flow<Any?>
private typealias SourceFlow = Flow<Any?>
private typealias NavigationRoute = Flow<Any?>
private typealias MergedDrawerState = suspend FlowCollector<Any?>.(Throwable) -> Unit
private typealias FilterPredicate = suspend (Any?) -> Boolean
private typealias CombineTransform = suspend (Array<Any?>) -> Any?
private typealias ListConfig = Consumer2
// FlowTransformer casts these to its list models (cases 5 and 6).
private typealias UiDirection = Any
private typealias ReportOption = Any

// Several flow operators sharing one class; operatorId selects the behaviour of collect.
class FlowOperator<T>(
    val operatorId: Int,
    val left: Any?,
    val right: Any?
) : CoroutineScopeHolder {

    /** combine: the latest value of each flow, as one array, goes through transform. */
    constructor(operatorId: Int, flows: Array<out Flow<*>>, transform: CombineTransform) : this(
        operatorId,
        flows as Any,
        transform as Any,
    )

    /**
     * Flows go in left and the transform in right, which is the layout cases 4 and 5 read.
     */
    constructor(flows: Array<CoroutineScopeHolder>, transform: NewsListLambda) : this(
        operatorId = 4,
        left = flows,
        right = transform,
    )

    /**
     * This is the reverse of case 4's layout: the transform goes in left and the source flow in
     * right.
     */
    constructor(flows: CoroutineScopeHolder, transform: suspend (Any?) -> Any?) : this(
        operatorId = 3,
        left = transform,
        right = flows
    )

    constructor(
        flows: CoroutineScopeHolder,
        transform: MergedDrawerState
    ) : this(operatorId = 1, left = transform, right = flows)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (operatorId) {
            0 -> {
                // The block stored in left runs first, against a collector bound to the current
                // coroutine context.
                val safeCollector = SafeCollector2(collector, coroutineContext)
                try {
                    @Suppress("UNCHECKED_CAST")
                    (left as suspend (SafeCollector2) -> Unit).invoke(safeCollector)
                } finally {
                    // The wrapper is released even if the block throws; the right flow is
                    // collected only when the block completes normally.
                    safeCollector.releaseIntercepted()
                }
                (right as CoroutineScopeHolder).collect(collector)
            }

            1 -> {
                // A non-null throwable from the upstream goes to the handler in left, with the
                // downstream collector as receiver so the handler can emit fallback values.
                val throwable = ResourcesUtils.collectCatching(right as CoroutineScopeHolder, collector)
                if (throwable != null) {
                    (left as MergedDrawerState).invoke(collector, throwable)
                }
            }

            2 -> {
                // A fresh flag is made on each collect call, so every new collection starts its
                // filter state anew.
                val init = Ref.BooleanRef()
                val filterFlowCollector = FilterFlowCollector(init, collector, right as FilterPredicate)
                (left as SourceFlow).collect(filterFlowCollector)
            }

            3 -> {
                // The transform must not be null here; a null left throws before any upstream
                // value is collected.
                val flowTransformer = FlowTransformer(1, collector, left!!)
                (right as CoroutineScopeHolder).collect(flowTransformer)
            }

            4 -> {
                val funKClass = TransformFlowLambda2(null, right as NewsListLambda)
                AppHelper.runCoroutine(
                    collector,
                    FactoryLambda.FACTORY_0,
                    funKClass,
                    left as Array<CoroutineScopeHolder>
                )
            }

            5 -> {
                val standaloneCoroutine = TransformFlowLambda(null, right as CombineTransform, 2)
                AppHelper.runCoroutine(
                    collector,
                    FactoryLambda.FACTORY_0,
                    standaloneCoroutine,
                    left as Array<CoroutineScopeHolder>
                )
            }

            6 -> {
                val mergeFlowTransformer = FlowTransformer(2, collector, right as ListConfig)
                (left as NavigationRoute).collect(mergeFlowTransformer)
            }

            7 -> {
                val drawerState = FlowTransformer(5, collector, right as UiDirection)
                (left as NavigationRoute).collect(drawerState)
            }

            else -> {
                // Any operatorId other than 0 to 7, negatives included, ends up in this branch.
                val mergedDrawerState = FlowTransformer(6, collector, right as ReportOption)
                (left as NavigationRoute).collect(mergedDrawerState)
            }
        }
    }
}
