/*
 * A display settings panel that reads the system screen brightness and brightness mode, shows them
 * in a tick seek bar and an auto-brightness check box, and writes user changes straight back to
 * Settings.System. init inflates the layout and wires the listeners. initValues refreshes the
 * stored values and is called from the attribute-set constructor and from showView. cResolver is
 * set only by initValues, so the check box writes nothing before that first call. The back button
 * asks the shared TouchView to hide this panel, and updateView applies the saved panel opacity.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.view;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import utils.phonetouch.virtualhome.special.assistivetouch.R;
import utils.phonetouch.virtualhome.special.assistivetouch.bus.MessageEvent;
import utils.phonetouch.virtualhome.special.assistivetouch.comon.AppUtils;

class DisplayView extends LinearLayout {
    private static final String TAG = "DisplayView";
    private Context context;

    private TickSeekBar barBrightValues;
    private ImageView btBack;
    private CheckBox ckAuto;

    private View root;

    /**
     * Opacity as a percentage that updateView turns into an alpha, e.g. 60 gives 0.6; it is also
     * the fallback when no preference is stored.
     */
    int panelOpacity = 100;

    private Window window;

    /**
     * Last brightness read from or written to Settings.System; showView copies it into the bar.
     */
    private int brightness;
    private ContentResolver cResolver;

    public DisplayView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
        initValues();
    }

    /**
     * Last brightness mode read; it starts at 0 and keeps its previous value when the read throws.
     */
    private int mode;

    private void initValues() {
        cResolver = context.getContentResolver();

        // If the brightness read throws, the mode read is skipped as well, so both fields keep
        // their previous values.
        try {

            brightness = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
            mode = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // If the box changes state, its listener fires and writes the same mode back.
        ckAuto.setChecked(mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    public void showView() {
        // Settings are re-read first so the bar shows changes made elsewhere since the panel was
        // last shown.
        initValues();

        // The raw SCREEN_BRIGHTNESS value is used as progress with no scaling.
        barBrightValues.setProgress(brightness);
    }

    private void init() {
        root = inflate(context, R.layout.setting_view_display, this);

        //get view


        btBack = root.findViewById(R.id.btBack);
        btBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                TouchView.getInstance(context).hidenDisplaySetting();
            }
        });
        ckAuto = root.findViewById(R.id.ckAutoBright);
        ckAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Nothing is written until initValues has set the resolver.
                if (cResolver != null) {
                    if (isChecked){
                        Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                    }else {
                        Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                    }
                }
            }
        });
        barBrightValues = root.findViewById(R.id.bar_bright_values);

        barBrightValues.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Each seek change is written immediately, not only when the touch ends.
                brightness = seekParams.progress;
                Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
            }
        });

    }

    public void updateView(MessageEvent messageEvent) {
        // Reads the saved opacity and falls back to the current value; the message argument is not
        // read.
        panelOpacity = context.getSharedPreferences(AppUtils.SETTING_PREF, Context.MODE_PRIVATE).getInt(AppUtils.PANEL_OPACITY, panelOpacity);
        root.setAlpha((float) panelOpacity / 100);
        root.requestLayout();

    }
}
