/*
 * Promotes a service to the foreground. If the platform refuses with
 * ForegroundServiceStartNotAllowedException, it logs a warning instead of letting the exception
 * propagate. Other exceptions still reach the caller.
 */
package app.core;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;
import android.util.Log;

import androidx.work.impl.foreground.SystemForegroundService;

public abstract class ForegroundHelper {
    static public void startForegroundSafe(Service service, int notificationId, Notification notification, int foregroundServiceType) {
        try {
            service.startForeground(notificationId, notification, foregroundServiceType);
        } catch (ForegroundServiceStartNotAllowedException e) {
            WorkLogger logger = WorkLogger.getInstance();
            // 5 is the warning level
            if (logger.value <= 5) {
                // Passes the exception to the log call so its stack trace is kept with the
                // warning.
                Log.w(WorkLogger.createTag("SystemFgService"), "Unable to start foreground service", e);
            }
        }
    }
}
