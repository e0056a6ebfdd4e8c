/*
 * Robolectric tests that drive AppActivity through its lifecycle with an ActivityController and
 * through the static methods the script calls. They check what can be observed: the view tree,
 * intents started, dialogs shown, and messages logged under each SDK's tag. JavaScript handed to
 * the script is read back from the bridge's log tag. Work that finishes later is let through by
 * idle, which advances the main looper's clock. Each test begins from the activity set up in
 * launch, so anything launch triggers is already in the logs.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.atwal.wakeup.service.WakeupService;
import com.facebook.ads.AdChoicesView;
import com.facebook.share.widget.ShareDialog;
import com.thehotgames.dancing_ballz.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import main.com.example.android.trivialdrivesample.util.IabHelper;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Each job of AppActivity, driven the way Android and the game's script drive it. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * Tests use this to drive lifecycle steps after launch on the same activity.
     */
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    /**
     * setup() creates, starts and resumes the activity, so every manager has registered and the
     * first start and resume have already been forwarded before a test body runs.
     */
    @Before
    public void launch() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    /** Lets the stand-in SDKs answer their loads. */
    private static void idle() {
        // Advancing the paused main looper by two seconds runs every task due in that window,
        // including delayed ones.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Returns the message text of every entry logged under the tag so far, in logging order.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What the script has been handed so far. */
    private static List<String> script() {
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    private ShadowActivity shadow() {
        return shadowOf(activity);
    }

    /**
     * Each ad request logs one entry that begins with loadAd, so this counts requests made so far.
     */
    private static long rewardedVideoRequests() {
        return logs("RewardedVideoAd").stream().filter(m -> m.startsWith("loadAd")).count();
    }

    /**
     * Both AdMob views must match, because the tests drive the two slots in step.
     */
    private void assertAdmobVisibility(int visibility) {
        assertEquals(visibility, activity.admobAdView1.getVisibility());
        assertEquals(visibility, activity.admobAdView2.getVisibility());
    }

    /**
     * measure(0, 0) passes an UNSPECIFIED spec, so the view reports the width it wants. That width
     * in pixels is divided by density and rounded; for example, 576 px at density 2 gives 288 dp.
     */
    private static int widthDp(View view) {
        view.measure(0, 0);
        return Math.round(view.getMeasuredWidth() / view.getResources().getDisplayMetrics().density);
    }

    @Test
    public void startLaysTheAdOverlayOverTheGlViewAndStartsTheSdks() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 is the GL view and child 1 is the overlay, so the overlay is drawn above the
        // game.
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertTrue(content.getChildAt(1) instanceof RelativeLayout);
        assertSame(activity.admobAdView1.getParent(), activity.findViewById(R.id.admob_native_ad_container1));
        assertSame(activity.admobAdView2.getParent(), activity.findViewById(R.id.admob_native_ad_container2));
        assertAdmobVisibility(View.GONE);
        // Only one rewarded-video request is made by the start itself.
        assertEquals(1, rewardedVideoRequests());
        assertEquals(WakeupService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    /** Records the lifecycle calls that SDKWrapper passes on. */
    static class RecordingSdk implements SDKClass {
        /**
         * Names are appended in call order, so an equality check on the list also checks order.
         */
        final List<String> calls = new ArrayList<String>();

        public void onResume() { calls.add("resume"); }
        public void onPause() { calls.add("pause"); }
        public void onDestroy() { calls.add("destroy"); }
        /**
         * The request code is recorded so that the tests can tell which result reached the SDK
         * objects.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("result " + requestCode); }
        public void onNewIntent(Intent intent) { calls.add("newIntent"); }
        public void onRestart() { calls.add("restart"); }
        public void onStop() { calls.add("stop"); }
        public void onBackPressed() { calls.add("back"); }
        public void onConfigurationChanged(Configuration newConfig) { calls.add("configuration"); }
        public void onRestoreInstanceState(Bundle savedInstanceState) { calls.add("restore"); }
        public void onSaveInstanceState(Bundle outState) { calls.add("save"); }
        public void onStart() { calls.add("start"); }
    }

    @Test
    public void lifecycleReachesTheSdksAndDestroyDisposesBilling() {
        RecordingSdk sdk = new RecordingSdk();
        // Added after launch, so it misses the first create, start and resume, and the first call
        // it records is pause.
        SDKWrapper.getInstance().addSDKClass(sdk);
        // restart() also drives onStart, which is why "start" follows "restart" in the expected
        // list.
        controller.pause().saveInstanceState(new Bundle()).stop().restart()
                .restoreInstanceState(new Bundle()).resume().newIntent(new Intent())
                .configurationChange(new Configuration());
        // These two are called on the activity directly, as the system would, rather than through
        // the controller.
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        activity.onBackPressed();
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("pause", "save", "stop", "restart", "start", "restore", "resume",
                "newIntent", "configuration", "result 1", "back", "pause", "stop", "destroy"), sdk.calls);
        // subList(1, 5) skips the first entry and checks the next four, so whatever is logged
        // after the second pause is not compared.
        assertEquals(Arrays.asList("resume", "pause", "resume", "pause"), logs("RewardedVideoAd").subList(1, 5));
        // Chartboost's log covers the launch too, so it begins with onStart and onResume.
        assertEquals(Arrays.asList("onStart", "onResume", "onPause", "onStop", "onStart", "onResume",
                "onPause", "onStop", "onDestroy"), logs("Chartboost"));
        // Destroy is expected to clear the static billing helper and to log its disposal exactly
        // once.
        assertNull(AppActivity.mHelper);
        assertEquals(Arrays.asList("Disposing."), logs(IabHelper.TAG));
    }

    @Test
    public void aNewActivityPassesEachCallOnOnce() {
        // Building a second activity runs SDKWrapper.init again. If the first activity's objects
        // stayed in the list, this pause would reach two loggers and deactivateApp would be logged
        // twice.
        Robolectric.buildActivity(AppActivity.class).setup().pause();
        assertEquals(1, logs("AppEventsLogger").stream().filter(m -> m.equals("deactivateApp")).count());
    }

    @Test
    public void backFinishesTheActivityAsChartboostShowsNoAd() {
        // Chartboost.onBackPressed returns false here, so the key falls through to the activity's
        // default handling.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareResultsReachTheCallbackUntilBillingIsDisposed() {
        // One OK and one cancelled result, both under the share code, should produce one log line
        // each.
        activity.onActivityResult(FaceBookShareManager.RC_SHARE, Activity.RESULT_OK, null);
        activity.onActivityResult(FaceBookShareManager.RC_SHARE, Activity.RESULT_CANCELED, null);
        RecordingSdk sdk = new RecordingSdk();
        // Added after both results, so the recorder sees only the teardown calls.
        SDKWrapper.getInstance().addSDKClass(sdk);
        controller.pause().stop().destroy();
        // After destroy, this result is expected to reach neither the share callback nor the SDK
        // objects.
        activity.onActivityResult(FaceBookShareManager.RC_SHARE, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("Share succeeded.", "Share cancelled."), logs(FaceBookShareManager.TAG));
        assertEquals(Arrays.asList("pause", "stop", "destroy"), sdk.calls);
    }

    /** Makes an installed app take the given intent. */
    private void resolve(String uri) {
        // Registers an app that answers ACTION_VIEW for exactly this URI, so the package manager
        // resolves it.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "app";
        app.activityInfo.name = "app.Viewer";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), app);
    }

    @Test
    public void jumpToGooglePlayOpensTheStoreAppElseTheWebPage() {
        // With checkActivities on, starting an intent that no app resolves fails, so only the URIs
        // registered by resolve can be opened.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        String market = "market://details?id=" + activity.getPackageName();
        resolve(web);
        // Only the web page resolves at this point, so the web URL must be used.
        AppActivity.jumpToGooglePlay();
        assertEquals(web, shadow().getNextStartedActivity().getDataString());
        resolve(market);
        // Once the market URI resolves as well, it is preferred over the web page.
        AppActivity.jumpToGooglePlay();
        assertEquals(market, shadow().getNextStartedActivity().getDataString());
    }

    private void answerPurchase(int resultCode) {
        // Takes the next activity started for a result, checks that it is the purchase flow, and
        // answers it with the given code.
        ShadowActivity.IntentForResult purchase = shadow().getNextStartedActivityForResult();
        assertEquals(AppActivity.RC_REQUEST, purchase.requestCode);
        shadow().receiveResult(purchase.intent, resultCode, null);
    }

    @Test
    public void googleBuyConsumesAPaidPurchaseThenTellsTheScript() {
        AppActivity.googleBuy("gas");
        // The second call comes while the first purchase is in progress; the check after answering
        // shows it started no second flow.
        AppActivity.googleBuy("gas");
        // Makes the helper report the purchase as paid, so the paid path runs.
        AppActivity.mHelper.setStorePaid(true);
        answerPurchase(Activity.RESULT_OK);
        assertNull(shadow().getNextStartedActivityForResult());
        // Consumption finishes later, so the script must not be told before the looper runs.
        assertFalse(script().contains("window.googleBuyCall();"));
        idle();
        assertEquals(Arrays.asList("window.googleBuyCall();"), script());
        // Once the purchase is done, the buying flag is cleared so another purchase can start.
        assertFalse(AppActivity.isInBuyed);
    }

    @Test
    public void googleBuyUnpaidIsOnlyLoggedAndCanBeTriedAgain() {
        AppActivity.googleBuy("gas");
        answerPurchase(Activity.RESULT_OK);
        // An unpaid result only goes to the activity's log and raises no alert.
        assertTrue(logs(AppActivity.TAG).stream().anyMatch(m -> m.startsWith("Purchase finished: IabResult: Not paid")));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A new purchase flow can start after the unpaid one, which shows the buying flag was
        // cleared.
        AppActivity.googleBuy("gas");
        answerPurchase(Activity.RESULT_CANCELED);
        idle();
        // A cancelled purchase hands nothing to the script, even after the looper runs.
        assertTrue(script().isEmpty());
        assertFalse(AppActivity.isInBuyed);
    }

    @Test
    public void showRewardedVideoRewardsThenRequestsTheNextAd() {
        // Before any ad has loaded, showing does nothing.
        AppActivity.showRewardedVideo();
        assertTrue(script().isEmpty());
        idle();
        AppActivity.showRewardedVideo();
        // Showing a loaded ad rewards the player and then reports the close.
        assertEquals(Arrays.asList("window.onRewarded()", "window.onRewardedVideoAdClosed()"), script());
        // Closing leads to one new request, for two in all with the launch request.
        assertEquals(2, rewardedVideoRequests());
    }

    /**
     * Asking before and after the load shows the answer follows the load state.
     */
    @Test
    public void isLoadedRewardedVideoTellsTheScriptWhetherAnAdIsLoaded() {
        AppActivity.isLoadedRewardedVideo();
        idle();
        AppActivity.isLoadedRewardedVideo();
        assertEquals(Arrays.asList("window.admobVideoIsLoad(false)", "window.admobVideoIsLoad(true)"), script());
    }

    /** Codes 11 and 21 show nothing while a request is loading, and the ad once it has loaded. */
    private void assertFirstCodesShowOnlyALoadedAd() {
        AppActivity.showAdmobNative(11);
        AppActivity.showAdmobNative(21);
        assertAdmobVisibility(View.GONE);
        // Lets both pending native requests finish loading.
        idle();
        AppActivity.showAdmobNative(11);
        AppActivity.showAdmobNative(21);
        assertAdmobVisibility(View.VISIBLE);
    }

    @Test
    public void admobNativeFirstCodesWaitForALoadAndHidingAShownAdRequestsAnother() {
        assertFirstCodesShowOnlyALoadedAd();
        // Hiding the first codes after a shown ad starts a new request, so the second round again
        // waits for idle.
        AppActivity.hideAdmobNative(11);
        AppActivity.hideAdmobNative(21);
        assertFirstCodesShowOnlyALoadedAd();
    }

    @Test
    public void admobNativeSecondCodesOnlyToggleVisibilityAndOtherCodesDoNothing() {
        // Codes 12 and 22 only make the views visible or gone and trigger no load.
        AppActivity.showAdmobNative(12);
        AppActivity.showAdmobNative(22);
        assertAdmobVisibility(View.VISIBLE);
        AppActivity.hideAdmobNative(12);
        AppActivity.hideAdmobNative(22);
        assertAdmobVisibility(View.GONE);
        // Codes 1 and 2 match neither pair of codes and leave the views as they were.
        AppActivity.showAdmobNative(1);
        AppActivity.showAdmobNative(2);
        assertAdmobVisibility(View.GONE);
    }

    @Test
    public void admobNativeWidthIsTheScreenLess32DpWithin280To1200() {
        // The default test screen is 320 dp wide, giving 320 - 32 = 288.
        assertEquals(320 - 32, widthDp(activity.admobAdView1));
        // The qualifier is only read by activities built after it is set, hence the new activity.
        RuntimeEnvironment.setQualifiers("w240dp");
        AppActivity narrow = Robolectric.buildActivity(AppActivity.class).setup().get();
        // 240 - 32 = 208 falls below the floor and is raised to 280.
        assertEquals(280, widthDp(narrow.admobAdView1));
        RuntimeEnvironment.setQualifiers("w1300dp");
        AppActivity wide = Robolectric.buildActivity(AppActivity.class).setup().get();
        // 1300 - 32 = 1268 exceeds the cap and is cut to 1200.
        assertEquals(1200, widthDp(wide.admobAdView2));
    }

    @Test
    public void isLoadedFacebookNativeTellsTheScriptWhetherEachAdIsLoaded() {
        // Asked before loading, ad 1 is reported false.
        AppActivity.isLoadedFacebookNative(1);
        idle();
        AppActivity.isLoadedFacebookNative(2);
        // An id other than 1 or 2 hands nothing to the script.
        AppActivity.isLoadedFacebookNative(3);
        assertEquals(Arrays.asList("window.facebookNativeCall(1, false)", "window.facebookNativeCall(2, true)"), script());
    }

    private void assertShowsAd(int container, String placementId) {
        // The ad view is the container's first child.
        ViewGroup adView = (ViewGroup) ((ViewGroup) activity.findViewById(container)).getChildAt(0);
        TextView title = adView.findViewById(R.id.native_ad_title);
        TextView callToAction = adView.findViewById(R.id.native_ad_call_to_action);
        // The title carries the placement id, which shows each container got its own ad.
        assertTrue(title.getText().toString().contains(placementId));
        assertTrue(((TextView) adView.findViewById(R.id.native_ad_body)).length() > 0);
        assertTrue(((TextView) adView.findViewById(R.id.native_ad_social_context)).length() > 0);
        assertTrue(callToAction.length() > 0);
        // The icon and media must have been given content, not left empty.
        assertTrue(((ImageView) adView.findViewById(R.id.native_ad_icon)).getDrawable() instanceof ColorDrawable);
        assertTrue(adView.findViewById(R.id.native_ad_media).getBackground() instanceof ColorDrawable);
        assertTrue(((ViewGroup) adView.findViewById(R.id.ad_choices_container)).getChildAt(0) instanceof AdChoicesView);
        // Title and call to action take clicks and the body does not, so only some views are
        // registered as clickable.
        assertTrue(title.hasOnClickListeners());
        assertTrue(callToAction.hasOnClickListeners());
        assertFalse(adView.findViewById(R.id.native_ad_body).hasOnClickListeners());
    }

    @Test
    public void showFacebookNativeBuildsEachAdsViewWithItsOwnAdChoices() {
        // Both native ads must finish loading before they can be shown.
        idle();
        AppActivity.showFacebookNative(11);
        AppActivity.showFacebookNative(21);
        assertShowsAd(R.id.fb_native_ad_container1, "YOUR_FACEBOOK_PLACEMENT_ID_1");
        assertShowsAd(R.id.fb_native_ad_container2, "YOUR_FACEBOOK_PLACEMENT_ID_2");
    }

    @Test
    public void hideFacebookNativeFirstCodesEmptyTheContainerAndLoadANewAd() {
        idle();
        AppActivity.showFacebookNative(11);
        AppActivity.showFacebookNative(21);
        // The second codes only hide the view and keep it in its container.
        AppActivity.hideFacebookNative(12);
        AppActivity.hideFacebookNative(22);
        ViewGroup container1 = activity.findViewById(R.id.fb_native_ad_container1);
        ViewGroup container2 = activity.findViewById(R.id.fb_native_ad_container2);
        assertEquals(View.GONE, container1.getChildAt(0).getVisibility());
        assertEquals(View.GONE, container2.getChildAt(0).getVisibility());
        AppActivity.showFacebookNative(12);
        AppActivity.showFacebookNative(22);
        assertEquals(View.VISIBLE, container1.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, container2.getChildAt(0).getVisibility());

        // The first codes remove the view and request a fresh ad, which has not loaded yet, hence
        // the false answers below.
        AppActivity.hideFacebookNative(11);
        AppActivity.hideFacebookNative(21);
        assertEquals(0, container1.getChildCount());
        assertEquals(0, container2.getChildCount());
        AppActivity.isLoadedFacebookNative(1);
        AppActivity.isLoadedFacebookNative(2);
        assertEquals(Arrays.asList("window.facebookNativeCall(1, false)", "window.facebookNativeCall(2, false)"), script());
    }

    @Test
    public void unityAdsPlayOnlyWhenReadyAndTellTheScriptWhenFinished() {
        AppActivity.isUnityAdsPlayable();
        AppActivity.playUnityAds();
        idle();
        AppActivity.isUnityAdsPlayable();
        AppActivity.playUnityAds();
        assertEquals(Arrays.asList("window.isUnityAdsPlayableCall(false)", "window.isUnityAdsPlayableCall(true)",
                "window.unityAdsCall()"), script());
    }

    @Test
    public void facebookShareSharesTheStoreLinkAndHearsTheResult() {
        AppActivity.facebookShare();
        // The share dialog is expected to start its activity for a result under the share code,
        // with the store link as its data.
        ShadowActivity.IntentForResult share = shadow().getNextStartedActivityForResult();
        assertEquals(ShareDialog.ACTION_SHARE, share.intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), share.intent.getDataString());
        assertEquals(FaceBookShareManager.RC_SHARE, share.requestCode);
        // Returning OK under that code must reach the callback registered in FaceBookShareManager.
        shadow().receiveResult(share.intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("Share succeeded."), logs(FaceBookShareManager.TAG));
    }

    @Test
    public void complainShowsAnErrorAlert() {
        // The message is shown with an "Error: " prefix and a single neutral OK button.
        activity.complain("no gas");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Error: no gas", shadowOf(dialog).getMessage().toString());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
    }

    @Test
    public void appEventsFollowResumeAndPauseAndEachStartSendsAScreenView() {
        // Launch supplied the first activateApp; this pause and resume add the other two.
        controller.pause().stop().restart().resume();
        assertEquals(Arrays.asList("activateApp", "deactivateApp", "activateApp"), logs("AppEventsLogger"));
        // One screen view comes from the launch start and one from the restart.
        assertEquals(2, logs("Tracker").size());
        assertTrue(logs("Tracker").get(0).contains("screenview"));
    }

    @Test
    public void everyThirdStartAsksToRecommendUntilThePlayerAgrees() {
        // Launch counted as start 1, so this is start 2 and asks nothing. The preferences carry
        // the count between activities in the test.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // Start 3 is a multiple of three, so this one asks.
        Robolectric.buildActivity(AppActivity.class).setup();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.recommend_message), shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // Starts 4 to 6 bring one more ask, at start 6, for two dialogs in all.
        for (int start = 4; start <= 6; start++) {
            Robolectric.buildActivity(AppActivity.class).setup();
        }
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        AlertDialog askAgain = ShadowAlertDialog.getLatestAlertDialog();
        // Agreeing stores the flag and opens the store from the latest activity.
        askAgain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(AppActivity.appActivityInstance).getNextStartedActivity().getDataString());
        // Starts 7 to 9 include start 9, a multiple of three, yet the dialog count stays at two
        // because the player agreed.
        for (int start = 7; start <= 9; start++) {
            Robolectric.buildActivity(AppActivity.class).setup();
        }
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
