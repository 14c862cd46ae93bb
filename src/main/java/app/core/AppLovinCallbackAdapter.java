/*
 * Forwards calls from four callback interfaces to one stored delegate. Each method casts the
 * delegate to the type it needs and calls into it, so calling a method whose cast does not match
 * the delegate's runtime type throws ClassCastException.
 */
package app.core;

import android.view.Display;

public final class AppLovinCallbackAdapter implements com.applovin.impl.i2.d, com.applovin.impl.ub.a,
        com.applovin.impl.vq.b.a, com.applovin.impl.ve.a {
    public final Object delegate;

    public AppLovinCallbackAdapter(Object obj) {
        this.delegate = obj;
    }

    @Override
    public Object a(Object obj) {
        return com.applovin.impl.xe.c((Long) this.delegate, (Long) obj);
    }

    @Override
    public Object a_5() {
        return com.applovin.impl.ub.d.c((com.applovin.impl.ub.a) this.delegate);
    }

    @Override
    public void a(Display display) {
        com.applovin.impl.vq.a((com.applovin.impl.vq) this.delegate, display);
    }

    @Override
    public long a(long j) {
        return ((com.applovin.impl.z8) this.delegate).a(j);
    }
}
