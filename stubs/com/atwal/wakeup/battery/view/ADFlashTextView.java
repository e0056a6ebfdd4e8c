// Stand-in for the wake-up SDK's call-to-action text view: a plain TextView.
package com.atwal.wakeup.battery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ADFlashTextView extends TextView {

    public ADFlashTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
