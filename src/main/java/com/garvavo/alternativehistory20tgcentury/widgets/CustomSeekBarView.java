/*
 * Turns a SeekBar into a department funding control with eleven positions, 0 through SEGMENTS_MAX,
 * and passes on only the player's own moves to a SeekbarMinistriesListener. getSegmentsMax lets
 * other code scale levels to the same range.
 */
package com.garvavo.alternativehistory20tgcentury.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.garvavo.alternativehistory20tgcentury.interfaces.SeekbarMinistriesListener;

/**
 * Seek bar of a ministry department: the funding level in SEGMENTS_MAX steps.
 */
public class CustomSeekBarView extends SeekBar {

    private static final int SEGMENTS_MAX = 10;

    public CustomSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after super has applied the layout attributes, so it overrides any max given
        // in XML.
        setMax(SEGMENTS_MAX);
    }

    /** Highest funding level of a department. */
    public static int getSegmentsMax() {
        return SEGMENTS_MAX;
    }

    /** The listener hears each level the player moves the bar to. */
    public void setSeekbarMinistriesListener(SeekbarMinistriesListener listener) {
        // This replaces any listener set before. The listener must not be null, or the first move
        // the player makes would throw.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes made in code through setProgress arrive with fromUser false and are not
                // passed on, so setting the level from code never calls the listener back.
                if (fromUser) listener.onChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
