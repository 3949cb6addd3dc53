/*
 * Shows four tick seek bars that set the ring, media, alarm and voice-call stream volumes through
 * AudioManager. initValues reads each stream's current and maximum volume, gives each bar the
 * range 0 to that maximum, and moves the bar to the current level; showView repeats this so the
 * bars pick up changes made elsewhere. Dragging a bar writes its progress to the matching stream
 * at once, with a sound cue. The back button asks the TouchView singleton to hide this panel, and
 * updateView applies the stored panel opacity.
 */
package utils.phonetouch.virtualhome.special.assistivetouch.view;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.lang.reflect.Field;

import utils.phonetouch.virtualhome.special.assistivetouch.R;
import utils.phonetouch.virtualhome.special.assistivetouch.bus.MessageEvent;
import utils.phonetouch.virtualhome.special.assistivetouch.comon.AppUtils;

/**
 * The int fields mirror each stream's last known volume and range; the min fields are only read,
 * so every bar starts at 0.
 */
class VolumeView extends LinearLayout {
    private static final String TAG = "VolumeView";
    private View root;
    private int brightness;
    private int mode;
    private ImageView btBack;
    private Context context;
    private ContentResolver cResolver;
    private TickSeekBar barRingStone;
    private TickSeekBar barMedias;
    private TickSeekBar barAlarms;
    private TickSeekBar barCall;
    AudioManager audioManager;
    int ringstoneValuesMax = 0;
    int ringstoneValuesMin = 0;

    int ringstoneValues = 0;
    int alarmMax = 0;
    int alarmMin = 0;
    int voiceAlarm = 0;
    int mediaMax = 0;
    int mediaMin = 0;
    int voiceMedia = 0;
    int callMax = 0;
    int callMin = 0;
    int voiceCall = 0;
    int panelOpacity = 100;
    /**
     * This constructor only inflates and wires the bars; their ranges and positions are first set
     * when showView runs.
     */
    public VolumeView(Context context) {
        super(context);

        this.context = context;
        init();
    }

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // defaultValues needs only context, but initValues must come after init because it
        // configures the bars that init finds.
        defaultValues();
        init();
        initValues();
    }

    private void defaultValues() {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        ringstoneValues = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        voiceAlarm = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        voiceMedia = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        voiceCall = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        ringstoneValuesMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        alarmMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        mediaMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        callMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
    }
    /**
     * The range is set before the progress so the current level lies inside the new bounds; for
     * example, a ring stream at 5 of 7 gives a bar from 0 to 7 positioned at 5. Values are read
     * fresh each time, so changes made with the hardware keys appear when the view is shown again.
     */
    private void initValues() {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        ringstoneValues = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        voiceAlarm = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        voiceMedia = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        voiceCall = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        ringstoneValuesMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        alarmMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
        mediaMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        callMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        barRingStone.setMin(ringstoneValuesMin);
        barAlarms.setMin(alarmMin);
        barMedias.setMin(mediaMin);
        barCall.setMin(callMin);
        barRingStone.setMax(ringstoneValuesMax);
        barAlarms.setMax(alarmMax);
        barMedias.setMax(mediaMax);
        barCall.setMax(callMax);
        barRingStone.setProgress(ringstoneValues);
        barAlarms.setProgress(voiceAlarm);
        barMedias.setProgress(voiceMedia);
        barCall.setProgress(voiceCall);
    }
    @SuppressLint("PrivateApi")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private int getStreamType(String audio_stream_value) {
        int types = 0;
        try {
            Class<?> audioSystemClass = Class.forName("android.media.AudioSystem");
            Field streams = audioSystemClass.getDeclaredField(audio_stream_value);
            types = (Integer) streams.get(null);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
        return types;
    }


    public void showView() {
        initValues();
    }

    private void init() {
        root = inflate(context, R.layout.setting_view_volume, this);
        btBack = root.findViewById(R.id.btBack);
        barRingStone = root.findViewById(R.id.bar_ringstone);
        barMedias = root.findViewById(R.id.bar_media);
        barAlarms = root.findViewById(R.id.bar_alams);
        barCall = root.findViewById(R.id.bar_call);
        btBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button leaves hiding to TouchView rather than removing this view
                // itself.
                TouchView.getInstance(context).hidenVolumeSetting();
            }
        });
        barRingStone.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Progress is written straight to the ring stream while dragging, and
                // FLAG_PLAY_SOUND plays a short tone at the new level.
                ringstoneValues = seekParams.progress;
                audioManager.setStreamVolume(AudioManager.STREAM_RING, ringstoneValues ,AudioManager.FLAG_PLAY_SOUND);
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar tickSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar tickSeekBar) {

            }
        });
        barMedias.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Same pattern for the media stream; the cached voiceMedia follows the bar.
                voiceMedia = seekParams.progress;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, voiceMedia ,AudioManager.FLAG_PLAY_SOUND);
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar tickSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar tickSeekBar) {

            }
        });
        barAlarms.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Same pattern for the alarm stream, with voiceAlarm following the bar.
                voiceAlarm = seekParams.progress;
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, voiceAlarm ,AudioManager.FLAG_PLAY_SOUND);
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar tickSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar tickSeekBar) {

            }
        });
        barCall.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Same pattern for the voice-call stream, with voiceCall following the bar.
                voiceCall = seekParams.progress;
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, voiceCall ,AudioManager.FLAG_PLAY_SOUND);
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar tickSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar tickSeekBar) {

            }
        });
    }
    public void updateView(MessageEvent messageEvent) {
        SharedPreferences settings = context.getSharedPreferences(AppUtils.SETTING_PREF, Context.MODE_PRIVATE);
        // Same opacity rule as the settings panel: a stored percent of 60 gives alpha 0.6, and the
        // current value is the fallback.
        panelOpacity = settings.getInt(AppUtils.PANEL_OPACITY, panelOpacity);
        root.setAlpha(panelOpacity / 100f);
        root.requestLayout();
    }


}
