/*
 * Delivers a single int to one of several targets, with kind choosing both the target's type and
 * the action. The three-argument constructor takes the kind directly. The ScrollingList
 * constructor fixes kind 5, and the list constructor fixes kind 1, copying the callbacks and
 * storing a status value in arg.
 */
package app.core;

import androidx.work.impl.foreground.SystemForegroundService;

import java.util.ArrayList;
import java.util.List;

public final class IntArgRunnable implements Runnable {
    public final int kind;
    public final int arg;
    public final Object target;

    public IntArgRunnable(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.arg = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 forwards the count only when the handler's delegate is set, and otherwise
                // does nothing.
                RadarUtils delegate = (RadarUtils) ((BehaviorHandler) this.target).delegate;
                if (delegate != null) {
                    delegate.onCountChanged(this.arg);
                    return;
                }
                return;
            case 1:
                ArrayList arrayList = (ArrayList) this.target;
                int size = arrayList.size();
                // Kind 1 treats arg 1 as success and calls onInitialized on every callback. Any
                // other value calls onFailed on each callback instead.
                if (this.arg != 1) {
                    for (int i = 0; i < size; i++) {
                        ((InitCallback) arrayList.get(i)).onFailed();
                    }
                    return;
                }
                for (int i2 = 0; i2 < size; i2++) {
                    ((InitCallback) arrayList.get(i2)).onInitialized();
                }
                return;
            case 2:
                ((com.google.android.material.datepicker.f) this.target).j.smoothScrollToPosition(this.arg);
                return;
            case 3:
                ((PositionHandler) this.target).onPosition(this.arg);
                return;
            case 4:
                ((SystemForegroundService) this.target).g.cancel(this.arg);
                return;
            default:
                ((ScrollingList) this.target).smoothScrollToPosition(this.arg);
                return;
        }
    }

    public IntArgRunnable(int i, ScrollingList scrollingList) {
        this.kind = 5;
        this.arg = i;
        this.target = scrollingList;
    }

    public IntArgRunnable(List list, int i, Throwable th) {
        this.kind = 1;
        WeatherUtils.requireNonNull(list, "initCallbacks cannot be null");
        // The copy keeps the set of notified callbacks fixed even if the caller's list changes
        // before run.
        this.target = new ArrayList(list);
        this.arg = i;
    }
}
