/*
 * Wraps one Facebook ShareDialog that posts a link to this app's Google Play page. init must run
 * before share, because share reads the activity and the dialog that init stores. The callback
 * registered in init only logs success, cancellation or the error under TAG, so the rest of the
 * app gets no signal about the outcome.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

/**
 * Shares the game's store page through Facebook's share dialog. The dialog's result comes back
 * through AppActivity.onActivityResult, which hands request code 10010 to the callback manager.
 */
public class FaceBookShareManager {

    static final String TAG = "FaceBookShareManager";
    // onActivityResult routes this code to the callback manager.
    static final int RC_SHARE = 10010;

    private Activity activity;
    private ShareDialog shareDialog;

    public void init(Activity activity, CallbackManager callbackManager) {
        this.activity = activity;
        shareDialog = new ShareDialog(activity);
        // Binding the callback to RC_SHARE makes the dialog start its activity with that request
        // code. Each further init makes a new dialog and registers another callback.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {

            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d(TAG, "Share succeeded.");
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "Share cancelled.");
            }

            @Override
            public void onError(FacebookException error) {
                Log.e(TAG, "Share failed: " + error);
            }
        }, RC_SHARE);
    }

    public void share() {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()))
                .build();
        shareDialog.show(content);
    }
}
