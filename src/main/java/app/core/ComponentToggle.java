/*
 * Enables or disables one of the app's manifest components through PackageManager, swallowing any
 * failure.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public abstract class ComponentToggle {
    static {
        WorkLogger.createTag("PackageManagerHelper");
    }

    public static void setEnabled(Context context, Class cls, boolean enabled) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ComponentName componentName = new ComponentName(context, cls.getName());
            // 1 = enabled, 2 = disabled
            int state = 1;
            if (!enabled) {
                state = 2;
            }
            // Flag 1 is PackageManager.DONT_KILL_APP, so the change applies without stopping the
            // app's process.
            packageManager.setComponentEnabledSetting(componentName, state, 1);
            WorkLogger.getInstance().getClass();
        } catch (Exception e) {
            WorkLogger.getInstance().getClass();
        }
    }
}
