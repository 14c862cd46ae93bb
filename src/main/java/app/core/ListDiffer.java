package app.core;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ListDiffer {
    public static final DiffConfig DEFAULT_CONFIG = new DiffConfig(0);
    public List oldList;
    public int maxScheduledGeneration;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public List readOnlyList = Collections.EMPTY_LIST;
    public final MixedHelper updateCallback;
    public final androidx.recyclerview.widget.AsyncDifferConfig executor;
    public final DiffConfig config;

    public ListDiffer(androidx.recyclerview.widget.h adapter, DiffItemCallback diffCallback) {
        this(new MixedHelper(adapter, 3), new androidx.recyclerview.widget.AsyncDifferConfig.Builder(diffCallback).setBackgroundThreadExecutor(obtainSharedExecutor()).build());
    }

    // Lazily creates the shared two-thread pool used for diffing.
    private static ExecutorService obtainSharedExecutor() {
        // The lock ensures that only one two-thread pool is ever created, even when differs are
        // built at the same moment.
        synchronized (RequestExecutor.lock) {
            if (RequestExecutor.sharedExecutor == null) {
                RequestExecutor.sharedExecutor = Executors.newFixedThreadPool(2);
            }
        }
        return RequestExecutor.sharedExecutor;
    }

    public final void dispatchListeners(final Runnable runnable) {
        for (final ResourceHolder hq : (CopyOnWriteArrayList<ResourceHolder>) this.listeners) {
            hq.resource.getClass();
        }
        // The completion callback runs after every listener has been visited.
        if (runnable != null) {
            runnable.run();
        }
    }

    public final void submitList(List list, Runnable maxScheduledGeneration) {
        // Every call takes a new generation number, including calls that return early. The number
        // is passed to the diff task.
        final int n = ++this.maxScheduledGeneration;
        final List oldList = this.oldList;
        // Submitting the same instance does no diff and sends no notification. Only the callback
        // runs, so in-place edits to the list go unseen.
        if (list == this.oldList) {
            if (maxScheduledGeneration != null) {
                maxScheduledGeneration.run();
            }
            return;
        }
        final MixedHelper updateCallback = this.updateCallback;
        // oldList is non-null here, because null equals null and returns above. Clearing notifies
        // removal of every old item.
        if (list == null) {
            final int size = this.oldList.size();
            this.oldList = null;
            this.readOnlyList = Collections.EMPTY_LIST;
            updateCallback.notifyRemoved(0, size);
            this.dispatchListeners(maxScheduledGeneration);
            return;
        }
        // The first list is inserted whole, with no diff.
        if (this.oldList == null) {
            this.oldList = list;
            this.readOnlyList = Collections.unmodifiableList(list);
            updateCallback.notifyInserted(0, list.size());
            this.dispatchListeners(maxScheduledGeneration);
            return;
        }
        ((ExecutorService)this.executor.getBackgroundThreadExecutor()).execute(new DiffRunnable(this, oldList, list, n, maxScheduledGeneration));
    }


    public ListDiffer(MixedHelper updateCallback, androidx.recyclerview.widget.AsyncDifferConfig executor) {
        this.updateCallback = updateCallback;
        this.executor = executor;
        this.config = DEFAULT_CONFIG;
    }
}
