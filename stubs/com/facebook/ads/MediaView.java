// Stand-in for Facebook Audience Network's media view: it shows a loaded ad's cover image.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        if (nativeAd.isAdLoaded()) {
            setBackground(nativeAd.getAdCoverImage().drawable());
        }
    }
}
