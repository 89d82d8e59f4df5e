// Stand-in for the Google Mobile Ads SDK, which can't be had here: an ad request that asks no server.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * Here the device id is dropped. The SDK's builder records it so that the device gets test
         * ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
