/*
 * Robolectric tests for TouchService together with AccessibilityServiceExt. Creating the service
 * puts up the floating button window and stores SERVICE_ENABLE in Save_Pref, and destroying it
 * removes the window and clears the flag. Tapping the button swaps it for the panel, whose cells
 * run global actions through the accessibility service or, once that is unbound, open
 * accessibility settings instead. A boot broadcast starts TouchService only when SERVICE_ENABLE is
 * saved true, and a service started that way shows a BootDoneView before the button.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;
import java.util.List;

import utils.phonetouch.virtualhome.special.assistivetouch.R;
import utils.phonetouch.virtualhome.special.assistivetouch.TestSupport;
import utils.phonetouch.virtualhome.special.assistivetouch.view.BootDoneView;
import utils.phonetouch.virtualhome.special.assistivetouch.view.PanelView;

@RunWith(RobolectricTestRunner.class)
public class TouchServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same preference file the services write, so the tests can read back the flags
     * they store.
     */
    private final SharedPreferences preferences = app.getSharedPreferences("Save_Pref", Context.MODE_PRIVATE);

    /**
     * Exactly one window is expected at a time, because the button, the panel and the boot view
     * replace one another rather than stacking.
     */
    private static View shown() {
        List<View> windows = TestSupport.windows();
        assertEquals(1, windows.size());
        return windows.get(0);
    }

    /**
     * A down and an up at the same point, with no move between them, counts as a tap on the
     * button.
     */
    private static void tap(View view) {
        TestSupport.touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        TestSupport.touch(view, MotionEvent.ACTION_UP, 5, 5);
    }

    @Test
    public void startShowsTheButtonAndStopRemovesIt() {
        ServiceController<TouchService> service = Robolectric.buildService(TouchService.class).create();
        assertTrue(shown() instanceof ImageView);
        assertTrue(preferences.getBoolean("SERVICE_ENABLE", false));

        service.destroy();
        assertTrue(TestSupport.windows().isEmpty());
        assertFalse(preferences.getBoolean("SERVICE_ENABLE", true));
    }

    @Test
    public void panelActionsRunThroughTheAccessibilityService() {
        ServiceController<AccessibilityServiceExt> accessibility = Robolectric.buildService(AccessibilityServiceExt.class).create();
        // create() only runs onCreate, so the connection is made by hand; it sets the
        // AccessibilityService flag read back on the next line.
        accessibility.get().onServiceConnected();
        assertTrue(preferences.getBoolean("AccessibilityService", false));
        ServiceController<TouchService> service = Robolectric.buildService(TouchService.class).create();

        tap(shown());
        assertTrue(shown() instanceof PanelView);
        // Each action closes the panel. Cells 5, 0 and 2 give back, notifications and the power
        // dialog, in the click order compared below.
        TestSupport.cell(shown(), 5).performClick();
        assertTrue(shown() instanceof ImageView);
        tap(shown());
        TestSupport.cell(shown(), 0).performClick();
        tap(shown());
        TestSupport.cell(shown(), 2).performClick();
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS,
                AccessibilityService.GLOBAL_ACTION_POWER_DIALOG), shadowOf(accessibility.get()).getGlobalActionsPerformed());

        tap(shown());
        TestSupport.cell(shown(), 7).performClick();
        // Cell 7 starts a home-category activity rather than a global action, so the recorded list
        // stays at three.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

        // Once unbound, an action asks the user to turn the service on instead.
        accessibility.get().onUnbind(new Intent());
        assertFalse(preferences.getBoolean("AccessibilityService", true));
        tap(shown());
        // Cell 3 would run a global action while the service is bound. Now it opens accessibility
        // settings, and the count of performed actions stays at three.
        TestSupport.cell(shown(), 3).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(3, shadowOf(accessibility.get()).getGlobalActionsPerformed().size());

        accessibility.destroy();
        service.destroy();
    }

    @Test
    public void bootStartShowsBootDoneViewAndItsTapTheButton() {
        // SERVICE_ENABLE is unset here and read as false, so the boot receiver is expected to
        // start nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(app).getNextStartedService());

        preferences.edit().putBoolean("SERVICE_ENABLE", true).apply();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(TouchService.class.getName(), start.getComponent().getClassName());

        // The service is built from the intent the receiver sent and given it through
        // startCommand, as at boot. That start shows a BootDoneView in place of the plain button.
        ServiceController<TouchService> service = Robolectric.buildService(TouchService.class, start).create().startCommand(0, 1);
        View boot = shown();
        assertTrue(boot instanceof BootDoneView);
        assertTrue(((TextView) boot.findViewById(R.id.message)).getText().toString().contains("643"));
        // Clicking the boot view replaces it with the floating button.
        boot.performClick();
        assertTrue(shown() instanceof ImageView);
        service.destroy();
    }
}
