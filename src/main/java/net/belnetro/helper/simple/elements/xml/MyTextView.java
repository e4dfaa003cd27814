/*
 * TextView that applies the font named by the custom font attribute whenever it is inflated from
 * XML.
 */
package net.belnetro.helper.simple.elements.xml;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        CustomFontHelper.applyFontFromAttributes(this, context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CustomFontHelper.applyFontFromAttributes(this, context, attrs);
    }

}
