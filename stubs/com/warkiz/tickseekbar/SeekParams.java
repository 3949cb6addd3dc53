/*
 * Stand-in for the TickSeekBar widget's change report (not served by any registry here).
 */
package com.warkiz.tickseekbar;

public class SeekParams {
    /** The slider's value, between its min and max. */
    public int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
