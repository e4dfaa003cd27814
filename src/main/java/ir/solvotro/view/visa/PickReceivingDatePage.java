/*
 * This is the final step of the visa flow. The user picks a delivery date and a delivery location
 * and address for the VisaRequest built by PickSendingDatePage, sees an estimated price, and
 * confirms. onCreate reads the request JSON, the sending date and the upper date bound from
 * extras, and finishes when the sending date is 0; the views are built later in onPageReady.
 * Submitting runs submitDelivery(false) to estimate the price and show a dialog. Accepting the
 * dialog runs submitDelivery(true), which submits the request, then requests payment, then opens
 * VisaRequestsPage with the payment URL. The location comes back from LocationPicker through
 * onActivityResult with request code 114.
 */
package ir.solvotro.view.visa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import ir.solvotro.R;
import ir.solvotro.model.geo.GeoPoint;
import ir.solvotro.model.visa.VisaRequest;
import ir.solvotro.controller.api.base.ApiCallbacks;
import ir.solvotro.controller.api.base.ApiResponse;
import ir.solvotro.controller.api.visa.ApiService;
import ir.solvotro.view.basic.dialog.DialogHelper;
import ir.solvotro.view.map.base.BaseMapActivity;
import ir.solvotro.view.map.base.MapHelper;
import ir.solvotro.view.map.picker.LocationPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

import net.belnetro.helper.util.DateUtils;
import net.belnetro.helper.util.PhoneFormatter;
import net.belnetro.helper.util.ToastUtils;
import net.belnetro.helper.util.ViewUtils;

import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;

/**
 * Activity for select delivery time visa,
 * and show visa final price.
 */
public class PickReceivingDatePage extends BaseMapActivity {
    LatLng location;
    /**
     * Both values are epoch milliseconds taken from the previous page's extras. sendingDate is the
     * chosen sending day and maxDate is the latest allowed delivery moment.
     */
    long sendingDate, maxDate;
    VisaRequest delivery;
    /**
     * The empty string means no date has been picked yet; validateInputs relies on this.
     */
    String deliveryTime = "";
    EditText addressEdit;

    /**
     * Today is converted to a Persian year, month and day so the picker opens on it. A picked
     * Persian date is converted back to Gregorian for the range check against sendingDate and
     * maxDate.
     */
    private void setupDatePicker(final TextView datePickerTextView) {
        Calendar gregorianTodayCalendar = Calendar.getInstance();
        String gregorianTodayString = DateUtils.toDateString(gregorianTodayCalendar);
        // Today's date is round-tripped through a string and PhoneFormatter.format, then parsed
        // back into a Calendar before the Persian conversion.
        gregorianTodayString = PhoneFormatter.format(gregorianTodayString);
        gregorianTodayCalendar = DateUtils.parseDate(gregorianTodayString);
        assert gregorianTodayCalendar != null;
        final DateUtils.PersianDate todayDate = DateUtils.toPersianDate(gregorianTodayCalendar.get(Calendar.YEAR), gregorianTodayCalendar.get(Calendar.MONTH), gregorianTodayCalendar.get(Calendar.DATE));

        datePickerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog pickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                        // The listener's month is shifted by one before it is handed to the
                        // DateUtils formatting and conversion calls.
                        month += 1;

                        String dateTimeString = DateUtils.formatDateTime(year, month, day, 0, 0);
                        DateUtils.PersianDate persianDate = DateUtils.toGregorianDate(year, month, day);
                        // GregorianCalendar months are zero-based, hence the -1. The time is set
                        // to midnight of the picked day.
                        GregorianCalendar gregorianCalendar = new GregorianCalendar(persianDate.getYear(), persianDate.getMonth() - 1, persianDate.getDay(), 0, 0);

                        // This is the minimum gap in milliseconds. Example: minDeliveryDays 3
                        // gives 2 * 86,400,000 = 172,800,000 ms.
                        int daysRange = (ApiService.minDeliveryDays - 1) * 24 * 60 * 60 * 1000;

                        // Continuing the example, if sendingDate is the sending day at 00:59,
                        // minDate falls two days later at 00:59. Delivery at midnight on that day
                        // is therefore rejected, and midnight on the following day is the first
                        // accepted value.
                        long minDate = sendingDate + daysRange;

                        // Out-of-range picks show the limits in a toast and reopen the picker
                        // through performClick, so deliveryTime keeps its previous value.
                        if (gregorianCalendar.getTimeInMillis() > maxDate || gregorianCalendar.getTimeInMillis() < minDate) {
                            ToastUtils.show(getString(R.string.select_delivery_date_alert, ApiService.minDeliveryDays, ApiService.maxDays));
                            datePickerTextView.performClick();
                            return;
                        }

                        // The first ten characters of the formatted value become the deliveryTime
                        // sent to the server.
                        deliveryTime = dateTimeString.substring(0, 10);

                        String gregorianDateTimeString = DateUtils.toGregorianString(dateTimeString);
                        gregorianDateTimeString = PhoneFormatter.format(gregorianDateTimeString);
                        datePickerTextView.setText(gregorianDateTimeString);
                    }
                }, todayDate.getYear(), todayDate.getMonth(), todayDate.getDay() - 1);
                pickerDialog.show(getFragmentManager(), "date_picker");
            }
        });
    }

    private void showLocationOnMap(LatLng location) {
        findViewById(R.id.map_layout).setVisibility(View.VISIBLE);
        this.location = location;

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
     * address, location and time are copied into delivery on every call, so the estimate and the
     * final submit use the current inputs. location must be non-null; the first call comes only
     * after validateInputs. With force false only the price is estimated. With force true the
     * request is submitted and then payment is requested, and hideLoading runs in each failure
     * callback and in the final payment success.
     */
    private void submitDelivery(final boolean force) {
        delivery.deliveryAddress = addressEdit.getText().toString();
        delivery.deliveryLocation = new GeoPoint(location.latitude, location.longitude);
        delivery.deliveryTime = deliveryTime;

        showLoading();
        if (force) {
            ApiService.submitRequest(delivery, new ApiCallbacks.Callback() {
                @Override
                public void onResult(ApiResponse res) {
                    try {
                        ToastUtils.show(R.string.send_success);

                        // The request id and later the payment URL are read from ApiService static
                        // fields once the respective calls report success.
                        ApiService.requestPayment(ApiService.requestId, delivery, new ApiCallbacks.Callback() {
                            @Override
                            public void onResult(ApiResponse res) {
                                hideLoading();
                                Intent startMap = new Intent(PickReceivingDatePage.this, VisaRequestsPage.class);
                                startMap.putExtra("pay_url", ApiService.payUrl);
                                // CLEAR_TOP brings an existing VisaRequestsPage to the front and
                                // drops the activities above it.
                                startMap.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                PickReceivingDatePage.this.startActivity(startMap);
                            }
                        }, new ApiCallbacks.Callback() {
                            @Override
                            public void onResult(ApiResponse res) {
                                hideLoading();
                            }
                        });

                    } catch (Exception e) {
                        // Errors while handling the response are ignored.
                    }
                }
            }, new ApiCallbacks.Callback() {
                @Override
                public void onResult(ApiResponse res) {
                    hideLoading();
                }
            });
        } else {
            ApiService.estimatePrice(delivery, new ApiCallbacks.Callback() {
                @Override
                public void onResult(ApiResponse res) {
                    try {
                        // The estimate's figures are read from ApiService static fields inside the
                        // success callback.
                        int priceMin = ApiService.priceMin;
                        int priceMax = ApiService.priceMax;
                        int finalPrice = ApiService.finalPrice;

                        showPaymentDialog(PickReceivingDatePage.this, priceMin, priceMax, finalPrice);
                    } catch (Exception e) {
                        // Errors while handling the response are ignored.
                    }

                    hideLoading();
                }
            }, new ApiCallbacks.Callback() {
                @Override
                public void onResult(ApiResponse res) {
                    hideLoading();
                }
            });
        }
    }

    /**
     * Any exception while reading the extras resets sendingDate to 0, which onCreate treats as a
     * reason to finish.
     */
    private void readIntentExtras() {
        try {
            String visaRequestString = getIntent().getStringExtra("visa_object");
            delivery = new Gson().fromJson(visaRequestString, VisaRequest.class);
            sendingDate = getIntent().getExtras().getLong("sending_visa_date");
            maxDate = getIntent().getExtras().getLong("max_days_create_delivery");
        } catch (Exception e) {
            sendingDate = 0;
        }
    }

    private void initViews() {
        setPageTitle(getString(R.string.visa_delivery));
        addressEdit = findViewById(R.id.get_visa_address_edit_text);

        ((TextView) findViewById(R.id.post_visa_title)).setText(getString(R.string.visa_delivery));
        ((TextView) findViewById(R.id.post_visa_description)).setText(getString(R.string.deliver_visa_description, ApiService.minDeliveryDays, ApiService.maxDays));

        LinearLayout getVisaLocationLinearLayout = findViewById(R.id.get_visa_location_linear_layout);
        getVisaLocationLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLocationPicker();
            }
        });

        TextView datePickerTextView = findViewById(R.id.date_picker_text_view);
        setupDatePicker(datePickerTextView);

        final Button getVisaDateButton = findViewById(R.id.submit_visa_date_button);
        getVisaDateButton.setText(getString(R.string.submit));

        getVisaDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An estimate is requested only when a date and a location are set; the address is
                // not checked and may be empty.
                if (!validateInputs()) return;

                submitDelivery(false);
            }
        });
    }

    @SuppressWarnings("RedundantIfStatement")
    private boolean validateInputs() {
        if (deliveryTime.equals("")) {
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
     * The current location, when one exists, is passed so the picker can open on it. Code 114 is
     * matched in onActivityResult.
     */
    private void openLocationPicker() {
        Intent pickLocation = new Intent(this, LocationPicker.class);
        if (location != null) {
            pickLocation.putExtra("latitude", location.latitude).putExtra("longitude", location.longitude);
        }

        startActivityForResult(pickLocation, 114);
    }

    /**
     * A freshly inflated view replaces the dialog's content, and the listeners are bound on that
     * view. The format arguments are passed in the order finalPrice, priceMax, priceMin. Touching
     * outside is disabled, so the dialog closes only through the accept or cancel button. Accept
     * starts the forced submit and then dismisses the dialog.
     */
    public void showPaymentDialog(final Activity context, int priceMin, int priceMax, final int finalPrice) {
        final Dialog dialog = DialogHelper.create(context, R.layout.dialog_final_payment);
        View view = ViewUtils.inflate(context, R.layout.dialog_final_payment);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        ((TextView) view.findViewById(R.id.final_payment_description_text_view)).setText(context.getString(R.string.estimated_price_description, finalPrice, priceMax, priceMin));

        TextView acceptBtn = view.findViewById(R.id.submit);
        acceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitDelivery(true);
                dialog.dismiss();
            }
        });

        TextView cancelBtn = view.findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onPageReady() {
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled picker results are ignored. A location is applied only for request code 114;
        // other codes with extras are read and discarded.
        if (resultCode != Activity.RESULT_OK) return;

        if (data.getExtras() != null) {
            double latitude = data.getExtras().getDouble("latitude");
            double longitude = data.getExtras().getDouble("longitude");

            LatLng location = new LatLng(latitude, longitude);

            if (requestCode == 114)
                showLocationOnMap(location);
        }
    }

    /**
     * Setup goes through BaseMapActivity.initPage instead of super.onCreate, which is why the lint
     * warning is suppressed. initViews runs later from onPageReady.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initPage(savedInstanceState, R.layout.activity_pick_date, false);
        readIntentExtras();
        if (sendingDate == 0) finish();
    }
}
