/*
 * Static wrapper that sets an exact alarm through AlarmManager.setExact, passing the type, trigger
 * time and PendingIntent unchanged.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;

public abstract class AlarmScheduler {
    public static void scheduleExact(
            AlarmManager alarmManager, int type, long triggerAtMillis,
            PendingIntent operation) {
        alarmManager.setExact(type, triggerAtMillis, operation);
    }
}
