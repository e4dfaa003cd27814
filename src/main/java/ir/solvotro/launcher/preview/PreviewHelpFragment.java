/*
 * Shows one of the four help pages: an image and a matching tagline, both chosen from the page
 * position. onCreateView inflates the layout and then buildLayout fills it, using the "object"
 * argument that PreviewPager sets.
 */
package ir.solvotro.launcher.preview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.launcher.R;

import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.LanguageHelper;

public class PreviewHelpFragment extends Fragment {

    private View rootView;

    public PreviewHelpFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater
                .inflate(R.layout.preview_fragment, container, false);


        buildLayout();

        return rootView;
    }

    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
    }

    private void buildLayout() {
        // Turns the position into an index from 0 to 3. RTL uses 5 - position, so positions 2 to 5
        // give 3 to 0. LTR flips twice and keeps the position, so positions 0 to 3 give 0 to 3.
        int current = 6 - getArguments().getInt("object") - 1;

        if (!LanguageHelper.isRtlLanguage())
            current = 6 - current - 1;

        LinearLayout mainContent = (LinearLayout) rootView.findViewById(R.id.main);
        mainContent.setGravity(Gravity.CENTER);

        // The order of this array must match the entries of preview_texts, because both are read
        // with the same index.
        int[] images = {R.drawable.image_map, R.drawable.image_memory, R.drawable.image_messengar, R.drawable.image_pre_journey};
        mainContent.addView(GUI.createImageView(images[current], Helper.dpToPx(250), Helper.dpToPx(250), 0));

        mainContent.addView(GUI.createVerticalSpace(Helper.dpToPx(15)));

        int padding = Helper.dpToPx(30);
        TextView tagline = GUI.createTextView(Helper.getStringList(R.array.preview_texts).get(current), GUI.MATCH, Helper.dpToPx(100), 14, GUI.font, android.graphics.Color.WHITE, Gravity.CENTER);
        tagline.setPadding(padding, 0, padding, 0);
        mainContent.addView(tagline);
    }
}
