/*
 * State holder with a per-thread slot, a callback, a pending map, a queue, a flusher bound to this
 * object and a scheduled flag starting false.
 */
package app.core;

import java.util.ArrayList;

public final class SignalDispatcher
{
    public static final ThreadLocal currentLooper = new ThreadLocal<>();
    public MainPageController callback;
    public final PendingMap pending = new PendingMap();
    public final ArrayList queue = new ArrayList();
    public final MixedHelper flusher = new MixedHelper(this, 4);
    public boolean scheduled = false;
}
