/*
 * Collects a person's full name and a ten-digit national code, typed by hand or filled in from a
 * barcode read by an embedded ZXing camera view, and hands them back to the calling activity. On
 * submit the two fields are copied into a VisaItem and validated. If they pass, the item is
 * serialized to JSON under the "visa_object" extra with RESULT_OK and the activity finishes. The
 * scanner view is created in initViews during onCreate, and onResume and onPause later start and
 * stop its camera, so initViews has to run before either of those callbacks uses barcodeScanner.
 */
package ir.solvotro.view.visa;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.zxing.Result;

import ir.solvotro.R;
import ir.solvotro.model.visa.VisaItem;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import net.belnetro.helper.ui.base.UiBaseActivity;
import net.belnetro.helper.util.PermissionHelper;
import net.belnetro.helper.util.ToastUtils;

public class AddNewVisaPage extends UiBaseActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView barcodeScanner;
    private EditText nationalCodeEdit;

    /**
     * Returns true and shows a toast when the code is invalid; false means it passed. A code fails
     * when its length is not exactly ten or when its check digit does not match.
     */
    private boolean isNationalCodeInvalid(String value) {
        int[] steps = new int[]{10, 9, 8, 7, 6, 5, 4, 3, 2};

        if (value.length() != 10) {
            ToastUtils.show(R.string.national_code_is_wrong);
            return true;
        }

        // Weighted checksum of the first nine digits, compared with the tenth digit
        int nationalCodeCheck = 0;
        for (int i = 0; i < steps.length; i++) {
            nationalCodeCheck += (Character.getNumericValue(value.charAt(i))) * steps[i];
        }

        // Worked example for "0012345679": the weighted sum is 0+0+8+14+18+20+20+18+14 = 112, and
        // 112 % 11 = 2. Since 2 >= 2 the expected digit is 11 - 2 = 9, which matches the tenth
        // digit, so the code is valid. A remainder of 0 or 1 is used as the check digit unchanged.
        nationalCodeCheck %= 11;

        if (nationalCodeCheck >= 2) nationalCodeCheck = 11 - nationalCodeCheck;

        if (nationalCodeCheck == Character.getNumericValue(value.charAt(9))) {
            return false;
        } else {
            ToastUtils.show("\u06a9\u062f\u0645\u0644\u06cc \u0648\u0627\u0631\u062f\u200c\u0634\u062f\u0647 \u0635\u062d\u06cc\u062d \u0646\u0645\u06cc\u200c\u0628\u0627\u0634\u062f.");
            return true;
        }
    }

    /**
     * The permission check runs first, and the scanner view is created and attached to
     * barcode_scanner_frame here. This must happen before onResume, which starts the camera on
     * barcodeScanner.
     */
    private void initViews() {
        super.setPageTitle(R.string.add_new_passport);
        checkCameraPermission();

        final Button submit = findViewById(R.id.submit_add_passport_button);
        nationalCodeEdit = findViewById(R.id.national_code_visa_edit_text);
        final EditText nameEdit = findViewById(R.id.user_full_name_visa_edit_text);
        barcodeScanner = new ZXingScannerView(this);
        ViewGroup contentFrame = findViewById(R.id.barcode_scanner_frame);
        contentFrame.addView(barcodeScanner);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VisaItem visa = new VisaItem();
                visa.name = nameEdit.getText().toString();
                visa.nationalCode = nationalCodeEdit.getText().toString();

                // validateInput returns true on bad input, so this return keeps the page open
                // after the toast has been shown.
                if (validateInput(visa.nationalCode, visa.name)) return;

                // PassportListPage.onActivityResult reads this JSON back into a VisaItem under the
                // same "visa_object" key.
                Intent addPassport = new Intent().putExtra("visa_object", new Gson().toJson(visa));
                setResult(Activity.RESULT_OK, addPassport);
                finish();
            }
        });
    }

    @SuppressWarnings("RedundantIfStatement")
    private boolean validateInput(String nationalCode, String name) {
        if (name.equals("")) {
            ToastUtils.show(R.string.please_fill_full_name);
            return true;
        }

        if (isNationalCodeInvalid(nationalCode)) return true;

        return false;
    }

    /**
     * When the camera permission is missing, the toast is shown at once and the system request is
     * posted 2500 ms later on a Handler.
     */
    private void checkCameraPermission() {
        if (!PermissionHelper.hasPermission(Manifest.permission.CAMERA)) {
            ToastUtils.show(R.string.camera_permission_need);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PermissionHelper.requestPermission(AddNewVisaPage.this, Manifest.permission.CAMERA);
                }
            }, 2500);
        }
    }

    @Override
    public void handleResult(Result rawResult) {
        nationalCodeEdit.setText(rawResult.getText());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                barcodeScanner.resumeCameraPreview(AddNewVisaPage.this);
            }
        }, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_passport);
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        barcodeScanner.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The result handler is registered before the camera starts, so the first decoded result
        // has a receiver.
        barcodeScanner.setResultHandler(this);
        barcodeScanner.startCamera();
    }
}
