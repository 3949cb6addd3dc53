/*
 * Stand-in for AdMob's banner view: a plain empty view, since no ad can be served here.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** No ad is ever filled: the view stays empty. */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
