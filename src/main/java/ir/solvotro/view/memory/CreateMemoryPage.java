/*
 * Creates a new memory or edits the one found by the "id" extra, covering its title, text, date
 * and time, optional location and images. All setup waits for onMapInitialized, which runs
 * loadMemory before setupViews because every view setup reads the memory. Locations come from
 * LocationPicker with request code 1. Images come from ImagePicker, whose results also arrive
 * through onActivityResult. Saving and leaving both go through onBackPressed: the saveRequested
 * and exitConfirmed flags make the check action save and make a plain back press ask for
 * confirmation.
 */
package ir.solvotro.view.memory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.time.RadialPickerLayout;
import com.mohamadamin.persianmaterialdatetimepicker.time.TimePickerDialog;

import ir.solvotro.R;
import ir.solvotro.controller.api.user.UserSession;
import ir.solvotro.model.common.TimedLocation;
import ir.solvotro.model.memory.Memory;
import ir.solvotro.view.basic.dialog.DialogHelper;
import ir.solvotro.view.map.base.BaseMapActivity;
import ir.solvotro.view.map.picker.LocationPicker;
import ir.solvotro.view.post.PostsPage;

import java.util.ArrayList;
import java.util.Calendar;

import net.belnetro.helper.util.DateHelper;
import net.belnetro.helper.util.ImagePicker;
import net.belnetro.helper.util.TimeUtils;
import net.belnetro.helper.util.ToastUtils;
import net.belnetro.helper.util.UriUtils;

public class CreateMemoryPage extends BaseMapActivity {

    /**
     * Null until onMapInitialized has run; click handlers and onActivityResult assume it is set.
     */
    private Memory memory;
    private ImagePicker imagePicker;

    private EditText titleEdit, textEdit;
    /**
     * saveRequested marks a back press that came from the check action; exitConfirmed lets
     * onBackPressed fall through to the default close.
     */
    private boolean exitConfirmed = false, saveRequested = false;

    private void addImageView(final Uri uri) {
        // Inserted at index 0, so the newest image is shown first.
        final View view = MemoryViews.createImageView(this, uri);
        ((LinearLayout) findViewById(R.id.layout_image_list)).addView(view, 0);

        final View removeButton = view.findViewById(R.id.remove_button);
        removeButton.setVisibility(View.VISIBLE);
        removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing only hides the view; the image is dropped from the memory by the file
                // path from UriUtils.getPath, although addImage was given the Uri itself.
                view.setVisibility(View.GONE);
                memory.removeImage(UriUtils.getPath(uri));
            }
        });
    }

    private void setupViews() {
        setupToolbar();
        setupEditTexts();
        setupDate();
        setupLocationButton();
        setupImageButtons();
        setupMap();

        loadImages();
    }

    private void saveMemory() {
        // With no signed-in user, nothing is saved and the page stays open.
        if (UserSession.getCurrentUser() == null) return;
        memory.setText(textEdit.getText().toString());
        memory.setTitle(titleEdit.getText().toString());
        Memory.save(memory);

        setResult(RESULT_OK);
        PostsPage.refreshPosts();

        exitConfirmed = true;
        saveRequested = true;
        finish();
    }

    private void setupMap() {
        // Without a location the preview stays hidden. onActivityResult calls this again after a
        // location is picked, reattaching the listeners each time.
        if (!memory.hasLocation()) return;

        final View mapView = findViewById(R.id.map_view);
        mapView.setVisibility(View.VISIBLE);
        findViewById(R.id.remove_map_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapView.setVisibility(View.GONE);
                memory.removeLocation();
            }
        });

        // Tapping the preview reopens the picker at the current location.
        MemoryViews.showMapPreview(this, mapContainer, memory.getTimedLocation().getLocation(), new Runnable() {
            @Override
            public void run() {
                openLocationPicker();
            }
        });
    }

    private void setupToolbar() {
        // The presence of an "id" extra picks the edit title instead of the new-post title.
        setToolbarTitle(!getIntent().hasExtra("id") ? R.string.new_post : R.string.edit_post);
        toolbar.addAction(R.drawable.icon_check_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check action reuses onBackPressed with saveRequested set, so validation and
                // saving happen in one place.
                saveRequested = true;
                onBackPressed();
            }
        });
    }

    private void setupDate() {
        final TextView dateView = (TextView) findViewById(R.id.date_text_view);
        dateView.setText(memory.getDateText());
        // The calendar gives the stored date's year, month and day, converted to a Persian date to
        // seed the date picker; its hour and minute seed the time picker.
        final Calendar calendar = DateHelper.toCalendar(memory.getTimedLocation().getDate());

        assert calendar != null;
        final DateHelper.PersianDate date = DateHelper.toPersianDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog.newInstance(
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                // Picking a date opens a 24-hour time picker at once; the memory's
                                // date changes only after a time is also set.
                                TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
                                        // monthOfYear is shifted by one before conversion, so 0 is
                                        // passed as 1.
                                        memory.getTimedLocation().setDate(DateHelper.fromPersianDate(year, monthOfYear + 1, dayOfMonth, hourOfDay, minute));
                                        dateView.setText(memory.getDateText());
                                    }
                                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show(getFragmentManager(), "time_picker");
                            }
                        }, date.getYear(), date.getMonth(), date.getDay()).show(getFragmentManager(), "date_picker");
            }
        });
    }

    private void setupEditTexts() {
        titleEdit = (EditText) findViewById(R.id.title_edit_text);
        if (memory != null) {
            titleEdit.setText(memory.getTitle());
            // The caret is placed after the loaded text.
            titleEdit.setSelection(titleEdit.getText().toString().length());
        }

        textEdit = (EditText) findViewById(R.id.text_edit_text);
        if (memory != null) {
            textEdit.setText(memory.getText());
            textEdit.setSelection(textEdit.getText().toString().length());
        }
    }

    private void setupLocationButton() {
        findViewById(R.id.select_location_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLocationPicker();
            }
        });
    }

    private void setupImageButtons() {
        findViewById(R.id.choose_image_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failure to launch the gallery or the camera shows a toast instead of
                // propagating.
                try {
                    imagePicker.pickImage();
                } catch (Exception e) {
                    ToastUtils.show(R.string.select_image_error);
                }
            }
        });

        findViewById(R.id.capture_photo_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    imagePicker.capturePhoto();
                } catch (Exception e) {
                    ToastUtils.show(R.string.capture_image_error);
                }
            }
        });
    }

    private void loadImages() {
        // Iterates backwards because addImageView inserts at index 0; for images [a, b, c], c is
        // added first and a ends up on top, matching list order.
        for (int i = memory.getImages().size() - 1; i >= 0; i--)
            addImageView((Uri) memory.getImages().get(i));

        // Created after the existing images are shown; each picked image is both stored in the
        // memory and given a view.
        imagePicker = new ImagePicker(this);
        imagePicker.setListener(new ImagePicker.OnImagePickedListener() {
            @Override
            public void onImagePicked(Uri destination) {
                memory.addImage(destination);
                addImageView(destination);
            }
        });
    }

    private void openLocationPicker() {
        Intent intent = new Intent(CreateMemoryPage.this, LocationPicker.class);
        if (memory.getTimedLocation().getLocation() != null)
            intent.putExtra("latitude", memory.getTimedLocation().getLocation().latitude)
                    .putExtra("longitude", memory.getTimedLocation().getLocation().longitude);
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onMapInitialized() {
        loadMemory();
        setupViews();
    }

    public void loadMemory() {
        try {
            // Any exception, such as a missing extras bundle, gives a fresh memory dated now, with
            // no location and no images.
            memory = Memory.findById(getIntent().getExtras().getInt("id"));
        } catch (Exception e) {
            memory = new Memory(new TimedLocation(DateHelper.formatDate(TimeUtils.now()), null), "", "", new ArrayList<String>());
        }
    }

    /**
     * Valid only when the date, title and text are non-empty, at least one image is attached and
     * the timed location reports itself valid.
     */
    public boolean isFormValid() {
        return !TextUtils.isEmpty(memory.getTimedLocation().getDate())
                && !TextUtils.isEmpty(titleEdit.getText().toString())
                && !TextUtils.isEmpty(textEdit.getText().toString())
                && !memory.getImages().isEmpty()
                && memory.getTimedLocation().isValid();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the image picker first, which checks its own request codes; only
        // RESULT_OK results with code 1 are then applied here.
        imagePicker.handleResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1:
                if (data.getExtras() == null) break;
                // Bundle.getDouble returns 0 for a missing key.
                double latitude = data.getExtras().getDouble("latitude");
                double longitude = data.getExtras().getDouble("longitude");

                memory.getTimedLocation().setLocation(new LatLng(latitude, longitude));
                setupMap();
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A valid form saves at once. Otherwise a dialog offers to save anyway, and saveRequested
        // is reset so a later plain back press asks about exiting instead.
        if (saveRequested) {
            if (!isFormValid()) {
                DialogHelper.showConfirm(this, R.string.save, R.string.some_form_field_is_empty, new Runnable() {
                    @Override
                    public void run() {
                        saveMemory();
                    }
                });
                saveRequested = false;
            } else {
                saveMemory();
            }
            return;
        }

        // The first plain back press asks for confirmation; confirming sets exitConfirmed and
        // re-enters this method, which then closes through the default handling.
        if (!exitConfirmed) {
            DialogHelper.showConfirm(this, R.string.exit, R.string.exit_confirm, new Runnable() {
                @Override
                public void run() {
                    exitConfirmed = true;
                    onBackPressed();
                }
            });
            saveRequested = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setupPage(savedInstanceState, R.layout.activity_create_memory, false);
    }

}
