/*
 * Stand-in for AdMob's AdRequest: the ad service can't be reached here, so a request carries
 * nothing that is ever sent.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** AdMob's code for a request that no ad filled. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
