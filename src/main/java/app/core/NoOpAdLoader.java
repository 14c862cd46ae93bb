/*
 * Adapter whose count is always zero. The constructor passes every argument unchanged to
 * ParallelInterruptibleAdapter.
 */
package app.core;

import java.util.List;

public final class NoOpAdLoader extends ParallelInterruptibleAdapter {
    @Override
    public final int getCount() {
        return 0;
    }

    public NoOpAdLoader(AdManager adManager, AdRequestCallback adRequestCallback, AdEventListener listener, List list) {
        super(adManager, adRequestCallback, listener, list);
    }
}
