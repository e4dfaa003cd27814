/*
 * Shows one holy city: its selected gallery picture, which opens a full picture screen when
 * tapped, and one child fragment per holy place in that city. onCreate runs in a fixed order. The
 * subclass hook sets the list index, and the city at that index is read from HolyCityMgr. The
 * city's gallery pictures and its ordered holy places are then queried through
 * HolyPlacesDatabaseHelper, and each place becomes a HolyPlaceItemFragment. onResume re-reads the
 * city and draws the picture that the gallery marks as selected.
 */
package ir.norrera.zaaer.ui.holyplaces.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ir.norrera.zaaer.R;
import ir.norrera.zaaer.core.ZaaerApplication;
import ir.norrera.zaaer.core.db.databasehelper.HolyPlacesDatabaseHelper;
import ir.norrera.zaaer.model.gallery.Picture;
import ir.norrera.zaaer.model.holyplace.holycity.HolyCity;
import ir.norrera.zaaer.model.holyplace.holycity.HolyCityMgr;
import ir.norrera.zaaer.model.holyplace.holyplace.HolyPlace;
import ir.norrera.zaaer.ui.holyplaces.HolyCityPictureActivity;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

/**
 * Subclasses only supply setCityPosition(), which must call setCityPosition(int) with an index
 * into HolyCityMgr's city list.
 */
public abstract class CityFragment extends Fragment {
    private ImageView cityImageView;
    private int screenWidth;
    private int screenHeight;
    private View v;
    private HolyCity holyCity;
    private int cityPosition;
    /**
     * Gallery pictures of the city, in the order the query returns them; this stays null when the
     * query throws, and then setImageView draws nothing.
     */
    List<Picture> pictures;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come first, because getHolyCity reads cityPosition and both queries below
        // filter by holyCity.
        setCityPosition();
        holyCity = getHolyCity();
        getPictures();
        setHolyPlacesList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Keeps this fragment instance, and so its fields, across configuration changes instead of
        // recreating it.
        setRetainInstance(true);
        v = inflater.inflate(R.layout.city_fragment, container, false);
        cityImageView = (ImageView) v.findViewById(R.id.holyCityImageView);
        cityImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), HolyCityPictureActivity.class);
                // holyCity is read when the tap happens, so the id comes from the city last loaded
                // in onResume.
                intent.putExtra("galleryID",holyCity.getGallery().getId());
                startActivity(intent);
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        // Re-reads the city so the selected image index comes from the current HolyCityMgr result
        // rather than the one loaded in onCreate; it must run before setImageView, which uses it.
        holyCity = getHolyCity();
        setImageView();
        super.onResume();
    }

    public abstract void setCityPosition();

    public int getCityPosition() {
        return cityPosition;
    }

    public void setCityPosition(int cityPosition){
        this.cityPosition = cityPosition;
    }

    public HolyCity getHolyCity(){
        List<HolyCity> holyCities = getHolyCities();
        // The index is the subclass position; for example, 3 gives the fourth city in the returned
        // list.
        return holyCities.get(getCityPosition());
    }

    public void setImageView(){
        if (pictures != null) {
            // The selected image is an index into pictures, so a value of 0 draws the first
            // picture of the query result, read from under ZaaerApplication.FILES_PATH.
            int imgNum = holyCity.getGallery().getSelectedImage();
            cityImageView.setImageBitmap(BitmapFactory.decodeFile(ZaaerApplication.FILES_PATH + File.separator + pictures.get(imgNum).getPath()));
        }
    }

    private void getPictures(){
        pictures = null;
        try {
            pictures = HolyPlacesDatabaseHelper.getInstance().getPictureDao().queryBuilder().
                    where().eq("gallery", holyCity.getGallery()).
                    query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    private void setHolyPlacesList() {
        List<HolyPlace> holyPlaceList = null;
        try {
            holyPlaceList = HolyPlacesDatabaseHelper.getInstance().getHolyPlaceDao().queryBuilder()
                    .orderBy("order", true).where().eq("holyCity", holyCity).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (holyPlaceList != null) {
            for (HolyPlace holyPlace : holyPlaceList) {
                initHolyPlaceFragment(holyPlace);
            }
        }
    }

    public void setHolyPlaceListView() {
    }

    public void initHolyPlaceFragment(HolyPlace holyPlace) {
        String tag = null;
        FragmentManager fragMan = getChildFragmentManager();
        FragmentTransaction fragTransaction = fragMan.beginTransaction();
        HolyPlaceItemFragment fragment = new HolyPlaceItemFragment();
        // Items go into the holy1PlacesLayout container of this fragment's view, and the bundle is
        // attached before commit so the item can read it in onCreateView.
        fragTransaction.add(R.id.holy1PlacesLayout, fragment, tag);

        Bundle bundle = new Bundle();
        // These three keys must match the ones HolyPlaceItemFragment reads back.
        bundle.putString("holyPlaceID", holyPlace.getId());
        bundle.putString("holyPlaceName", holyPlace.getName());
        bundle.putString("holyPlaceImage", holyPlace.getPicRef());

        fragment.setArguments(bundle);
        fragTransaction.commit();
    }

    private List<HolyCity> getHolyCities(){
        List<HolyCity> holyCities = null;
        try {
            holyCities = HolyCityMgr.getInstance().getHolyCities();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return holyCities;
    }

}
