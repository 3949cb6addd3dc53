/*
 * Stand-in for the StartApp SDK entry point: nothing to initialise, since no ad service is
 * reached here.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String developerId, String appId, boolean returnAds) {
    }
}
