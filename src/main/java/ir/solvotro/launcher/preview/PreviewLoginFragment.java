/*
 * Builds the intro's login page: a description text and a button. Clicking the button stores
 * "preview-view-complete" as true, starts HomePage and finishes the host activity, so going back
 * from HomePage does not return to the intro.
 */
package ir.solvotro.launcher.preview;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.launcher.R;
import ir.solvotro.launcher.home.HomePage;

import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.SimpleDB;

public class PreviewLoginFragment extends Fragment {

    private View rootView;

    public PreviewLoginFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView must be assigned before buildLayout runs, because buildLayout looks up the main
        // container inside it.
        rootView = inflater
                .inflate(R.layout.preview_fragment, container, false);


        buildLayout();

        return rootView;
    }

    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
    }

    private void buildLayout() {
        LinearLayout mainContent = (LinearLayout) rootView.findViewById(R.id.main);
        mainContent.setGravity(Gravity.CENTER);

        int padding = Helper.dpToPx(30);
        TextView tagline = GUI.createTextView(R.string.login_description, GUI.MATCH, Helper.dpToPx(80), 15, GUI.font, Color.WHITE, Gravity.CENTER);
        tagline.setPadding(padding, 0, padding, 0);
        mainContent.addView(tagline);

        mainContent.addView(GUI.createVerticalSpace(Helper.dpToPx(30)));

        TextView loginBtn = GUI.createTextView(R.string.login_app, GUI.WRAP, Helper.dpToPx(40), 15, GUI.font, Color.WHITE, Gravity.CENTER | Gravity.RIGHT);
        loginBtn.setBackgroundResource(R.drawable.round_blue);
        // The button's side padding is a third of the 30dp page padding, which is 10dp.
        loginBtn.setPadding(padding / 3, 0, padding / 3, 0);
        mainContent.addView(loginBtn);

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before the activity switch.
                SimpleDB.saveBoolean("preview-view-complete", true);

                startActivity(new Intent(getActivity(), HomePage.class));
                getActivity().finish();
            }
        });
    }
}
