/*
 * Records the name of each event handed to it, in call order, and keeps a list of event
 * controllers with duplicates (by equals) dropped. Neither the context nor the params are used.
 */
package com.renrafen.lib.statistical.thinkingdata;

import android.content.Context;
import android.os.Bundle;

import com.renrafen.lib.statistical.EventAble;
import com.renrafen.lib.statistical.event.control.AbsEventController;

import java.util.ArrayList;
import java.util.List;

/** The ThinkingData platform. Its SDK is not in this build: events are only kept, in order. */
public class ThinkDataEvent implements EventAble {
    private static final ThinkDataEvent INSTANCE = new ThinkDataEvent();

    public final List<AbsEventController> eventControllers = new ArrayList<>();
    public final List<String> events = new ArrayList<>();

    public static ThinkDataEvent getInstance() {
        return INSTANCE;
    }

    public synchronized void addEventController(AbsEventController controller) {
        if (!eventControllers.contains(controller)) {
            eventControllers.add(controller);
        }
    }

    @Override
    public synchronized void sendEvent(Context context, String eventName, Bundle params) {
        // Only the name is kept and the Bundle is dropped. The list grows with every call and
        // keeps repeated names.
        events.add(eventName);
    }
}
