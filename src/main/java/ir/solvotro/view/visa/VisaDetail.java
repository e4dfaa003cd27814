/*
 * Shows one visa request that the caller passes as JSON in the "visa_detail" extra. onCreate
 * inflates the layout and runs loadVisa, which parses the JSON with Gson; if that yields nothing,
 * the activity finishes. Otherwise initViews binds the views, sizes the item list container and
 * calls fillData, which writes the dates and addresses, sets up both maps and fills the item list.
 * initViews and fillData both read the visa field, so they may run only after loadVisa has left it
 * non-null.
 */
package ir.solvotro.view.visa;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.i;
import com.google.gson.Gson;

import ir.solvotro.R;
import ir.solvotro.model.location.GeoPoint;
import ir.solvotro.model.visa.VisaRequest;

import java.util.ArrayList;

import net.belnetro.helper.util.DateUtils;
import net.belnetro.helper.util.ResourceUtils;
import net.belnetro.helper.util.PhoneFormatter;
import net.belnetro.helper.ui.activity.UiBaseActivity;

public class VisaDetail extends UiBaseActivity {

    //views
    LinearLayout itemsParent;
    ListView itemsList;
    TextView sendingDateView, sendingAddressView, deliveryDateView, deliveryAddressView;
    SupportMapFragment sendingMap, deliveryMap;

    //data
    VisaRequest visa;
    VisaItemAdapter adapter;

    /**
     * The map is delivered asynchronously, so the point is built now and captured as a final for
     * the callback, which runs later once the fragment's map is ready. A null geoPoint throws
     * here, before any callback is registered.
     */
    private void showLocation(SupportMapFragment fragment, final GeoPoint geoPoint) {
        final LatLng latLng = new LatLng(geoPoint.getLatitude(), geoPoint.getLongitude());
        fragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                googleMap.b();
                googleMap.getUiSettings().c(false);
                // The camera update is centred on the given point at zoom level 15.
                googleMap.a(CameraUpdateFactory.newLatLngZoom(latLng, 15f));
                googleMap.a(new i().a(latLng));
                googleMap.getUiSettings().d(false);
            }
        });
    }

    //load data
    private void loadVisa() {
        try {
            // getExtras() returns null when the intent carries no extras, and the resulting
            // exception lands in the catch, as does malformed JSON. A missing key gives a null
            // string, for which Gson returns null, so every failure ends with visa null.
            String visaJson = getIntent().getExtras().getString("visa_detail");
            visa = new Gson().fromJson(visaJson, VisaRequest.class);
        } catch (Exception e) {
            visa = null;
        }
    }

    //fill views
    private void initViews() {
        setPageTitle(R.string.visa_detail);
        sendingDateView = (TextView) findViewById(R.id.sending_date_visa_text_view);
        deliveryDateView = (TextView) findViewById(R.id.delivery_date_visa_text_view);
        sendingAddressView = (TextView) findViewById(R.id.sending_address_visa_text_view);
        deliveryAddressView = (TextView) findViewById(R.id.delivery_address_visa_text_view);
        itemsList = (ListView) findViewById(R.id.list_of_visa_items);
        itemsParent = (LinearLayout) findViewById(R.id.list_view_parent);
        deliveryMap = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.delivery_location_visa_detail);
        sendingMap = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.sending_location_visa_detail);
        // The list container is sized by hand at 60dp per item and converted to pixels, for
        // example 3 items give 180dp. An empty list gives a height of 0, and the existing width is
        // kept.
        int listHeight = ResourceUtils.dpToPx(visa.visaItems.size() * 60);
        itemsParent.setLayoutParams(new LinearLayout.LayoutParams(itemsParent.getLayoutParams().width, listHeight));
        fillData();
    }

    private void fillData() {
        // Each timestamp becomes a date string through DateUtils and is then passed through
        // PhoneFormatter before it is shown.
        String sendDate = PhoneFormatter.format(DateUtils.toDateString(visa.sendTime));
        String deliveryDate = PhoneFormatter.format(DateUtils.toDateString(visa.deliveryTime));
        showLocation(deliveryMap, visa.deliveryLocation);
        showLocation(sendingMap, visa.sendLocation);
        sendingDateView.setText(getString(R.string.date_, sendDate));
        deliveryDateView.setText(getString(R.string.date_, deliveryDate));
        sendingAddressView.setText(getString(R.string.address_, visa.sendAddress));
        deliveryAddressView.setText(getString(R.string.address_, visa.deliveryAddress));
        // The items are copied into a new list typed as Object and presized to the item count, so
        // the adapter holds its own list rather than visa.visaItems itself.
        ArrayList<Object> items = new ArrayList<>(visa.visaItems.size());
        items.addAll(visa.visaItems);
        adapter = new VisaItemAdapter(this, items);
        itemsList.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visa_detail);
        loadVisa();
        // finish() does not end onCreate, so the else is what keeps initViews from dereferencing a
        // null visa.
        if(visa == null) finish();
        else initViews();
    }

}
