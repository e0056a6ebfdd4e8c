package org.cocos2dx.javascript;

import com.facebook.appevents.AppEventsLogger;

/**
 * Facebook app-event logging: the app is activated on each resume and deactivated on each pause.
 */
public class FacebookLoggerManager implements SDKClass {

    private final AppActivity activity;

    private FacebookLoggerManager(AppActivity activity) {
        this.activity = activity;
    }

    public static void init(AppActivity activity) {
        SDKWrapper.getInstance().addSDKClass(new FacebookLoggerManager(activity));
    }

    @Override
    public void onResume() {
        AppEventsLogger.activateApp(activity);
    }

    @Override
    public void onPause() {
        AppEventsLogger.deactivateApp(activity);
    }
}
