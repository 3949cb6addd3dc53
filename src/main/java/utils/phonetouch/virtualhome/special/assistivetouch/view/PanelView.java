/*
 * Builds a fixed nine-cell grid and acts on its taps. The centre cell (999) swaps to the settings
 * panel through TouchView, and Home starts the launcher. Ids 0 to 4 are posted on EventBus by name
 * from ACTIONS when the AccessibilityService preference is true; otherwise the accessibility
 * settings screen opens. Those taps, and a touch outside the grid, first return TouchView to the
 * floating button, and none of this runs when from is 1. updateView sets the panel's alpha from
 * PANEL_OPACITY at construction and on each update that TouchView relays.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import utils.phonetouch.virtualhome.special.assistivetouch.R;
import utils.phonetouch.virtualhome.special.assistivetouch.bus.MessageEvent;
import utils.phonetouch.virtualhome.special.assistivetouch.comon.AppUtils;

/**
 * The main panel: a 3×3 grid of actions with the quick-settings cell (999) in the centre. Ids 0–4
 * are the global actions that AccessibilityServiceExt carries out, 5 is home.
 */
public class PanelView extends LinearLayout implements PanelAdapter.ItemListen {
    /**
     * Indexed by cell id, so the Back cell, id 4, posts "BACK"; Home, id 5, is handled before this
     * array is read.
     */
    private static final String[] ACTIONS = {"NOTIFICATIONS", "LOCK_SCREEN", "POWER_DIALOG", "RECENTS", "BACK"};
    private static final int HOME = 5;

    private Context context;
    private View root;
    private ArrayList<ItemPanel> itemPanels;
    private PanelAdapter adapter;
    /**
     * 1 when shown as the preview in PanelFragment, where taps do nothing.
     */
    private int from = 0;
    /**
     * Percent; each read keeps the last value, which becomes the fallback when PANEL_OPACITY is
     * absent.
     */
    int panelOpacity = 100;

    public PanelView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        // With this view as the parent, inflate attaches the layout and returns this view, so the
        // alpha set on root covers the whole panel.
        root = inflate(context, R.layout.panel_view, this);
        itemPanels = new ArrayList<>();
        // Three columns, filled row by row: notifications, lock, power; then recents, the settings
        // cell, back; then Home between the two no-argument cells, so the settings cell sits at
        // position 4.
        itemPanels.add(new ItemPanel(0, R.drawable.panel_ic_notification, "Notifications", 0));
        itemPanels.add(new ItemPanel(1, R.drawable.panel_ic_lock, "Lock screen", 0));
        itemPanels.add(new ItemPanel(2, R.drawable.panel_ic_power_key, "Power", 0));
        itemPanels.add(new ItemPanel(3, R.drawable.panel_ic_apps, "Recents", 0));
        itemPanels.add(new ItemPanel(999, R.drawable.panel_ic_setting, "", 0));
        itemPanels.add(new ItemPanel(4, R.drawable.panel_ic_back, "Back", 0));
        itemPanels.add(new ItemPanel());
        itemPanels.add(new ItemPanel(HOME, R.drawable.panel_ic_home_key, "Home", 0));
        itemPanels.add(new ItemPanel());
        adapter = new PanelAdapter(context, itemPanels, null);
        adapter.setItemListen(this);
        RecyclerView recyclerView = root.findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
        updateView(null);
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * A touch outside the grid goes back to the button.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (from != 1) {
            TouchView.getInstance(context).showDot();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(int position, View view) {
        int id = itemPanels.get(position).id;
        if (from == 1 || id == -1) {
            return;
        }
        TouchView touchView = TouchView.getInstance(context);
        // Checked before showDot, so the window goes straight from the main panel to the settings
        // panel.
        if (id == 999) {
            touchView.showSetting();
            return;
        }
        touchView.showDot();
        if (id == HOME) {
            context.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (context.getSharedPreferences(AppUtils.SETTING_PREF, Context.MODE_PRIVATE).getBoolean("AccessibilityService", false)) {
            EventBus.getDefault().post(new MessageEvent(ACTIONS[id], 0, 0));
        } else {
            // The global actions need the accessibility service: let the user turn it on.
            context.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onAdd(int position) {
    }

    @Override
    public void onRemove(int position) {
    }

    @Override
    public void onLongClick() {
    }

    /**
     * Follows PANEL_OPACITY, a percent, like the other panel views.
     */
    public void updateView(MessageEvent messageEvent) {
        // PANEL_OPACITY 40 gives alpha 0.4; with the key absent at start the value stays 100,
        // alpha 1. The event argument is not read.
        SharedPreferences settings = context.getSharedPreferences(AppUtils.SETTING_PREF, Context.MODE_PRIVATE);
        panelOpacity = settings.getInt(AppUtils.PANEL_OPACITY, panelOpacity);
        root.setAlpha(panelOpacity / 100f);
        root.requestLayout();
    }
}
