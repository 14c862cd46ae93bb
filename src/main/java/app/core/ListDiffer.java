/*
 * Keeps a RecyclerView adapter in step with a list that is replaced wholesale. submitList handles
 * same, null and first lists at once on the calling thread. Otherwise a DiffRunnable computes a
 * DiffUtil diff on the shared two-thread pool and posts the result through the main-looper
 * DiffConfig. A generation counter, bumped on every submit, lets only the newest pending diff be
 * applied. Each applied change ends with dispatchListeners running the caller's callback.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ListDiffer {
    public static final DiffConfig DEFAULT_CONFIG = new DiffConfig(0);
    /**
     * The list shown now, held by reference. It is null before the first submit and after a null
     * submit.
     */
    public List oldList;
    /**
     * Generation of the latest submit; a diff whose captured generation differs when its result
     * arrives is dropped.
     */
    public int maxScheduledGeneration;
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    /**
     * Unmodifiable view of oldList for readers, empty while oldList is null.
     */
    public List readOnlyList = Collections.EMPTY_LIST;
    public final MixedHelper updateCallback;
    public final androidx.recyclerview.widget.AsyncDifferConfig executor;
    public final DiffConfig config;

    public ListDiffer(RecyclerView.Adapter adapter, DiffUtil.ItemCallback diffCallback) {
        // Builds the differ on the adapter with the shared pool as background executor, which
        // submitList later casts to ExecutorService.
        this(new MixedHelper(adapter, 3), new androidx.recyclerview.widget.AsyncDifferConfig.Builder(diffCallback).setBackgroundThreadExecutor(obtainSharedExecutor()).build());
    }

    // Lazily creates the shared two-thread pool used for diffing.
    private static ExecutorService obtainSharedExecutor() {
        synchronized (RequestExecutor.lock) {
            if (RequestExecutor.sharedExecutor == null) {
                RequestExecutor.sharedExecutor = Executors.newFixedThreadPool(2);
            }
        }
        return RequestExecutor.sharedExecutor;
    }

    /**
     * Visits each listener, then runs the callback on the calling thread; a null callback is
     * skipped.
     */
    public final void dispatchListeners(final Runnable runnable) {
        for (final ResourceHolder hq : (CopyOnWriteArrayList<ResourceHolder>) this.listeners) {
            hq.logcatAdapter.getClass();
        }
        if (runnable != null) {
            runnable.run();
        }
    }

    public final void submitList(List list, Runnable maxScheduledGeneration) {
        // Bumped before any early return, so even resubmitting the shown list makes any diff still
        // in flight stale.
        final int n = ++this.maxScheduledGeneration;
        // Captured now, so a background diff compares against the list shown at submit time, not
        // one applied later.
        final List oldList = this.oldList;
        // Identity check: a list object already shown is not diffed again, even if its contents
        // changed since.
        if (list == this.oldList) {
            if (maxScheduledGeneration != null) {
                maxScheduledGeneration.run();
            }
            return;
        }
        final MixedHelper updateCallback = this.updateCallback;
        if (list == null) {
            // oldList cannot be null here, because a null list with a null oldList already matched
            // the identity check above. Example: with 5 rows shown, submitList(null) reports 5
            // removed from position 0.
            final int size = this.oldList.size();
            this.oldList = null;
            this.readOnlyList = Collections.EMPTY_LIST;
            updateCallback.notifyRemoved(0, size);
            this.dispatchListeners(maxScheduledGeneration);
            return;
        }
        // First list after an empty state: all its rows are reported inserted, with no diff.
        if (this.oldList == null) {
            this.oldList = list;
            this.readOnlyList = Collections.unmodifiableList(list);
            updateCallback.notifyInserted(0, list.size());
            this.dispatchListeners(maxScheduledGeneration);
            return;
        }
        ((ExecutorService)this.executor.getBackgroundThreadExecutor()).execute(new DiffRunnable(this, oldList, list, n, maxScheduledGeneration));
    }


    /**
     * Every differ gets DEFAULT_CONFIG, so results are always posted to the main looper.
     */
    public ListDiffer(MixedHelper updateCallback, androidx.recyclerview.widget.AsyncDifferConfig executor) {
        this.updateCallback = updateCallback;
        this.executor = executor;
        this.config = DEFAULT_CONFIG;
    }

    /** The main-thread executor the diff results are handed to (kind 0, the only one built). */
    static final class DiffConfig implements Executor {
        final int kind;
        final Handler handler = new Handler(Looper.getMainLooper());

        DiffConfig(int kind) {
            this.kind = kind;
        }

        @Override
        public void execute(Runnable runnable) {
            // Results run later on the main thread, after any work already queued there.
            this.handler.post(runnable);
        }
    }

    /** The two-thread pool that every differ shares, and the lock it is created under. */
    static final class RequestExecutor {
        static final Object lock = new Object();
        static ExecutorService sharedExecutor;
    }

    /**
     * The diff of one submitted list against the shown one, on the background pool. Its result is taken on the
     * main thread only while no newer list was submitted: the new list is shown, the adapter told of the changes,
     * then the listeners and the callback run.
     */
    static final class DiffRunnable implements Runnable {
        final ListDiffer differ;
        final List oldList;
        final List newList;
        final int generation;
        final Runnable callback;

        DiffRunnable(ListDiffer differ, List oldList, List newList, int generation, Runnable callback) {
            this.differ = differ;
            this.oldList = oldList;
            this.newList = newList;
            this.generation = generation;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Runs on the background pool; the adapter is not touched until the posted block.
            final DiffUtil.ItemCallback items = this.differ.executor.getDiffCallback();
            final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return oldList.size();
                }

                @Override
                public int getNewListSize() {
                    return newList.size();
                }

                @Override
                public boolean areItemsTheSame(int oldPosition, int newPosition) {
                    Object oldItem = oldList.get(oldPosition);
                    Object newItem = newList.get(newPosition);
                    // The item callback only sees non-null pairs. Two nulls count as the same
                    // item, and a null beside a non-null counts as different.
                    if (oldItem != null && newItem != null) {
                        return items.areItemsTheSame(oldItem, newItem);
                    }
                    return oldItem == null && newItem == null;
                }

                @Override
                public boolean areContentsTheSame(int oldPosition, int newPosition) {
                    Object oldItem = oldList.get(oldPosition);
                    Object newItem = newList.get(newPosition);
                    // Same null rule for contents: two nulls are equal contents, and one null is a
                    // change.
                    if (oldItem != null && newItem != null) {
                        return items.areContentsTheSame(oldItem, newItem);
                    }
                    return oldItem == null && newItem == null;
                }
            });
            this.differ.config.execute(() -> {
                // Example: with A shown, submit B (generation 2) and its diff starts. Then submit
                // C (generation 3), which also diffs against A. When B's result arrives, 3 != 2,
                // so it is dropped and only C's result is applied.
                if (this.differ.maxScheduledGeneration != this.generation) {
                    return;
                }
                // The new list is stored before updates are dispatched, so adapter callbacks that
                // read readOnlyList see the new contents.
                this.differ.oldList = this.newList;
                this.differ.readOnlyList = Collections.unmodifiableList(this.newList);
                result.dispatchUpdatesTo((RecyclerView.Adapter) this.differ.updateCallback.owner);
                this.differ.dispatchListeners(this.callback);
            });
        }
    }
}
