/*
 * Robolectric tests of BaseActivity, run through the Host subclass. Each test builds a fresh
 * resumed activity and sets its ad and exit-dialog options through runlib.* system properties. It
 * then checks the views, intents, dialogs and toasts the activity produces. clearRunLib removes
 * those properties and restores the default locale after every test, so one test's settings do not
 * reach the next. Banner placement is read from the RelativeLayout rules of the newest container
 * added over the content view.
 */
package utils.phonetouch.virtualhome.special.assistivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.startapp.android.publish.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import utils.phonetouch.virtualhome.special.assistivetouch.qc.GameDialogExit;
import utils.phonetouch.virtualhome.special.assistivetouch.qc.TimeAdsClass;
import utils.phonetouch.virtualhome.special.assistivetouch.qc.Util;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** An activity of the app's kind, counting the rewarded-video loads that the stand-in refuses. */
    public static class Host extends BaseActivity {
        /**
         * Starts at zero for each activity; the tests read it after setup and after a close to
         * count load attempts.
         */
        int rewardedLoads;

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            rewardedLoads++;
        }
    }

    /**
     * Captured when the test object is made, before any test changes the default, so the teardown
     * can restore it.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void clearRunLib() {
        for (String key : new String[]{"adStatus", "adFull", "adExit", "adPos1", "exitStatus", "exitMsg", "exitLink"}) {
            System.clearProperty("runlib." + key);
        }
        Locale.setDefault(locale);
    }

    private static Host host() {
        // setup runs create, start and resume, so whatever the activity does on start-up, such as
        // the first rewarded load, has already happened.
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    /** The newest banner over the content, and its place as RelativeLayout rules. */
    private static View banner(Host activity) {
        // Each addAds call appends its container as the content's last child, so repeated calls in
        // one test are each read from the newest one.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
    }

    private static int[] rules(View banner) {
        // Each rule is indexed by its verb, and a set alignment holds a non-zero value
        // (RelativeLayout.TRUE is -1), so the tests compare with 0.
        return ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
    }

    @Test
    public void bannerTakesTheSlotAndNetworkThatRunLibNames() {
        Host activity = host();
        // With no runlib.adPos1 the banner is the AdView at bottom centre.
        activity.addAds(activity);
        View banner = banner(activity);
        assertTrue(banner instanceof AdView);
        assertTrue(rules(banner)[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);
        assertTrue(rules(banner)[RelativeLayout.CENTER_HORIZONTAL] != 0);

        // Hidde and Show switch the visibility of the banner's container, not the ad view itself.
        activity.Hidde();
        assertEquals(View.GONE, ((View) banner.getParent()).getVisibility());
        activity.Show();
        assertEquals(View.VISIBLE, ((View) banner.getParent()).getVisibility());

        System.setProperty("runlib.adPos1", "1");
        activity.addAds(activity);
        assertTrue(rules(banner(activity))[RelativeLayout.ALIGN_PARENT_TOP] != 0);
        assertTrue(rules(banner(activity))[RelativeLayout.ALIGN_PARENT_LEFT] != 0);
        System.setProperty("runlib.adPos1", "6");
        activity.addAds(activity);
        assertTrue(rules(banner(activity))[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);
        assertTrue(rules(banner(activity))[RelativeLayout.ALIGN_PARENT_RIGHT] != 0);
        // Out of 1–6, or no number: slot 5, bottom centre.
        for (String pos : new String[]{"9", "x"}) {
            System.setProperty("runlib.adPos1", pos);
            activity.addAds(activity);
            assertTrue(rules(banner(activity))[RelativeLayout.CENTER_HORIZONTAL] != 0);
        }

        // A runlib.adStatus of 9 makes the banner a Banner instead of an AdView.
        System.setProperty("runlib.adStatus", "9");
        activity.addAds(activity);
        assertTrue(banner(activity) instanceof Banner);
    }

    @Test
    public void timeAdsAddsOneBannerShortlyAfter() throws InterruptedException {
        Host activity = host();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();
        new TimeAdsClass(activity);
        // Waits at most about 2 s (100 rounds of 20 ms), idling the main looper each round so that
        // posted work runs; the loop stops as soon as one more child appears.
        for (int i = 0; i < 100 && content.getChildCount() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before + 1, content.getChildCount());
        assertTrue(banner(activity) instanceof AdView);
    }

    @Test
    public void fullScreenAdsShareOneLoaderWhenTheCodesAreEqual() {
        // Codes from a configuration are equal text, not the same string object.
        System.setProperty("runlib.adFull", new String("9"));
        System.setProperty("runlib.adExit", new String("9"));
        Host activity = host();
        assertSame(activity.fullAdsNormal, activity.fullAdsExit);
        // Nothing loads here, so the check is false and showFullAdsNormal must return without
        // error.
        assertFalse(activity.checkAdFullStartLoaded());
        activity.showFullAdsNormal();

        System.setProperty("runlib.adExit", "2");
        activity = host();
        assertNotSame(activity.fullAdsNormal, activity.fullAdsExit);
        assertFalse(activity.checkAdFullExitLoaded());
    }

    @Test
    public void rewardedVideoCallbacksAreKeptForPolling() {
        Host activity = host();
        // One load attempt has already failed during setup.
        assertEquals(1, activity.rewardedLoads);
        assertNull(activity.getRewardedVideo_Status());
        activity.onRewardedVideoAdLoaded();
        assertEquals("loaded", activity.getRewardedVideo_Status());
        activity.onRewardedVideoAdOpened();
        assertEquals("opened", activity.getRewardedVideo_Status());
        activity.onRewarded(new RewardItem() {
            public String getType() {
                return "coins";
            }

            public int getAmount() {
                return 5;
            }
        });
        activity.onRewardedVideoAdClosed();
        assertEquals("closed", activity.getRewardedVideo_Status());
        // Closing asks for another load, which fails too, bringing the count to 2; the reward data
        // can still be read after the close.
        assertEquals(2, activity.rewardedLoads);
        assertTrue(activity.getRewardedVideo_Rewarded());
        assertEquals("coins", activity.getRewardedVideo_Type());
        assertEquals(5, activity.getRewardedVideo_Amount());
        // resetRewardedVideo clears the rewarded flag.
        activity.resetRewardedVideo();
        assertFalse(activity.getRewardedVideo_Rewarded());
    }

    @Test
    public void shareAndRateOpenTheirLinksOrSayNotConnected() {
        Host activity = host();
        activity.shareFaceBook();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The share link is a web share page that carries the app's store page for this package.
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=https://play.google.com/store/apps/details?id="
                + activity.getPackageName(), share.getDataString());

        ResolveInfo facebook = new ResolveInfo();
        facebook.activityInfo = new ActivityInfo();
        facebook.activityInfo.packageName = "com.facebook.katana";
        facebook.activityInfo.name = "Share";
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // A resolver registered for plain-text sends lets Util.shareFacebook aim its intent at
        // that package, with the score in the subject.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, facebook);
        Util.shareFacebook(activity, 42);
        share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.katana", share.getPackage());
        assertEquals("Your Score 42", share.getStringExtra(Intent.EXTRA_SUBJECT));

        activity.rateInGooglePlay();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        // With no active network, rating starts nothing and shows the toast instead.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.rateInGooglePlay();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Not connected", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isAd());
    }

    private static AlertDialog exitDialog(Host activity) {
        activity.showDialogGame();
        // Idling runs anything queued on the main looper before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void exitDialogTextsFollowRunLibAndLanguage() {
        Host activity = host();
        AlertDialog dialog = exitDialog(activity);
        assertEquals("Exit game", shadowOf(dialog).getTitle().toString());
        assertEquals("Do you want game exit?", shadowOf(dialog).getMessage().toString());
        // With no runlib.exitStatus, showQuangCao opens no new dialog and isAd stays false.
        activity.showQuangCao();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isAd());

        System.setProperty("runlib.exitStatus", "1");
        // A message of only a space counts as none, so the default download title and message
        // appear.
        System.setProperty("runlib.exitMsg", " ");
        dialog = exitDialog(activity);
        assertEquals("Download game", shadowOf(dialog).getTitle().toString());
        assertEquals("Do you really want to exit game?", shadowOf(dialog).getMessage().toString());
        // With exitStatus 1, showQuangCao shows a new dialog and isAd becomes true.
        activity.showQuangCao();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.isAd());

        System.setProperty("runlib.exitMsg", "Try our new app");
        // The locale chooses the title's language, while a non-blank runlib.exitMsg is shown as it
        // is.
        Locale.setDefault(new Locale("vi"));
        dialog = exitDialog(activity);
        assertEquals("Tải thêm ứng dụng", shadowOf(dialog).getTitle().toString());
        assertEquals("Try our new app", shadowOf(dialog).getMessage().toString());

        System.setProperty("runlib.exitLink", "https://example.org/app");
        // onOpenLink starts an intent whose data is runlib.exitLink.
        GameDialogExit.onOpenLink(activity);
        assertEquals("https://example.org/app", shadowOf(activity).getNextStartedActivity().getDataString());
        BaseActivity.showToast("Bye");
        assertEquals("Bye", ShadowToast.getTextOfLatestToast());
    }
}
