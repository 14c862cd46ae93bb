/*
 * Sends events and user properties to Firebase Analytics through one shared instance. sendEvent
 * passes the name and params straight to logEvent, and the registered event controllers are kept
 * in a list that sendEvent does not read.
 */
package com.renrafen.lib.statistical.firebase;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renrafen.lib.config.GlobalConfig;
import com.renrafen.lib.statistical.EventAble;
import com.renrafen.lib.statistical.event.control.AbsEventController;

import java.util.ArrayList;
import java.util.List;

/** Sends events and user properties to Firebase Analytics. */
public class FirebaseEvent implements EventAble {
    private static final FirebaseEvent INSTANCE = new FirebaseEvent();

    public final List<AbsEventController> eventControllers = new ArrayList<>();

    public static FirebaseEvent getInstance() {
        return INSTANCE;
    }

    public synchronized void addEventController(AbsEventController controller) {
        // A controller already in the list, by equals, is not added twice. The lock keeps
        // concurrent adds from corrupting the list.
        if (!eventControllers.contains(controller)) {
            eventControllers.add(controller);
        }
    }

    @Override
    public void sendEvent(Context context, String eventName, Bundle params) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params);
    }

    public void updateUserProperty(String name, String value) {
        // Takes its context from GlobalConfig, not from the caller, so that global context must be
        // set before this is called.
        FirebaseAnalytics.getInstance(GlobalConfig.getInstance().getGlobalContext()).setUserProperty(name, value);
    }
}
