/*
 * Resumes a wrapped continuation on the calling thread while setting thread-bound context elements
 * during the call and putting them back afterwards. When no dispatcher is present, the constructor
 * records the context and its saved state in a per-thread holder. afterResume first restores any
 * recorded state, then installs the delegate's context and resumes the delegate. Afterwards it
 * restores the previous thread state, unless a nested completion reports that its holder has been
 * cleared.
 */
package app.core;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

public final class ContextPreservingContinuation extends UndispatchedContinuation {
    public final ThreadLocal contextHolder = new ThreadLocal();

    private volatile boolean threadLocalIsSet;

    public ContextPreservingContinuation(CoroutineContext context, ContinuationHandle continuation) {
        // The flag is added only when it is missing, so a context that already carries it passes
        // through unchanged.
        super(context.get(UndispatchedFlag.INSTANCE) == null ? context.plus(UndispatchedFlag.INSTANCE) : context, continuation);
        Object updateResult;
        // Without a dispatcher, remember the context so afterResume can restore its thread state.
        if (!(continuation.getContext().get(ContinuationInterceptor.Key) instanceof CoroutineDispatcher)) {
            // Updating and then at once restoring yields the saved-state object without leaving
            // the new context installed on this thread.
            updateResult = ThreadContextStore.updateContext(context, null);
            ThreadContextStore.restoreContext(context, updateResult);
            this.setThreadLocalContext(context, updateResult);
        }
    }

    public final boolean shouldRestore() {
        // Returns false when the holder was set at some point and holds nothing on this thread
        // now. The holder is emptied in every case.
        boolean cleared = this.threadLocalIsSet && this.contextHolder.get() == null;
        this.contextHolder.remove();
        return !cleared;
    }

    public final void setThreadLocalContext(CoroutineContext context, Object updateResult) {
        this.threadLocalIsSet = true;
        this.contextHolder.set(new Pair(context, updateResult));
    }

    @Override
    public final void afterResume(Object state) {
        if (this.threadLocalIsSet) {
            Pair pair = (Pair) this.contextHolder.get();
            if (pair != null) {
                ThreadContextStore.restoreContext((CoroutineContext) pair.getFirst(), pair.getSecond());
            }
            this.contextHolder.remove();
        }
        Object result = ViewFinder.recoverResult(state);
        ContinuationHandle worker = this.delegate;
        CoroutineContext updateResult = worker.getContext();
        ContextPreservingContinuation completion = null;
        Object oldValue = ThreadContextStore.updateContext(updateResult, null);
        // NO_ELEMENTS means nothing was installed, so no undispatched completion is looked up.
        if (oldValue != ThreadContextStore.NO_ELEMENTS) {
            completion = ContextMerger.undispatchedCompletion(worker, updateResult, oldValue);
        }
        try {
            this.delegate.resumeWith(result);
            Object state2 = Unit.INSTANCE;
        } catch (Throwable th) {
            if (completion == null || completion.shouldRestore()) {
                ThreadContextStore.restoreContext(updateResult, oldValue);
            }
            throw th;
        }
        if (completion != null && !completion.shouldRestore()) {
            return;
        }
        ThreadContextStore.restoreContext(updateResult, oldValue);
    }
}
