/*
 * Finds the launcher entry by querying the package manager for MAIN/LAUNCHER activities in this
 * package and builds that class by reflection. It then advances the main looper's clock and builds
 * whatever activity the first one started. The test passes only when that activity is MainActivity
 * and the first one is finishing; the printed class names and visible texts are for reading in the
 * test log.
 */
package utils.phonetouch.virtualhome.special.assistivetouch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start, as a launcher does it: the activity that the manifest's MAIN/LAUNCHER filter names is
 * created, its countdown runs, and the activity it opens is shown. Prints what is reached.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

    @Test
    public void launcherReachesMainActivity() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Takes the first match; with no matching activity, get(0) throws and the test fails
        // there.
        ResolveInfo launcher = context.getPackageManager().queryIntentActivities(launch, 0).get(0);
        Activity loading = start(launcher.activityInfo.name, launch);

        // Ten seconds of looper time pass at once, so the countdown's delayed work runs without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(loading).getNextStartedActivity();
        Activity reached = start(next.getComponent().getClassName(), next);

        System.out.println("Started " + launcher.activityInfo.name + ", reached " + reached.getClass().getName());
        System.out.println("On screen: " + texts(reached.getWindow().getDecorView(), new ArrayList<String>()));
        assertEquals(MainActivity.class, reached.getClass());
        assertEquals(true, loading.isFinishing());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(String name, Intent intent) throws ClassNotFoundException {
        // The name comes from the manifest query or the started intent, so the class is looked up
        // by reflection.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<String> texts(View view, List<String> out) {
        // Collects, depth-first, only text views that are shown and not empty, so hidden and blank
        // labels stay out of the printout.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
