/*
 * Shows a 3-column grid of quick-setting cells inside the floating touch panel, runs the action
 * behind each cell, and lets the user change and save which action each cell holds. init inflates
 * the layout and builds the action catalogue from the settings string array. It then loads the
 * saved grid from shared preferences as Gson Data, falling back to a nine-cell default. Taps
 * arrive in onClick through PanelAdapter.ItemListen and switch on the cell id: some cells toggle a
 * system setting in place, others open a system settings screen or ask the TouchView singleton to
 * switch panels. A long click enters edit mode, where onRemove empties a cell and onAdd opens
 * SettingsActivity; the chosen action comes back through updateItem, which fills the cell at
 * curPos and saves. updateUI and updateView re-read live device state so icons and titles follow
 * changes made outside the panel.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.view;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import utils.phonetouch.virtualhome.special.assistivetouch.R;
import utils.phonetouch.virtualhome.special.assistivetouch.SettingsActivity;
import utils.phonetouch.virtualhome.special.assistivetouch.adapter.model.ActionItem;
import utils.phonetouch.virtualhome.special.assistivetouch.bus.MessageEvent;
import utils.phonetouch.virtualhome.special.assistivetouch.comon.AppUtils;

/**
 * Cell ids 200 to 208 map to catalogue entries, 999 is the back cell and -1 is an emptied cell;
 * fields such as autoPortrail and onBluetooth cache the last value read or written so that the
 * next tap can flip it.
 */
class SettingView extends LinearLayout implements PanelAdapter.ItemListen {
    private static final String TAG = "SettingView";
    private Context context;
    /**
     * Last known accelerometer-rotation value, 0 or 1, read by updateUI and flipped by
     * updatePortrait.
     */
    int autoPortrail = 0;
    private View root;
    ArrayList<ItemPanel> itemPanels;
    private PanelAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Last known value of the "bluetooth_on" system setting, 0 or 1; updateBlueTooth toggles this
     * cache rather than querying the adapter.
     */
    int onBluetooth = 0;
    /**
     * Ringer mode read by updateUI; updateRing picks the next mode from this cached value, so it
     * must be refreshed first for the cycle to start from the real mode.
     */
    int ringAlarmMode = 0;
    int airPlaneMode = 0;
    private Camera.Parameters params;
    private Camera camera;
    private boolean isFlashOn;
    private boolean hasFlash;
    boolean statusOfGPS ;
    boolean onWifi ;
    /**
     * Icons by catalogue position: initData pairs entry i of the settings string array with
     * icAction[i], so that array may hold at most nine strings.
     */
    int[] icAction = new int[]{R.drawable.set_display, R.drawable.set_volume,
            R.drawable.set_rotation_off, R.drawable.set_bluetooth_off, R.drawable.set_wifi_on,
            R.drawable.set_gps_off, R.drawable.set_ringer_normal, R.drawable.set_air_plane_off,
            R.drawable.set_battery};
    /**
     * True while the grid is in edit mode after a long click; the next plain tap only leaves edit
     * mode.
     */
    boolean removing = false;
    /**
     * Index in itemPanels of the cell last tapped or chosen for adding; it stays -1 until then,
     * and updateItem and updateNameWifi then do nothing.
     */
    public int curPos = -1;
    private List<ActionItem> actionItems;
    /**
     * Panel opacity in percent, used as the fallback when no stored value exists.
     */
    int panelOpacity = 100;

    public SettingView(Context context) {
        super(context);

        this.context = context;
        init();
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        init();
    }
    private void init() {
        // inflate attaches panel_view to this view and returns this view, so root is the panel
        // itself.
        root = inflate(context, R.layout.panel_view, this);
        itemPanels = new ArrayList<>();
        recyclerView = root.findViewById(R.id.recycle);
        // The adapter receives the itemPanels list object here; later loads refill that same list
        // rather than replacing it.
        adapter = new PanelAdapter(context, itemPanels, icAction);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter.setItemListen(this);
        // initData must run before updateByData, because building the default grid reads
        // actionItems.
        initData();
        updateByData();
    }
    private void updateByData() {
        SharedPreferences settings = context.getSharedPreferences(AppUtils.SETTING_PREF, Context.MODE_PRIVATE);
        // The default JSON is built on every call, even when a saved value exists, so actionItems
        // needs at least eight entries here.
        String valueData = settings.getString("SAVE_MAIN_SETTING", defaultData());
        Data data = new Gson().fromJson(valueData, Data.class);
        // clear plus addAll keeps the list object that was handed to the adapter and swaps only
        // its contents.
        itemPanels.clear();
        itemPanels.addAll(data.itemPanels);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Walks every cell and resets its icon and title from live system state; cells 200 and 201 are
     * left as they are, and id 208 only shows a toast. For example, if AudioManager reports
     * vibrate, the 206 cell gets set_ringer_vibratio with text_set_vibration_off, and
     * ringAlarmMode becomes vibrate, so the next updateRing moves to normal.
     */
    private void updateUI() {
        for (int i = 0; i < itemPanels.size(); i++) {

            switch (itemPanels.get(i).id) {
                case 200:
                    break;
                case 201:
                    break;
                case 202:
                    autoPortrail = initSettings(Settings.System.ACCELEROMETER_ROTATION);
                    // The icon follows the current value while the title uses the string for the
                    // other state, the same pairing that updatePortrait writes.
                    itemPanels.get(i).icon = autoPortrail == 0 ? R.drawable.set_rotation_off : R.drawable.set_rotation_on;
                    itemPanels.get(i).title = autoPortrail == 0 ? context.getString(R.string.text_set_rotation_on) : context.getString(R.string.text_set_rotation_off);
                    break;
                case 203:
                    onBluetooth = initSettings("bluetooth_on");
                    itemPanels.get(i).icon = onBluetooth == 0 ? R.drawable.set_bluetooth_off : R.drawable.set_bluetooth_on;
                    itemPanels.get(i).title = onBluetooth == 0 ? context.getString(R.string.text_set_bluetooth_off) : context.getString(R.string.text_set_bluetooth_on);
                    break;
                case 204:
                    WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    onWifi = wm.isWifiEnabled();
                    itemPanels.get(i).icon = onWifi ? R.drawable.set_wifi_on : R.drawable.set_wifi_off;
                    // With Wi-Fi on, the title shows the network name from getCurrentSsid instead
                    // of the fixed label.
                    itemPanels.get(i).title = onWifi ? getCurrentSsid(context) : context.getResources().getString(R.string.text_set_wifi);
                    break;
                case 205:
                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    statusOfGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    itemPanels.get(i).icon = statusOfGPS ? R.drawable.set_gps_on : R.drawable.set_gps_off;
                    itemPanels.get(i).title = statusOfGPS ? context.getResources().getString(R.string.text_set_gps_on) : context.getResources().getString(R.string.text_set_gps_off);
                    break;
                case 206:
                    AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    ringAlarmMode = am.getRingerMode();
                    switch (ringAlarmMode) {
                        case AudioManager.RINGER_MODE_SILENT:
                            itemPanels.get(i).icon = R.drawable.set_ringer_silent;
                            itemPanels.get(i).title = context.getApplicationContext().getString(R.string.text_set_silent);
                            break;
                        case AudioManager.RINGER_MODE_VIBRATE:
                            itemPanels.get(i).icon = R.drawable.set_ringer_vibratio;
                            itemPanels.get(i).title = context.getApplicationContext().getString(R.string.text_set_vibration_off);
                            break;
                        case AudioManager.RINGER_MODE_NORMAL:
                            itemPanels.get(i).icon = R.drawable.set_ringer_normal;
                            itemPanels.get(i).title = context.getApplicationContext().getString(R.string.text_set_ringing_on);
                            break;
                        default:
                            itemPanels.get(i).icon = R.drawable.set_ringer_normal;
                            itemPanels.get(i).title = context.getApplicationContext().getString(R.string.text_set_ringing_on);
                            break;
                    }
                    break;
                case 207:
                    // From API 17 the airplane flag is named in Settings.Global; initSettings
                    // still reads that name with Settings.System.getInt.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        airPlaneMode = initSettings(Settings.Global.AIRPLANE_MODE_ON);
                    } else {
                        airPlaneMode = initSettings(Settings.System.AIRPLANE_MODE_ON);
                    }
                    itemPanels.get(i).icon = airPlaneMode == 0 ? R.drawable.set_air_plane_off : R.drawable.set_air_plane_on;
                    // Only the icon reflects airplane mode; the title is the same string in both
                    // states.
                    itemPanels.get(i).title = context.getApplicationContext().getString(R.string.text_set_airplane_on);
                    break;
                case 208:
                    Toast.makeText(context, "Comming soon", Toast.LENGTH_SHORT).show();
                    break;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the first-run grid as JSON. Nine cells in a 3-column grid put the back cell (id 999,
     * state 3) in the middle, with catalogue entries 0 to 3 before it and 4 to 7 after. Each cell
     * copies the icon and name of the matching actionItems entry, so fewer than eight entries make
     * the get calls throw.
     */
    String defaultData() {
        Data data = new Data();
        data.itemPanels = new ArrayList<>();
        data.itemPanels.add(new ItemPanel(200, actionItems.get(0).getIcon(), actionItems.get(0).getName(), 0));
        data.itemPanels.add(new ItemPanel(201, actionItems.get(1).getIcon(), actionItems.get(1).getName(), 0));
        data.itemPanels.add(new ItemPanel(202, actionItems.get(2).getIcon(), actionItems.get(2).getName(), 0));
        data.itemPanels.add(new ItemPanel(203, actionItems.get(3).getIcon(), actionItems.get(3).getName(), 0));
        // centre cell: back to the main panel
        data.itemPanels.add(new ItemPanel(999, R.drawable.set_back, "", 3));

        data.itemPanels.add(new ItemPanel(204, actionItems.get(4).getIcon(), actionItems.get(4).getName(), 0));
        data.itemPanels.add(new ItemPanel(205, actionItems.get(5).getIcon(), actionItems.get(5).getName(), 0));
        data.itemPanels.add(new ItemPanel(206, actionItems.get(6).getIcon(), actionItems.get(6).getName(), 0));
        data.itemPanels.add(new ItemPanel(207, actionItems.get(7).getIcon(), actionItems.get(7).getName(), 0));

        return new Gson().toJson(data);
    }
    /**
     * Entry i gets id 200 + i and icon icAction[i], as in SettingsActivity. For example, the third
     * string becomes id 202 with icAction[2].
     */
    private void initData() {
        actionItems = new ArrayList<>();
        // The order of this array decides the ids, so reordering the resource changes which action
        // a stored id stands for.
        String[] stringArray = getResources().getStringArray(R.array.settings);

        for (int i = 0; i < stringArray.length; i++) {
            actionItems.add(new ActionItem(200 + i, icAction[i], stringArray[i]));
        }
    }
    /**
     * Leaves edit mode: every cell goes back to state 0, the same reset that onClick does when a
     * tap arrives while removing is set.
     */
    public void ResetUI() {
        for (int i = 0; i < itemPanels.size(); i++) {
            itemPanels.get(i).state = 0;
        }
        adapter.notifyDataSetChanged();
        removing = false;
    }

    /**
     * Long-press callback from PanelAdapter: puts every cell in state 1 and sets removing, so the
     * next tap in onClick resets the grid instead of acting.
     */
    @Override
    public void onLongClick() {
        for (int i = 0; i < itemPanels.size(); i++) {
            itemPanels.get(i).state = 1;
        }
        adapter.notifyDataSetChanged();
        removing = true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on the panel body asks TouchView to show its dot before the normal handling
        // runs.
        TouchView.getInstance(context).showDot();
        return super.onTouchEvent(event);
    }

    @Override
    public void onRemove(int pos) {
        // Id -1 matches no case in onClick or updateUI, so the emptied cell does nothing until
        // onAdd and updateItem fill it; the change is saved at once.
        itemPanels.get(pos).id = -1;
        itemPanels.get(pos).title = "Empty";
        adapter.notifyDataSetChanged();
        saveData();
    }

    /**
     * Stores the grid in SAVE_MAIN_SETTING as the same Gson Data that defaultData builds, out of
     * edit mode, so that updateByData finds it at the next start.
     */
    private void saveData() {
        Data data = new Data();
        data.itemPanels = new ArrayList<>();
        for (ItemPanel item : itemPanels) {
            // The back cell's state 3 from defaultData is also written as 0.
            data.itemPanels.add(new ItemPanel(item.id, item.icon, item.title, 0));
        }
        context.getSharedPreferences(AppUtils.SETTING_PREF, Context.MODE_PRIVATE).edit().putString("SAVE_MAIN_SETTING", new Gson().toJson(data)).apply();
    }

    @Override
    public void onAdd(int pos) {
        // Opens SettingsActivity in a new task so the user can pick an action for this cell; the
        // pick returns through updateItem, which uses the curPos stored next.
        context.startActivity(new Intent(context, SettingsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        this.curPos = pos;
        TouchView.getInstance(context).showDot();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down outside root's screen bounds, and only when root is an EditText, focus
        // is dropped and the soft keyboard is hidden; the event is always passed on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (root instanceof EditText) {
                Rect scrcoords = new Rect();
                root.getGlobalVisibleRect(scrcoords);
                if (!scrcoords.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    root.clearFocus();
                    InputMethodManager imm = (InputMethodManager)
                            context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public void onClick(int pos, View view) {
        // A tap during edit mode only clears it, with the same reset as ResetUI, and does not run
        // the cell's action.
        if (removing) {
            for (int i = 0; i < itemPanels.size(); i++) {
                itemPanels.get(i).state = 0;
            }
            adapter.notifyDataSetChanged();
            removing = false;
        } else {
            // curPos is stored before dispatch because the toggle methods write into
            // itemPanels.get(curPos).
            this.curPos = pos;
            switch (itemPanels.get(pos).id) {
                case 200:
                    TouchView.getInstance(context).showDisplaySetting();
                    break;
                case 201:
                    TouchView.getInstance(context).showVolumeSetting();
                    break;

                case 202:
                    updatePortrait();
                    break;
                case 203:
                    updateBlueTooth();
                    break;
                case 204:
                    updateWifi();
                    break;
                case 205:
                    updateGPS();
                    break;
                case 206:
                    updateRing();
                    break;
                case 207:
                    updateAirplane();
                    break;

                // The back cell returns the floating panel from settings to the main panel.
                case 999:
                    TouchView.getInstance(context).backSettingToMain();
                    break;
                default:
                    break;
            }
        }
    }

    private void updateAirplane() {
        // Airplane mode is not switched here; the wireless settings screen opens and TouchView
        // shows its dot.
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        TouchView.getInstance(context).showDot();
    }

    private void updateRing() {
        AudioManager am = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Cycles silent to vibrate, vibrate to normal, normal to silent, and any other value to
        // normal. For example, a cached silent mode sets vibrate, and updateUI then re-reads the
        // mode so the icon, title and ringAlarmMode match.
        switch (ringAlarmMode) {
            case AudioManager.RINGER_MODE_SILENT:
                am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                break;
            default:
                am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                break;
        }
        updateUI();
        adapter.notifyDataSetChanged();
    }
    private void updateGPS() {
        // Location, like airplane mode, is changed in the system screen rather than here.
        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        TouchView.getInstance(context).showDot();
    }

    private void updateWifi() {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Flips the cached flag instead of re-reading WifiManager, so it relies on updateUI having
        // set onWifi; the title becomes the plain label "Wifi" until the next updateUI shows the
        // network name.
        onWifi = !onWifi;
        if (onWifi) {
            wm.setWifiEnabled(true);
        } else {
            wm.setWifiEnabled(false);
        }
        itemPanels.get(curPos).icon = onWifi ? R.drawable.set_wifi_on : R.drawable.set_wifi_off;
        itemPanels.get(curPos).title = "Wifi";
        adapter.notifyDataSetChanged();
    }

    public void updateNameWifi() {
        // Does nothing until some cell has been tapped or added; after that it refreshes every
        // cell, including the Wi-Fi name.
        if (curPos == -1) {
            return;
        }
        updateUI();
    }
    public String getCurrentSsid(Context context) {
        // "Wifi" is returned when there is no connection info; otherwise the SSID is returned as
        // WifiInfo reports it.
        String ssid = "Wifi";
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        if (wifiInfo != null) {
            ssid = wifiInfo.getSSID();
        }
        return ssid;
    }
    private int initSettings(String type) {
        // Reads an integer system setting and gives 0 when the setting is absent or the read
        // throws, so callers treat an unknown value as off.
        int result = 0;
        try {
            result = Settings.System.getInt(context.getContentResolver(), type, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    private void updateBlueTooth() {
        // Flips the cached value, then asks the default adapter to enable or disable; the cell
        // shows the requested state right away, not a confirmed one.
        onBluetooth = onBluetooth == 0 ? 1 : 0;
        if (onBluetooth == 0) {
            BluetoothAdapter.getDefaultAdapter().disable();
        } else {
            BluetoothAdapter.getDefaultAdapter().enable();
        }
        itemPanels.get(curPos).icon = onBluetooth == 0 ? R.drawable.set_bluetooth_off : R.drawable.set_bluetooth_on;
        itemPanels.get(curPos).title = onBluetooth == 0 ? context.getString(R.string.text_set_bluetooth_off) : context.getString(R.string.text_set_bluetooth_on);
        adapter.notifyDataSetChanged();
    }


    public void updatePortrait() {

        // Acts only from API 23. With write-settings permission it flips the rotation flag and
        // updates the cell; without it, it opens the write-settings permission screen and shows
        // the dot. On older versions a tap does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(context)) {
                autoPortrail = autoPortrail == 0 ? 1 : 0;
                Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, autoPortrail);
                itemPanels.get(curPos).icon = autoPortrail == 0 ? R.drawable.set_rotation_off : R.drawable.set_rotation_on;
                itemPanels.get(curPos).title = autoPortrail == 0 ? context.getString(R.string.text_set_rotation_on) : context.getString(R.string.text_set_rotation_off);
                adapter.notifyDataSetChanged();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                TouchView.getInstance(context).showDot();
            }
        }
    }
    public void updateItem(MessageEvent messageEvent) {
        // messageEvent.pos indexes actionItems, so the cell at curPos takes that catalogue entry's
        // id, icon and name, and the grid is then saved.
        if (curPos != -1) {
            itemPanels.get(curPos).id = actionItems.get(messageEvent.pos).getId();
            itemPanels.get(curPos).icon = actionItems.get(messageEvent.pos).getIcon();
            itemPanels.get(curPos).title = actionItems.get(messageEvent.pos).getName();
            adapter.notifyDataSetChanged();
            saveData();
        }
    }

    public void updateView(MessageEvent messageEvent) {
        SharedPreferences settings = context.getSharedPreferences(AppUtils.SETTING_PREF, Context.MODE_PRIVATE);
        // Opacity is a percent, so a stored 80 gives alpha 0.8; without a stored value the current
        // panelOpacity is kept.
        panelOpacity = settings.getInt(AppUtils.PANEL_OPACITY, panelOpacity);
        root.setAlpha(panelOpacity / 100f);
        root.requestLayout();
        // Also re-reads device state, because the panel may be shown after settings changed
        // elsewhere.
        updateUI();
        adapter.notifyDataSetChanged();
    }
}
