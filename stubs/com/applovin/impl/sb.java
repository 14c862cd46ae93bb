// Stand-in for an AppLovin internal helper (not served): the dialog-dismiss hook the app's
// MultiDismissListener (type 9) hands on to, which runs the task it was given.
package com.applovin.impl;

import android.content.DialogInterface;

public final class sb {
    public static void b(Runnable task, DialogInterface dialog) {
        task.run();
    }

    /** The value hook the app's DispatchRunnable (mode 9) hands on to: nothing to do. */
    public static void f(sb helper, int value) {
    }
}
