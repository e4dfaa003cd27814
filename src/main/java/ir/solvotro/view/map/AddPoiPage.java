/*
 * Activity for submitting a new point of interest on a map screen. Setup waits for
 * onMapInitialized, which shows a location preview, adds a toolbar check action and binds the text
 * inputs. Activating the preview opens LocationPicker with request code 1. The returned
 * coordinates are stored in selectedLocation and the preview is redrawn around them. The check
 * action validates the input, builds a Poi and sends it with PoiApi.addPoi, finishing the page on
 * success or showing a failure message otherwise.
 */
package ir.solvotro.view.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import ir.solvotro.R;
import ir.solvotro.model.geo.GeoPoint;
import ir.solvotro.model.place.poi.Poi;
import ir.solvotro.model.place.poi.PoiType;
import ir.solvotro.controller.api.core.ApiCallbacks;
import ir.solvotro.controller.api.core.ApiResponse;
import ir.solvotro.controller.api.poi.PoiApi;
import ir.solvotro.controller.data.ContentRepository;
import ir.solvotro.view.basic.BasicViews;
import ir.solvotro.view.map.base.BaseMapActivity;
import ir.solvotro.view.map.base.MapHelper;
import ir.solvotro.view.map.picker.LocationPicker;
import ir.solvotro.view.memory.LocationPreview;

import java.util.ArrayList;

import net.belnetro.helper.util.ToastUtils;

/**
 * Add poi page
 */
public class AddPoiPage extends BaseMapActivity {

    /**
     * -1 means no category chosen yet; validateInput rejects it.
     */
    private int categoryId = -1;

    /**
     * Null until the picker returns a point; it sets the preview center, whether the marker shows
     * and whether the form can be sent.
     */
    private GeoPoint selectedLocation = null;

    private EditText nameInput, addressInput, descriptionInput;

    private void initContent() {
        pickLocation();
        setupToolbar();
        bindViews();
    }

    private void pickLocation() {
        findViewById(R.id.map_view).setVisibility(View.VISIBLE);
        // Without a chosen point the preview and the picker both start at MapHelper's default
        // location.
        final double latitude = selectedLocation == null ? MapHelper.getDefaultLocation().latitude : selectedLocation.getLatitude();
        final double longitude = selectedLocation == null ? MapHelper.getDefaultLocation().longitude : selectedLocation.getLongitude();
        // The runnable opens LocationPicker at the same coordinates with request code 1, which
        // onActivityResult matches.
        LocationPreview.show(this, map, new LatLng(latitude, longitude), new Runnable() {
            @Override
            public void run() {
                startActivityForResult(new Intent(AddPoiPage.this, LocationPicker.class)
                        .putExtra("latitude", latitude)
                        .putExtra("longitude", longitude), 1);
            }
        });
        // Only the default center is shown without a marker; once a point is chosen the marker
        // stays.
        if (selectedLocation == null)
            map.hideMarker();
    }

    private void setupToolbar() {
        setToolbarTitle(R.string.add_poi);
        toolbar.addAction(R.drawable.icon_check_white, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!validateInput())
                    return;
                // Loading is hidden in both callbacks, so the indicator clears whether the request
                // succeeds or fails.
                showLoading();
                final Poi poi = new Poi(categoryId,
                        nameInput.getText().toString(),
                        addressInput.getText().toString(),
                        descriptionInput.getText().toString(),
                        selectedLocation);
                // The first callback reports success and closes the page; the second reports
                // failure and keeps the page and its inputs for another try.
                PoiApi.addPoi(poi, new ApiCallbacks.Callback() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        finish();
                        ToastUtils.show(R.string.add_poi_success);
                        hideLoading();
                    }
                }, new ApiCallbacks.Callback() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        ToastUtils.show(R.string.add_poi_un_success);
                        hideLoading();
                    }
                });
            }
        });
    }

    private void bindViews() {
        nameInput = (EditText) findViewById(R.id.name_edit_text);
        addressInput = (EditText) findViewById(R.id.address_edit_text);
        descriptionInput = (EditText) findViewById(R.id.description_edit_text);
        final TextView categoryView = (TextView) findViewById(R.id.category_text_view);
        categoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Titles follow the order of getPoiTypes, so a picked position indexes the same
                // list again below.
                final ArrayList<String> titles = new ArrayList<>();
                for (PoiType type : ContentRepository.getPoiTypes())
                    titles.add(type.getTitle());
                BasicViews.showListDialog(AddPoiPage.this, R.string.category, titles, new BasicViews.ItemSelectListener() {
                    @Override
                    public void onItemSelected(int position) {
                        // Relies on getPoiTypes returning the same order as when the titles were
                        // built.
                        categoryId = ContentRepository.getPoiTypes().get(position).getId();
                        categoryView.setText(titles.get(position));
                    }
                });
            }
        });
    }

    /**
     * Checks run in order: location, then name, then category, and only the first failure is
     * shown. For example, with no location and an empty name, only please_select_location appears.
     */
    private boolean validateInput() {
        int messageResId = -1;
        if (selectedLocation == null)
            messageResId = R.string.please_select_location;
        else if (TextUtils.isEmpty(nameInput.getText().toString()))
            messageResId = R.string.please_fill_name;
        else if (this.categoryId == -1)
            messageResId = R.string.please_select_type;
        if (messageResId != -1)
            ToastUtils.show(messageResId);
        return messageResId == -1;
    }

    /**
     * Setup waits for this callback because pickLocation draws on the map.
     */
    @Override
    public void onMapInitialized() {
        super.onMapInitialized();
        initContent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        // A cancelled picker leaves the current selection unchanged.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 1:
                final double latitude = returnedIntent.getExtras().getDouble("latitude");
                final double longitude = returnedIntent.getExtras().getDouble("longitude");
                selectedLocation = new GeoPoint(latitude, longitude);
                // Redraws the preview around the new point; with selectedLocation set, the marker
                // is no longer hidden.
                pickLocation();
                break;
        }
        super.onActivityResult(requestCode, resultCode, returnedIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout goes through the base class's initialize instead of setContentView.
        super.initialize(savedInstanceState, R.layout.activity_add_poi, false);
    }
}
