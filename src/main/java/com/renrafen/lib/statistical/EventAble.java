package com.renrafen.lib.statistical;

import android.content.Context;
import android.os.Bundle;

/** One analytics platform that StatisticalManager hands events to. */
public interface EventAble {
    void sendEvent(Context context, String eventName, Bundle params);
}
