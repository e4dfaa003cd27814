/*
 * TabLayout that sets a chosen typeface, in bold, on the text of each tab added through
 * addTab(Tab). setTabTypeface must be called before adding tabs: without it addTab only logs a
 * debug message and the tab is not added at all.
 */
package net.belnetro.helper.simple.elements.xml;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.belnetro.helper.simple.helper.MessageHelper;

public class MyTabLayout extends TabLayout {

    private Typeface tabTypeface = null;

    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * set the font for the text in the tab layout
     */
    public void setTabTypeface(Typeface typeface) {
        tabTypeface = typeface;
    }

    /**
     * logic behind changing the typeface for each individual tab
     */
    @Override
    public void addTab(@NonNull Tab tab) {
        if (tabTypeface == null) MessageHelper.logDebug("you must first call initFonts on TabLayout to work");
        else {
            super.addTab(tab);
            // Child 0 is taken as the container of tab views, so the tab's position selects its
            // view; each TextView directly inside it gets the typeface.
            ViewGroup vg = (ViewGroup) ((ViewGroup) getChildAt(0)).getChildAt(tab.getPosition());
            int tabChildCount = vg.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vg.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(tabTypeface, Typeface.BOLD);
                }
            }
        }
    }

}
