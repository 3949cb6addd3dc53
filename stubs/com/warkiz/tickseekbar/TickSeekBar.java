/*
 * Stand-in for the TickSeekBar widget (not served by any registry here): a slider from min to max
 * built on android.widget.SeekBar, read from the layout's tsb_min and tsb_max (0 and 100 when
 * absent). onSeeking reports the value as the user moves it.
 */
package com.warkiz.tickseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * Unlike the library's TickSeekBar, which is a View that draws its own track and thumb, this stub
 * is a FrameLayout that wraps a platform SeekBar and offsets that bar's 0-based progress by min.
 */
public class TickSeekBar extends FrameLayout {
    private final SeekBar seekBar;
    private float min;
    private float max;
    private OnSeekChangeListener listener;

    public TickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.TickSeekBar);
        min = values.getFloat(R.styleable.TickSeekBar_tsb_min, 0);
        max = values.getFloat(R.styleable.TickSeekBar_tsb_max, 100);
        values.recycle();
        seekBar = new SeekBar(context);
        seekBar.setMax(Math.round(max - min));
        addView(seekBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                if (fromUser && listener != null) {
                    listener.onSeeking(new SeekParams(getProgress()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(TickSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(TickSeekBar.this);
                }
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public void setMin(float min) {
        float progress = getProgress();
        this.min = min;
        seekBar.setMax(Math.round(max - min));
        setProgress(progress);
    }

    public void setMax(float max) {
        float progress = getProgress();
        this.max = max;
        seekBar.setMax(Math.round(max - min));
        setProgress(progress);
    }

    public void setProgress(float progress) {
        seekBar.setProgress(Math.round(Math.max(min, Math.min(max, progress)) - min));
    }

    public int getProgress() {
        return seekBar.getProgress() + Math.round(min);
    }
}
