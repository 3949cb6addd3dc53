/*
 * Owns one WindowManager overlay slot and swaps the draggable button and the panels through it.
 * Every show call goes through show(), which removes the current view before adding the next and
 * registers on EventBus. Bus messages resize and re-settle the button (UPDATE_FLOATTING), refresh
 * every panel (UPDATE_PANEL) or hand a settings item to SettingView. The button's place lives in
 * dotParams: the drag listener moves it, settle snaps and saves it, and updateDot pushes changes
 * only while the button is on screen. removeAll is the only place that unregisters from the bus
 * and drops the shared instance.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.phonetouch.virtualhome.special.assistivetouch.R;
import utils.phonetouch.virtualhome.special.assistivetouch.bus.MessageEvent;
import utils.phonetouch.virtualhome.special.assistivetouch.comon.AppUtils;

/**
 * The overlay: the floating button and the panels, drawn over other apps through WindowManager.
 * One window is on screen at a time, either the button or one panel filling the screen.
 */
public class TouchView {
    private static TouchView instance;

    private final Context context;
    private final WindowManager windowManager;
    private final SharedPreferences preferences;

    private final ImageView dot;
    private final WindowManager.LayoutParams dotParams;
    private final PanelView panelView;
    private final SettingView settingView;
    private final DisplayView displayView;
    private final VolumeView volumeView;
    /**
     * The view now added to the window manager, or null.
     */
    private View shown;

    /**
     * The one instance, made with the first context that asks for it, until removeAll.
     */
    public static TouchView getInstance(Context context) {
        if (instance == null) {
            instance = new TouchView(context);
        }
        return instance;
    }

    private TouchView(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        preferences = context.getSharedPreferences(AppUtils.SETTING_PREF, Context.MODE_PRIVATE);

        dot = new ImageView(context);
        dot.setImageResource(R.drawable.ic_floating_button);
        dot.setOnTouchListener(new DragListener());
        // WRAP_CONTENT is only the initial size; applySize below replaces width and height with
        // FLOATING_SIZE.
        dotParams = windowParams(WindowManager.LayoutParams.WRAP_CONTENT);
        // The saved place is used only while SAVE_POSITION is on.
        boolean savePosition = preferences.getBoolean(AppUtils.SAVE_POSITION, true);
        // Default place is the left edge, a third of the way down; on a 1920 px tall screen y is
        // 640.
        int y = context.getResources().getDisplayMetrics().heightPixels / 3;
        dotParams.x = savePosition ? preferences.getInt(AppUtils.SAVE_POSITION_X, 0) : 0;
        dotParams.y = savePosition ? preferences.getInt(AppUtils.SAVE_POSITION_Y, y) : y;
        applySize();

        panelView = new PanelView(context);
        settingView = new SettingView(context);
        displayView = new DisplayView(context);
        volumeView = new VolumeView(context);
        updatePanels(new MessageEvent(AppUtils.UPDATE_PANEL, 0, 0));
    }

    private static WindowManager.LayoutParams windowParams(int size) {
        // Apps drawing over others must use TYPE_APPLICATION_OVERLAY from Android O on; older
        // versions take TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input, including back, with the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // TOP|LEFT makes x and y plain pixel offsets from the top-left corner, which the drag and
        // snap arithmetic relies on.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        return params;
    }

    /**
     * Puts view on screen in place of the one shown, and listens to the bus while anything is.
     */
    private void show(View view, WindowManager.LayoutParams params) {
        // Adding a view that is already attached would fail, so a repeat call for the shown view
        // only rechecks the bus registration, and its params are not reapplied.
        if (shown != view) {
            removeShown();
            windowManager.addView(view, params);
            shown = view;
        }
        // Registration waits for the first show, and the check prevents a second register, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void showPanel(View view) {
        show(view, windowParams(WindowManager.LayoutParams.MATCH_PARENT));
    }

    private void removeShown() {
        if (shown != null) {
            windowManager.removeView(shown);
            shown = null;
        }
    }

    /**
     * Takes every window off the screen and drops this instance; the next getInstance makes a new
     * one from the saved settings.
     */
    public void removeAll() {
        removeShown();
        EventBus.getDefault().unregister(this);
        instance = null;
    }

    public void showDot() {
        show(dot, dotParams);
    }

    public void showMainPanel() {
        showPanel(panelView);
    }

    public void showSetting() {
        settingView.updateView(new MessageEvent(AppUtils.UPDATE_PANEL, 0, 0));
        showPanel(settingView);
    }

    public void backSettingToMain() {
        showMainPanel();
    }

    public void showDisplaySetting() {
        displayView.showView();
        showPanel(displayView);
    }

    public void hidenDisplaySetting() {
        showPanel(settingView);
    }

    public void showVolumeSetting() {
        volumeView.showView();
        showPanel(volumeView);
    }

    public void hidenVolumeSetting() {
        showPanel(settingView);
    }

    public void showBootDone() {
        showPanel(new BootDoneView(context));
    }

    public void showBootDoneOK() {
        showDot();
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, which the window and view updates need,
     * whatever thread posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (AppUtils.UPDATE_FLOATTING.equals(messageEvent.message)) {
            applySize();
            // settle after a size change re-snaps with the new width: a button at x 952 on a 1080
            // px screen, resized to 180, has its centre at 1042 and moves to 900.
            settle();
        } else if (AppUtils.UPDATE_PANEL.equals(messageEvent.message)) {
            updatePanels(messageEvent);
        } else if ("SETTING_EVENT".equals(messageEvent.message)) {
            settingView.updateItem(messageEvent);
        }
    }

    private void updatePanels(MessageEvent messageEvent) {
        panelView.updateView(messageEvent);
        settingView.updateView(messageEvent);
        displayView.updateView(messageEvent);
        volumeView.updateView(messageEvent);
    }

    /**
     * Size in px and opacity in percent, as FloatingFragment saves them.
     */
    private void applySize() {
        int size = preferences.getInt(AppUtils.FLOATING_SIZE, 128);
        dotParams.width = size;
        dotParams.height = size;
        dot.setAlpha(preferences.getInt(AppUtils.FLOATING_OPACITY, 100) / 100f);
        updateDot();
    }

    private void updateDot() {
        // updateViewLayout needs the view attached, so changes made while a panel is up wait in
        // dotParams until showDot adds the button with them.
        if (shown == dot) {
            windowManager.updateViewLayout(dot, dotParams);
        }
    }

    /**
     * Where the button comes to rest: the nearer side edge when AUTO_SNAP is on, moved there
     * animated when MOVE_ANIMATION is on; that place is saved when SAVE_POSITION is on.
     */
    private void settle() {
        int x = dotParams.x;
        if (preferences.getBoolean(AppUtils.AUTO_SNAP, true)) {
            int width = context.getResources().getDisplayMetrics().widthPixels;
            // Compares the button's centre with the screen's: on a 1080 px screen a 128 px button
            // at x 300 has its centre at 364, below 540, and goes to 0; at x 700 the centre is 764
            // and it goes to 1080 - 128 = 952.
            x = dotParams.x + dotParams.width / 2 < width / 2 ? 0 : width - dotParams.width;
            if (preferences.getBoolean(AppUtils.MOVE_ANIMATION, true)) {
                // Runs from the current x to the target over 250 ms, each frame writing
                // dotParams.x and pushing it with updateDot.
                ValueAnimator animator = ValueAnimator.ofInt(dotParams.x, x);
                animator.setDuration(250);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        dotParams.x = (int) animation.getAnimatedValue();
                        updateDot();
                    }
                });
                animator.start();
            } else {
                dotParams.x = x;
                updateDot();
            }
        }
        // The target x is saved at once, even while the animation is still running; with AUTO_SNAP
        // off, x is where the drag left it.
        if (preferences.getBoolean(AppUtils.SAVE_POSITION, true)) {
            preferences.edit().putInt(AppUtils.SAVE_POSITION_X, x).putInt(AppUtils.SAVE_POSITION_Y, dotParams.y).apply();
        }
    }

    /**
     * Drags the button; a touch that never moved past the touch slop is a tap and opens the main
     * panel.
     */
    private class DragListener implements View.OnTouchListener {
        /**
         * How far in pixels a touch may wander and still count as a tap, taken from the system
         * configuration.
         */
        private final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        private int startX, startY;
        private float touchX, touchY;
        private boolean moved;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Offsets use raw screen coordinates because the button moves under the
                    // finger, which would shift coordinates local to the view.
                    startX = dotParams.x;
                    startY = dotParams.y;
                    touchX = event.getRawX();
                    touchY = event.getRawY();
                    moved = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int) (event.getRawX() - touchX);
                    int dy = (int) (event.getRawY() - touchY);
                    // Once past the slop, the gesture stays a drag: with slop 24, dx 10 leaves the
                    // button still, dx 30 moves it to startX + 30, and coming back within 24 px
                    // later still does not count as a tap.
                    moved = moved || Math.abs(dx) > slop || Math.abs(dy) > slop;
                    if (moved) {
                        dotParams.x = startX + dx;
                        dotParams.y = startY + dy;
                        updateDot();
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (moved) {
                        settle();
                    } else {
                        showMainPanel();
                    }
                    return true;
            }
            return false;
        }
    }
}
