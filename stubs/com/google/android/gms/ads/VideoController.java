// Stand-in for AdMob's video controller: the placeholder ads hold no video.
package com.google.android.gms.ads;

public class VideoController {

    public static abstract class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public boolean hasVideoContent() {
        return false;
    }
}
