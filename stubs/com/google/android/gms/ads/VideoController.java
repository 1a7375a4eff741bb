// Stand-in for com.google.android.gms.ads.VideoController (Google Mobile Ads SDK): belongs to a
// native ad, which is never loaded here.
package com.google.android.gms.ads;

public abstract class VideoController {
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }

    public abstract void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);

    public abstract boolean hasVideoContent();

    public abstract int getPlaybackState();

    public abstract void pause();
}
