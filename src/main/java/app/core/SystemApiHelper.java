/*
 * Static wrappers around platform and SDK calls, each a single call with fixed arguments. They
 * cover job constraints, audio focus values for a video view, a notification channel, receiver
 * registration flags, a special method handle and shortcut pinning.
 */
package app.core;

import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.lanbelor.ads.network.AmberAdApi;
import com.unity3d.services.ads.video.VideoPlayerView;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;

public abstract class SystemApiHelper {
    public static void requiresStorageNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresStorageNotLow(required);
    }

    public static void requestAudioFocusGain(VideoPlayerView videoPlayerView) {
        // 2 matches the platform constant AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
        // abandonAudioFocus passes 0, which is AUDIOFOCUS_NONE.
        videoPlayerView.setAudioFocusRequest(2);
    }

    public static NotificationChannel createUpdateChannel() {
        // Importance 3 is NotificationManager.IMPORTANCE_DEFAULT. The channel takes effect only
        // once it is passed to createNotificationChannel.
        return new NotificationChannel("notification_recover", "update", 3);
    }

    public static Intent registerExportedReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // Flag 2 is Context.RECEIVER_EXPORTED, so other apps can send to this receiver. The call
        // returns the sticky Intent that matches the filter, or null.
        return context.registerReceiver(broadcastReceiver, intentFilter, 2);
    }

    public static MethodHandle unreflectSuper(MethodHandles.Lookup lookup, Method method) throws IllegalAccessException {
        // unreflectSpecial binds the method as a non-virtual call from AmberAdApi, skipping
        // overrides. It throws IllegalAccessException unless the lookup has private access to that
        // class.
        return lookup.unreflectSpecial(method, AmberAdApi.class);
    }

    public static void requiresBatteryNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }

    public static void registerInternalReceiver(Context context, AppEventReceiver appEventReceiver, IntentFilter intentFilter) {
        // Flag 4 is Context.RECEIVER_NOT_EXPORTED, which limits senders to this app and the
        // system.
        context.registerReceiver(appEventReceiver, intentFilter, 4);
    }

    public static void abandonAudioFocus(VideoPlayerView videoPlayerView) {
        videoPlayerView.setAudioFocusRequest(0);
    }

    public static boolean requestPinShortcut(ShortcutManager shortcutManager, ShortcutInfo shortcutInfo) {
        // No IntentSender is passed, so the caller gets no callback when pinning completes and has
        // only the boolean result.
        return shortcutManager.requestPinShortcut(shortcutInfo, null);
    }
}
