/*
 * Shows one user's profile, looked up by the "phone_number" intent extra, over a map centred on
 * their location. setupMap, an override of the map base class, loads the user, binds the views
 * through refresh and positions the camera, and onResume calls refresh again. The action-bar
 * buttons depend on who is shown: the signed-in user gets an edit button. Others get a report
 * button unless already reported or hidden, plus a block toggle that updates local data, reloads
 * the user and refreshes posts. Back always returns RESULT_OK so list pages rebuild.
 */
package ir.solvotro.view.user.user.profile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import ir.solvotro.R;
import ir.solvotro.model.user.AppInitializer;
import ir.solvotro.controller.api.base.ApiCallbacks;
import ir.solvotro.controller.api.base.ApiResponse;
import ir.solvotro.controller.api.user.UserApi2;
import ir.solvotro.controller.api.user.UserSession;
import ir.solvotro.view.basic.dialog.DialogHelper;
import ir.solvotro.view.map.base.BaseMapActivity;
import ir.solvotro.view.map.base.MapHelper;
import ir.solvotro.view.post.PostsPage;
import ir.solvotro.view.user.UserViewFactory;

import net.belnetro.helper.util.PhoneFormatter;
import net.belnetro.helper.util.PrefsUtils;
import net.belnetro.helper.util.ResourceUtils;
import net.belnetro.helper.util.ToastUtils;
import net.belnetro.helper.ui.activity.UiBaseActivity;

public class ViewProfilePage extends BaseMapActivity {

    /**
     * Null until loadUser finds the user.
     */
    private AppInitializer profileUser;
    /**
     * Kept so a successful report can hide the button. It stays null when no report action was
     * added.
     */
    private View reportButton = null;


    private void refresh() {

        // Both onResume and setupMap call refresh, so it must tolerate profileUser still being
        // null.
        if (profileUser == null)
            return;

        setupButtons();

        bindProfile();
    }


    private void bindProfile() {

        UserViewFactory.bindAvatar((ImageView) findViewById(R.id.avatar_image_view), profileUser, true);


        ((TextView) findViewById(R.id.text_phone_number)).setText(profileUser.getDisplayName());

        TextView phoneText = ((TextView) findViewById(R.id.phone_number_text_view));
        // An empty phone or the literal "#" hides the phone row instead of showing it.
        if (!TextUtils.isEmpty(profileUser.getPhone()) && !profileUser.getPhone().equals("#")) {
            phoneText.setText(PhoneFormatter.formatPhoneDisplay(profileUser.getPhone()));
        } else {
            phoneText.setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.status_text_view)).setText(profileUser.getStatusText());

        ((TextView) findViewById(R.id.bio_text_view)).setText(profileUser.getBioDisplay());
    }

    private void setupButtons() {
        setPageTitle(R.string.contact_info);

        // The signed-in user's own profile is recognised by phone equality and gets only the edit
        // action. The return skips both report and block.
        if (profileUser.getPhone().equals(UserSession.getCurrentPhone())) {

            // Edit profile
            actionBar.addAction(R.drawable.icon_edit_white, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ViewProfilePage.this, EditProfilePage.class));
                }
            });
            return;

        } else if (!PrefsUtils.getBoolean("spam_" + profileUser.getPhone(), false) && !profileUser.isHidden()) {

            // Report user
            int id = actionBar.addAction(R.drawable.icon_report_white, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.showConfirmDialog(ViewProfilePage.this, R.string.report,
                            R.string.spam_user_description,
                               new Runnable() {
                                @Override
                                public void run() {
                                    final ProgressDialog dialog = ProgressDialog.show(ViewProfilePage.this, "",
                                            ResourceUtils.getString(R.string.please_wait), true);

                                    dialog.show();

                                    UserApi2.reportUser(profileUser.getPhone(),
                                            new ApiCallbacks.Callback() {
                                                @Override
                                                public void onResponse(ApiResponse response) {
                                                    // INVISIBLE hides the button but keeps its space in
                                                    // the action bar.
                                                    if (reportButton != null)
                                                        reportButton.setVisibility(View.INVISIBLE);
                                                    // A true "spam_"+phone preference makes setupButtons
                                                    // skip the report action for this phone on later
                                                    // visits.
                                                    PrefsUtils.setBoolean("spam_" + profileUser.getPhone(), true);
                                                    ToastUtils.showToast(R.string.spam_request_success);
                                                    dialog.dismiss();
                                                }
                                            },
                                            new ApiCallbacks.Callback() {
                                                @Override
                                                public void onResponse(ApiResponse response) {
                                                    ToastUtils.showToast(R.string.spam_request_un_success);
                                                    dialog.dismiss();
                                                }
                                            }
                                    );

                                }
                            }


                    );
                }
            });
            // The action view is kept so that the report success callback can hide it.
            reportButton = actionBar.getActionView(id);
        }

        // The icon and the dialog texts follow the current blocked state, so the same button both
        // blocks and unblocks.
        actionBar.addAction(
                profileUser.isBlocked() ? R.drawable.icon_visible_white : R.drawable.icon_gone_white,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Block user
                        DialogHelper.showConfirmDialog(ViewProfilePage.this,
                                profileUser.isBlocked() ? R.string.unblock_user : R.string.block_user,
                                profileUser.isBlocked() ? R.string.un_block_user_description : R.string.block_user_description,
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        UiBaseActivity.trackEvent("user.user." + (profileUser.isBlocked() ? "unblock" : "block"));
                                        // This toggles the stored state, then reads the user again
                                        // so isBlocked reflects the change before refresh rebinds.
                                        // Posts are refreshed so the change shows there too.
                                        AppInitializer.setBlocked(profileUser.getPhone(), !profileUser.isBlocked());
                                        profileUser = AppInitializer.getUserByPhone(profileUser.getPhone());
                                        PostsPage.refreshPosts();
                                        refresh();
                                    }
                                });
                    }
                }
        );
    }

    @Override
    public void setupMap() {

        loadUser();

        // A missing extra or unknown phone closes the page before any view is bound.
        if (profileUser == null) {
            finish();
            return;
        }

        refresh();

        // Without a map, the profile stays bound but no marker or camera move happens.
        if (mapView.getMap() == null)
            return;

        MapHelper.initMapView(mapView);

        // The default location is used when the user has no location, and a marker is shown only
        // when a location exists.
        LatLng target = MapHelper.getDefaultLocation();

        if (profileUser.getLocation() != null)
            target = profileUser.getLocation().toLatLng();


        if (profileUser.getLocation() != null) {
            MapHelper.showMarker(mapView.getMap(), this, target);
        }

        final LatLng finalTarget = target;
        // After 100 ms on this thread's looper the map is set up again, padded 40dp at the top and
        // 180dp on the right, which shifts where the target appears, and the camera moves to the
        // target at zoom 16.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MapHelper.initMapView(mapView);

                mapView.getMap().setPadding(0, ResourceUtils.dpToPx(40.0), ResourceUtils.dpToPx(180.0), 0);

                MapHelper.moveCamera(mapView.getMap(), finalTarget, false, 16.0F);

                if (profileUser.getLocation() != null) {
                    MapHelper.showUserMarker(mapView, profileUser.getLocation().toLatLng(), profileUser);
                }

            }
        }, 100);


    }

    public void loadUser() {
        try {
            // Any exception, such as missing extras, leaves profileUser null so that setupMap
            // closes the page.
            profileUser = AppInitializer.getUserByPhone(getIntent().getExtras().getString("phone_number"));
        } catch (Exception e) {
            profileUser = null;
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is returned even when nothing changed, so callers such as BlockListPage always
        // rebuild.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.createPage(savedInstanceState, R.layout.activity_view_user);
    }

    @Override
    protected void onResume() {
        refresh();
        super.onResume();
    }
}
