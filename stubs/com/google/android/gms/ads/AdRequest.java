// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK): a request that no ad
// server ever receives.
package com.google.android.gms.ads;

public class AdRequest {
    /** Error code of every failed load here: no ad is available (no ad service). */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        /** The extras (e.g. max_ad_content_rating) would go to the ad server; there is none here. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, android.os.Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
