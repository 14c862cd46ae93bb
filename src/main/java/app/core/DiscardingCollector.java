package app.core;

import kotlin.Unit;

/**
 * Stateless collector that drops every value and returns at once. Share INSTANCE.
 */
public final class DiscardingCollector implements FlowCollector {
    public static final DiscardingCollector INSTANCE = new DiscardingCollector();

    @Override
    public final Object emit(Object obj, Continuation2 continuation) {
        return Unit.INSTANCE;
    }
}
