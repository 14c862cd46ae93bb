/*
 * Function1 that captures DAOs, a key and a long value. When invoked with a continuation, it
 * forwards all of them to NewsDaoCalls.call.
 */
package app.core;

import kotlin.jvm.functions.Function1;

public final class SessionInvoker implements Function1 {
    public final NewsDaos daos;
    public final String key;
    public final long value;

    public SessionInvoker(NewsDaos daos, String key, long value) {
        this.daos = daos;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument must be a Continuation2, or the cast throws.
        return NewsDaoCalls.call(this.daos, this.key, this.value, (Continuation2) o);
    }
}
