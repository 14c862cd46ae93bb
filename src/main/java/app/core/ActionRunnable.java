/*
 * Wraps a target and an integer type code so that a single Runnable class can pass the target,
 * when run, to one of three static methods picked by that code.
 */
package app.core;

public final class ActionRunnable implements Runnable {

    public final int type;

    public final com.inmobi.media.M5 target;

    public ActionRunnable(com.inmobi.media.M5 target, int i) {
        this.type = i;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                com.inmobi.media.M5.c(this.target);
                return;
            case 1:
                com.inmobi.media.M5.a(this.target);
                return;
            // Any type other than 0 or 1 lands here, so an unknown code still runs the third
            // method.
            default:
                com.inmobi.media.M5.b(this.target);
                return;
        }
    }
}
