/*
 * This is the second step of the visa flow. It receives the JSON list of VisaItem from
 * PassportListPage, loads the allowed sending-day range from the server, and lets the user pick a
 * sending date and a pickup location and address. "Next step" builds a VisaRequest and forwards it
 * together with sendingDate and the computed maxDate to PickReceivingDatePage. The location comes
 * back from LocationPicker through onActivityResult with request code 113.
 */
package ir.solvotro.view.visa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.solvotro.R;
import ir.solvotro.model.geo.GeoPoint;
import ir.solvotro.model.visa.VisaItem;
import ir.solvotro.model.visa.VisaRequest;
import ir.solvotro.controller.api.base.ApiCallbacks;
import ir.solvotro.controller.api.base.ApiResponse;
import ir.solvotro.controller.api.visa.ApiService;
import ir.solvotro.view.map.base.BaseMapActivity;
import ir.solvotro.view.map.base.MapHelper;
import ir.solvotro.view.map.picker.LocationPicker;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import net.belnetro.helper.util.DateUtils;
import net.belnetro.helper.util.PhoneFormatter;
import net.belnetro.helper.util.ToastUtils;

import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;

/**
 * Activity for select visa send time.
 */
public class PickSendingDatePage extends BaseMapActivity {

    LatLng location;
    /**
     * sendingDate stays 0 until a date passes the range check; validateInputs uses 0 to mean
     * unset. maxDate is recomputed on each pick and forwarded as the delivery page's upper bound.
     */
    long sendingDate, maxDate;
    /**
     * These stay 0 until the loadLimits callback copies the server values.
     */
    int minDays, maxDays;
    ArrayList<VisaItem> visaItems = new ArrayList<>();
    String sendTime;
    EditText addressEdit;

    private void setupDatePicker(final TextView datePickerTextView) {
        Calendar gregorianTodayCalendar = Calendar.getInstance();
        String gregorianTodayString = DateUtils.toDateString(gregorianTodayCalendar);
        gregorianTodayString = PhoneFormatter.format(gregorianTodayString);
        gregorianTodayCalendar = DateUtils.parseDate(gregorianTodayString);
        assert gregorianTodayCalendar != null;
        final DateUtils.PersianDate todayDate = DateUtils.toPersianDate(gregorianTodayCalendar.get(Calendar.YEAR), gregorianTodayCalendar.get(Calendar.MONTH), gregorianTodayCalendar.get(Calendar.DATE));

        datePickerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog pickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                        month += 1;

                        String dateTimeString = DateUtils.formatDateTime(year, month, day, 0, 0);
                        DateUtils.PersianDate persianDate = DateUtils.toGregorianDate(year, month, day);
                        // The picked day is placed at 00:59, and that instant is what gets
                        // compared and stored.
                        GregorianCalendar gregorianCalendar = new GregorianCalendar(persianDate.getYear(), persianDate.getMonth() - 1, persianDate.getDay(), 0, 59, 0);

                        // Both ranges are long milliseconds. Example: minDays 3, maxDays 10 allow
                        // now + 172,800,000 ms to now + 864,000,000 ms.
                        long minDaysRange = (minDays - 1) * 24L * 60 * 60 * 1000;
                        long maxDaysRange = maxDays * 24L * 60 * 60 * 1000;

                        // The window is measured from the current moment, not from midnight. With
                        // minDays 1, minDate is now: today at 00:59 is rejected once 00:59 has
                        // passed, and tomorrow at 00:59 is accepted.
                        long minDate = System.currentTimeMillis() + minDaysRange;
                        maxDate = System.currentTimeMillis() + maxDaysRange;

                        if (gregorianCalendar.getTimeInMillis() < minDate || gregorianCalendar.getTimeInMillis() > maxDate) {
                            ToastUtils.show(getString(R.string.select_sending_date_alert, minDays, maxDays));
                            datePickerTextView.performClick();
                            return;
                        }

                        sendTime = dateTimeString.substring(0, 10);
                        // sendingDate is set only after the range check, so an invalid pick leaves
                        // the previous value in place.
                        sendingDate = gregorianCalendar.getTimeInMillis();
                        String gregorianDateTimeString = DateUtils.toGregorianString(dateTimeString);
                        gregorianDateTimeString = PhoneFormatter.format(gregorianDateTimeString);
                        datePickerTextView.setText(gregorianDateTimeString);
                    }
                }, todayDate.getYear(), todayDate.getMonth(), todayDate.getDay() - 1);
                pickerDialog.show(PickSendingDatePage.this.getFragmentManager(), "date_picker");
            }
        });
    }

    private void showLocationOnMap(LatLng location) {
        findViewById(R.id.map_layout).setVisibility(View.VISIBLE);
        PickSendingDatePage.this.location = location;

        mapView.clear();
        MapHelper.setup(mapView);
        MapHelper.addMarker(mapView, location, null);
        MapHelper.moveCamera(mapView.getMap(), location, false, 17);
        MapHelper.setOnMapClick(mapView.getMap(), this, location, new Runnable() {
            @Override
            public void run() {
                openLocationPicker();
            }
        });
    }

    /**
     * A parse exception sets visaItems to null, and Gson also returns null for a missing extra; in
     * both cases onCreate finishes.
     */
    private void readIntentExtras() {
        try {
            String visaListString = getIntent().getStringExtra("visa_object");
            Type listType = new TypeToken<List<VisaItem>>() {
            }.getType();
            visaItems = new Gson().fromJson(visaListString, listType);
        } catch (Exception exp) {
            visaItems = null;
        }
    }

    /**
     * A loading indicator is shown, and the limits are copied into minDays and maxDays when the
     * result arrives. Only a result callback is passed, and hideLoading is called inside it.
     */
    private void loadDeliveryLimits() {
        showLoading();
        ApiService.loadLimits(new ApiCallbacks.Callback() {
            @Override
            public void onResult(ApiResponse res) {
                minDays = ApiService.minSendDays;
                maxDays = ApiService.maxDays;
                ((TextView) findViewById(R.id.post_visa_description)).setText(getString(R.string.send_passport_description, minDays, maxDays));
                hideLoading();
            }
        });
    }

    private void initViews() {
        setPageTitle(getString(R.string.passport_sending));
        addressEdit = findViewById(R.id.get_visa_address_edit_text);

        ((TextView) findViewById(R.id.post_visa_title)).setText(getString(R.string.passport_sending));

        LinearLayout getVisaLocationLinearLayout = findViewById(R.id.get_visa_location_linear_layout);
        getVisaLocationLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLocationPicker();
            }
        });

        final TextView datePickerTextView = findViewById(R.id.date_picker_text_view);
        setupDatePicker(datePickerTextView);

        final Button getVisaDateButton = findViewById(R.id.submit_visa_date_button);
        getVisaDateButton.setText(getString(R.string.next_step));

        getVisaDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is built only after validation, since buildVisaRequest dereferences
                // location.
                if (!validateInputs()) return;

                Intent pickReceivingTime = new Intent(PickSendingDatePage.this, PickReceivingDatePage.class);
                pickReceivingTime.putExtra("sending_visa_date", sendingDate);
                pickReceivingTime.putExtra("max_days_create_delivery", maxDate);
                pickReceivingTime.putExtra("visa_object", new Gson().toJson(buildVisaRequest()));
                PickSendingDatePage.this.startActivity(pickReceivingTime);
            }
        });
    }

    /**
     * Bundles the parsed items, the chosen send time, the typed address and the picked location.
     * location must be non-null here.
     */
    private VisaRequest buildVisaRequest() {
        VisaRequest visaRequest = new VisaRequest();
        visaRequest.visaItems = visaItems;
        visaRequest.sendTime = sendTime;
        visaRequest.sendAddress = addressEdit.getText().toString();
        visaRequest.sendLocation = new GeoPoint(location.latitude, location.longitude);

        return visaRequest;
    }

    @SuppressWarnings("RedundantIfStatement")
    private boolean validateInputs() {
        if (sendingDate == 0) {
            ToastUtils.show(R.string.please_fill_date);
            return false;
        }

        if (location == null) {
            ToastUtils.show(R.string.please_fill_location);
            return false;
        }

        return true;
    }

    /**
     * The current location, when one exists, is passed so the picker can open on it. Code 113 is
     * matched in onActivityResult.
     */
    private void openLocationPicker() {
        Intent pickLocation = new Intent(this, LocationPicker.class);
        if (location != null) {
            pickLocation.putExtra("latitude", location.latitude).putExtra("longitude", location.longitude);
        }

        startActivityForResult(pickLocation, 113);
    }

    @Override
    public void onPageReady() {
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled picker results are ignored. A location is applied only for request code 113.
        if (resultCode != Activity.RESULT_OK) return;

        if (data.getExtras() != null) {
            double latitude = data.getExtras().getDouble("latitude");
            double longitude = data.getExtras().getDouble("longitude");

            LatLng location = new LatLng(latitude, longitude);

            if (requestCode == 113)
                showLocationOnMap(location);
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup goes through BaseMapActivity.initPage instead of super.onCreate; the views are
        // built later from onPageReady.
        super.initPage(savedInstanceState, R.layout.activity_pick_date, false);
        readIntentExtras();
        if (visaItems == null) finish();
        loadDeliveryLimits();
    }
}
