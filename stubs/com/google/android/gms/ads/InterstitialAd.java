// Stand-in for the Google Mobile Ads SDK, which can't be had here: an interstitial that loads at once
// and, shown, only logs that it was shown and closes.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private boolean loaded;
    private AdListener adListener;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * The SDK ignores show() on an ad that has not loaded, but this stub logs the show and closes
     * even then.
     */
    public void show() {
        // The loaded ad is used up; nothing is drawn, so it closes at once
        loaded = false;
        Log.d("InterstitialAd", "Interstitial shown");
        if (adListener != null) adListener.onAdClosed();
    }
}
