/*
 * LinearLayout whose getChildAt reverses child order when horizontal and the app language is not
 * right-to-left: with three children, getChildAt(0) returns the last one. Vertical layouts and
 * right-to-left languages keep the normal order.
 */
package net.belnetro.helper.simple.elements.xml;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import net.belnetro.helper.simple.helper.LanguageHelper;

public class MyLinearLayout extends LinearLayout {

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getChildAt(int index) {
        if (getOrientation() == HORIZONTAL) {
            if (!LanguageHelper.isRtlLanguage())
                return super.getChildAt(getChildCount() - index - 1);
            else return super.getChildAt(index);
        } else {
            return super.getChildAt(index);
        }
    }

}
