/*
 * Static wrappers around android.media.metrics calls. Each wrapper makes one platform call: it
 * creates a PlaybackStateEvent builder, sets one TrackChangeEvent builder field, or compares a
 * LogSessionId. These platform classes exist only on API 31 and later.
 */
package app.core;

import android.media.metrics.LogSessionId;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;

public abstract class MediaMetricsHelper {
    public static PlaybackStateEvent.Builder createPlaybackStateBuilder() {
        return new PlaybackStateEvent.Builder();
    }

    public static void ensureLogSessionId() {
        LogSessionId logSessionId = LogSessionId.LOG_SESSION_ID_NONE;
    }

    public static void setAudioSampleRate(TrackChangeEvent.Builder builder, int i) {
        builder.setAudioSampleRate(i);
    }

    public static void setLanguage(TrackChangeEvent.Builder builder, String str) {
        builder.setLanguage(str);
    }

    public static void setLanguageRegion(TrackChangeEvent.Builder builder, String str) {
        builder.setLanguageRegion(str);
    }

    public static void setVideoFrameRate(TrackChangeEvent.Builder builder, float f) {
        builder.setVideoFrameRate(f);
    }

    /**
     * True only for a session id equal to the platform's LOG_SESSION_ID_NONE, compared with
     * equals.
     */
    public static boolean isNone(LogSessionId logSessionId) {
        return logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE);
    }
}
