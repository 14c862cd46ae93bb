/*
 * Maps EventCategory to int and back: DEFAULT is 0, VERY_LOW 1 and HIGHEST 2. The static block
 * fills the HashMap first and derives the SparseArray from it, so both directions agree.
 */
package app.core;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;

public abstract class PriorityMapping {
    public static final SparseArray priorityByValue = new SparseArray();
    public static final HashMap valueByPriority = new HashMap();

    static {
        valueByPriority.put(EventCategory.DEFAULT, 0);
        valueByPriority.put(EventCategory.VERY_LOW, 1);
        valueByPriority.put(EventCategory.HIGHEST, 2);
        Iterator iter = valueByPriority.keySet().iterator();
        while (iter.hasNext()){
            EventCategory priority = (EventCategory)iter.next();
            int value = ((Integer)valueByPriority.get(priority)).intValue();
            // HashMap key order is unspecified; SparseArray.append still places keys correctly
            // when they arrive out of order.
            priorityByValue.append(value, priority);
        }
    }

    /**
     * Throws IllegalStateException for any category not in the map, including null.
     */
    public static int toValue(EventCategory priority) {
        Integer value = (Integer)valueByPriority.get(priority);
        if (value == null){
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return value;
    }

    /**
     * toPriority(1) returns VERY_LOW; any unmapped value, such as 3, throws
     * IllegalArgumentException.
     */
    public static EventCategory toPriority(int value) {
        EventCategory priority = (EventCategory)priorityByValue.get(value);
        if (priority == null){
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return priority;
    }
}
