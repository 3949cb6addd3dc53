/*
 * Robolectric tests of the app's screens. Each test builds an activity, acts on its views, and
 * checks the result in the Save_Pref preferences, in the bus messages caught by
 * TestSupport.Events, or in the activities and services it starts. Time-driven screens are checked
 * by advancing the main looper's clock with idleFor instead of waiting. The tests expect
 * TestSupport.slide with true to save a size of 180, and with false an opacity of 0.
 */
package utils.phonetouch.virtualhome.special.assistivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

import utils.phonetouch.virtualhome.special.assistivetouch.qc.FinishActivity;
import utils.phonetouch.virtualhome.special.assistivetouch.service.TouchService;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Opened by file name; the screens must save their settings in this file for these reads to
     * see them.
     */
    private final SharedPreferences preferences =
            RuntimeEnvironment.getApplication().getSharedPreferences("Save_Pref", Context.MODE_PRIVATE);

    @Test
    public void mainScreenTogglesSaveTheirKeysAndResetClearsThem() {
        // Written before the activity is built, so the checkbox starts from the saved false.
        preferences.edit().putBoolean("AUTO_SNAP", false).apply();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Creating MainActivity already asks for a permission with REQUEST_CODE_EXT_STORAGE.
        assertEquals(MainActivity.REQUEST_CODE_EXT_STORAGE, shadowOf(activity).getLastRequestedPermission().requestCode);
        CheckBox snap = activity.findViewById(R.id.chbAutoSnap);
        assertFalse(snap.isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.chkAnimation)).isChecked());

        // Events collects posts from here until stop, which returns their messages in order.
        TestSupport.Events events = new TestSupport.Events();
        activity.findViewById(R.id.rowAutoSnap).performClick();
        activity.findViewById(R.id.rowAnimation).performClick();
        assertTrue(snap.isChecked());
        assertTrue(preferences.getBoolean("AUTO_SNAP", false));
        assertFalse(preferences.getBoolean("MOVE_ANIMATION", true));
        // The two toggles together post exactly one UPDATE_FLOATTING message.
        assertEquals(Arrays.asList("UPDATE_FLOATTING"), events.stop());

        // The same row starts TouchService on the first click and stops it on the second.
        activity.findViewById(R.id.rowAppEnable).performClick();
        assertEquals(TouchService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        activity.findViewById(R.id.rowAppEnable).performClick();
        assertEquals(TouchService.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());

        activity.findViewById(R.id.resetData).performClick();
        // Reset leaves the preferences file with no keys at all.
        assertTrue(preferences.getAll().isEmpty());

        activity.findViewById(R.id.rowDisplay).performClick();
        assertEquals(DisplayActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void displayActivityTabsSaveTheirSliders() {
        ActivityController<DisplayActivity> controller = Robolectric.buildActivity(DisplayActivity.class).setup();
        DisplayActivity activity = controller.get();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Floating button", tabs.getTabAt(0).getText().toString());
        assertEquals("Floating panel", tabs.getTabAt(1).getText().toString());

        TestSupport.Events events = new TestSupport.Events();
        TestSupport.slide(activity.findViewById(R.id.seeButtonSize), true);
        assertEquals(180, preferences.getInt("FLOATING_SIZE", 0));
        assertEquals("180", ((TextView) activity.findViewById(R.id.txtButtonSize)).getText().toString());
        // The size shows in three places: the saved value, the label and the preview icon's width.
        assertEquals(180, activity.findViewById(R.id.iconFloating).getLayoutParams().width);

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // Idling lets the pager build the panel page before its seek bar is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.slide(activity.findViewById(R.id.seePanelOpacity), false);
        assertEquals(0, preferences.getInt("PANEL_OPACITY", -1));
        LinearLayout wrapper = activity.findViewById(R.id.wapperPanel);
        assertEquals(0f, wrapper.getChildAt(0).getAlpha(), 0f);
        // Each tab posts its own message, the button tab's first and the panel tab's second.
        assertEquals(Arrays.asList("UPDATE_FLOATTING", "UPDATE_PANEL"), events.stop());

        MenuItem up = new RoboMenuItem(android.R.id.home);
        activity.onOptionsItemSelected(up);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingScreenRebuiltOnRotationOpensMainOnce() {
        // recreate rebuilds the loading screen as a rotation does; after 11 s of looper time,
        // MainActivity must have been started once and only once.
        Robolectric.buildActivity(LoadingActivity.class).setup().recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void displayTabsShowSavedOpacityAndSurviveARebuiltView() {
        preferences.edit().putInt("FLOATING_SIZE", 180).apply();
        DisplayActivity activity = Robolectric.buildActivity(DisplayActivity.class).setup().get();
        // With FLOATING_SIZE saved but no opacity key, the label shows the default 100%.
        assertEquals("100%", ((TextView) activity.findViewById(R.id.txtButtonOpacity)).getText().toString());

        // The panel tab's view is destroyed and made again while its fragment lives on.
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment panel = fragments.getFragments().get(1);
        // commitNow runs each transaction at once, so the view is destroyed and rebuilt before the
        // check; a single child means the rebuilt view holds one child, not one for each build.
        fragments.beginTransaction().detach(panel).commitNow();
        fragments.beginTransaction().attach(panel).commitNow();
        assertEquals(1, ((LinearLayout) panel.getView().findViewById(R.id.wapperPanel)).getChildCount());
    }

    @Test
    public void settingsActivityTapPostsTheChosenAction() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle);
        assertEquals(9, list.getAdapter().getItemCount());

        TestSupport.Events events = new TestSupport.Events();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Arrays.asList("SETTING_EVENT"), events.stop());
        // The tapped position 2 arrives as pos, and data is 200 + 2, the id that ActionItem gives
        // that setting.
        assertEquals(2, events.posted.get(0).pos);
        assertEquals(202, events.posted.get(0).data);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogYesOpensFinishActivityAndNoDismisses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.rowExit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit game", shadowOf(dialog).getTitle().toString());
        // No closes the dialog and leaves MainActivity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Back opens the exit dialog again; Yes finishes MainActivity and starts FinishActivity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        Intent finish = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinishActivity.class.getName(), finish.getComponent().getClassName());

        FinishActivity finishActivity = Robolectric.buildActivity(FinishActivity.class, finish).setup().get();
        // FinishActivity is still open after 4 s and has finished by 8 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(finishActivity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(finishActivity.isFinishing());
    }

    @Test
    public void sliderDotFollowsThePage() {
        SliderActivity activity = Robolectric.buildActivity(SliderActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        LinearLayout dots = activity.findViewById(R.id.llDot);
        int lit = activity.getResources().getColor(R.color.slider_dot_color);
        for (int i = 0; i < 4; i++) {
            // Only the dot for the current page, 2, has the lit colour.
            assertEquals(i == 2, ((TextView) dots.getChildAt(i)).getCurrentTextColor() == lit);
        }
    }
}
