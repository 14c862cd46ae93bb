/*
 * Tracks per-work entries keyed by WorkGenerationalId in two maps guarded by one lock object.
 * cancel removes the id from timers, and from timeouts only when timers held it. Loading the class
 * creates a WorkTimer log tag.
 */
package app.core;

import java.util.HashMap;
import java.util.Objects;

public final class WorkTimer {
    public final Object lock = new Object();
    public final MixedHelper executor;

    public final HashMap timeouts = new HashMap();
    public final HashMap timers = new HashMap();

    static {
        WorkLogger.createTag("WorkTimer");
    }

    public WorkTimer(MixedHelper mixedHelper) {
        this.executor = mixedHelper;
    }

    public final void cancel(WorkGenerationalId generationalId) {
        synchronized (this.lock) {
            // When timers has no entry for the id, any entry in timeouts for it is left in place.
            if (this.timers.remove(generationalId) != null) {
                WorkLogger workLogger = WorkLogger.getInstance();
                Objects.toString(generationalId);
                workLogger.getClass();
                this.timeouts.remove(generationalId);
            }
        }
    }
}
