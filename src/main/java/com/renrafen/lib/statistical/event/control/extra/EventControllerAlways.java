/*
 * Keeps a list of event names for an analytics rule.
 */
package com.renrafen.lib.statistical.event.control.extra;

import com.renrafen.lib.statistical.event.control.AbsEventController;

import java.util.ArrayList;
import java.util.List;

/** Names events that are always sent. */
public class EventControllerAlways extends AbsEventController {
    public final List<String> eventNames;

    public EventControllerAlways(List<String> eventNames) {
        // Copies the list, so later changes to the caller's list do not reach eventNames.
        this.eventNames = new ArrayList<>(eventNames);
    }
}
