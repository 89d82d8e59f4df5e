// Stand-in for the in-app billing helper, which can't be had here: no store is asked, so nothing is
// bought and a purchase fails, unless a test's own call to setPurchased marks an item bought.
// Results reach the listeners on the main thread after the call returns.
package com.lanrevio.asciiconverter.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {
    // Items bought; only tests add to it
    static Set<String> sPurchased = new HashSet<>();

    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Here the key is ignored, whereas the sample helper keeps it to verify purchase signatures.
     */
    public IabHelper(Context context, String base64PublicKey) {}

    // For tests only: marks an item bought, or not
    public static void setPurchased(String sku, boolean purchased) {
        if (purchased) sPurchased.add(sku);
        else sPurchased.remove(sku);
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Here setup always succeeds, whereas the sample helper reports billing
                // unavailable when no billing service can be bound.
                listener.onIabSetupFinished(new IabResult(true, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        final Inventory inventory = new Inventory(sPurchased);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(true, "Inventory refresh successful."), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity act, final String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        final boolean bought = sPurchased.contains(sku);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bought) listener.onIabPurchaseFinished(new IabResult(true, "Success"), new Purchase());
                else listener.onIabPurchaseFinished(new IabResult(false, "Billing unavailable"), null);
            }
        });
    }

    // No store activity is started, so no result is ours to handle
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() throws IabAsyncInProgressException {}

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public static class IabAsyncInProgressException extends Exception {}
}
