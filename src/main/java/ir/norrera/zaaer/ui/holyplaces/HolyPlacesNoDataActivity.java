/*
 * Tells the user the holy-places data is missing and offers ways to download it, using a layout
 * built in code. The screen is reached from HolyPlacesActivity when neither the extracted data nor
 * the zip exists. The embedded download box saves to
 * PreviewFragmentDownload.HOLY_PLACES_DESTINATION, the same path checkFolderExist looks at. A
 * finished download therefore routes the next visit to the extraction screen. The header's
 * download action opens DownloadPage instead and closes this screen.
 */
package ir.norrera.zaaer.ui.holyplaces;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.launcher.DownloadPage;
import ir.norrera.zaaer.launcher.preview.PreviewFragmentDownload;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.view.social.map.ZaaerHeaderFragment;

public class HolyPlacesNoDataActivity extends BaseActivity{

    LinearLayout pageLayout, headerFragmentLayout;
    private View.OnClickListener menuOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    /**
     * Passed to the header fragment as its download action. It finishes this screen after starting
     * DownloadPage, so back from that page skips this message.
     */
    private View.OnClickListener downloadOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(HolyPlacesNoDataActivity.this, DownloadPage.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pageLayout = new LinearLayout(this);
        pageLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pageLayout.setBackgroundColor(getResources().getColor(R.color.application_color));
        pageLayout.setOrientation(LinearLayout.VERTICAL);

        headerFragmentLayout = new LinearLayout(this);
        headerFragmentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerFragmentLayout.setId(R.id.header_fragment);
        pageLayout.addView(headerFragmentLayout);

        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mainLayout.setGravity(Gravity.CENTER);
        mainLayout.setPadding(20,20, 20, 20);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        TextView textView = new TextView(this);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setText(R.string.no_data_holyplaces);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setPadding(10,0, 10, 20);
        FontUtil.getInstance().setMediumFont(false, textView);
        mainLayout.addView(textView);

        // The destination is the zip path that HolyPlacesActivity checks. If that path changes,
        // the two screens no longer connect.
        View downloadBox = PreviewFragmentDownload.createDownloadBox(R.string.download_holy_places_title, Helper.getString(R.string.download_holy_places_size), "http://dl.files.example/holyplaces/holyplaces.zip", PreviewFragmentDownload.HOLY_PLACES_DESTINATION);
        // Padding and MATCH_PARENT width are applied after creation, overriding whatever the box
        // was built with.
        downloadBox.setPadding(0, 20, 0, 20);
        ViewGroup.LayoutParams downloadBoxParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        downloadBox.setLayoutParams(downloadBoxParam);
        mainLayout.addView(downloadBox);

        pageLayout.addView(mainLayout);

        setContentView(pageLayout);
        initUI();
    }

    /**
     * The whole screen is built in onCreate, so there is nothing left to set up here.
     */
    @Override
    protected void initCustomUi() {
    }

    @Override
    protected void initHeaderFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The flags match the extraction screen, with the fourth visibility flag GONE; only the
        // click listeners differ.
        headerFragment = new ZaaerHeaderFragment();
        ((ZaaerHeaderFragment)headerFragment).setUIItems(
                R.drawable.menu_icon,
                getResources().getColor(R.color.dark_blue),
                getResources().getColor(R.color.black),
                getResources().getString(R.string.amaken_motebareke),
                View.GONE, View.VISIBLE, View.GONE, View.GONE,
                menuOnClick, downloadOnClick);
        fragmentTransaction.add(R.id.header_fragment, headerFragment, null);
        fragmentTransaction.commit();
    }

    /**
     * Back simply closes this screen, returning to whatever was open before HolyPlacesActivity,
     * which already finished itself.
     */
    @Override
    public void onBackPressed(){
        finish();
    }
}
