// Stand-in for the Google Mobile Ads SDK, which can't be had here: the banner size.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Carries no width or height, whereas the SDK's BANNER is 320 by 50.
     */
    public static final AdSize BANNER = new AdSize();
}
