// Stand-in for the in-app billing helper: setup succeeds; a purchase flow starts the store's
// screen for a result; the store answers unpaid unless a test has set it to paid; a consume
// succeeds, answered on the main looper.
package main.com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class IabHelper {

    public static final String TAG = "IabHelper";
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    /** Whether the stand-in store takes payment. Only a test sets it. */
    private boolean storePaid = false;

    private int purchaseRequestCode;
    private String purchaseSku;
    private OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /**
     * The key is ignored here, while the real helper keeps it to verify purchase signatures.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public void setStorePaid(boolean paid) {
        storePaid = paid;
    }

    public void enableDebugLogging(boolean enable) {
    }

    /**
     * Setup always succeeds at once on the caller's thread here, while the real helper first binds
     * the billing service and can report it unavailable.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
        checkNotAsync("launchPurchaseFlow");
        purchaseRequestCode = requestCode;
        purchaseSku = sku;
        purchaseListener = listener;
        act.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra("sku", sku), requestCode);
    }

    /**
     * The outcome comes from storePaid and the result code, not from the purchase data and
     * signature that the real helper reads from data.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (purchaseListener == null || requestCode != purchaseRequestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        if (storePaid && resultCode == Activity.RESULT_OK) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(purchaseSku));
        } else {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "Not paid"), null);
        }
        return true;
    }

    /**
     * The real helper consumes on a background thread and can fail, while here success is always
     * posted to the main looper.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        checkNotAsync("consume");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
            }
        });
    }

    /**
     * Only an open purchase flow blocks here, while the real helper also blocks during a consume.
     */
    private void checkNotAsync(String operation) throws IabAsyncInProgressException {
        if (purchaseListener != null) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation + ") because a purchase flow is in progress.");
        }
    }

    public void disposeWhenFinished() {
        Log.d(TAG, "Disposing.");
        purchaseListener = null;
    }
}
