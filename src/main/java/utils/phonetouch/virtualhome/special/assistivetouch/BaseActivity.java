/*
 * Base activity that starts the ad SDKs, builds the banner, interstitial and rewarded-video
 * helpers, and offers wrappers that run ad, dialog, share and rate actions on the UI thread.
 * onCreate must run before any other method here: it sets the static instance used by showToast,
 * creates fullAdsNormal and fullAdsExit, and registers this activity as the rewarded listener when
 * a rewarded unit id is configured. The banner helper exists only after addAds is called. The
 * rewarded callbacks record status and reward fields that callers poll through the getters and
 * clear with resetRewardedVideo.
 */
package utils.phonetouch.virtualhome.special.assistivetouch;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.ppwdplib.atools.RunLib;
import com.startapp.android.publish.StartAppSDK;

import utils.phonetouch.virtualhome.special.assistivetouch.qc.AdsClass;
import utils.phonetouch.virtualhome.special.assistivetouch.qc.Config;
import utils.phonetouch.virtualhome.special.assistivetouch.qc.FullAdsClass;
import utils.phonetouch.virtualhome.special.assistivetouch.qc.GameDialogExit;
import utils.phonetouch.virtualhome.special.assistivetouch.qc.Tools;
import utils.phonetouch.virtualhome.special.assistivetouch.qc.Util;


public class BaseActivity extends AppCompatActivity implements RewardedVideoAdListener {

    public static String email;
    /**
     * Overwritten by every BaseActivity subclass in onCreate, so showToast always uses the most
     * recently created one as its context.
     */
    static Activity instance;

    /**
     * Banner helper; null until addAds runs, which is why Show, Hidde and onDestroy test it first.
     */
    AdsClass ac;

    /**
     * When RunLib reports equal full and exit values, both fields point at one FullAdsClass object
     * and share its loaded state.
     */
    FullAdsClass fullAdsNormal;
    FullAdsClass fullAdsExit;

    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Null before any callback, then "loaded", "opened" or "closed" as the rewarded-video listener
     * methods fire.
     */
    private String mRewardedVideo_status;
    /**
     * Set by onRewarded and cleared only by resetRewardedVideo, so it stays true across later
     * videos until a caller resets it.
     */
    private boolean mRewardedVideo_rewarded;
    private String mRewardedVideo_type;
    private int mRewardedVideo_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        if (AdsClass.useStartApp()) {
            StartAppSDK.init(this, Config.sDevStartApp.trim(), Config.sAppStartApp.trim(), true);
        }

        if (AdsClass.useAdmob()) {
            // Admob initialisation is skipped when the app id is null or empty, even if
            // AdsClass.useAdmob() is true.
            if (Config.sIdAdmobAppId != null && Config.sIdAdmobAppId.length() > 0) {
                MobileAds.initialize(this, Config.sIdAdmobAppId);
            }
        }

        fullAdsNormal = new FullAdsClass(this, false);

        // TextUtils.equals treats two nulls as equal, so two missing values also share one object.
        if (TextUtils.equals(RunLib.getAdFull(), RunLib.getAdExit())) {
            fullAdsExit = fullAdsNormal;
        } else {
            fullAdsExit = new FullAdsClass(this, true);
        }

        // Rewarded video is set up only for a non-empty id that is not the sentinel string;
        // otherwise mRewardedVideoAd stays null.
        if (Config.sIdAdmobReward != null && Config.sIdAdmobReward.length() > 0 && !Config.sIdAdmobReward.equalsIgnoreCase("emmpty")) {
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            loadRewardedVideoAd();

        }

    }


    @Override
    protected void onDestroy() {
        if (ac != null) {
            ac.destroyAdmob();
        }
        super.onDestroy();
    }

    public void addAds(Activity act) {

        // Position defaults to "5" and is replaced only when RunLib.getAdPos1() trims and parses
        // to 1..6. For example " 3 " gives "3", while "9" or "abc" keep "5".
        String pos = "5";
        try {
            int i = Integer.parseInt(RunLib.getAdPos1().trim());
            if (i < 1 || i > 6) {
            } else {
                pos = "" + i;
            }

        } catch (Exception ignored) {

        }

        ac = new AdsClass(act, pos, Config.sBannerTransparent);
    }

    public static void showToast(String st) {
        Toast.makeText(instance, st, Toast.LENGTH_LONG).show();
    }


    public void showFullAdsNormal() {
        // Posting to the UI thread lets callers use this from any thread; the loaded check avoids
        // showing an interstitial that is not ready.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fullAdsNormal.checkLoaded()) {
                    fullAdsNormal.showFullAds();
                }
            }
        });
    }


    public boolean isAd(){
        // True only when the network is reachable and RunLib's exit status is exactly 1.
        return Tools.isNetworkAvailable(this) && RunLib.getExitStatus() == 1;
    }

    public void showDialogGame(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new GameDialogExit(BaseActivity.this).show();
            }
        });
    }

    public void Show() {
        if (ac == null) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ac.showAdds();

            }
        });
    }

    public void Hidde() {
        if (ac == null) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ac.hideAdds();
            }
        });
    }

    public void shareFaceBook() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Util.shareFacebook(BaseActivity.this);
            }
        });
    }

    public void rateInGooglePlay() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Util.rateGooglePlay(BaseActivity.this);
            }
        });

    }

    public void showFullAdsWhenExit() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No checkLoaded test here, unlike showFullAdsNormal; checkAdFullExitLoaded lets a
                // caller check first.
                fullAdsExit.showFullAds();
            }
        });
    }

    public void showQuangCao(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same dialog as showDialogGame, but only when RunLib's exit status is 1.
                if(RunLib.getExitStatus() == 1){
                    new GameDialogExit(BaseActivity.this).show();
                }
            }
        });
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        mRewardedVideo_status = "loaded";
    }

    @Override
    public void onRewardedVideoAdOpened() {
        mRewardedVideo_status = "opened";
    }

    @Override
    public void onRewardedVideoStarted() {
        
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Loading the next video as soon as one closes lets showRewardedVideo succeed again later.
        loadRewardedVideoAd();
        mRewardedVideo_status = "closed";
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The reward fields are kept until the next reward overwrites them; only the flag is
        // cleared by resetRewardedVideo.
        mRewardedVideo_rewarded = true;
        mRewardedVideo_type = rewardItem.getType();
        mRewardedVideo_amount = rewardItem.getAmount();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    private void loadRewardedVideoAd() {
        // Skips a new request while a video is already loaded.
        if (!mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.loadAd(Config.sIdAdmobReward, new AdRequest.Builder().build());
        }
    }

    public void showRewardedVideo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
            }
        });
    }

    public void resetRewardedVideo() {
        mRewardedVideo_rewarded = false;
    }

    public String getRewardedVideo_Status() {
        return mRewardedVideo_status;
    }

    public boolean getRewardedVideo_Rewarded() {
        return mRewardedVideo_rewarded;
    }

    public String getRewardedVideo_Type() {
        return mRewardedVideo_type;
    }

    public int getRewardedVideo_Amount() {
        return mRewardedVideo_amount;
    }

    public boolean checkAdFullStartLoaded(){
        return fullAdsNormal.checkLoaded();
    }

    public boolean checkAdFullExitLoaded(){
        return fullAdsExit.checkLoaded();
    }
}
