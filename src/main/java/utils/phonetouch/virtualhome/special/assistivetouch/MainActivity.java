/*
 * Main settings screen for the floating touch service. onCreate inflates the layout, binds the
 * rows and check boxes, loads saved settings into them and wires listeners, then asks for
 * notification policy access, overlay permission from API 23, and runtime permissions. A row click
 * flips its boolean field and sets the matching check box; the box's listener does the work:
 * starting or stopping TouchService, or writing the setting to SharedPreferences and, for snap and
 * position, posting an UPDATE_FLOATTING MessageEvent. Back and the exit row both open the exit
 * dialog from BaseActivity.
 */
package utils.phonetouch.virtualhome.special.assistivetouch;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

import utils.phonetouch.virtualhome.special.assistivetouch.bus.MessageEvent;
import utils.phonetouch.virtualhome.special.assistivetouch.comon.AppUtils;
import utils.phonetouch.virtualhome.special.assistivetouch.service.TouchService;

public class MainActivity extends BaseActivity {

    LinearLayout rowAppEnable, rowAnimation, rowAutoSnap, rowSavePosion;
    LinearLayout rowDisplay, rowExit;
    AppCompatCheckBox chkRowAppEnable, chkAnimation, chbAutoSnap, chkSavePosion;

    /**
     * Mirror the check boxes; a row click toggles one of these and pushes it into its box, which
     * fires the box's listener.
     */
    private boolean isEnable;
    private boolean isAnimation;
    private boolean isAutoSnap;
    private boolean isSavePostion;

    /**
     * Request code for the overlay settings screen, matched in onActivityResult.
     */
    public static final int REQUEST_CODE = 101;
    public static final int REQUEST_PERMISSION = 123;
    public static final int REQUEST_ACTIONS = 201;
    public static final int REQUEST_APPLICATION = 202;
    /**
     * Separate code so onRequestPermissionsResult can tell the storage request from
     * REQUEST_PERMISSION.
     */
    public static final int REQUEST_CODE_EXT_STORAGE = 203;
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;

        // initWiget must run first because defaultView reads the widgets it fills in.
        initWiget();
        defaultView();

        // Check other permission

        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

        // isNotificationPolicyAccessGranted exists only from API 23; the settings screen opens on
        // every launch while access is missing.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!notificationManager.isNotificationPolicyAccessGranted()) {
                final Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                this.startActivity(intent);
            }
        }

        // From Android M on, check the System Alert Window permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.v("App", "Build Version Greater than or equal to M: " + Build.VERSION_CODES.M);
            checkDrawOverlayPermission();
        } else {
            Log.v("App", "OS Version Less than M");
        }

        // Check camera, phone state and NFC permissions
        if (CheckPermission(this, Manifest.permission.CAMERA)
                && CheckPermission(this, Manifest.permission.READ_PHONE_STATE)
                && CheckPermission(this, Manifest.permission.NFC)) {
            PermHandling();
        } else {
            // Each permission is requested separately with the same code; RequestPermission skips
            // any already granted.
            RequestPermission(this, Manifest.permission.CAMERA, REQUEST_PERMISSION);
            RequestPermission(this, Manifest.permission.READ_PHONE_STATE, REQUEST_PERMISSION);
            RequestPermission(this, Manifest.permission.NFC, REQUEST_PERMISSION);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_EXT_STORAGE
            );
        }

    }


    private void defaultView() {

        // Defaults when nothing is saved: service off, the other three options on.
        final SharedPreferences preferences = getSharedPreferences(AppUtils.SETTING_PREF, MODE_PRIVATE);
        isEnable = preferences.getBoolean(AppUtils.SERVICE_ENABLE, false);
        isAnimation = preferences.getBoolean(AppUtils.MOVE_ANIMATION, true);
        isAutoSnap = preferences.getBoolean(AppUtils.AUTO_SNAP, true);
        isSavePostion = preferences.getBoolean(AppUtils.SAVE_POSITION, true);

        // Boxes are restored before their listeners are attached below, so restoring them does not
        // start the service or rewrite preferences.
        chkRowAppEnable.setChecked(isEnable);
        chkAnimation.setChecked(isAnimation);
        chbAutoSnap.setChecked(isAutoSnap);
        chkSavePosion.setChecked(isSavePostion);

        rowAppEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isEnable = !isEnable;
                chkRowAppEnable.setChecked(isEnable);
            }
        });
        // Checked starts TouchService and unchecked stops it; setChecked with an unchanged value
        // does not fire this listener.
        chkRowAppEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b){
                    startService(new Intent(MainActivity.this, TouchService.class));
                }else {
                    stopService(new Intent(MainActivity.this, TouchService.class));
                }
            }
        });

        rowAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAnimation = !isAnimation;
                chkAnimation.setChecked(isAnimation);
            }
        });
        chkAnimation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Animation only updates the preference; no event is posted for it.
                preferences.edit().putBoolean(AppUtils.MOVE_ANIMATION, b).apply();
            }
        });
        rowAutoSnap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAutoSnap = !isAutoSnap;
                chbAutoSnap.setChecked(isAutoSnap);
            }
        });
        chbAutoSnap.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                preferences.edit().putBoolean(AppUtils.AUTO_SNAP, b).apply();
                // apply() updates the in-memory preferences at once, so anything reading them
                // after this event sees the new value.
                EventBus.getDefault().post(new MessageEvent(AppUtils.UPDATE_FLOATTING, 0, 0));
            }
        });
        rowSavePosion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSavePostion = !isSavePostion;
                chkSavePosion.setChecked(isSavePostion);
            }
        });
        chkSavePosion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                preferences.edit().putBoolean(AppUtils.SAVE_POSITION, b).apply();
                EventBus.getDefault().post(new MessageEvent(AppUtils.UPDATE_FLOATTING, 0, 0));
            }
        });
        rowDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, DisplayActivity.class));
            }
        });
        rowExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses BaseActivity's exit dialog, the same one onBackPressed shows.
                showDialogGame();
            }
        });

    }

    private void initWiget() {
        ImageView resetpref = findViewById(R.id.resetData);
        rowAppEnable = findViewById(R.id.rowAppEnable);
        chkRowAppEnable = findViewById(R.id.chb_rowAppEnable);
        rowAnimation = findViewById(R.id.rowAnimation);
        chkAnimation = findViewById(R.id.chkAnimation);
        rowAutoSnap = findViewById(R.id.rowAutoSnap);
        chbAutoSnap = findViewById(R.id.chbAutoSnap);
        rowSavePosion = findViewById(R.id.rowSavePosion);
        chkSavePosion = findViewById(R.id.chkSavePosion);
        rowDisplay = findViewById(R.id.rowDisplay);
        rowExit = findViewById(R.id.rowExit);


        resetpref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes every key in SETTING_PREF, so later reads fall back to the defaults used
                // in defaultView.
                getSharedPreferences(AppUtils.SETTING_PREF, MODE_PRIVATE).edit().clear().apply();
            }
        });
    }

    private void PermHandling() {
        return;
    }

    /**
     * Returns true below API 23 or when context or permissions is null; otherwise it stops at the
     * first permission not granted. For example, with CAMERA granted and NFC denied it returns
     * false at NFC.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        // Shown for any storage result, granted or denied.
        if (requestCode == REQUEST_CODE_EXT_STORAGE) {
            Toast.makeText(context, "rant the permission", Toast.LENGTH_SHORT).show();
        }

        switch (requestCode) {
            case REQUEST_PERMISSION: {
                // Only the first result is read; each request from RequestPermission carries a
                // single permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted
                    PermHandling();
                } else {
                    // Permission Denied
                }
            }
            break;
        }
    }

    public void RequestPermission(Activity thisActivity, String Permission, int Code) {
        // Requests only when not yet granted, and not when the system says a rationale should be
        // shown, so no dialog appears in that case.
        if (ContextCompat.checkSelfPermission(thisActivity, Permission)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(thisActivity, Permission)) {
            } else {
                ActivityCompat.requestPermissions(thisActivity, new String[]{Permission}, Code);
            }
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    public void checkDrawOverlayPermission() {
        Log.v("App", "Package Name: " + getApplicationContext().getPackageName());
        /** check if we already  have permission to draw over other apps */
        if (!Settings.canDrawOverlays(this.context)) {
            Log.v("App", "Requesting Permission" + Settings.canDrawOverlays(context));
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getApplicationContext().getPackageName()));
            // The outcome comes back in onActivityResult under REQUEST_CODE.
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            Log.v("App", "We already have permission for it.");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        /** check if received result code is equal our requested code for draw permission  */
        Log.v("App", "OnActivity Result.");
        // The grant is re-read with canDrawOverlays instead of relying on resultCode from the
        // settings screen.
        if (requestCode == REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    // permission was granted
                } else {
                    //permission is not granted
                }
            }
        }
    }

    /**
     * Wraps ContextCompat.checkSelfPermission for one permission, with no version check.
     */
    public boolean CheckPermission(Context context, String Permission) {
        if (ContextCompat.checkSelfPermission(context,
                Permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the exit dialog instead of closing the activity directly.
        showDialogGame();
    }
}
