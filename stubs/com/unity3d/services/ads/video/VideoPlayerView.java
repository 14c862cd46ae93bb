// Stand-in for Unity Ads' video player view (com.unity3d.ads, not served): the audio focus request
// the app's helper sets on it.
package com.unity3d.services.ads.video;

import android.content.Context;
import android.view.View;

public class VideoPlayerView extends View {
    public int audioFocusRequest;

    public VideoPlayerView(Context context) {
        super(context);
    }

    public void setAudioFocusRequest(int request) {
        audioFocusRequest = request;
    }
}
