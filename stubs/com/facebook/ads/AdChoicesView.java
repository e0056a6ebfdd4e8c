// Stand-in for Facebook Audience Network's AdChoices view: a small solid mark.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdChoicesView extends View {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setBackgroundColor(Color.rgb(0x00, 0x96, 0xD6));
        setMinimumWidth(24);
        setMinimumHeight(24);
    }
}
