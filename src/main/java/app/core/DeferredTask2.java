/*
 * Runnable that makes one of two calls on its owner, chosen by type. Type 0 calls owner.h(), and
 * any other type passes the owner to the static te.d.
 */
package app.core;

public final class DeferredTask2 implements Runnable {
    public final int type;
    public final com.applovin.impl.te owner;

    public DeferredTask2(com.applovin.impl.te owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                this.owner.h();
                return;
            default:
                com.applovin.impl.te.d(this.owner);
                return;
        }
    }
}
