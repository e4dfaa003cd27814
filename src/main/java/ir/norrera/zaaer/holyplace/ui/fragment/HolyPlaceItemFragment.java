/*
 * One clickable row for a holy place showing its name and image; tapping it logs an event and
 * opens the place's HTML page in HtmlDisplayActivity. All data comes from the argument bundle
 * written by CityFragment.initHolyPlaceFragment: onCreateView rebuilds a HolyPlace and a HolyCity
 * from it, and only then runs initUI and setData, which both read holyPlace.
 */
package ir.norrera.zaaer.holyplace.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.commons.api.file.FileManager;
import ir.norrera.zaaer.commons.ui.HtmlDisplayActivity;
import ir.norrera.zaaer.holyplace.R;
import ir.norrera.zaaer.holyplace.model.eventlog.HolyPlaceEventLogMgr;
import ir.norrera.zaaer.holyplace.model.holycity.HolyCity;
import ir.norrera.zaaer.holyplace.model.holyplace.HolyPlace;

public class HolyPlaceItemFragment extends Fragment {

    private HolyPlace holyPlace;
    private HolyCity holyCity;
    private TextView itemTextView;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.list_item_holy_city, container, false);

        // Rebuilt on every view creation, so the fields always reflect the current arguments; the
        // city carries only its id.
        holyPlace = new HolyPlace();
        holyCity = new HolyCity();
        // Throws NullPointerException if the fragment was created without arguments.
        holyPlace.setId(getArguments().getString("holyPlaceID"));
        holyPlace.setName(getArguments().getString("holyPlaceName"));
        holyPlace.setPicRef(getArguments().getString("holyPlaceImage"));
        holyPlace.setHtmlUri(getArguments().getString("holyPlaceHtml"));
        holyCity.setId(getArguments().getString("holyCityID"));
        holyPlace.setHolyCity(holyCity);

        initUI(rootView);
        setData();

        return rootView;
    }

    private void initUI(View rootView) {
        LinearLayout layoutParent = (LinearLayout) rootView.findViewById(R.id.layout);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.placeImageView);
        itemTextView = (TextView) rootView.findViewById(R.id.itemTextView);

        FontUtil.getInstance().setMediumFont(true, itemTextView);

        try {
            // If loading the image throws, the error is logged with the place name and the view
            // keeps whatever image the layout defines.
            imageView.setImageDrawable(FileManager.getImageDrawable(getContext(), holyPlace.getPicRef()));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("HolyPlaceItemFragment", holyPlace.getName() + " rounded pic does not exist!");
        }

        layoutParent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before the HTML screen is started.
                HolyPlaceEventLogMgr.addGeneralLog("activity_holyplace_item", "access_from_button");

                Intent intent = new Intent(v.getContext(), HtmlDisplayActivity.class);
                // The page URI and title are read from holyPlace when the row is tapped.
                intent.putExtra("htmlUri", holyPlace.getHtmlUri());
                intent.putExtra("htmlTitle", holyPlace.getName());
                intent.putExtra("type", "not link");
                startActivity(intent);
            }
        });
    }

    private void setData() {
        // Needs itemTextView, so it must run after initUI.
        itemTextView.setText(holyPlace.getName());
    }
}
