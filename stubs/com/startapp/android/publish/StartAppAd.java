/*
 * Stand-in for StartApp's full-screen ad: the ad service can't be reached here, so every load
 * fails and nothing is ever shown.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public void loadAd(AdEventListener listener) {
        listener.onFailedToReceiveAd(this);
    }

    public void onPause() {
    }

    public static void showAd(Context context) {
    }
}
