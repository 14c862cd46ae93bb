package app.core;

import java.util.List;

public final class NoOpAdLoader extends ParallelInterruptibleAdapter {
    @Override
    public final int getCount() {
        return 0;
    }

    public NoOpAdLoader(AdManager2 adManager, AdRequestCallback adRequestCallback, AdListener3 listener, List list) {
        super(adManager, adRequestCallback, listener, list);
    }
}
