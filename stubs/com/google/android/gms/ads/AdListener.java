// Stand-in for the Google Mobile Ads SDK, which can't be had here: the ad events MainActivity overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {}
}
