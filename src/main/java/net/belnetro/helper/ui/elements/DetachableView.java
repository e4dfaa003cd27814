/*
 * A LinearLayout that calls one registered listener when it is detached from its window, before
 * the superclass handles the detach. Each call to setOnDetachFromWindow replaces the previous
 * listener, and passing null removes it.
 */
package net.belnetro.helper.ui.elements;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DetachableView extends LinearLayout {

    private OnDetachListener onDetachListener;

    public interface OnDetachListener {
        void onDetach();
    }

    public DetachableView(Context context) {
        super(context);
    }

    public DetachableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener runs before super, while the view is still in its pre-detach state.
        if(onDetachListener != null) onDetachListener.onDetach();
        super.onDetachedFromWindow();
    }

    public void setOnDetachFromWindow(OnDetachListener listener) {
        onDetachListener = listener;
    }
}
