/*
 * Adapter that receives a value from an AppLovin callback interface and casts it to s0. It
 * forwards that value, with the stored callback and ad unit, to one of four static r0 methods
 * chosen by kind.
 */
package app.core;

public final class ResultDispatcher implements com.applovin.impl.gc.a {
    public final int kind;
    public final com.applovin.impl.s0.a first;
    public final com.applovin.impl.m5 adUnit;

    public ResultDispatcher(com.applovin.impl.s0.a first, int kind, com.applovin.impl.m5 adUnit) {
        this.kind = kind;
        this.first = first;
        this.adUnit = adUnit;
    }

    @Override
    public final void a(Object value) {
        int kind = this.kind;
        com.applovin.impl.s0.a callback = this.first;
        com.applovin.impl.m5 unit = this.adUnit;
        // A value of any other type throws ClassCastException before dispatch.
        com.applovin.impl.s0 result = (com.applovin.impl.s0) value;
        switch(kind) {
            case 0:
                com.applovin.impl.r0.v(callback, unit, result);
                return;
            case 1:
                com.applovin.impl.r0.X(callback, unit, result);
                return;
            case 2:
                com.applovin.impl.r0.H(callback, unit, result);
                return;
            // Kind 3 and any larger or negative value all share this last branch.
            default:
                com.applovin.impl.r0.L(callback, unit, result);
                return;
        }
    }
}
