/*
 * Stand-in for AdMob's banner view: a plain empty view, since no ad can be served here.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** No ad is ever filled: the view stays empty. */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
