/*
 * Holds one process-wide list of SDKClass objects and passes each forwarded lifecycle call to
 * them. getInstance creates the single instance on first use. init runs on each activity creation:
 * it records the context and empties the list, and then each manager's init adds its object. Every
 * forwarding method walks the list in the order the objects were added and does no filtering by
 * event or request code. Each object therefore sees every call and ignores the ones whose default
 * it keeps.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes each lifecycle call that AppActivity makes on to every SDK object added to it.
 */
public class SDKWrapper {

    /**
     * Static, so the list outlives any one activity; only init empties it.
     */
    private static SDKWrapper mInstance = null;

    private Context mContext = null;
    private GLSurfaceView mGLSurfaceView = null;
    /**
     * The reference is final; its contents change only through addSDKClass and init.
     */
    private final List<SDKClass> sdkClasses = new ArrayList<SDKClass>();

    /**
     * Created on the first call; every later call returns the same object.
     */
    public static SDKWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new SDKWrapper();
        }
        return mInstance;
    }

    /**
     * Called from each onCreate. The SDK objects of an earlier activity are dropped, so an activity
     * that is created again does not pass each call on twice.
     */
    public void init(Context context) {
        mContext = context;
        sdkClasses.clear();
    }

    public void setGLSurfaceView(GLSurfaceView view) {
        mGLSurfaceView = view;
    }

    /**
     * There is no duplicate check, so adding the same object twice makes it hear each call twice.
     * An object added after a call was forwarded does not get that call.
     */
    public void addSDKClass(SDKClass sdkClass) {
        sdkClasses.add(sdkClass);
    }

    /**
     * This is a for-each over an ArrayList, so an SDK object must not add another during a
     * forwarded call, or the iterator throws ConcurrentModificationException. The same holds for
     * every forwarding method below.
     */
    public void onResume() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onResume();
        }
    }

    public void onPause() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onPause();
        }
    }

    public void onDestroy() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onNewIntent(intent);
        }
    }

    public void onRestart() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onRestart();
        }
    }

    public void onStop() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onStop();
        }
    }

    public void onBackPressed() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onBackPressed();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onConfigurationChanged(newConfig);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onRestoreInstanceState(savedInstanceState);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onSaveInstanceState(outState);
        }
    }

    public void onStart() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onStart();
        }
    }
}
