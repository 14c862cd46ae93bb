/*
 * Finds the name of the running process in up to three steps: it matches this process's pid
 * against ActivityManager's list of running processes, then asks Application.getProcessName on API
 * 28 and above, and last falls back to the package name.
 */
package com.renrafen.lib.applive.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

public class ProcessUtil {

    /** The name of the current process; the main process is named after the package. */
    public static String getCurProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid && info.processName != null) {
                        return info.processName;
                    }
                }
            }
        }
        // Reached when the service or its list is null, or when no entry has this pid and a
        // non-null name; an empty name from this call is also skipped.
        if (Build.VERSION.SDK_INT >= 28) {
            String name = Application.getProcessName();
            if (name != null && !name.isEmpty()) {
                return name;
            }
        }
        return context.getPackageName();
    }
}
