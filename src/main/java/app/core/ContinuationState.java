/*
 * Holds the resume state for a suspended call to NewsApiClient.requestRecommendedSources. When
 * resumed, invokeSuspend stores the incoming value in input and re-enters that method with this
 * object as its continuation.
 */
package app.core;

import com.renrafen.lib.net.Headers;

import java.io.Serializable;
import java.util.LinkedHashMap;

public final class ContinuationState extends Continuation3 {
    public boolean completed;
    public Object result;
    public Cloneable marker;
    public int flags;
    public Object token;
    public int index;
    public final NewsApiClient owner;
    public Object context;
    public Serializable payload;
    public Object extra;
    public Serializable callback;
    public Serializable deferred;
    public LinkedHashMap fields;
    public Object input;
    public Headers headers;
    public int total;
    public int retries;

    public ContinuationState(NewsApiClient newsApiClient, Continuation3 continuation3) {
        super(continuation3);
        this.owner = newsApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // Sets only the top bit and keeps the lower 31 bits, so flags 2, for example, becomes
        // 0x80000002.
        this.flags |= Integer.MIN_VALUE;
        Object outcome = this.owner.requestRecommendedSources(this);
        // The suspension marker is passed through unchanged; any other outcome is wrapped in a
        // SuspendResult.
        if (outcome == CoroutineSignal.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return new SuspendResult(outcome);
    }
}
