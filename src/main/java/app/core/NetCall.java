/*
 * Packages the arguments of one network request as a no-argument function, so the request can be
 * run later by whoever holds it. The constructor stores the manager, context, URL, method,
 * headers, parameter map and the secure and cache switches. invoke passes all of them except kind
 * to the manager's requestSync and returns its result.
 */
package app.core;

import android.content.Context;

import com.renrafen.lib.net.Headers;
import com.renrafen.lib.net.Method;
import com.renrafen.lib.net.NetManager;
import com.renrafen.lib.net.Params;
import com.renrafen.lib.net.SecurityController;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class NetCall implements Function0 {
    // Selects the call variant; every variant issues the same request.
    public final int kind;
    public final NetManager netManager;
    public final Context context;
    public final String url;
    public final Method method;
    public final Headers headers;
    public final Map params;
    public final boolean secure;
    public final boolean allowCache;

    public NetCall(NetManager netManager, Context context, String url, Method method, Headers headers, Map params, boolean secure, boolean allowCache, int kind) {
        this.kind = kind;
        this.netManager = netManager;
        this.context = context;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.params = params;
        this.secure = secure;
        this.allowCache = allowCache;
    }

    /**
     * All inputs come from final fields set at construction, so each call on one instance issues
     * the same request.
     */
    @Override
    public final Object invoke() {
        Params requestParams = Params.create(this.params);
        int flags = 0;
        if (this.secure) {
            flags = 0 | SecurityController.SIGN_V2;
            flags |= SecurityController.REQUEST_V2;
            flags |= SecurityController.RESPONSE_V2;
        }
        return this.netManager.requestSync(this.context, this.url, this.method, this.headers, this.params, this.secure, this.allowCache);
    }
}
