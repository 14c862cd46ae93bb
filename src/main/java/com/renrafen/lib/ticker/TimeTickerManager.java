package com.renrafen.lib.ticker;

import android.os.Handler;
import android.os.Looper;

public class TimeTickerManager {

    /** A tick task, posted on the main thread's handler. */
    public abstract static class AbsTimeTickerRunnable implements Runnable {
        public static final Handler mHandler = new Handler(Looper.getMainLooper());
    }
}
