/*
 * Builds a holy place's page as a vertical stack of cards. HTML cards become WebViews that load
 * local files, and every other card becomes a tappable banner that opens a new HolyPlaceActivity
 * for the linked place. onCreate stores the "holyPlaceID" extra in a placeholder. initCustomUi
 * loads the place and its cards, sorts them, adds one view per card, and hides an overlay frame
 * after one second. The header title comes from the place's name.
 */
package ir.norrera.zaaer.ui.holyplaces;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.commons.ui.BaseActivity;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.core.ZaaerApplication;
import ir.norrera.zaaer.core.db.databasehelper.HolyPlacesDatabaseHelper;
import ir.norrera.zaaer.model.holyplace.card.Card;
import ir.norrera.zaaer.model.holyplace.card.CardMgr;
import ir.norrera.zaaer.model.holyplace.card.HtmlCard;
import ir.norrera.zaaer.model.holyplace.card.LinkCard;
import ir.norrera.zaaer.model.holyplace.holyplace.HolyPlace;
import ir.norrera.zaaer.model.holyplace.holyplace.HolyPlaceMgr;
import ir.norrera.zaaer.social.view.social.map.ZaaerHeaderFragment;

import java.io.File;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

public class HolyPlaceActivity extends BaseActivity {

	/**
	 * Holds only the ID set in onCreate until initCustomUi replaces it with the loaded record.
	 */
	HolyPlace holyPlace = new HolyPlace();

	private LinearLayout layout;
	private FrameLayout frameLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.holy_city_activity);
		
		holyPlace.setId(getIntent().getExtras().getString("holyPlaceID"));

		initUI();

	}

	@Override
	protected void initCustomUi() {

		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
		// The frame is made INVISIBLE first, so it keeps its layout space without drawing. The
		// delayed task below then sets it to GONE.
		frameLayout.setVisibility(View.INVISIBLE);

		layout = (LinearLayout) findViewById(R.id.linearLayout);

		List<Card> cards = null;
		try {
			// If either query throws, cards stays null (or unsorted if only the sort is skipped),
			// and the null check below then adds no cards.
			holyPlace = HolyPlaceMgr.getInstance().getHolyPlace(holyPlace);
			cards = CardMgr.getInstance().getCards(holyPlace);
			// The sort uses Card's own natural ordering.
			Collections.sort(cards);
		} catch (SQLException e1) {
			e1.printStackTrace();
		}

		if (cards != null)
			for (Card card : cards) {

				// Only the exact type "html" builds a WebView, and any other type, including a
				// different letter case, becomes a link card.
				if (card.getType().equals("html")) {
					createHtmlCard(card.getHtmlCard());
				} else {
					createLinkCard(card.getLinkCard());
				}
			}
		// The Handler posts to the main looper, and the overlay is removed 1000 ms after the cards
		// are added.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				frameLayout.setVisibility(View.GONE);

			}
		}, 1000);
	}

	private void createHtmlCard(HtmlCard card) {

		WebView htmlView = new WebView(this);
		htmlView.setLongClickable(false);
		htmlView.loadUrl("file://" + ZaaerApplication.FILES_PATH + File.separator + card.getPath());
		// Disable long click on WebView
		htmlView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so the WebView's default long-press
				// handling does not run.
				return true;
			}
		});

		// JavaScript is enabled, and scripts may open windows, so the card pages' scripts can run.
		htmlView.getSettings().setJavaScriptEnabled(true);
		htmlView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		// The view spans the full width, and its height wraps the loaded content.
		ViewGroup.LayoutParams htmlViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		htmlView.setLayoutParams(htmlViewParams);
		layout.addView(htmlView);
	}

	private void createLinkCard(final LinkCard card) {

		FrameLayout linkFrameLayout = new FrameLayout(this);

		ViewGroup.LayoutParams linkViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		linkFrameLayout.setLayoutParams(linkViewParams);

		ImageView linkImageView = new ImageView(this);
		linkImageView.setLayoutParams(linkViewParams);
		linkImageView.setImageResource(R.drawable.link_card_back);
		// adjustViewBounds keeps the background image's aspect ratio at full width.
		linkImageView.setAdjustViewBounds(true);
		linkFrameLayout.addView(linkImageView);

		TextView linkView = new TextView(this);
		// This local variable hides the field and holds the linked place. Its name becomes the
		// label, and the label stays empty if the lookup throws or returns null.
		HolyPlace holyPlace = null;
		try {
			holyPlace = HolyPlacesDatabaseHelper.getInstance().getHolyPlaceDao().queryForId(card.getHolyPlaceId());
		} catch (SQLException e) {
			
			e.printStackTrace();
		}
		if (holyPlace != null) {
			linkView.setText(holyPlace.getName());
			linkView.setTextColor(getResources().getColor(R.color.black));
		}

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		linkView.setLayoutParams(params);
		// The 10-pixel bottom padding separates stacked link cards.
		linkFrameLayout.setPadding(0, 0, 0, 10);
		linkFrameLayout.addView(linkView);

		// The whole banner, not just the label, responds to the tap.
		linkFrameLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivityAmakenMotebareke(card);
			}
		});

		((LinearLayout) layout).addView(linkFrameLayout);
	}

	private void startActivityAmakenMotebareke(LinkCard card) {
		// Each tap stacks another instance of this activity for the linked ID.
		final Intent intent = new Intent(this, HolyPlaceActivity.class);
		intent.putExtra("holyPlaceID", card.getHolyPlaceId());
		startActivity(intent);
	}
	private View.OnClickListener menuOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

		}
	};
	private View.OnClickListener downloadOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

		}
	};

	@Override
	protected void initHeaderFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();

		// The title is the name held by holyPlace at this moment: the loaded record after
		// initCustomUi, otherwise the ID-only placeholder.
		headerFragment = new ZaaerHeaderFragment();
		((ZaaerHeaderFragment) headerFragment).setUIItems(R.drawable.back, getResources().getColor(R.color.dark_blue),
				getResources().getColor(R.color.black), holyPlace.getName(), View.GONE, View.VISIBLE, View.GONE,
				View.INVISIBLE, menuOnClick, downloadOnClick);
		fragmentTransaction.add(R.id.header_fragment, headerFragment, null);
		fragmentTransaction.commit();
	}

}
