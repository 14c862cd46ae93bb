/*
 * Defers one of three static D5 calls until run, passing the stored target and argument.
 */
package app.core;

/**
 * Runs one of the D5 actions, chosen by mode, with the given argument.
 */
public final class DeferredCall implements Runnable {

    public final int mode;
    public final com.inmobi.media.D5 target;
    public final String argument;

    /**
     * The constructor takes the mode last, after the target and the argument.
     */
    public DeferredCall(com.inmobi.media.D5 d5, String str, int i) {
        this.mode = i;
        this.target = d5;
        this.argument = str;
    }

    @Override
    public final void run() {
        // Mode 0 calls a and mode 1 calls c; every other mode, negatives included, calls b.
        switch (this.mode) {
            case 0:
                com.inmobi.media.D5.a(this.target, this.argument);
                break;
            case 1:
                com.inmobi.media.D5.c(this.target, this.argument);
                break;
            default:
                com.inmobi.media.D5.b(this.target, this.argument);
                break;
        }
    }
}
