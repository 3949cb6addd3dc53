/*
 * Places a banner ad over an activity's content, taking the ad network from RunLib.getAdStatus and
 * the corner from a numeric position string. The constructor turns pos into vertical and
 * horizontal codes and calls the add method for the network. That method builds the ad view and
 * hands it to createLayout, which wraps it in a RelativeLayout with alignment rules and alpha and
 * adds it over the activity. The lnAd and mAdView fields keep the latest banner so the hide, show,
 * remove and destroy methods can act on it afterwards.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.qc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ppwdplib.atools.RunLib;
import com.startapp.android.publish.banner.Banner;

public class AdsClass {
    public AdsClass(Activity activity, String pos, String alpha) {
        String nVertical, nHorizontal;

        this.activity = activity;

        int ipos = 0;
        try {
            // A pos that is not an integer returns before any banner is built and leaves lnAd
            // null, so hideAdds and showAdds must not be called on such an instance.
            ipos = Integer.parseInt(pos);
        } catch (NumberFormatException e) {
            return;

        }

        // Positions 0 to 3, and any negative value, end up at the top; 4 and above stay at the
        // bottom.
        nVertical = BOT;
        nHorizontal = "";

        // check nVertical
        if (ipos < 4)
            nVertical = TOP;

        // For example, pos 5 gives bottom center. A negative pos gives a negative remainder and
        // leaves "", which createLayout places right.
        switch (ipos % 3) // LEFT-CENTER-RIGHT
        {
            case 0:
                nHorizontal = RIGHT;
                break;

            case 1:
                nHorizontal = LEFT;
                break;

            case 2:
                nHorizontal = CENTER;
                break;

            default:
                break;
        }
        // Statuses 1 and 10 reach empty methods and place nothing; every value other than 1, 9 and
        // 10 uses AdMob.
        int adsKind = RunLib.getAdStatus();
        switch (adsKind) {
            case 1:
                addClevernetAds(nVertical, nHorizontal, alpha);
                break;
            case 2:
                addMobGoogle(nVertical, nHorizontal, alpha);
                break;
            case 9:
                addStartApp(nVertical, nHorizontal, alpha);
                break;
            case 10:
                addAdflex(nVertical, nHorizontal, alpha);
                break;
            default:
                addMobGoogle(nVertical, nHorizontal, alpha);
                break;
        }
    }

    private Activity activity = null;
    public static final String LEFT = "1";
    public static final String CENTER = "0";
    public static final String RIGHT = "2";
    public static final String TOP = "1";
    public static final String BOT = "0";

    RelativeLayout lnAd;
    private AdView mAdView;

    /**
     * Returns the new layout, or null if any step throws; the callers in this class ignore the
     * result.
     */
    @SuppressLint("NewApi")
    private RelativeLayout createLayout(View adView, String nVertical, String nHorizontal, String alpha) {
        try {
            // Each call replaces lnAd, so the control methods only reach the most recent banner.
            lnAd = new RelativeLayout(activity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Any value other than TOP means bottom. Any value other than CENTER or LEFT means right.
            if (nVertical.equals(TOP))
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            else
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            if (nHorizontal.equals(CENTER))
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            else if (nHorizontal.equals(LEFT))
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            else
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            lnAd.addView(adView, params);

            // Alpha stays 1, fully opaque, when the string is not a number; for example "0.5"
            // makes the banner half transparent.
            float falpha = 1;
            try {
                falpha = Float.valueOf(alpha);
            } catch (NumberFormatException e) {

            }
            // set alpha
            if (falpha != 1) {
                // Before Honeycomb, views have no setAlpha, so a zero-length animation from and to
                // the same alpha, kept by fillAfter, holds that alpha on the view.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    AlphaAnimation alphaAnim = new AlphaAnimation(falpha, falpha);
                    alphaAnim.setDuration(0);
                    alphaAnim.setFillAfter(true);
                    adView.startAnimation(alphaAnim);
                } else {
                    adView.setAlpha(falpha);
                }
            }
            // The container fills the activity so the alignment rules place the banner against the
            // screen edges rather than inside a wrap-sized box.
            activity.addContentView(lnAd, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

        } catch (Exception e) {
            return null;
        }

        return lnAd;
    }

    private void addMobGoogle(String nVertical, String nHorizontal, String alpha) {
        mAdView = new AdView(activity);
        mAdView.setAdUnitId(Config.sIdAdmobBanner.trim());
        // Any value other than smart_true, ignoring case, gives the fixed standard banner size.
        if (Config.sAdmobBannerType.equalsIgnoreCase("smart_true")) {
            mAdView.setAdSize(AdSize.SMART_BANNER);
        } else {
            mAdView.setAdSize(AdSize.BANNER);
        }

        // The view is attached before its ad is requested, so loading happens with it already on
        // screen.
        createLayout(mAdView, nVertical, nHorizontal, alpha);
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    public void addAdflex(String nVertical, String nHorizontal, String alpha) {

    }

    private void addStartApp(String nVertical, String nHorizontal , String alpha){
        // Clears the views of an earlier banner in lnAd before the new one is placed.
        remove();
        Banner banner = new Banner(activity);
        createLayout(banner,nVertical,nHorizontal,alpha);
    }

    private void addClevernetAds(String nVertical, String nHorizontal,String alpha) {


    }

    /**
     * Only the container from the latest placement is toggled, and that placement must have
     * succeeded first.
     */
    public void hideAdds() {
        lnAd.setVisibility(View.GONE);
    }

    public void showAdds() {
        lnAd.setVisibility(View.VISIBLE);
    }

    /**
     * Only the AdMob banner is released; a StartApp banner stays until its layout is emptied.
     */
    public void destroyAdmob() {
        if (mAdView != null) {
            mAdView.destroy();
        }

    }

    /**
     * Empties the layout without detaching it from the activity, so lnAd stays attached but blank.
     */
    public void remove() {
        if (lnAd != null)
            lnAd.removeAllViewsInLayout();
    }

    /**
     * True when StartApp (9) is the banner network or the configured exit or full-screen network;
     * useAdmob makes the same check for AdMob (2).
     */
    public static boolean useStartApp() {
        return RunLib.getAdStatus() == 9 || RunLib.getAdExit().equals("9") || RunLib.getAdFull().equals("9");
    }
    public static boolean useAdmob() {
        return RunLib.getAdStatus() == 2 || RunLib.getAdExit().equals("2") || RunLib.getAdFull().equals("2");
    }
}
