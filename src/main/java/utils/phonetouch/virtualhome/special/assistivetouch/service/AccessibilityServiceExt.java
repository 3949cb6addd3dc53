/*
 * An accessibility service that turns string messages posted on the default EventBus into
 * system-wide actions: back, recents, notifications, power dialog and lock screen. It registers
 * with the bus in onCreate and unregisters in onDestroy, so messages are handled only while the
 * service exists. onServiceConnected and onUnbind keep a boolean under the key
 * "AccessibilityService" in the settings preferences that tells whether the service is bound.
 * Accessibility events and interrupts are ignored.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import utils.phonetouch.virtualhome.special.assistivetouch.bus.MessageEvent;
import utils.phonetouch.virtualhome.special.assistivetouch.comon.AppUtils;

public class AccessibilityServiceExt extends AccessibilityService {
    private static final String TAG = "NotiServiceExt";

    @Override
    public void onCreate() {
        super.onCreate();
        // Must stay paired with the unregister in onDestroy, otherwise the bus keeps a reference
        // to the destroyed service.
        EventBus.getDefault().register(this);


    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
    }

    @Override
    public void onInterrupt() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // Marks the service as connected; apply saves the flag asynchronously.
        getApplicationContext().getSharedPreferences(AppUtils.SETTING_PREF, Context.MODE_PRIVATE).edit().putBoolean("AccessibilityService", true).apply();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The flag is cleared before delegating, so it reads false once the system unbinds the
        // service.
        getApplicationContext().getSharedPreferences(AppUtils.SETTING_PREF, Context.MODE_PRIVATE).edit().putBoolean("AccessibilityService", false).apply();
        return super.onUnbind(intent);
    }

    @Subscribe
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onEventMainThread(MessageEvent messageEvent) {
        if ("BACK".equals(messageEvent.message)) {
            Log.e(TAG, "Action:" + performGlobalAction(GLOBAL_ACTION_BACK));
        }
        if ("RECENTS".equals(messageEvent.message)) {
            Log.e(TAG, "Action:" + performGlobalAction(GLOBAL_ACTION_RECENTS));
        }

        if ("NOTIFICATIONS".equals(messageEvent.message)) {
            Log.e(TAG, "Action:" + performGlobalAction(GLOBAL_ACTION_NOTIFICATIONS));
        }

        if ("POWER_DIALOG".equals(messageEvent.message)) {
            // The power dialog action is called only on Lollipop or newer; on older versions false
            // is logged instead.
            Log.e(TAG, "Action:" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? performGlobalAction(GLOBAL_ACTION_POWER_DIALOG) : false));
        }

        if ("LOCK_SCREEN".equals(messageEvent.message)) {
            Log.e(TAG, "Action:" + performGlobalAction(GLOBAL_ACTION_LOCK_SCREEN));
        }
    }
}
