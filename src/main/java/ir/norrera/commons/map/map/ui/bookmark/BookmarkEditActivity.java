/*
 * Creates a new bookmark or edits an existing one; the "channelEntry" extra chooses the mode,
 * where "edit" edits and any other value creates. The static bookMarkNames list supplies the
 * marker icons and must be set and non-empty before the activity starts, because onCreate reads
 * its first entry right away. With more than one name, a row of tappable icons is built; otherwise
 * the picker is hidden. saveOnClick writes through the bookmark DAO of CommonsMapDatabaseHelper.
 * An edit loads the record by id and updates it, while a create builds a new record from
 * "lat"/"lon" string extras and also draws it on the map through BaseMapActivity.
 */
package ir.norrera.commons.map.map.ui.bookmark;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.norrera.commons.map.R;
import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.map.ui.BaseMapActivity;
import ir.norrera.commons.map.model.bookmark.Bookmark;
import ir.norrera.commons.map.model.bookmark.GeoLocationBookmark;
import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.SearchHeaderFragment;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.commons.util.ImageUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class BookmarkEditActivity extends BaseActivity {

    public EditText bookMarkNameEt;
    public EditText bookMarkDescEt;
    /**
     * The "pin_red" default is always overwritten in onCreate, by the first marker name or by the
     * edited bookmark's marker.
     */
    public String selectedMarkerName = "pin_red";
    /**
     * Static, so it is shared by every instance and must be filled by the caller before launch;
     * getMarkersName returns this same list.
     */
    public static ArrayList<String> bookMarkNames;
    public String channelEntry;
    /**
     * Filled from the intent extras only in edit mode.
     */
    String bookmarkId, title, desc, markerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmark_edit_activity);

        // The first marker is the default; edit mode replaces it with the bookmark's stored
        // marker, so that icon starts highlighted.
        markerName = getMarkersName().get(0);
        channelEntry = getIntent().getExtras().getString("channelEntry");
        if (channelEntry.equals("edit")) {
            title = getIntent().getStringExtra("title");
            desc = getIntent().getExtras().getString("description");
            bookmarkId = getIntent().getExtras().getString("id");
            markerName = getIntent().getExtras().getString("markerName");

        }
        setSelectedMarkerName(markerName);
        bookMarkNameEt = (EditText) findViewById(R.id.bookMarkEditEt);
        bookMarkDescEt = (EditText) findViewById(R.id.bookMarkDescEt);

        // Puts each cursor after the prefilled text; for example, the title "Home" gives selection
        // 4.
        if (channelEntry.equals("edit")) {
            bookMarkDescEt.setText(desc);
            bookMarkNameEt.setText(title);
            int nameLenght = bookMarkNameEt.getText().length();
            bookMarkNameEt.setSelection(nameLenght);
            int descLenght = bookMarkDescEt.getText().length();
            bookMarkDescEt.setSelection(descLenght);

        }
        FontUtil.getInstance().setFont(14, false, bookMarkDescEt, bookMarkNameEt, findViewById(R.id.bookMarkCancelBtn), findViewById(R.id.bookMarkEditSaveBtn));

        // Any exception while building the picker hides it and leaves the marker chosen above as
        // the selection.
        try {
            if (getMarkersName().size() > 1) {
                ShowMarkers();
            } else {
                setSelectedMarkerName(getMarkersName().get(0));
                findViewById(R.id.markerLayout).setVisibility(View.GONE);
            }

        } catch (Exception e) {
            findViewById(R.id.markerLayout).setVisibility(View.GONE);
        }


        initUI();
    }


    /**
     * Builds one icon per marker name, tagged with that name. The icon matching markerName starts
     * white and the others gray. A click repaints every icon by comparing tags, so only icons
     * whose tag equals the clicked one turn white, and then records that name as the selected
     * marker.
     */
    private void ShowMarkers() {
        LinearLayout markerLayout = (LinearLayout) findViewById(R.id.markerLayout);

        final List<ImageView> imageViews = new ArrayList<>();
        for (int i = 0; i < getMarkersName().size(); i++) {
            ImageView imageView = new ImageView(this);

            // These sizes are raw pixels, so icons are 80x80 with 15-pixel margins on every screen
            // density.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(80, 80);
            params.setMargins(15, 15, 15, 15);

            imageView.setLayoutParams(params);
            imageView.setImageDrawable(ImageUtil.getInstance().getImageFromRaw(getBaseContext(), getMarkersName().get(i), getPackageName()));
            imageView.setBackgroundColor(getResources().getColor(R.color.gray));
            imageView.setTag(getMarkersName().get(i));
            if(imageView.getTag().toString().equals(markerName)){
                imageView.setBackgroundColor(getResources().getColor(R.color.white));

            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String clickedId = v.getTag().toString();
                    for (int j = 0; j < imageViews.size(); j++) {
                        String id = imageViews.get(j).getTag().toString();
                        if (!id.equals(clickedId)) {
                            imageViews.get(j).setBackgroundColor(getResources().getColor(R.color.gray));
                        } else {
                            imageViews.get(j).setBackgroundColor(getResources().getColor(R.color.white));
                        }
                    }
                    setSelectedMarkerName(clickedId);
                }
            });

            imageViews.add(imageView);
            markerLayout.addView(imageView);
        }

    }

    /**
     * A blank or whitespace-only name only shows a warning and keeps the screen open; a non-blank
     * name is saved untrimmed. A DAO SQLException propagates out before finish, leaving the screen
     * open.
     */
    public void saveOnClick(View v) throws SQLException {
        if (bookMarkNameEt.getText().toString().trim().equals("")) {
            Toast.makeText(this, R.string.empty_name_warning, Toast.LENGTH_SHORT).show();
        } else {

            if (channelEntry.equals("edit")) {
                // Reads the id from the extras again; it is the same value stored in bookmarkId
                // during onCreate.
                String id = getIntent().getExtras().getString("id");
                Bookmark bookmark = CommonsMapDatabaseHelper.getInstance().getBookmarkDao().queryForId(id);
                bookmark.setDescription(bookMarkDescEt.getText().toString());
                bookmark.setName(bookMarkNameEt.getText().toString());
                // Clearing the sent flag and setting a fresh update time mark the edited record as
                // changed; edits don't touch the map overlay.
                bookmark.setSent(false);
                bookmark.setMarkerName(getSelectedMarkerName());
                bookmark.setLastUpdateDate(new Date().getTime());
                CommonsMapDatabaseHelper.getInstance().getBookmarkDao().update(bookmark);
            } else {

                // Creation needs "lat" and "lon" as string extras; parseDouble throws on a missing
                // or non-numeric value.
                double lat = Double.parseDouble(getIntent().getStringExtra("lat"));
                double lon = Double.parseDouble(getIntent().getStringExtra("lon"));
                GeoLocationBookmark location = new GeoLocationBookmark(lat, lon);

                Bookmark bookmark = new Bookmark();
                // Each new bookmark gets a random UUID as its external uid.
                bookmark.setExtuid(UUID.randomUUID().toString());
                bookmark.setName(bookMarkNameEt.getText().toString());
                bookmark.setDescription(bookMarkDescEt.getText().toString());
                bookmark.setLocation(location);
                bookmark.setCreationDate((new Date()).getTime());
                // A new record starts with its last-update time equal to its creation time.
                bookmark.setLastUpdateDate(bookmark.getCreationDate());
                bookmark.setSent(false);
                bookmark.setDeleted(false);
                bookmark.setMarkerName(getSelectedMarkerName());


                CommonsMapDatabaseHelper.getInstance().getBookmarkDao().create(bookmark);
                // With a non-empty marker list, the overlay uses the selected marker; otherwise
                // the plain overload is called.
                if (bookMarkNames != null && bookMarkNames.size() != 0) {
                    BaseMapActivity.getInstance().addBookmarkOverlay(lat, lon, selectedMarkerName);
                } else {
                    BaseMapActivity.getInstance().addBookmarkOverlay(lat, lon);
                }


            }
            finish();
        }
    }

    public void cancelOnClick(View v) {
        finish();
    }


    /**
     * Returns the shared static list itself, not a copy, so changes made through it affect every
     * instance.
     */
    public ArrayList<String> getMarkersName() {
        return bookMarkNames;
    }

    public String getSelectedMarkerName() {
        return selectedMarkerName;
    }

    public void setSelectedMarkerName(String markerId) {
        this.selectedMarkerName = markerId;

    }

    /**
     * Sets the labels above the name and description fields and gives them the 14-point font.
     */
    @Override
    protected void initCustomUi() {
        TextView titleTv = (TextView) findViewById(R.id.bookMarkEditTitleTv);
        TextView descTv = (TextView) findViewById(R.id.bookMarkEditDescTv);
        titleTv.setText(R.string.enter_bookmark_name);
        descTv.setText(R.string.enter_bookmark_description);

        FontUtil.getInstance().setFont(14, false, titleTv, descTv);
    }

    /**
     * Adds a SearchHeaderFragment titled with the offline maps string and hides its left icon. All
     * four listeners passed to it are empty, so header taps do nothing.
     */
    @Override
    protected void initHeaderFragment() {
        final FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        headerFragment = new SearchHeaderFragment();
        ((SearchHeaderFragment) headerFragment).setUIItems(
                getResources().getString(R.string.offline_maps),
                R.drawable.ic_about,
                R.drawable.download_map,
                getResources().getColor(R.color.menu_seprator_color),
                getResources().getColor(R.color.gray),
                false,
                null,
                headerLeftIconOnClick,
                headerRightIconOnClick,
                searchOnClick,
                headerTextViewOnClick);

        ((SearchHeaderFragment) headerFragment).setleftIconVisibility(View.GONE);
        fragmentTransaction.add(R.id.header_fragment, headerFragment, null);
        fragmentTransaction.commit();
    }

    /**
     * Deliberately empty, like the three listeners below; they exist only to satisfy setUIItems.
     */
    private View.OnClickListener headerLeftIconOnClick = new View.OnClickListener() {
         @Override
         public void onClick(View v) {

         }
     };

    private View.OnClickListener headerRightIconOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    private View.OnClickListener searchOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    private View.OnClickListener headerTextViewOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
}
