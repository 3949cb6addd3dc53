/*
 * On the boot broadcast, reads SERVICE_ENABLE from the SETTING_PREF file and, if true, starts
 * TouchService with EXTRA_FROM_BOOT set; TouchService sets that flag in onCreate and clears it in
 * onDestroy.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import utils.phonetouch.virtualhome.special.assistivetouch.comon.AppUtils;

/**
 * After boot, starts TouchService again when the floating button was on.
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, or an absent flag, which reads as false, starts nothing.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                && context.getSharedPreferences(AppUtils.SETTING_PREF, Context.MODE_PRIVATE).getBoolean(AppUtils.SERVICE_ENABLE, false)) {
            context.startService(new Intent(context, TouchService.class).putExtra(TouchService.EXTRA_FROM_BOOT, true));
        }
    }
}
