/*
 * Static factories for small square icon views, each a relative layout of stacked image views
 * sized in dp converted to pixels.
 */
package ir.solvotro.messenger.view.helper;

import android.view.View;
import android.widget.RelativeLayout;

import ir.solvotro.messenger.R;

import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;

public class Component {

    public static View createAddButton() {

        int size = Helper.dpToPx(60.0);
        RelativeLayout layout = GUI.createRelativeLayout(size, size);
        layout.addView(GUI.createImageView(R.drawable.new_add_float, size, size, 0));
        return layout;
    }

    public static View createCircleIcon(int drawable) {

        int size = Helper.dpToPx(45.0);
        RelativeLayout layout = GUI.createRelativeLayout(size, size);
        layout.addView(GUI.createImageView(R.drawable.circle_blue, size, size, 0));
        // Added after the circle, so it is drawn on top of it; its last argument is size / 4.1,
        // e.g. 90 px gives (int) 21.95 = 21.
        layout.addView(GUI.createImageView(drawable, size, size, (int) (size / 4.1)));
        return layout;
    }
}
