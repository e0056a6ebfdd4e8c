// Stand-in for the Unity Ads SDK: initialize loads an ad, answered later on the main looper; a
// show plays it through the listener and loads the next.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED }

    static final String PLACEMENT_ID = "rewardedVideo";

    private static IUnityAdsListener listener;
    private static boolean ready;

    public static void setListener(IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
    }

    public static void setDebugMode(boolean debugMode) {
    }

    /**
     * The game id and test mode are ignored, and the one placement always becomes ready after one
     * second.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener, boolean testMode) {
        listener = unityAdsListener;
        load();
    }

    private static void load() {
        ready = false;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onUnityAdsReady(PLACEMENT_ID);
            }
        }, 1000);
    }

    public static boolean isReady() {
        return ready;
    }

    /**
     * A ready ad finishes at once as completed here and can never be skipped.
     */
    public static void show(Activity activity) {
        if (!ready) {
            listener.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, "No ad is ready");
            return;
        }
        listener.onUnityAdsStart(PLACEMENT_ID);
        listener.onUnityAdsFinish(PLACEMENT_ID, FinishState.COMPLETED);
        load();
    }
}
