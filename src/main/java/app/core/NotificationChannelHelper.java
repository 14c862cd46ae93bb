/*
 * Static one-line wrappers over android.app.NotificationChannel. Each method forwards its
 * arguments to the platform constructor, getter or setter of the same name and returns its result
 * unchanged. NotificationChannel exists from API 26, so every call here needs that level.
 */
package app.core;

import android.app.NotificationChannel;
import android.media.AudioAttributes;
import android.net.Uri;

public abstract class NotificationChannelHelper {
    public static boolean canBypassDnd(NotificationChannel notificationChannel) {
        return notificationChannel.canBypassDnd();
    }

    public static boolean canShowBadge(NotificationChannel notificationChannel) {
        return notificationChannel.canShowBadge();
    }

    /**
     * str is the channel id, charSequence the user-visible name, and i the importance level passed
     * to the platform constructor.
     */
    public static NotificationChannel createChannel(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }

    /**
     * Lights, vibration, sound and badge settings take effect only if applied before the channel
     * is registered with NotificationManager.
     */
    public static void enableLights(NotificationChannel notificationChannel, boolean enabled) {
        notificationChannel.enableLights(enabled);
    }

    public static void enableVibration(NotificationChannel notificationChannel, boolean enabled) {
        notificationChannel.enableVibration(enabled);
    }

    public static AudioAttributes getAudioAttributes(NotificationChannel notificationChannel) {
        return notificationChannel.getAudioAttributes();
    }

    public static String getDescription(NotificationChannel notificationChannel) {
        return notificationChannel.getDescription();
    }

    public static String getGroup(NotificationChannel notificationChannel) {
        return notificationChannel.getGroup();
    }

    public static String getId(NotificationChannel notificationChannel) {
        return notificationChannel.getId();
    }

    /**
     * Returns one of the NotificationManager importance constants.
     */
    public static int getImportance(NotificationChannel notificationChannel) {
        return notificationChannel.getImportance();
    }

    /**
     * Returns an ARGB color int.
     */
    public static int getLightColor(NotificationChannel notificationChannel) {
        return notificationChannel.getLightColor();
    }

    /**
     * Returns one of the Notification visibility constants.
     */
    public static int getLockscreenVisibility(NotificationChannel notificationChannel) {
        return notificationChannel.getLockscreenVisibility();
    }

    public static CharSequence getName(NotificationChannel notificationChannel) {
        return notificationChannel.getName();
    }

    public static Uri getSound(NotificationChannel notificationChannel) {
        return notificationChannel.getSound();
    }

    public static long[] getVibrationPattern(NotificationChannel notificationChannel) {
        return notificationChannel.getVibrationPattern();
    }

    public static void setDescription(NotificationChannel notificationChannel, String str) {
        notificationChannel.setDescription(str);
    }

    public static void setGroup(NotificationChannel notificationChannel, String str) {
        notificationChannel.setGroup(str);
    }

    /**
     * i is an ARGB color int.
     */
    public static void setLightColor(NotificationChannel notificationChannel, int i) {
        notificationChannel.setLightColor(i);
    }

    public static void setShowBadge(NotificationChannel notificationChannel, boolean show) {
        notificationChannel.setShowBadge(show);
    }

    /**
     * A null Uri gives the channel no sound.
     */
    public static void setSound(NotificationChannel notificationChannel, Uri uri, AudioAttributes audioAttributes) {
        notificationChannel.setSound(uri, audioAttributes);
    }

    /**
     * pattern alternates off and on durations in milliseconds; for example, {0, 200, 100, 200}
     * waits 0 ms, vibrates for 200 ms, pauses for 100 ms and then vibrates for 200 ms.
     */
    public static void setVibrationPattern(NotificationChannel notificationChannel, long[] pattern) {
        notificationChannel.setVibrationPattern(pattern);
    }

    public static boolean shouldShowLights(NotificationChannel notificationChannel) {
        return notificationChannel.shouldShowLights();
    }

    public static boolean shouldVibrate(NotificationChannel notificationChannel) {
        return notificationChannel.shouldVibrate();
    }
}
