/*
 * Robolectric tests for TouchView, which runs the floating button and its overlays; a test starts
 * a TouchService when it needs one, and @After destroys it. A drag is replayed as down, move and
 * up touches, and its result is read from the button's WindowManager layout params and the
 * position saved in Save_Pref. Snapping, animation and saving follow the MOVE_ANIMATION, AUTO_SNAP
 * and SAVE_POSITION preferences. Other tests change size and opacity preferences and post
 * UPDATE_FLOATTING or UPDATE_PANEL on the EventBus. The rest walk from the main panel into the
 * quick settings, display and volume screens and back, and check that sliders and the ringer tile
 * write the system settings and AudioManager.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.warkiz.tickseekbar.TickSeekBar;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import utils.phonetouch.virtualhome.special.assistivetouch.R;
import utils.phonetouch.virtualhome.special.assistivetouch.TestSupport;
import utils.phonetouch.virtualhome.special.assistivetouch.bus.MessageEvent;
import utils.phonetouch.virtualhome.special.assistivetouch.service.TouchService;

@RunWith(RobolectricTestRunner.class)
public class TouchViewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = app.getSharedPreferences("Save_Pref", Context.MODE_PRIVATE);
    /**
     * Screen width in pixels, from which the drag distances and the expected snap positions are
     * worked out.
     */
    private final int width = app.getResources().getDisplayMetrics().widthPixels;
    private ServiceController<TouchService> service;

    /**
     * service stays null when a test never called start, hence the check.
     */
    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    private static View shown() {
        return TestSupport.windows().get(0);
    }

    /**
     * This fails at once if the shown window is not the button, so a position is never read from a
     * panel.
     */
    private WindowManager.LayoutParams button() {
        View dot = shown();
        assertTrue(dot instanceof ImageView);
        return (WindowManager.LayoutParams) dot.getLayoutParams();
    }

    private void start() {
        service = Robolectric.buildService(TouchService.class).create();
    }

    /**
     * The drag presses at (10,10) and releases at the moved point, with a single move between,
     * giving a drag of (dx, dy).
     */
    private void drag(int dx, int dy) {
        View dot = shown();
        TestSupport.touch(dot, MotionEvent.ACTION_DOWN, 10, 10);
        TestSupport.touch(dot, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy);
        TestSupport.touch(dot, MotionEvent.ACTION_UP, 10 + dx, 10 + dy);
    }

    @Test
    public void dragReleasedSnapsToTheNearerEdgeAndSavesThePlace() {
        // With animation off the snap lands at once, so the position can be read right after
        // release.
        preferences.edit().putBoolean("MOVE_ANIMATION", false).apply();
        start();
        int y = button().y;
        // A drag of half the width to the right is expected to end nearer the right edge. So x
        // snaps there while y keeps the 40-pixel drop.
        drag(width / 2, 40);
        assertEquals(width - 128, button().x);
        assertEquals(width - 128, preferences.getInt("SAVE_POSITION_X", -1));
        assertEquals(y + 40, preferences.getInt("SAVE_POSITION_Y", -1));

        // The next start puts the button where it was saved.
        service.destroy();
        // A new service places the button at the saved SAVE_POSITION_X and SAVE_POSITION_Y.
        start();
        assertEquals(width - 128, button().x);
        assertEquals(y + 40, button().y);
    }

    @Test
    public void snapRulesFollowTheirSwitches() {
        start();
        // Animated: the button is still on its way at release, and at the left edge after.
        View dot = shown();
        drag(width / 4, 0);
        assertEquals(width / 4, ((WindowManager.LayoutParams) dot.getLayoutParams()).x);
        assertEquals(0, button().x);

        // No snap, no saving: the button stays where it was dropped and nothing is stored.
        preferences.edit().clear().putBoolean("AUTO_SNAP", false).putBoolean("SAVE_POSITION", false).apply();
        drag(width / 4, 0);
        assertEquals(width / 4, button().x);
        assertEquals(-1, preferences.getInt("SAVE_POSITION_X", -1));

        // A touch that does not move is a tap: the main panel opens.
        drag(0, 0);
        assertTrue(shown() instanceof PanelView);
    }

    @Test
    public void updateFloattingResizesTheButton() {
        start();
        // The new values take effect when UPDATE_FLOATTING is posted: 150 sets both sides, and
        // opacity 40 per cent gives alpha 0.4.
        preferences.edit().putInt("FLOATING_SIZE", 150).putInt("FLOATING_OPACITY", 40).apply();
        EventBus.getDefault().post(new MessageEvent("UPDATE_FLOATTING", 0, 0));
        assertEquals(150, button().width);
        assertEquals(150, button().height);
        assertEquals(0.4f, shown().getAlpha(), 0.001f);
    }

    @Test
    public void quickSettingsOpenDisplayAndVolumeAndGoBack() {
        start();
        // Main-panel cell 4 opens quick settings. There, cells 0 and 1 open display and volume,
        // whose back buttons return to quick settings, and cell 4 goes back to the main panel.
        TouchView.getInstance(app).showMainPanel();
        TestSupport.cell(shown(), 4).performClick();
        assertTrue(shown() instanceof SettingView);
        TestSupport.cell(shown(), 0).performClick();
        assertTrue(shown() instanceof DisplayView);
        shown().findViewById(R.id.btBack).performClick();
        assertTrue(shown() instanceof SettingView);
        TestSupport.cell(shown(), 1).performClick();
        assertTrue(shown() instanceof VolumeView);
        shown().findViewById(R.id.btBack).performClick();
        TestSupport.cell(shown(), 4).performClick();
        assertTrue(shown() instanceof PanelView);

        // A touch outside the grid goes back to the button.
        TestSupport.touch(shown(), MotionEvent.ACTION_DOWN, 1, 1);
        assertTrue(shown() instanceof ImageView);
    }

    @Test
    public void displayAndVolumeSlidersWriteTheSystem() {
        // Brightness starts at 200, so the bar's first progress shows that it reads the system
        // value.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        start();
        TouchView.getInstance(app).showSetting();
        TestSupport.cell(shown(), 0).performClick();
        TickSeekBar bright = shown().findViewById(R.id.bar_bright_values);
        assertEquals(200, bright.getProgress());
        // Touching past the bar's far end drives it to its maximum, which is written as brightness
        // 255.
        TestSupport.slide(bright, true);
        assertEquals(255, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        CheckBox auto = shown().findViewById(R.id.ckAutoBright);
        // The box is flipped from whatever state it starts in, and SCREEN_BRIGHTNESS_MODE is
        // expected to follow as 1 when checked and 0 when not.
        auto.setChecked(!auto.isChecked());
        assertEquals(auto.isChecked() ? 1 : 0,
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));

        // hidenDisplaySetting returns to quick settings, where cell 1 opens volume.
        TouchView.getInstance(app).hidenDisplaySetting();
        TestSupport.cell(shown(), 1).performClick();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The media bar slid to its end sets STREAM_MUSIC to its maximum, and the alarm bar slid
        // to its start sets STREAM_ALARM to 0.
        TestSupport.slide(shown().findViewById(R.id.bar_media), true);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        TestSupport.slide(shown().findViewById(R.id.bar_alams), false);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_ALARM));
    }

    @Test
    public void ringerTileCyclesSilentVibrateNormal() {
        start();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        TouchView.getInstance(app).showSetting();
        // Starting from normal, each click on tile 7 moves one step: silent, vibrate, then back to
        // normal.
        int[] cycle = {AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_NORMAL};
        for (int mode : cycle) {
            TestSupport.cell(shown(), 7).performClick();
            assertEquals(mode, audio.getRingerMode());
        }
    }

    @Test
    public void panelOpacityFollowsUpdatePanel() {
        start();
        TouchView.getInstance(app).showMainPanel();
        // PANEL_OPACITY 30 is applied when UPDATE_PANEL is posted and gives the shown panel alpha
        // 0.3.
        preferences.edit().putInt("PANEL_OPACITY", 30).apply();
        EventBus.getDefault().post(new MessageEvent("UPDATE_PANEL", 0, 0));
        assertEquals(0.3f, shown().getAlpha(), 0.001f);
    }
}
