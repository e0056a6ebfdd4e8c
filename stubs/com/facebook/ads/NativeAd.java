// Stand-in for Facebook Audience Network's native ad: a load is answered later on the main
// looper with placeholder texts and solid placeholder images; the registered clickable views
// report clicks to the listener.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {

    /** A placeholder image: a solid colour. */
    public static class Image {

        private final int color;

        Image(int color) {
            this.color = color;
        }

        Drawable drawable() {
            return new ColorDrawable(color);
        }
    }

    private final String placementId;
    private AdListener adListener;
    private boolean loaded;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Every load here succeeds after one second and never calls onError, while Audience Network
     * loads over the network and can report an error.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                adListener.onAdLoaded(NativeAd.this);
            }
        }, 1000);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public String getAdTitle() {
        return loaded ? "Ad title (" + placementId + ")" : null;
    }

    public String getAdSocialContext() {
        return loaded ? "Ad social context" : null;
    }

    public String getAdBody() {
        return loaded ? "Ad body" : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Open" : null;
    }

    public Image getAdIcon() {
        return loaded ? new Image(Color.rgb(0xF5, 0x7C, 0x00)) : null;
    }

    Image getAdCoverImage() {
        return new Image(Color.rgb(0x3B, 0x59, 0x98));
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        if (image != null) {
            imageView.setImageDrawable(image.drawable());
        }
    }

    /**
     * Only clicks reach the listener here, and the view argument is unused; this stub never calls
     * onLoggingImpression.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
        for (View clickableView : clickableViews) {
            clickableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adListener.onAdClicked(NativeAd.this);
                }
            });
        }
    }
}
