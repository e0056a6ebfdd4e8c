/*
 * Hosts a Cocos2d-x JavaScript game and bridges it to Google Play billing, AdMob rewarded and
 * native ads, Facebook native ads and sharing, Unity Ads and Chartboost. onCreate stores the
 * activity in a static field, then runs the SDK set-up in two steps and starts a background
 * service. The public static entry points read that static instance and move onto the UI thread to
 * touch views or SDKs. Results go back to the script by moving onto the GL thread and evaluating a
 * window.* function through Cocos2dxJavascriptJavaBridge. Lifecycle callbacks are forwarded to
 * SDKWrapper, the rewarded video ad and Chartboost.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.atwal.wakeup.battery.view.ADFlashTextView;
import com.atwal.wakeup.service.WakeupService;
import com.chartboost.sdk.Chartboost;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.thehotgames.dancing_ballz.R;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

import main.com.example.android.trivialdrivesample.util.IabHelper;
import main.com.example.android.trivialdrivesample.util.IabResult;
import main.com.example.android.trivialdrivesample.util.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity {
    
    //debugmode
    private boolean isDebug = false;
    
    //admob
    private static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    private static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_REWARDED_AD_UNIT_ID";
    /**
     * Created in initAdmobVideoAd during onCreate. onResume, onPause and the static rewarded-video
     * methods use it without a null check, so it must exist before any of them run.
     */
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Assigned when the matching native view is first built, and read later in that view's
     * onAdLoaded callback.
     */
    VideoController admobVideoController1;
    VideoController admobVideoController2;
    
    //google
    static final String TAG = "AppActivity";
    /**
     * Static, and set to null in onDestroy. The purchase and consume listeners test for null so
     * that a callback arriving after disposal returns without doing anything.
     */
    static IabHelper mHelper;
    /**
     * handleActivityResult matches purchase results by this code. onActivityResult also reserves
     * FaceBookShareManager.RC_SHARE.
     */
    static final int RC_REQUEST = 10001; // arbitrary number, but must be unique.
    
    /**
     * Set in onCreate before any SDK set-up. Every static entry point and most listeners
     * dereference it, so the bridge methods may only be called after onCreate.
     */
    public static AppActivity appActivityInstance = null;
	/**
	 * Built in googleIapInit. The purchase listener in googleBuy passes it to consumeAsync once a
	 * purchase succeeds.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;
	/**
	 * Keeps googleBuy from starting a second purchase flow. It becomes true once a flow is
	 * launched or a consumption starts, and the purchase or consume listener clears it.
	 */
	static boolean isInBuyed = false;

	//admob native
	NativeExpressAdView admobAdView1 = null;
	/**
	 * Each AdMob native view is built lazily on its first load, added to its container, and reused
	 * after that.
	 */
	NativeExpressAdView admobAdView2 = null;

	/**
	 * The loaded flags become true in onAdLoaded and are set back to false before each new ad
	 * request.
	 */
	private boolean admobNativeLoaded1 = false;
	/**
	 * The shown flags record that an ad was shown through the 11 or 21 variant, which checks
	 * loading. The matching hide variant uses the flag to request a fresh ad.
	 */
	private boolean isShowAdmobNative1 = false;
	private boolean admobNativeLoaded2 = false;
	private boolean isShowAdmobNative2 = false;

	private final String ADMOB_NATIVE_AD_UNIT_ID1 = "YOUR_ADMOB_NATIVE_AD_UNIT_ID_1";
	private final String ADMOB_NATIVE_AD_UNIT_ID2 = "YOUR_ADMOB_NATIVE_AD_UNIT_ID_2";

    //facebook
    private LinearLayout fb_nativeAdContainer1;
    private LinearLayout fb_nativeAdContainer2;
    private LinearLayout fb_adView1;
    private LinearLayout fb_adView2;
    /**
     * Replaced by a new NativeAd object on every facebookLoadNativeAd call. The show and isLoaded
     * methods read whichever object is current.
     */
    private NativeAd fb_nativeAd1 = null;
    private NativeAd fb_nativeAd2 = null;
    private final String FACEBOOK_NATIVE_AD_UNIT_ID1 = "YOUR_FACEBOOK_PLACEMENT_ID_1";
    private final String FACEBOOK_NATIVE_AD_UNIT_ID2 = "YOUR_FACEBOOK_PLACEMENT_ID_2";
    /**
     * Created in facebookInit. facebookShare calls it later on the UI thread.
     */
    FaceBookShareManager faceBookShareManager;
	/**
	 * Routes Facebook share results back from onActivityResult.
	 */
	private CallbackManager callbackManager;


    // Unity Ads Game ID
    private final String unityAdsGameId = "YOUR_UNITY_ADS_GAME_ID";
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The parent class runs first and SDKWrapper is set up next, before any of this activity's
        // own SDK set-up adds views or requests ads.
        super.onCreate(savedInstanceState);
        
        SDKWrapper.getInstance().init(this);
        
        // Stored before the init steps because initSdkStep2 and the SDK listeners call through
        // this static reference.
        appActivityInstance = this;
        
        // Must exist before initSdkStep1, because facebookInit passes it to
        // FaceBookShareManager.init.
        callbackManager = CallbackManager.Factory.create();

        // Step 1 sets up billing, the rewarded-ad listener, Facebook sharing and Unity Ads. Step 2
        // depends on step 1: loadRewardedVideoAd needs mRewardedVideoAd, which step 1 creates.
        initSdkStep1();
        initSdkStep2();
        // Starts WakeupService on every onCreate.
        startService(new Intent(this, WakeupService.class));
        
    }

    private void initSdkStep1(){
    	googleInit();
    	facebookInit();
        initUnityAds();
    }
    
    private void initSdkStep2(){
    	// Must run before the native loads. admobLoadNativeAd1 and admobLoadNativeAd2 find their
    	// container views by id inside this inflated layout.
    	appActivityInstance.initNativeOrBannerLayout();
    	appActivityInstance.loadRewardedVideoAd();
    	appActivityInstance.initAdmobNative();
    	appActivityInstance.initFacebookNative();
    	FacebookLoggerManager.init(appActivityInstance);
    	GoogleAnalyticsManager.init(appActivityInstance);
    	RecommendTheGameManager.init(appActivityInstance);
    }

    //native or banner
    private void initNativeOrBannerLayout() {
    	// Inflated with no parent, so the layout params are supplied explicitly when it is added.
    	RelativeLayout layout = (RelativeLayout)getLayoutInflater().inflate(R.layout.activity_native_ad, null);
    	
    	//set the params
    	RelativeLayout.LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
    	// addContentView places the ad layout over the existing content and fills the whole
    	// window, so ad views appear on top of the game surface.
    	addContentView(layout,parentLayoutParams);
    }
    
    private void googleInit() {
    	googleIapInit();
    	admobInit();
    }
    
    // google in app purchase init
    private void googleIapInit() {
    	// IabHelper uses this key to check purchase signatures.
    	String base64EncodedPublicKey =
    			"YOUR_BASE64_ENCODED_PUBLIC_KEY";
    	
    	// Create the helper, passing it our context and the public key to verify signatures with
    	Log.d(TAG, "Creating IAB helper.");
    	mHelper = new IabHelper(this, base64EncodedPublicKey);
    	
    	//debug
    	if(isDebug) {
    		mHelper.enableDebugLogging(true);
    	}
    	
    	// A single listener shared by every purchase. It clears isInBuyed before the disposal
    	// check, so the purchase guard opens again whether or not consumption succeeded.
    	mConsumeFinishedListener =  new IabHelper.OnConsumeFinishedListener() {
			
			@Override
			public void onConsumeFinished(Purchase purchase, IabResult result) {
				Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
				isInBuyed = false;
				
				// if we were disposed of in the meantime, quit.
				if (mHelper == null) return;
				
				if (result.isSuccess()) {
					Log.d(TAG, "Consumption successful. Provisioning." + purchase);
					
					// The script engine is driven from the GL thread, so the success callback
					// window.googleBuyCall is queued there instead of running on the billing
					// callback's thread.
					appActivityInstance.runOnGLThread(new Runnable() {
						
						@Override
						public void run() {
							 Cocos2dxJavascriptJavaBridge.evalString("window.googleBuyCall();");
						}
					});

				} else {
					Log.e(TAG, "Error while consuming: " + result);
				}
			}
		};

    	// Start setup. This is asynchronous and the specified listener
    	// will be called once setup completes.
    	mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
    		public void onIabSetupFinished(IabResult result) {
    			Log.i(TAG, "onIabSetupFinished ");
    			if (!result.isSuccess()) {
    				// Oh noes, there was a problem.
    				Log.d(TAG, "Problem setting up In-app Billing: " + result);
    			}
    		}
    	});
    }
    
    private void admobInit() {
    	initAdmobVideoAd();
    }
    
    // admob video
    private void initAdmobVideoAd() {
        // Use an activity context to get the rewarded video instance.
        MobileAds.initialize(this, ADMOB_APP_ID);
        // A rewarded-video instance is obtained with this activity as context, and one listener is
        // attached to it for the life of the activity.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Requests the next ad as soon as one closes, so a later show can find a loaded
                // ad, and then tells the script that the ad was closed.
                appActivityInstance.loadRewardedVideoAd();
                
                appActivityInstance.runOnGLThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("window.onRewardedVideoAdClosed()");
                    }
                });
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // The reward event reaches the script as window.onRewarded on the GL thread. The
                // close event is reported separately.
                appActivityInstance.runOnGLThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        
                        Cocos2dxJavascriptJavaBridge.evalString("window.onRewarded()");
                    }
                });
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
            }
        });
    }
    
    //load admob video
    private void loadRewardedVideoAd() {
        // Only requests an ad when none is loaded. This method runs once at start-up and again
        // after each close.
        if (!mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.loadAd(ADMOB_AD_UNIT_ID, new AdRequest.Builder().build());
        }
    }
    
    // admob native
    private void initAdmobNative() {
	    // Both AdMob native views are built and requested at start-up and stay hidden until the
	    // script shows them.
	    admobLoadNativeAd1();
	    admobLoadNativeAd2();
    }
    
    // facebook
    private void facebookInit() {

		if(isDebug){
			FacebookSdk.setIsDebugEnabled(true);
			FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
		}

		// Needs callbackManager, which onCreate creates before initSdkStep1.
		faceBookShareManager = new FaceBookShareManager();
		faceBookShareManager.init(this,callbackManager);
    }
    
    //load facebook native
    private void initFacebookNative() {
	    facebookLoadNativeAd1();
	    
	    facebookLoadNativeAd2();
    }
    
	// Unity Ads
	private void initUnityAds() {
        // The same listener object is registered through setListener and also passed to
        // initialize. The last argument to initialize turns on test mode while isDebug is set.
        UnityAdsListener unityAdsListener = new UnityAdsListener();
        UnityAds.setListener(unityAdsListener);
        UnityAds.setDebugMode(isDebug);
        UnityAds.initialize(this, unityAdsGameId, unityAdsListener, isDebug);
	}
    
    @Override
    public Cocos2dxGLSurfaceView onCreateView()
    {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Asks for RGB 5-6-5 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        
        // SDKWrapper receives the surface before it is returned to the parent class.
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView);
        
        return glSurfaceView;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        SDKWrapper.getInstance().onResume();
        // The rewarded ad is paused and resumed together with the activity.
        mRewardedVideoAd.resume(this);
        Chartboost.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        SDKWrapper.getInstance().onPause();
        mRewardedVideoAd.pause(this);
        Chartboost.onPause(this);
    }

    @Override
    protected void onDestroy()
    {
        // Disposes the billing helper and sets mHelper to null. Any purchase or consume listener
        // still pending then sees null and returns early.
        super.onDestroy();
        
        SDKWrapper.getInstance().onDestroy();
        
        // very important:
        if (mHelper != null)
        {
        	mHelper.disposeWhenFinished();
        	mHelper = null;
        }
        Chartboost.onDestroy(this);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// Every forward in this method happens only while mHelper is non-null, so after onDestroy
    	// no result is passed on, including to super, Facebook and SDKWrapper.
    	if (mHelper != null)
    	{
            // handleActivityResult returns true when it handled the result itself (the purchase
            // flow started with RC_REQUEST). Any other result goes to super.
            if (!mHelper.handleActivityResult(requestCode, resultCode, data))
            {
                super.onActivityResult(requestCode, resultCode, data);
            }
            
            // RC_SHARE is the request code routed to the Facebook callback manager. RC_REQUEST must
            // stay different from it.
            if(FaceBookShareManager.RC_SHARE == requestCode)
            {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
            
            // SDKWrapper receives every result, whatever its request code.
            SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    	}
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        
        SDKWrapper.getInstance().onNewIntent(intent);
    }
    
    @Override
    protected void onRestart()
    {
        super.onRestart();
        
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        
        SDKWrapper.getInstance().onStop();
        Chartboost.onStop(this);
    }

  @Override
  public void onBackPressed() {
    // SDKWrapper hears about every back press. The activity's default back handling runs only when
    // Chartboost.onBackPressed returns false, meaning Chartboost did not consume the press itself.
    SDKWrapper.getInstance().onBackPressed();
    if (!Chartboost.onBackPressed()) {
        super.onBackPressed();
    }
  }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Here SDKWrapper is notified before super, while onResume, onPause and onDestroy call
        // super first.
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart()
    {
        // SDKWrapper starts before super, and Chartboost starts after it.
        SDKWrapper.getInstance().onStart();
        super.onStart();
        Chartboost.onStart(this);
    }
    
    
    //-------------android------------
    
    //jump to google play
    public static void jumpToGooglePlay() {
		// Tries the market: URI for this package first. If no activity can handle it, the
		// ActivityNotFoundException branch opens the web store page for the same package instead.
		String appPackageName = appActivityInstance.getPackageName();
		try {
			appActivityInstance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
		} catch (ActivityNotFoundException anfe) {
			appActivityInstance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
		}
		
	}
    
    //google buy item
    public static void googleBuy(String strItemTypeId) {
    	// The billing flow is launched from the UI thread.
    	appActivityInstance.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// While a flow or consumption is pending, a new call does nothing and the script
				// gets no reply.
				if(!isInBuyed) {
					// A fixed developer payload sent with each purchase. This class never compares
					// it against anything.
					String payload = "XXXXXXXXXXXII";
					
					try {
						// RC_REQUEST brings the result back through onActivityResult into
						// handleActivityResult, which then calls this listener.
						mHelper.launchPurchaseFlow(appActivityInstance, strItemTypeId, RC_REQUEST,
								new IabHelper.OnIabPurchaseFinishedListener() {
							
							@Override
							public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
								Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
								// Cleared first. It is set to true again before consumeAsync, so
								// the guard stays closed until the consume listener runs.
								isInBuyed = false;
								
								// if we were disposed of in the meantime, quit.
								if (mHelper == null) return;
								
								// A failed purchase shows an alert only in debug mode. The script
								// is not told either way.
								if (result.isFailure()) {
									if(appActivityInstance.isDebug)
										appActivityInstance.complain("Error purchasing: " + result);
								}
								else {
									Log.d(TAG, "Purchase successful." + purchase.getSku());
									
									try {
										isInBuyed = true;
										// Consumes the purchase straight away so the same item can
										// be bought again. The script is notified only after
										// consumption succeeds.
										mHelper.consumeAsync(purchase, appActivityInstance.mConsumeFinishedListener);
									}  catch (IabHelper.IabAsyncInProgressException e) {
										// The alert is shown on whatever thread delivers this
										// callback.
										appActivityInstance.complain("Error consuming gas. Another async operation in progress.");
										return;
									}
								}
							}
						},payload);
					} catch (IabHelper.IabAsyncInProgressException e) {
						// If another billing operation is running, the launch fails and the
						// failure is only logged.
						Log.e(TAG, "Error consuming gas. Another async operation in progress.");
					}
					
					// Set after the launch call whether or not it threw an exception.
					isInBuyed = true;
				}
			}
		});
    }
    
	public void complain(String message) {
		// Logs the message, then shows it in a dialog through alert.
		Log.e(TAG, "**** TrivialDrive Error: " + message);
		alert("Error: " + message);
	}
	
	void alert(String message) {
		// A dialog with a single OK button. Its null listener means the button just dismisses the
		// dialog.
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}
    
    //show rewardedvideo 	
    public static void showRewardedVideo() {	
        // Shows the ad only if one is loaded; otherwise the call does nothing. The script can ask
        // first through isLoadedRewardedVideo.
        appActivityInstance.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                
                if (appActivityInstance.mRewardedVideoAd.isLoaded()) {
                    appActivityInstance.mRewardedVideoAd.show();
                }
            }
        });
    }
    
    //rewardedvideo is or not loaded
    public static void isLoadedRewardedVideo(){
        appActivityInstance.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                // The state is read on the UI thread and carried into the GL runnable.
                // Concatenating the boolean gives a call such as window.admobVideoIsLoad(true).
                final boolean isLoad = appActivityInstance.mRewardedVideoAd.isLoaded();
                appActivityInstance.runOnGLThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("window.admobVideoIsLoad(" + isLoad + ")");
                    }
                });
            }
        });

    }

	/**
	 * The view is built only on the first call. Every call then clears the loaded flag, requests a
	 * new ad and hides the view.
	 */
	private void admobLoadNativeAd1() {
		if(admobAdView1 == null){
			//add the admob native to adContainerlayout
			LinearLayout layout = findViewById(R.id.admob_native_ad_container1);

			// A 32 dp margin, 16 on each side, taken from the screen width.
			int admobWidthDiv = 2*16;
			// Determine the screen width (less decorations) to use for the ad width.
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			float screenDensity = dm.density;
			// Converts pixels to dp and rounds. For example, 1080 px at density 3.0 gives 360 dp,
			// minus 32 is 328. 600 px at density 2.0 gives 300 - 32 = 268, which the check below
			// raises to 280. Widths are kept within 280 to 1200 dp.
			int newAdWidth = (int) (screenWidth/screenDensity + 0.5f) - admobWidthDiv;

			if (newAdWidth < 280){
				newAdWidth = 280;
			}else if (newAdWidth>1200){
				newAdWidth = 1200;
			}

			// Slot 1 is 260 dp high; slot 2 uses 300 dp.
			AdSize adSize = new AdSize(newAdWidth, 260);

			admobAdView1 = new NativeExpressAdView(this);
			admobAdView1.setAdSize(adSize);
			admobAdView1.setAdUnitId(ADMOB_NATIVE_AD_UNIT_ID1);
			layout.addView(admobAdView1);
			// Video ads in this view start with the sound muted.
			admobAdView1.setVideoOptions(new VideoOptions.Builder()
					.setStartMuted(true).build());

			// The VideoController can be used to get lifecycle events and info about an ad's video
			// asset. One will always be returned by be sure to wrap in a null check.
			admobVideoController1 = admobAdView1.getVideoController();
			// The lifecycle callback only logs when playback ends.
			admobVideoController1.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
				@Override
				public void onVideoEnd() {
					Log.d(TAG, "Video playback is finished.");
					super.onVideoEnd();
				}
			});

			admobAdView1.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					// No failure callback is set, so after a failed load this flag stays false and
					// showAdmobNative11 does nothing.
					admobNativeLoaded1 = true;

					if (admobVideoController1.hasVideoContent()) {
						Log.d(TAG, "Received an ad that contains a video asset.");
					} else {
						Log.d(TAG, "Received an ad that does not contain a video asset.");
					}
				}
			});
		}

		// The loaded flag is cleared before the request, so a true value left from an earlier ad
		// cannot survive into the new request.
		admobNativeLoaded1 = false;
		admobAdView1.loadAd(new AdRequest.Builder().build());
		// The view stays hidden until the script asks for it.
		admobAdView1.setVisibility(View.GONE);
	}

	private void admobLoadNativeAd2() {
		if(admobAdView2 == null){
			//add the admob native to adContainerlayout
			LinearLayout layout = findViewById(R.id.admob_native_ad_container2);

			int admobWidthDiv = 2*16;
			// Determine the screen width (less decorations) to use for the ad width.
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			float screenDensity = dm.density;
			int newAdWidth = (int) (screenWidth/screenDensity + 0.5f) - admobWidthDiv;

			if (newAdWidth < 280){
				newAdWidth = 280;
			}else if (newAdWidth>1200){
				newAdWidth = 1200;
			}

			AdSize adSize = new AdSize(newAdWidth, 300);
			admobAdView2 = new NativeExpressAdView(this);
			admobAdView2.setAdSize(adSize);
			admobAdView2.setAdUnitId(ADMOB_NATIVE_AD_UNIT_ID2);
			layout.addView(admobAdView2);
			admobAdView2.setVideoOptions(new VideoOptions.Builder()
					.setStartMuted(true).build());

			// The VideoController can be used to get lifecycle events and info about an ad's video
			// asset. One will always be returned by be sure to wrap in a null check.
			admobVideoController2 = admobAdView2.getVideoController();
			admobVideoController2.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
				@Override
				public void onVideoEnd() {
					Log.d(TAG, "Video playback is finished.");
					super.onVideoEnd();
				}
			});

			admobAdView2.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					admobNativeLoaded2 = true;

					if (admobVideoController2.hasVideoContent()) {
						Log.d(TAG, "Received an ad that contains a video asset.");
					} else {
						Log.d(TAG, "Received an ad that does not contain a video asset.");
					}
				}
			});
		}

		admobNativeLoaded2 = false;
		admobAdView2.loadAd(new AdRequest.Builder().build());
		admobAdView2.setVisibility(View.GONE);
	}

	/**
	 * The tens digit picks the slot (1 or 2) and the units digit picks the variant: 1 shows only a
	 * loaded ad and marks it shown, 2 just makes the view visible. Any other number is ignored.
	 */
	public static void showAdmobNative(int numb) {
		switch (numb){
			case 11 :
				appActivityInstance.showAdmobNative11();
				break;
			case 12 :
				appActivityInstance.showAdmobNative12();
				break;
			case 21 :
				appActivityInstance.showAdmobNative21();
				break;
			case 22 :
				appActivityInstance.showAdmobNative22();
				break;
		}
	}

	//showAdmobNative1 first
	public void showAdmobNative11(){
		appActivityInstance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Needs a loaded ad. isShowAdmobNative1 is set so that hideAdmobNative11 will
				// later request a replacement.
				if(admobNativeLoaded1){
					isShowAdmobNative1 = true;
					admobAdView1.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	//showAdmobNative1 second
	public void showAdmobNative12() {
		appActivityInstance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Makes the view visible whether or not an ad has loaded.
				if (admobAdView1 != null) {
					admobAdView1.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	//showAdmobNative2 first
	public void showAdmobNative21(){
		appActivityInstance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if(admobNativeLoaded2){
					isShowAdmobNative2 = true;
					admobAdView2.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	//showAdmobNative2 second
	public void showAdmobNative22() {
		appActivityInstance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (admobAdView2 != null) {
					admobAdView2.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Uses the same codes as showAdmobNative: variant 1 hides the view and, if the ad had been
	 * shown, reloads it; variant 2 only hides it.
	 */
	public static void hideAdmobNative(int numb) {
		switch (numb){
			case 11 :
				appActivityInstance.hideAdmobNative11();
				break;
			case 12 :
				appActivityInstance.hideAdmobNative12();
				break;
			case 21 :
				appActivityInstance.hideAdmobNative21();
				break;
			case 22 :
				appActivityInstance.hideAdmobNative22();
				break;
		}
	}

	//hideAdmobNative1 first
	public void hideAdmobNative11(){
		appActivityInstance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// If the ad was shown through variant 11, both flags are cleared and a fresh ad is
				// requested, so the next variant-11 show waits for new content.
				if(isShowAdmobNative1)
				{
					isShowAdmobNative1 = false;
					admobNativeLoaded1 = false;

					admobAdView1.loadAd(new AdRequest.Builder().build());
				}

				// The view is hidden in every case.
				if(admobAdView1 != null){
					admobAdView1.setVisibility(View.GONE);
				}
			}
		});
	}

	//hideAdmobNative1 second
	public void hideAdmobNative12(){
		appActivityInstance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if(admobAdView1 != null){
					admobAdView1.setVisibility(View.GONE);
				}
			}
		});
	}

	//hideAdmobNative2 first
	public void hideAdmobNative21() {
		// Same steps as hideAdmobNative11, for slot 2.
		appActivityInstance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (isShowAdmobNative2) {
					isShowAdmobNative2 = false;
					admobNativeLoaded2 = false;

					admobAdView2.loadAd(new AdRequest.Builder().build());
				}

				if (admobAdView2 != null) {
					admobAdView2.setVisibility(View.GONE);
				}
			}
		});
	}

	//hideAdmobNative2 second
	public void hideAdmobNative22(){
		appActivityInstance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if(admobAdView2 != null){
					admobAdView2.setVisibility(View.GONE);
				}
			}
		});
	}

    // create native ad 1
    private void facebookLoadNativeAd1() {
    	// Each call creates a new NativeAd and replaces the one in fb_nativeAd1. Its listener only
    	// logs.
    	fb_nativeAd1 = new NativeAd(this,FACEBOOK_NATIVE_AD_UNIT_ID1);
    	fb_nativeAd1.setAdListener(new com.facebook.ads.AdListener() {
			
			@Override
			public void onLoggingImpression(Ad ad) {
			}
			
			@Override
			public void onError(Ad ad, AdError error) {
				// Errors are only logged; the load is not retried.
				Log.e("fbad","error "+error.getErrorCode()+":"+error.getErrorMessage());

			}
			
			@Override
			public void onAdLoaded(Ad ad) {
				Log.e("fbad","load success");
			}
			
			@Override
			public void onAdClicked(Ad ad) {
			}
		});
    	fb_nativeAd1.loadAd();
    }
    
    //show native ad 1
    private void facebookShowNativeAd1() {
    	// Does not check isAdLoaded, so the script should ask isLoadedFacebookNative first. Each
    	// call inflates another ad view and adds it to the container, and hideFacebookNative11
    	// removes all of them.
    	fb_nativeAdContainer1 = findViewById(R.id.fb_native_ad_container1);
    	LayoutInflater inflater = LayoutInflater.from(this);
	    // Inflated with attachToRoot set to false, so the parent's layout params apply while the
	    // view is attached separately by addView.
	    fb_adView1 = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, fb_nativeAdContainer1, false);
	    fb_nativeAdContainer1.addView(fb_adView1);
	    
	    // Create native UI using the ad metadata.
	    ImageView nativeAdIcon = fb_adView1.findViewById(R.id.native_ad_icon);
	    TextView nativeAdTitle = fb_adView1.findViewById(R.id.native_ad_title);
	    MediaView nativeAdMedia = fb_adView1.findViewById(R.id.native_ad_media);
	    TextView nativeAdSocialContext = fb_adView1.findViewById(R.id.native_ad_social_context);
	    TextView nativeAdBody = fb_adView1.findViewById(R.id.native_ad_body);
	    ADFlashTextView nativeAdCallToAction = fb_adView1.findViewById(R.id.native_ad_call_to_action);
	    
	    // Set the Text.
	    nativeAdTitle.setText(fb_nativeAd1.getAdTitle());
	    nativeAdSocialContext.setText(fb_nativeAd1.getAdSocialContext());
	    nativeAdBody.setText(fb_nativeAd1.getAdBody());
	    // The call-to-action is set on an ADFlashTextView found in the layout.
	    nativeAdCallToAction.setText(fb_nativeAd1.getAdCallToAction());
	    
	    // Download and display the ad icon.
	    NativeAd.Image adIcon = fb_nativeAd1.getAdIcon();
	    NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
	    
	    // Download and display the cover image.
	    nativeAdMedia.setNativeAd(fb_nativeAd1);
	    
	    LinearLayout adChoicesContainer = fb_adView1.findViewById(R.id.ad_choices_container);
	    AdChoicesView adChoicesView = new AdChoicesView(this, fb_nativeAd1, true);
	    adChoicesContainer.addView(adChoicesView);

	    // Only the title and the call-to-action are registered as clickable.
	    List<View> clickableViews = new ArrayList<View>();
		clickableViews.add(nativeAdTitle);
    	clickableViews.add(nativeAdCallToAction);
    	
	    // Interaction is registered on the container rather than on the inflated view.
	    fb_nativeAd1.registerViewForInteraction(fb_nativeAdContainer1, clickableViews);
    }
    
    
    // create native ad 2
    private void facebookLoadNativeAd2() {
    	fb_nativeAd2 = new NativeAd(this,FACEBOOK_NATIVE_AD_UNIT_ID2);
    	// Unlike slot 1, this listener does nothing at all, not even logging.
    	fb_nativeAd2.setAdListener(new com.facebook.ads.AdListener() {
			
			@Override
			public void onLoggingImpression(Ad ad) {
				
			}
			
			@Override
			public void onError(Ad ad, AdError error) {
				
			}
			
			@Override
			public void onAdLoaded(Ad ad) {
				
			}
			
			@Override
			public void onAdClicked(Ad ad) {
				
			}
		});
    	fb_nativeAd2.loadAd();
    }
    
    //show native ad 2
    private void facebookShowNativeAd2() {
    	// Same steps as facebookShowNativeAd1, using the slot 2 container, view and ad.
    	fb_nativeAdContainer2 = findViewById(R.id.fb_native_ad_container2);
    	LayoutInflater inflater = LayoutInflater.from(this);
	    fb_adView2 = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, fb_nativeAdContainer2, false);
	    fb_nativeAdContainer2.addView(fb_adView2);
	    
	    // Create native UI using the ad metadata.
	    ImageView nativeAdIcon = fb_adView2.findViewById(R.id.native_ad_icon);
	    TextView nativeAdTitle = fb_adView2.findViewById(R.id.native_ad_title);
	    MediaView nativeAdMedia = fb_adView2.findViewById(R.id.native_ad_media);
	    TextView nativeAdSocialContext = fb_adView2.findViewById(R.id.native_ad_social_context);
	    TextView nativeAdBody = fb_adView2.findViewById(R.id.native_ad_body);
	    ADFlashTextView nativeAdCallToAction = fb_adView2.findViewById(R.id.native_ad_call_to_action);
	    
	    // Set the Text.
	    nativeAdTitle.setText(fb_nativeAd2.getAdTitle());
	    nativeAdSocialContext.setText(fb_nativeAd2.getAdSocialContext());
	    nativeAdBody.setText(fb_nativeAd2.getAdBody());
	    nativeAdCallToAction.setText(fb_nativeAd2.getAdCallToAction());
	    
	    // Download and display the ad icon.
	    NativeAd.Image adIcon = fb_nativeAd2.getAdIcon();
	    NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
	    
	    // Download and display the cover image.
	    nativeAdMedia.setNativeAd(fb_nativeAd2);
	    
	    LinearLayout adChoicesContainer = fb_adView2.findViewById(R.id.ad_choices_container);
	    AdChoicesView adChoicesView = new AdChoicesView(this, fb_nativeAd2, true);
	    adChoicesContainer.addView(adChoicesView);

	    List<View> clickableViews = new ArrayList<View>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);
	    fb_nativeAd2.registerViewForInteraction(fb_nativeAdContainer2, clickableViews);
    }

    //facebook native ad is or not loaded
    public static void isLoadedFacebookNative(int numb){
		switch (numb){
			case 1 :
				appActivityInstance.isLoadedFacebookNative1();
				break;
			case 2 :
				appActivityInstance.isLoadedFacebookNative2();
				break;
		}
    }

    public void isLoadedFacebookNative1(){
        appActivityInstance.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                // Read on the UI thread, then reported as window.facebookNativeCall(1, true) or
                // window.facebookNativeCall(1, false) on the GL thread.
                final boolean isLoad = appActivityInstance.fb_nativeAd1.isAdLoaded();

                appActivityInstance.runOnGLThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("window.facebookNativeCall(1, " + isLoad + ")");
                    }
                });
            }
        });
    }

    public void isLoadedFacebookNative2(){
        appActivityInstance.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                final boolean isLoad = appActivityInstance.fb_nativeAd2.isAdLoaded();

                appActivityInstance.runOnGLThread(new Runnable() {

                    @Override
                    public void run() {
						Cocos2dxJavascriptJavaBridge.evalString("window.facebookNativeCall(2, " + isLoad + ")");
                    }
                });
            }
        });
    }
    
    /**
     * 11 and 21 build a new ad view from the current NativeAd; 12 and 22 only make an existing
     * view visible. Other numbers are ignored.
     */
    public static void showFacebookNative(int numb){
		switch (numb){
			case 11 :
				appActivityInstance.showFacebookNative11();
				break;
			case 12 :
				appActivityInstance.showFacebookNative12();
				break;
			case 21 :
				appActivityInstance.showFacebookNative21();
				break;
			case 22 :
				appActivityInstance.showFacebookNative22();
				break;
		}
    }

    public void showFacebookNative11(){
        appActivityInstance.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {

                appActivityInstance.facebookShowNativeAd1();
            }
        });
    }

    public void showFacebookNative12(){
        appActivityInstance.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // fb_adView1 stays null until the first variant-11 show, so until then this call
                // does nothing.
                if(fb_adView1 != null){
                    fb_adView1.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void showFacebookNative21(){
        appActivityInstance.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                appActivityInstance.facebookShowNativeAd2();
            }
        });
    }

    public void showFacebookNative22(){
        appActivityInstance.runOnUiThread(new Runnable() {

            @Override
            public void run() {
				if(fb_adView2 != null){
					fb_adView2.setVisibility(View.VISIBLE);
				}
            }
        });
    }
    
    public static void hideFacebookNative(int numb){
		switch (numb){
			case 11 :
				appActivityInstance.hideFacebookNative11();
				break;
			case 12 :
				appActivityInstance.hideFacebookNative12();
				break;
			case 21 :
				appActivityInstance.hideFacebookNative21();
				break;
			case 22 :
				appActivityInstance.hideFacebookNative22();
				break;
		}
    }

	public void hideFacebookNative11(){
        appActivityInstance.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
            	// Relies on fb_nativeAdContainer1 having been looked up by an earlier variant-11
            	// show. It clears every ad view, then loads a new NativeAd so the next variant-11
            	// show uses fresh content.
            	fb_nativeAdContainer1.removeAllViews();
                appActivityInstance.facebookLoadNativeAd1();
            }
        });
    }

    public void hideFacebookNative12(){
        appActivityInstance.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Only hides the view. It stays in the container, so variant 12 can show it again.
                if(fb_adView1 != null){
                    fb_adView1.setVisibility(View.GONE);
                }

            }
        });
    }

    public void hideFacebookNative21(){
        appActivityInstance.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Same steps as hideFacebookNative11, for slot 2.
                fb_nativeAdContainer2.removeAllViews();
                appActivityInstance.facebookLoadNativeAd2();
            }
        });
    }

    public void hideFacebookNative22(){
        appActivityInstance.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if(fb_adView2 != null){
                    fb_adView2.setVisibility(View.GONE);
                }

            }
        });
    }

	// Unity Ads
	private class UnityAdsListener implements IUnityAdsListener {
		/**
		 * Every zone id, listed or not, ends in a plain break, so readiness is not acted on here.
		 * The script learns it by polling isUnityAdsPlayable.
		 */
		public void onUnityAdsReady(String zoneId) {
			switch (zoneId) {
				case "video":
				case "rewardedVideo":
				case "rewardedVideoZone":
				case "incentivizedZone":
					break;
				case "defaultVideoAndPictureZone":
				case "defaultZone":
				default:
					break;
			}
		}

		public void onUnityAdsStart(String zoneId) {}
		/**
		 * The same window.unityAdsCall runs for every finish state; the result is not passed on to
		 * the script.
		 */
		public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
			appActivityInstance.runOnGLThread(new Runnable() {

				@Override
				public void run() {
					Cocos2dxJavascriptJavaBridge.evalString("window.unityAdsCall()");
				}
			});
		}
		public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {}
	}
    
    public static void playUnityAds() {
    	appActivityInstance.runOnUiThread(new Runnable() {
    		
    		@Override
    		public void run() {
    			// Shows an ad only when Unity Ads reports ready; otherwise the call does nothing.
    			if (UnityAds.isReady()) {
    				UnityAds.show(appActivityInstance);
    			}
    		}
    	});
    }

    public static void isUnityAdsPlayable(){
        appActivityInstance.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                // Read on the UI thread and reported as window.isUnityAdsPlayableCall(true) or
                // window.isUnityAdsPlayableCall(false).
                final boolean isReady = UnityAds.isReady();

                appActivityInstance.runOnGLThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("window.isUnityAdsPlayableCall(" + isReady + ")");
                    }
                });
            }
        });
    }

    public static void facebookShare() {
        appActivityInstance.runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                // The share runs on the UI thread. Its result comes back through onActivityResult
                // with FaceBookShareManager.RC_SHARE and goes to callbackManager.
                appActivityInstance.faceBookShareManager.share();
            }
        });
    }
}
