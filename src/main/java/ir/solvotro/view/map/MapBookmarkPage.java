/*
 * Lists saved bookmarks and lets the user add a new one or return one to the caller.
 * refreshBookmarkList rebuilds the list from Place.getBookmarks and shows an empty view when there
 * are none. The toolbar add action and the empty view both open LocationPicker with request code
 * 0. The returned point becomes an unnamed Place, which showBookmarkDialog names and saves before
 * the list refreshes. Tapping a card ends the activity with RESULT_OK and the place's location
 * string as "data". showBookmarkDialog is public and static, so other screens can call it with
 * their own callback.
 */
package ir.solvotro.view.map;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.solvotro.R;
import ir.solvotro.model.geo.GeoPoint;
import ir.solvotro.model.place.Place;
import ir.solvotro.view.basic.BasicViews;
import ir.solvotro.view.basic.dialog.DialogHelper;
import ir.solvotro.view.map.picker.LocationPicker;

import net.belnetro.helper.util.ToastUtils;
import net.belnetro.helper.util.ViewUtils;
import net.belnetro.helper.ui.base.UiBaseActivity;

/**
 * Bookmark page
 */
public class MapBookmarkPage extends UiBaseActivity {

    /**
     * Shows dialog for adding a bookmark
     *
     * @param context           Context of caller
     * @param place             Place to bookmark
     * @param onBookmarkChanged Callback after a bookmark is saved
     */
    public static void showBookmarkDialog(final UiBaseActivity context, final Place place, final Runnable onBookmarkChanged) {
        final Dialog dialog = DialogHelper.create(context, R.layout.dialog_add_bookmark);
        final View body = ViewUtils.inflate(context, R.layout.dialog_add_bookmark);
        // Every view looked up below comes from this inflated body, so the listeners attach to
        // what the dialog shows.
        dialog.setContentView(body);

        final EditText nameInput = (EditText) body.findViewById(R.id.name_edit_text);
        nameInput.setText(place.getName());
        // Puts the cursor after the prefilled name; for a place from the picker the name is "", so
        // it sits at 0.
        nameInput.setSelection(place.getName().length());

        final TextView okButton = (TextView) body.findViewById(R.id.save);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name keeps the dialog open and saves nothing.
                if (TextUtils.isEmpty(nameInput.getText().toString())) {
                    ToastUtils.show(R.string.name_is_empty);
                    return;
                }
                // The name is set on the caller's Place object itself before it is saved.
                place.setName(nameInput.getText().toString());
                Place.saveBookmark(place);
                // The callback is optional; here it redraws the list so the new bookmark appears.
                if (onBookmarkChanged != null)
                    onBookmarkChanged.run();
                dialog.dismiss();
                logEvent("map.bookmark.create");
            }
        });

        final TextView cancelButton = (TextView) body.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void setupContent() {
        setupToolbar();
        refreshBookmarkList();
    }

    private void refreshBookmarkList() {
        final LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        // Cleared first because this runs again after each change; otherwise cards would be
        // duplicated.
        mainLayout.removeAllViews();
        if (Place.getBookmarks().isEmpty())
            mainLayout.addView(BasicViews.createEmptyView(this, R.string.please_add_bookmark, new Runnable() {
                @Override
                public void run() {
                    startActivityForResult(new Intent(MapBookmarkPage.this, LocationPicker.class), 0);
                }
            }));
        for (final Place place : Place.getBookmarks()) {
            // BookmarkCard gets a runnable that reruns this method, so the list redraws when a
            // card reports a change.
            final View card = BookmarkCard.create(MapBookmarkPage.this, place, new Runnable() {
                @Override
                public void run() {
                    refreshBookmarkList();
                }
            });
            mainLayout.addView(card);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    logEvent("map.bookmark_card.click");
                    // Callers must parse the location from its toString form under the "data" key.
                    setResult(RESULT_OK, new Intent().putExtra("data", place.getLocation().toString()));
                    finish();
                }
            });
        }
    }

    private void setupToolbar() {
        setToolbarTitle(R.string.bookmarks);
        toolbar.addAction(R.drawable.icon_add_white, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(MapBookmarkPage.this, LocationPicker.class), 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        // Cancelling the picker opens no dialog.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 0:
                // Starts with an empty name, which the dialog makes the user fill in before
                // saving.
                final Place place = new Place("", new GeoPoint(
                        returnedIntent.getExtras().getDouble("latitude"),
                        returnedIntent.getExtras().getDouble("longitude")));
                showBookmarkDialog(MapBookmarkPage.this, place, new Runnable() {
                    @Override
                    public void run() {
                        refreshBookmarkList();
                    }
                });
                break;
        }
        super.onActivityResult(requestCode, resultCode, returnedIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_bookmark);
        setupContent();
    }

}
