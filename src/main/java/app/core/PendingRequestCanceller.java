/*
 * For each queue passed as value, fails every pending request's future with the same EOFException
 * and removes it through the iterator, leaving the queue empty. The key is ignored.
 */
package app.core;

import java.io.EOFException;
import java.util.Iterator;
import java.util.function.BiConsumer;

public final class PendingRequestCanceller implements BiConsumer<Object, Object> {
    public final EOFException cause;

    public PendingRequestCanceller(EOFException cause) {
        this.cause = cause;
    }

    @Override
    public final void accept(Object key, Object value) {
        EOFException error = this.cause;
        Iterator it = ((RequestQueue) value).requests.iterator();
        while (it.hasNext()) {
            ((PendingRequest) it.next()).future.completeExceptionally(error);
            it.remove();
        }
    }
}
