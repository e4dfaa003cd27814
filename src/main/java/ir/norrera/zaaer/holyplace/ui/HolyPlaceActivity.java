/*
 * Detail screen for one holy place that stacks its cards, rendering HTML cards as WebViews and
 * link cards as tappable banners that open another instance of this same screen for the linked
 * place. onCreate fills holyPlace and holyCity from the intent extras holyPlaceID, holyPlaceName,
 * holyCityID and type. initCustomUi asks CardMgr for the cards of that place and type, sorts them
 * and builds one view per card. A cover layout hides the content while it loads and is removed
 * after one second.
 */
package ir.norrera.zaaer.holyplace.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.commons.ui.simple.basic.SimplePage;
import ir.norrera.zaaer.holyplace.R;
import ir.norrera.zaaer.holyplace.model.card.Card;
import ir.norrera.zaaer.holyplace.model.card.CardMgr;
import ir.norrera.zaaer.holyplace.model.card.HtmlCard;
import ir.norrera.zaaer.holyplace.model.card.LinkCard;
import ir.norrera.zaaer.holyplace.model.eventlog.HolyPlaceEventLogMgr;
import ir.norrera.zaaer.holyplace.model.holycity.HolyCity;
import ir.norrera.zaaer.holyplace.model.holyplace.HolyPlace;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

public class HolyPlaceActivity extends BaseActivity {

    /**
     * Only id, name and holy city are filled in, from the intent; it is the key passed to CardMgr.
     */
    HolyPlace holyPlace = new HolyPlace();
    private LinearLayout layout_2;
    private FrameLayout frameLayout;
    private HolyCity holyCity;
    /**
     * Card set selector forwarded to CardMgr.getCards; screens opened from a link card pass
     * "link".
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.holy_city_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbarTitle);
        FontUtil.getInstance().setMediumFont(true, toolbarTitle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        holyCity = new HolyCity();
        Bundle bundle = getIntent().getExtras();
        holyPlace.setId(bundle.getString("holyPlaceID"));
        holyPlace.setName(bundle.getString("holyPlaceName"));
        holyCity.setId(bundle.getString("holyCityID"));
        type = bundle.getString("type");
        holyPlace.setHolyCity(holyCity);

        toolbarTitle.setText(holyPlace.getName());
        initCustomUi();
    }

    protected void initCustomUi() {

        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        // The overlay is made invisible right away and removed from layout after 1000 ms by the
        // posted runnable; INVISIBLE still keeps its space, GONE frees it.
        frameLayout.setVisibility(View.INVISIBLE);
        layout_2 = (LinearLayout) findViewById(R.id.linearLayout);

        List<Card> cards = null;
        try {
            cards = CardMgr.getInstance().getCards(holyPlace, this, type);
            // Cards are ordered by their own compareTo before views are added, so view order
            // equals sort order; a SQLException leaves cards null and the screen shows no cards.
            Collections.sort(cards);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (cards != null) {
            for (Card card : cards) {
                // Any type other than "html" is handled as a link card, so an unknown type reaches
                // createLinkCard.
                if (card.getType().equals("html")) {
                    createHtmlCard(card.getHtmlCard());
                } else {
                    createLinkCard(card.getLinkCard());
                }
            }
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frameLayout.setVisibility(View.GONE);
            }
        }, 1000);


    }

    private void createHtmlCard(HtmlCard htmlCard) {

        WebView webView = new WebView(this);
        // Long clicks are consumed by the listener returning true, which keeps text selection and
        // the context menu from appearing on the page.
        webView.setLongClickable(false);
        webView.loadUrl(htmlCard.getPath());
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Full width and content height let several WebViews sit in layout_2 one after another.
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        layout_2.addView(webView);

    }

    private DisplayMetrics getDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    private void createLinkCard(final LinkCard linkCard) {
        // Despite its name this holds pixels; the check below divides by density to get dp.
        int screenWidthInDp = getDisplayMetrics().widthPixels;

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setLayoutParams(textParams);
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.white));
        // On screens wider than 300 dp the background image is capped at 300 dp and centred; e.g.
        // 1080 px at density 3 is 360 dp, so the image is 900 px wide. Narrower screens keep the
        // full-width params.
        if ((screenWidthInDp / getDisplayMetrics().density) > 300) {
            textParams = new RelativeLayout.LayoutParams((int) (300 * getDisplayMetrics().density),
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(textParams);
        imageView.setImageResource(R.drawable.link_card_back);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(true);
        imageView.setPadding(10, 10, 10, 10);
        relativeLayout.addView(imageView);

        final TextView linkTextView = new TextView(this);
        final HolyPlace holyPlaceLink = new HolyPlace();
        try {
            // A lookup failure leaves the name null, so the banner shows no text and the opened
            // screen gets an empty title.
            holyPlaceLink.setName(CardMgr.getInstance().getCardName(linkCard.getHolyPlaceId(), this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        linkTextView.setText(holyPlaceLink.getName());
        linkTextView.setTextColor(getResources().getColor(R.color.black));
        textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        FontUtil.getInstance().setMediumFont(false, linkTextView);
        linkTextView.setLayoutParams(textParams);
        relativeLayout.addView(linkTextView);
        // The whole banner, not just the text, is the click target.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityAmakenMotebareke(linkCard, holyPlaceLink);
            }
        });

        layout_2.addView(relativeLayout);
    }

    private void startActivityAmakenMotebareke(LinkCard linkCard, HolyPlace holyPlaceLink) {

        HolyPlaceEventLogMgr.addGeneralLog("activity_holyplace_item_doa", "access_from_button");
        // Starts a new instance over this one, keeping the current city id and using type link, so
        // the back stack returns here.
        Intent intent = new Intent(this, HolyPlaceActivity.class);
        intent.putExtra("holyPlaceID", linkCard.getHolyPlaceId());
        intent.putExtra("holyCityID", holyCity.getId());
        intent.putExtra("holyPlaceName", holyPlaceLink.getName());
        intent.putExtra("type", "link");
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        SimplePage.startActivityNotify();
        super.onStart();
    }

    @Override
    protected void onStop() {
        SimplePage.stopActivityNotify();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Destruction of each detail screen, including ones opened from link cards, is recorded.
        HolyPlaceEventLogMgr.addGeneralLog("activity_holyplace_item", "destroyed", 2);
        super.onDestroy();
    }

}
