/*
 * Flow collector that drops every emitted value and returns Unit at once without suspending;
 * callers share INSTANCE.
 */
package app.core;

import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;

public final class DiscardingCollector implements FlowCollector {
    public static final DiscardingCollector INSTANCE = new DiscardingCollector();

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        return Unit.INSTANCE;
    }
}
