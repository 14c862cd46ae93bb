// Stand-in for Audience Network's MediaViewListener (com.facebook.ads, not served).
package com.facebook.ads;

/**
 * Callbacks for a MediaView's playback, volume and fullscreen changes.
 */
public interface MediaViewListener {
    void onPlay(MediaView view);

    void onVolumeChange(MediaView view, float volume);

    void onPause(MediaView view);

    void onComplete(MediaView view);

    void onEnterFullscreen(MediaView view);

    void onExitFullscreen(MediaView view);

    void onFullscreenBackground(MediaView view);

    void onFullscreenForeground(MediaView view);
}
