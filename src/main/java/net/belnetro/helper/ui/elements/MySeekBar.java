/*
 * A SeekBar that reports progress only when the user lifts their finger, not on every intermediate
 * step, and exposes through isTracking whether a drag is under way. setOnChangeProgress installs
 * its own OnSeekBarChangeListener, which replaces any listener set on the bar before.
 */
package net.belnetro.helper.ui.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class MySeekBar extends SeekBar {

    //events
    public interface OnProgressChangeListener {
        void onProgressChanged2(int progress);
    }

    private boolean tracking = false;

    public boolean isTracking() {
        return tracking;
    }

    private OnProgressChangeListener listener;

    public MySeekBar(Context context) {
        super(context);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnChangeProgress(final OnProgressChangeListener progressListener) {
        this.listener = progressListener;

        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                // Reports the final value once, at release. A null listener still gets the
                // tracking flag reset.
                if(progressListener != null) progressListener.onProgressChanged2(seekBar.getProgress());
            }
        });
    }

}
