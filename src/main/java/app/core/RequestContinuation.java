/*
 * Continuation for NewsApiClient.fetchForYouPage. When resumed, it re-enters that call with itself
 * and wraps a finished result.
 */
package app.core;

import com.renrafen.lib.net.Headers;

import java.io.Serializable;
import java.util.LinkedHashMap;

import kotlin.Pair;

public final class RequestContinuation extends InterceptedContinuation {
    public Object body;
    public boolean done;
    public int index;
    public Headers headers;
    public Object method;
    public int position;
    public Object query;
    public Object requestBody;
    public Serializable payload;
    public Pair[] params;
    public Object savedValue;
    public Object savedTarget;
    public LinkedHashMap paramMap;
    public int offset;
    public int count;
    public Object result;
    public int label;
    public final NewsApiClient owner;

    public RequestContinuation(NewsApiClient client, InterceptedContinuation continuation) {
        super(continuation);
        this.owner = client;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        // Zeros and nulls fill the other arguments, and this continuation goes last.
        obj = this.owner.fetchForYouPage(0, 0, 0, null, null, null, this);
        // The suspension marker is returned as is, so the caller keeps waiting. Any other value is
        // a finished result and is wrapped in a ResultHelper.
        if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        }
        return new ResultHelper(obj);
    }
}
