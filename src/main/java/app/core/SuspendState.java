/*
 * Continuation state for NewsApiClient.loadFollowNewsPage: on resume it records the result, flags
 * stage and calls that method again with itself as the continuation.
 */
package app.core;

import com.renrafen.lib.net.Headers;

import java.io.Serializable;
import java.util.LinkedHashMap;

import kotlin.Pair;

public final class SuspendState extends InterceptedContinuation {
    /**
     * Within this class only rawResult, stage and owner are set, and the other fields are public
     * and left to other code.
     */
    public Object target;
    public Serializable key;
    public Object callback;
    public Object value;
    public Object state;
    public Pair[] pairs;
    public Object entry;
    public Object element;
    public Headers headers;
    public LinkedHashMap params;
    public int index;
    public int count;
    public int offset;
    public int size;
    public boolean done;
    public Object rawResult;
    public int stage;
    public final NewsApiClient owner;

    public SuspendState(NewsApiClient client, InterceptedContinuation continuation) {
        super(continuation);
        this.owner = client;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.rawResult = o;
        // ORing with 0x80000000 sets the top bit of stage and keeps its lower bits.
        this.stage = this.stage | 0x80000000;
        Object client = this.owner.loadFollowNewsPage(0, 0, this);
        // The COROUTINE_SUSPENDED marker is passed back as is, and any other value is wrapped in a
        // ResultHelper.
        return (client == CoroutineSingletons.COROUTINE_SUSPENDED) ? client : new ResultHelper(client);
    }
}
