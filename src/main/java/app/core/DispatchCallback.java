/*
 * Callback that stores a source, an int and a long, and passes them with the incoming result to
 * one of two static handlers when it is invoked. The constructor fixes the type by its parameter
 * order: (long, int) selects 1 and (int, long) selects 0. So the argument order at the call site
 * decides which handler runs.
 */
package app.core;

public final class DispatchCallback implements com.applovin.impl.gc.a {

    public final int type;

    public final com.applovin.impl.s0.a source;

    public final int intArgument;

    public final long longArgument;

    public DispatchCallback(com.applovin.impl.s0.a source, long j, int i) {
        this.type = 1;
        this.source = source;
        this.longArgument = j;
        this.intArgument = i;
    }

    @Override // com.applovin.impl.gc.a
    public final void a(Object obj) {
        switch (this.type) {
            case 0:
                // The incoming object must be of the result type, or the cast throws.
                com.applovin.impl.s0 result = (com.applovin.impl.s0) obj;
                com.applovin.impl.r0.Q(this.source, this.intArgument, this.longArgument, result);
                return;
            // Type 1, and any other value but 0, ends here. The arguments go in the same order as
            // in case 0, but to the second handler.
            default:
                com.applovin.impl.s0.a src = this.source;
                long j = this.longArgument;
                com.applovin.impl.r0.V(src, this.intArgument, j, (com.applovin.impl.s0) obj);
                return;
        }
    }

    public DispatchCallback(com.applovin.impl.s0.a source, int i, long j) {
        this.type = 0;
        this.source = source;
        this.intArgument = i;
        this.longArgument = j;
    }
}
