/*
 * Robolectric tests for the ad wrapper FullAdsClass, the exit screen FinishActivity and the Util
 * angle, length and random helpers. The ad slot codes come from the system properties
 * runlib.adFull and runlib.adExit, and the @After hook clears both after each test so that no code
 * leaks into the next test.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.qc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QcTest {

    /**
     * This runs after every test, because a property set by one test would otherwise steer the ads
     * built in the next.
     */
    @After
    public void clearRunLib() {
        System.clearProperty("runlib.adFull");
        System.clearProperty("runlib.adExit");
    }

    @Test
    public void fullScreenAdTakesTheNetworkOfItsSlot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The second constructor argument picks the slot: false reads the code set here for
        // adFull, and the assertions expect the number 9 as status with no AdMob interstitial
        // made.
        System.setProperty("runlib.adFull", "9");
        System.setProperty("runlib.adExit", "none");
        FullAdsClass normal = new FullAdsClass(activity, false);
        assertEquals(9, normal.status);
        assertNull(normal.interstitialAdmob);
        assertFalse(normal.checkLoaded());

        // A code that is no number takes the AdMob path.
        FullAdsClass exit = new FullAdsClass(activity, true);
        assertEquals(-1, exit.status);
        assertNotNull(exit.interstitialAdmob);
        assertFalse(exit.checkLoaded());
    }

    @Test
    public void finishScreenShowsTheExitSlotsAd() {
        System.setProperty("runlib.adExit", "9");
        FinishActivity activity = Robolectric.buildActivity(FinishActivity.class).setup().get();
        // A one-element array lets the anonymous subclass record the call, since an inner class
        // can only capture effectively final locals.
        final boolean[] shown = {false};
        activity.fullAdsExit = new FullAdsClass(activity, true) {
            @Override
            public boolean checkLoaded() {
                return true;
            }

            @Override
            public void showFullAds() {
                shown[0] = true;
            }
        };
        // Seven seconds on the main looper runs the delayed work FinishActivity queued; it is
        // expected to show the swapped-in ad and leave the activity open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(shown[0]);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void utilMath() {
        // Angles are taken around the first point, with up (smaller y) as 0 and growing clockwise
        // on screen: right is 90, down 180 and left 270.
        assertEquals(0, Util.getAngle(10, 10, 10, 0), 1e-9);
        assertEquals(90, Util.getAngle(10, 10, 20, 10), 1e-9);
        assertEquals(180, Util.getAngle(10, 10, 10, 20), 1e-9);
        assertEquals(270, Util.getAngle(10, 10, 0, 10), 1e-9);
        // The points form a 3-4-5 right triangle, so the distance is 5 whichever argument pairs as
        // x or y.
        assertEquals(5f, Util.getLength(0, 3, 4, 0), 1e-6f);

        boolean sawMin = false, sawMax = false;
        // Over 500 draws, both 2 and 4 showing up is near certain only when both ends of the range
        // are inclusive.
        for (int i = 0; i < 500; i++) {
            int index = Util.getRandomIndex(2, 4);
            assertTrue(index >= 2 && index <= 4);
            sawMin |= index == 2;
            sawMax |= index == 4;
        }
        assertTrue(sawMin && sawMax);
        for (int i = 0; i < 100; i++) {
            float value = Util.getRandomIndex(0f, 1f);
            assertTrue(value >= 0f && value <= 1f);
        }
    }
}
