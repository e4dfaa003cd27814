package ir.norrera.zaaer.map.ui.map;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

import ir.norrera.zaaer.map.R;

/**
 * Click handler for the map help tour. helpNum selects the step. Step 0 points at
 * friendsTrackingLayout with the my maps text, step 1 points at the fake menu layout with a "got
 * it" button, and step 2 ends the tour. Each step stores a counter plus one in helpPreferences.
 */
class MapActivity$2
        implements View.OnClickListener {

    int menuHelpShown;

    int myMapHelpShown;
    MapActivity activity;
    int searchHelpShown;

    DrawerLayout pageView;
    View touchView;

    @Override
    public void onClick(View view) {
        switch (this.activity.helpNum) {
            case 0:
                this.activity.showcaseView.setShowcase(new ViewTarget(R.id.friendsTrackingLayout, this.activity), true);
                this.activity.showcaseView.setContentTitle(this.activity.getString(R.string.my_maps));
                this.activity.showcaseView.setContentText(this.activity.getString(R.string.my_maps_help));

                this.activity.helpPreferences.edit().putInt("mapSearchShown", 1 + this.searchHelpShown).apply();
                break;
            case 1:
                this.activity.showcaseView.setShowcase(new ViewTarget(R.id.mapFakeMenuLayout, this.activity), true);
                this.activity.showcaseView.setContentTitle(this.activity.getString(R.string.menu));
                this.activity.showcaseView.setContentText(this.activity.getString(R.string.menu_help));
                this.activity.showcaseView.setButtonText(this.activity.getString(R.string.got_it));

                this.activity.helpPreferences.edit().putInt("mapMyMapShown", 1 + this.myMapHelpShown).apply();
                break;
            case 2:
                this.activity.showcaseView.b();

                this.activity.helpPreferences.edit().putInt("mapMenuShown", 1 + this.menuHelpShown).apply();
                // Ending the tour re-enables the back key and takes touchView off pageView.
                this.activity.backEnable = true;
                this.pageView.removeView(this.touchView);
                break;
            default:
                break;
        }

        // helpNum advances on every click, so clicks after step 2 fall to default and do nothing.
        this.activity.helpNum = (1 + this.activity.helpNum);
    }
}
