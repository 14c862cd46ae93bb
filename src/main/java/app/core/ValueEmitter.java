/*
 * Flow collector that formats each emitted number with UserAgentProvider.format and writes the
 * text into one of two repository labels chosen by index.
 */
package app.core;

import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;

public final class ValueEmitter implements FlowCollector {
    public final int index;
    public final NewsRepository target;

    public ValueEmitter(NewsRepository newsRepository, int i) {
        this.index = i;
        this.target = newsRepository;
    }

    @Override
    public final Object emit(Object i, kotlin.coroutines.Continuation continuation) {
        NewsRepository repository = this.target;
        switch (this.index) {
            // Index 0 updates primaryLabel and any other index updates secondaryLabel. Values must
            // be Numbers and are truncated by intValue, so 3.7 becomes 3. Unit is returned without
            // suspending.
            case 0:
                repository.primaryLabel.update(UserAgentProvider.format(((Number) i).intValue()));
                Unit unit = Unit.INSTANCE;
                return unit;
            default:
                repository.secondaryLabel.update(UserAgentProvider.format(((Number) i).intValue()));
                Unit unit2 = Unit.INSTANCE;
                return unit2;
        }
    }
}
