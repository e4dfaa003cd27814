/*
 * CheckBox whose XML-inflated constructors apply the font named by the custom font attribute; the
 * code-only constructor keeps the default typeface.
 */
package net.belnetro.helper.simple.elements.xml;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class MyCheckBox extends CheckBox {

    public MyCheckBox(Context context) {
        super(context);
    }

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper.applyFontFromAttributes(this, context, attrs);
    }

    public MyCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CustomFontHelper.applyFontFromAttributes(this, context, attrs);
    }

}
