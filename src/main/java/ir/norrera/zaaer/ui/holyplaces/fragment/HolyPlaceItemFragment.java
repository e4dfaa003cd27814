/*
 * Shows one holy place row, with its picture from FILES_PATH and its name in the medium font;
 * tapping the row opens HolyPlaceActivity with the place's id. The place is rebuilt in
 * onCreateView from the string arguments that CityFragment.initHolyPlaceFragment puts in its
 * bundle, so no database query happens here.
 */
package ir.norrera.zaaer.ui.holyplaces.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.core.ZaaerApplication;
import ir.norrera.zaaer.model.holyplace.holyplace.HolyPlace;
import ir.norrera.zaaer.ui.holyplaces.HolyPlaceActivity;

import java.io.File;

public class HolyPlaceItemFragment extends Fragment {
    private static final String TAG = "HolyPlaceItemFragment";

    private View v;
    private HolyPlace holyPlace;
    private TextView itemTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.list_item_holy_city, container, false);
        holyPlace = new HolyPlace();
        // Arguments must be set before the view is created; a missing key leaves that field null.
        holyPlace.setId(getArguments().getString("holyPlaceID"));
        holyPlace.setName(getArguments().getString("holyPlaceName"));
        holyPlace.setPicRef(getArguments().getString("holyPlaceImage"));

        // initUI must run before setData, because setData writes to the itemTextView that initUI
        // looks up.
        initUI(v);
        setData();
        return v;
    }

    private void initUI(View v) {
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.layout);
        ImageView imageView = (ImageView) v.findViewById(R.id.placeImageView);
        itemTextView = (TextView) v.findViewById(R.id.itemTextView);
        FontUtil.getInstance().setMediumFont(true,itemTextView);
        try {
            imageView.setImageBitmap(BitmapFactory.decodeFile(ZaaerApplication.FILES_PATH + File.separator + holyPlace.getPicRef()));
        }catch(Exception e){
            e.printStackTrace();
            Log.e(TAG ,holyPlace.getName() + " rounded pic does not exist!");
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), HolyPlaceActivity.class);
                intent.putExtra("holyPlaceID", holyPlace.getId());
                startActivity(intent);
            }
        });
    }

    private void setData() {
        itemTextView.setText(holyPlace.getName());
    }

}
