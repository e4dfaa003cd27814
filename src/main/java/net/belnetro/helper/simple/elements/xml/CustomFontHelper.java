/*
 * Applies a font named in a view's XML attributes: applyFontFromAttributes reads the
 * CustomFont_font attribute and hands it to applyFont, which loads it through FontCache. A missing
 * attribute or a font that fails to load leaves the typeface unchanged.
 */
package net.belnetro.helper.simple.elements.xml;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import net.belnetro.helper.R;

public class CustomFontHelper {

    public static void applyFont(final TextView textView, String fontAssetName, Context context) {
        if (fontAssetName != null) {
            final Typeface typeface = FontCache.loadTypeface(fontAssetName, context);
            if (typeface != null) textView.setTypeface(typeface);
        }
    }

    public static void applyFontFromAttributes(final TextView textView, Context context, AttributeSet attrs) {
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomFont);
        String fontName = styledAttrs.getString(R.styleable.CustomFont_font);
        applyFont(textView, fontName, context);
        styledAttrs.recycle();
    }

}
