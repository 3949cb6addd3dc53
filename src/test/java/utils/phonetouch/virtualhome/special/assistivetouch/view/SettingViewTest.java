/*
 * Robolectric tests for the quick-settings overlay SettingView and its PanelAdapter grid, shown
 * through TouchView. Each test instance creates its own TouchService, and @After destroys it. The
 * tests remove a tile and add one back through SettingsActivity, then check that a new SettingView
 * keeps the edited layout. They also rebind a grid cell the way RecyclerView reuses one, refresh
 * the Bluetooth icon from the system setting, and open system settings screens from tiles with
 * FLAG_ACTIVITY_NEW_TASK.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;

import utils.phonetouch.virtualhome.special.assistivetouch.R;
import utils.phonetouch.virtualhome.special.assistivetouch.SettingsActivity;
import utils.phonetouch.virtualhome.special.assistivetouch.TestSupport;
import utils.phonetouch.virtualhome.special.assistivetouch.service.TouchService;

@RunWith(RobolectricTestRunner.class)
public class SettingViewTest {
    /**
     * These are the grid positions of the location and ringer tiles in the default quick-settings
     * layout.
     */
    private static final int GPS = 6, RINGER = 7;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh service, and stopService
     * removes its windows afterwards.
     */
    private final ServiceController<TouchService> service = Robolectric.buildService(TouchService.class).create();

    @After
    public void stopService() {
        service.destroy();
    }

    private SettingView shownSettings() {
        // showSetting runs before each lookup because a tile action may leave the overlay closed.
        // The loop then picks the SettingView out of whatever windows are up.
        TouchView.getInstance(app).showSetting();
        for (View window : TestSupport.windows()) {
            if (window instanceof SettingView) {
                return (SettingView) window;
            }
        }
        throw new AssertionError("quick settings not shown");
    }

    @Test
    public void tileRemovedAndAddedBackRunsItsActionAndIsKept() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        SettingView settings = shownSettings();
        // The long click is expected to switch the grid into editing, which exposes the remove
        // icons clicked next.
        TestSupport.cell(settings, RINGER).performLongClick();
        TestSupport.cell(settings, RINGER).findViewById(R.id.iconRemove).performClick();
        TestSupport.cell(settings, GPS).findViewById(R.id.iconRemove).performClick();
        // A removed tile turns into an Empty placeholder. GPS is removed as well, so the later
        // check on a new SettingView shows that a removal is kept.
        assertEquals("Empty", settings.itemPanels.get(RINGER).title);

        // Clicking the placeholder's icon opens SettingsActivity. The new-task flag is needed
        // because the start comes from an overlay, not from an activity.
        TestSupport.cell(settings, RINGER).findViewById(R.id.iconIcon).performClick();
        Intent add = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), add.getComponent().getClassName());
        assertTrue((add.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The user picks "Ringer" (entry 6) in SettingsActivity, which posts SETTING_EVENT.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, add).setup().get();
        ((RecyclerView) activity.findViewById(R.id.recycle)).findViewHolderForAdapterPosition(6).itemView.performClick();
        // After the pick, the ringer slot holds the chosen tile's id.
        assertEquals(206, settings.itemPanels.get(RINGER).id);

        settings = shownSettings();
        TestSupport.cell(settings, RINGER).performClick();
        TestSupport.cell(settings, RINGER).performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

        // A new SettingView loads the saved layout: the re-added id, -1 for the removed GPS slot,
        // and the ringer state back at 0.
        SettingView next = new SettingView(app);
        assertEquals(206, next.itemPanels.get(RINGER).id);
        assertEquals(-1, next.itemPanels.get(GPS).id);
        assertEquals(0, next.itemPanels.get(RINGER).state);
    }

    @Test
    public void gridCellRecycledFromAnEmptySlotShowsTheBackIcon() {
        ArrayList<ItemPanel> items = new ArrayList<>();
        items.add(new ItemPanel(-1, -1, "Empty", 1));
        PanelAdapter adapter = new PanelAdapter(app, items, null);
        // The holder is created and bound once as an Empty slot, then bound again to another item,
        // as RecyclerView does when it reuses a cell.
        PanelAdapter.PanelHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, 0);
        // No listener is set, as in a grid that only shows.
        holder.iconAdd.performClick();

        // The test expects iconImage to be visible after the rebind, whatever the Empty binding
        // left it as.
        items.set(0, new ItemPanel(999, R.drawable.set_back, "", 3));
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.iconImage.getVisibility());
    }

    @Test
    public void bluetoothIconAfterRefreshMatchesTheState() {
        // The Bluetooth tile at position 3 takes its icon from bluetooth_on. The overlay is shown
        // again after the setting changes, so the new value is read.
        Settings.System.putInt(app.getContentResolver(), "bluetooth_on", 0);
        SettingView settings = shownSettings();
        assertEquals(R.drawable.set_bluetooth_off, settings.itemPanels.get(3).icon);
        Settings.System.putInt(app.getContentResolver(), "bluetooth_on", 1);
        settings = shownSettings();
        assertEquals(R.drawable.set_bluetooth_on, settings.itemPanels.get(3).icon);
    }

    @Test
    public void systemSettingsTilesOpenFromTheOverlay() {
        SettingView settings = shownSettings();
        TestSupport.cell(settings, GPS).performClick();
        Intent gps = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, gps.getAction());
        assertTrue((gps.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        settings = shownSettings();
        // Position 8 opens wireless settings, the airplane tile in this test.
        TestSupport.cell(settings, 8).performClick();
        Intent airplane = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, airplane.getAction());
        assertTrue((airplane.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
