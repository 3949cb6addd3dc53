package utils.phonetouch.virtualhome.special.assistivetouch.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import utils.phonetouch.virtualhome.special.assistivetouch.comon.AppUtils;
import utils.phonetouch.virtualhome.special.assistivetouch.view.TouchView;

/**
 * Keeps the floating button on screen while it runs, and records in SERVICE_ENABLE that it does.
 */
public class TouchService extends Service {
    /**
     * Set by BootReceiver: this start comes from boot, so BootDoneView is shown first.
     */
    public static final String EXTRA_FROM_BOOT = "FROM_BOOT";

    @Override
    public void onCreate() {
        super.onCreate();
        TouchView.getInstance(this).showDot();
        getSharedPreferences(AppUtils.SETTING_PREF, MODE_PRIVATE).edit().putBoolean(AppUtils.SERVICE_ENABLE, true).apply();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra(EXTRA_FROM_BOOT, false)) {
            TouchView.getInstance(this).showBootDone();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        TouchView.getInstance(this).removeAll();
        getSharedPreferences(AppUtils.SETTING_PREF, MODE_PRIVATE).edit().putBoolean(AppUtils.SERVICE_ENABLE, false).apply();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
