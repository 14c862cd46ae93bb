/*
 * Kotlin coroutine continuation state for AppTasks.reverseGeocode. The fields hold locals saved
 * across suspension points, label records the resume point, and result receives the value the
 * coroutine resumes with.
 */
package app.core;

import android.content.Context;

import com.renrafen.lib.net.Headers;
import com.renrafen.lib.net.Method;
import com.renrafen.lib.net.NetManager;

import java.util.LinkedHashMap;

import kotlin.Pair;

public final class NetRequestContinuation extends InterceptedContinuation {
    public NetManager netManager;
    public Context context;
    public String url;
    public Method method;
    public Pair[] params;
    public Headers headers;
    public Object body;
    public Headers responseHeaders;
    public LinkedHashMap resultMap;
    public int counter;
    public int position;
    public int size;
    public int code;
    public Object result;
    public int label;
    public final AppTasks tasks;

    public NetRequestContinuation(AppTasks appTasks, InterceptedContinuation interceptedContinuation) {
        super(interceptedContinuation);
        this.tasks = appTasks;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label follows the coroutine convention that tells reverseGeocode
        // it is being resumed with result on this same object, not called fresh.
        this.label |= Integer.MIN_VALUE;
        return this.tasks.reverseGeocode(0.0d, 0.0d, null, 0L, this);
    }
}
