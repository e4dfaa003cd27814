/*
 * Tab page for one holy city, picked by its tab position counted from the end of the HolyCityMgr
 * list. onCreate resolves the city, loads its pictures and adds one HolyPlaceItemFragment per holy
 * place into holy1PlacesLayout through the child fragment manager. onCreateView reads a saved
 * picture path from the "MyPrefs" preferences, keyed by position, and makes the city image open
 * HolyCityPictureActivity with that path. onResume shows the picture whose path matches the saved
 * one, recycling the previously shown bitmap; this relies on onCreate having set pictures and
 * onCreateView having set rootView and picPath, an order the fragment lifecycle provides.
 */
package ir.norrera.zaaer.holyplace.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import ir.norrera.zaaer.commons.api.file.FileManager;
import ir.norrera.zaaer.holyplace.R;
import ir.norrera.zaaer.holyplace.model.gallery.Picture;
import ir.norrera.zaaer.holyplace.model.gallery.PictureMgr;
import ir.norrera.zaaer.holyplace.model.holycity.HolyCity;
import ir.norrera.zaaer.holyplace.model.holycity.HolyCityMgr;
import ir.norrera.zaaer.holyplace.model.holyplace.HolyPlace;
import ir.norrera.zaaer.holyplace.model.holyplace.HolyPlaceMgr;
import ir.norrera.zaaer.holyplace.ui.HolyCityPictureActivity;

import java.util.List;

public class CityFragment extends Fragment {

    List<Picture> pictures;
    public SharedPreferences sharedPreferences;

    private ImageView cityImageView;
    private int screenHeight;
    private int screenWidth;
    private int cityPosition;
    private HolyCity holyCity;
    private String picPath;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Position comes from the arguments set up by the smarttablayout FragmentPagerItem helper.
        cityPosition = FragmentPagerItem.getPosition(getArguments());
        holyCity = getHolyCity(cityPosition);
        getPictures(holyCity);
        // Adds child fragments before the view exists; each targets holy1PlacesLayout in the
        // city_fragment layout inflated later.
        setHolyPlacesList();
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Keeps this instance, and so its fields, across configuration changes instead of
        // recreating the fragment.
        setRetainInstance(true);
        rootView = inflater.inflate(R.layout.city_fragment, container, false);
        cityImageView = (ImageView) rootView.findViewById(R.id.holyCityImageView);
        sharedPreferences = getActivity().getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
        picPath = null;
        try {
            // Key is the position as text, e.g. position 2 reads key "2", defaulting to the first
            // picture's path; with a null or empty pictures list the get(0) throws, the catch runs
            // and picPath stays null.
            picPath = sharedPreferences.getString(cityPosition+"",pictures.get(0).getPath());
        }catch (Exception e){e.printStackTrace();}
        // Captured when the view is created, so a later change to the preference reaches the click
        // only after the view is rebuilt.
        final String finalPicPath = picPath;
        cityImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), HolyCityPictureActivity.class);
                intent.putExtra("galleryID", finalPicPath);
                intent.putExtra("cityPosition", cityPosition);
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        holyCity = getHolyCity(cityPosition);
        setImageView();
        super.onResume();
    }

    /**
     * Reversed index: with 3 cities, position 0 maps to index 2 and position 2 to index 0; a
     * position at or beyond the list size gives a negative index and throws.
     */
    public HolyCity getHolyCity(int pos) {
        List<HolyCity> holyCities = getHolyCities();
        return holyCities.get(holyCities.size() - 1 - pos);
    }

    public void setImageView() {
        // Despite its name, this holds the index of the picture matching picPath; it stays 0 when
        // nothing matches or picPath is null.
        int size = 0;
        if (pictures != null) {
            try {
                int i = 0;
                for (Picture picture : pictures) {
                    // A null picture path throws here; the catch keeps the index found so far,
                    // which is 0 since the loop breaks only on a match.
                    if (picture.getPath().equals(picPath)) {
                        size = i;
                        break;
                    }
                    i++;
                }
            } catch(Exception e){e.printStackTrace();}
            if(cityImageView != null) {
                // Frees the old bitmap's pixels before loading the next image; the cast assumes a
                // BitmapDrawable is shown.
                if(cityImageView.getDrawable() != null) {
                    if(((BitmapDrawable) cityImageView.getDrawable()).getBitmap() != null) {
                        ((BitmapDrawable) cityImageView.getDrawable()).getBitmap().recycle();
                    }
                }
            }
            System.gc();
            cityImageView = (ImageView) rootView.findViewById(R.id.holyCityImageView);
            try {
                // On any failure, including an empty list where get(0) throws, the catch clears
                // the drawable so the recycled bitmap is never drawn.
                cityImageView.setImageDrawable(FileManager.getImageDrawable(getContext(), pictures.get(size).getPath()));
            } catch (Exception e) {
                e.printStackTrace();
                if (cityImageView != null) {
                    cityImageView.setImageDrawable(null);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Same release as in setImageView, so the bitmap's memory is freed when the view goes
        // away.
        if(cityImageView != null) {
            if(cityImageView.getDrawable() != null) {
                if(((BitmapDrawable) cityImageView.getDrawable()).getBitmap() != null) {
                    ((BitmapDrawable) cityImageView.getDrawable()).getBitmap().recycle();
                }
            }
        }
        System.gc();
        super.onDestroyView();
    }

    private void getPictures(HolyCity holyCity) {
        // Left null when loading fails; setImageView then does nothing and onCreateView's get(0)
        // throws and is caught.
        pictures = null;
        try {
            pictures = PictureMgr.getInstance().getCityPictures(holyCity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setHolyPlacesList() {
        HolyPlaceMgr holyPlaceMgr = HolyPlaceMgr.getInstance();
        // A null list adds no item fragments.
        List<HolyPlace> holyPlaces = holyPlaceMgr.getHolyPlaces(holyCity, getContext());
        if (holyPlaces != null) {
            for (HolyPlace holyPlace : holyPlaces) {
                initHolyPlaceFragment(holyPlace);
            }
        }
    }

    public void initHolyPlaceFragment(HolyPlace holyPlace) {
        // Re-resolves the city from cityPosition rather than reading the holyCity field; both give
        // the same city while the list is unchanged.
        HolyCity holyCity = getHolyCity(cityPosition);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        HolyPlaceItemFragment holyPlaceItemFragment = new HolyPlaceItemFragment();
        // Items are appended in list order into holy1PlacesLayout with no tag; the arguments are
        // set before commit, so the child reads them in its onCreateView.
        fragmentTransaction.add(R.id.holy1PlacesLayout, holyPlaceItemFragment, null);
        Bundle bundle = new Bundle();
        bundle.putString("holyPlaceID", holyPlace.getId());
        bundle.putString("holyPlaceName", holyPlace.getName());
        bundle.putString("holyPlaceImage", holyPlace.getPicRef());
        // The key names here must match those read in HolyPlaceItemFragment.onCreateView.
        bundle.putString("holyPlaceHtml", holyPlace.getHtmlUri());
        bundle.putString("holyCityID", holyCity.getId());
        holyPlaceItemFragment.setArguments(bundle);

        // commit is asynchronous; the child is added when the fragment manager next runs its
        // pending transactions.
        fragmentTransaction.commit();
    }

    private List<HolyCity> getHolyCities() {
        HolyCityMgr holyCityMgr = HolyCityMgr.getInstance();
        return holyCityMgr.getHolyCities(getContext());
    }
}
