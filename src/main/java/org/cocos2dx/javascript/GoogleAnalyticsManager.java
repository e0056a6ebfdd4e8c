/*
 * Adds to SDKWrapper an object that sends one Google Analytics screen view, named after
 * SCREEN_NAME, each time onStart is forwarded to it. The tracker is built once, from TRACKING_ID,
 * when init constructs the manager.
 */
package org.cocos2dx.javascript;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Reports a screen view of the game's screen to Google Analytics on each start.
 */
public class GoogleAnalyticsManager implements SDKClass {

    private static final String TRACKING_ID = "YOUR_GOOGLE_ANALYTICS_TRACKING_ID";
    private static final String SCREEN_NAME = "AppActivity";

    private final Tracker tracker;

    private GoogleAnalyticsManager(AppActivity activity) {
        // newTracker runs once per manager, so every forwarded start reuses this tracker.
        tracker = GoogleAnalytics.getInstance(activity).newTracker(TRACKING_ID);
    }

    public static void init(AppActivity activity) {
        SDKWrapper.getInstance().addSDKClass(new GoogleAnalyticsManager(activity));
    }

    @Override
    public void onStart() {
        tracker.setScreenName(SCREEN_NAME);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
