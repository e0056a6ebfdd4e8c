package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * An SDK object that hears AppActivity's lifecycle through SDKWrapper. Each method does nothing
 * unless the SDK needs that event.
 */
public interface SDKClass {

    default void onResume() {}

    default void onPause() {}

    default void onDestroy() {}

    default void onActivityResult(int requestCode, int resultCode, Intent data) {}

    default void onNewIntent(Intent intent) {}

    default void onRestart() {}

    default void onStop() {}

    default void onBackPressed() {}

    default void onConfigurationChanged(Configuration newConfig) {}

    default void onRestoreInstanceState(Bundle savedInstanceState) {}

    default void onSaveInstanceState(Bundle outState) {}

    default void onStart() {}
}
