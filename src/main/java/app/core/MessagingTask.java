/*
 * Runnable bound to a FirebaseMessaging instance that does one of two jobs chosen by mode. Mode 0
 * makes a conditional call on the messaging instance itself. Any other mode runs a one-time
 * proxy-notification setup: unless the messaging SharedPreferences already mark it initialized, it
 * reads the delegation setting from the app manifest. On Android Q and later it then runs a
 * ProxyNotifier synchronously with that setting.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingTask implements Runnable {
    public final int mode;
    public final FirebaseMessaging messaging;

    public MessagingTask(FirebaseMessaging firebaseMessaging, int mode) {
        this.mode = mode;
        this.messaging = firebaseMessaging;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                FirebaseMessaging firebaseMessaging = this.messaging;
                if (firebaseMessaging.e.f()) {
                    firebaseMessaging.f();
                    return;
                }
                return;
            default:
                Context context = this.messaging.b;
                Context appContext = context.getApplicationContext();
                // Prefers the application context for the preferences file and uses the given
                // context only when that is null.
                SharedPreferences sharedPreferences = (appContext == null ? context : appContext).getSharedPreferences("com.google.firebase.messaging", 0);
                if (!sharedPreferences.getBoolean("proxy_notification_initialized", false)) {
                    boolean delegationEnabled;
                    try {
                        Context applicationContext = context.getApplicationContext();
                        PackageManager packageManager = applicationContext.getPackageManager();
                        if (packageManager != null) {
                            // Flag 128 is PackageManager.GET_META_DATA, which is needed for
                            // metaData to be filled in.
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext.getPackageName(), 128);
                            if (applicationInfo != null) {
                                // Delegation defaults to true whenever the key is absent, no
                                // metadata or package info is available, or the lookup throws
                                // NameNotFoundException. Only an explicit manifest value can set
                                // it to false.
                                if (applicationInfo.metaData != null && applicationInfo.metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                    delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                                } else {
                                    delegationEnabled = true;
                                }
                            } else {
                                delegationEnabled = true;
                            }
                        } else {
                            delegationEnabled = true;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        delegationEnabled = true;
                    }
                    // Below Q nothing is set up; only a completed task with a null result is
                    // created.
                    if (PlatformVersion.isAtLeastQ()) {
                        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                        new ProxyNotifier(context, delegationEnabled, taskCompletionSource, 1).run();
                        taskCompletionSource.getTask();
                    } else {
                        Tasks.forResult(null);
                    }
                }
                return;
        }
    }
}
