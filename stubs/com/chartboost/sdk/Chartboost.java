// Stand-in for the Chartboost SDK: it logs each lifecycle call it is handed. It never shows an
// ad, so it never takes the back key.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {

    public static final String TAG = "Chartboost";

    public static void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    /** True only while a Chartboost ad is on screen, which is never here. */
    public static boolean onBackPressed() {
        return false;
    }
}
