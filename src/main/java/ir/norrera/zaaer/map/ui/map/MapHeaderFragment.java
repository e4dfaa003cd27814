/*
 * A header fragment with a menu icon, an optional title, an optional tick icon and a search bar,
 * all configured from fields before the view exists. onCreateView inflates the layout, and initUi
 * looks up each view and applies the stored colors, resource ids and public click listeners;
 * customizeSearchLayout then optionally restyles the search controls. Calls made before the views
 * exist, such as showSearchCloseIcon and setSearchHint, are saved as pending flags and run again
 * at the end of initUi. Owners must assign the public listener fields before the view is created,
 * because initUi attaches them at that time.
 */
package ir.norrera.zaaer.map.ui.map;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.commons.ui.HeaderFragment;
import ir.norrera.commons.ui.util.FontUtil;
import ir.norrera.zaaer.commons.ui.simple.helper.GUI;
import ir.norrera.zaaer.map.R;

@Deprecated()
public class MapHeaderFragment extends HeaderFragment {
	private LinearLayout searchLayout;
	private EditText searchEditText;
	private int headerTickIconResId;
	/**
	 * Only records whether the bar counts as open; nothing in this class changes the visible
	 * layout from this flag.
	 */
	protected boolean isSearchBarOpen = false;
	private ImageView tickIcon, closeIcon, searchIcon, menuIcon;
	private TextView titleTextView;
	private int headerSepratorColor, headerBackgroundColor, backgroundColor;
	private String headerTitle;
	private View fragmentView;
	private boolean haveSearchBar;
	private TextWatcher onTextChanged;
	private View.OnKeyListener onKeyListner;
	private int searchIconResId, closeIconResId;
	/**
	 * When true, onCreateView calls customizeSearchLayout after initUi to apply custom icon images
	 * and background.
	 */
	private boolean isCustomizedSearhLayout = false;
	private boolean haveMenuVisibility = false;
	/**
	 * Initial text for the search field, applied in initUi when it is not null.
	 */
	private String setString = null;

	private int menuVisibility;
	private int headerMenuIconResId;
	public View.OnClickListener headerMenuIconOnClick;
	public View.OnClickListener searchTextOnClick;
	public View.OnClickListener closeIconOnClick;
	public View.OnClickListener searchOnClick;
	public View.OnClickListener tickIconOnClick;
	public View.OnClickListener titleTextOnClick;
	/**
	 * Resets the bar to closed: the search icon shows again, the close icon is hidden, the text is
	 * cleared and the keyboard is dismissed.
	 */
	public View.OnClickListener defaultCloseIconOnClick = new View.OnClickListener() {
		// close Search Bar
		@Override
		public void onClick(View v) {
			searchIcon.setVisibility(View.VISIBLE);
			closeIcon.setVisibility(View.GONE);
			searchEditText.setText("");

			setSearchBarOpen(false);
			// showSoftInput and hideSoftInputFromWindow are both called; the hide request comes
			// last.
			InputMethodManager imm = (InputMethodManager) fragmentView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(searchEditText, 0);
			imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.header_component_marginalized, container, false);
		initUi();
		if (isCustomizedSearhLayout) {
			customizeSearchLayout();
		}
		return fragmentView;
	}

	private boolean showSearchCloseIconAfterInitUI = false;

	/**
	 * searchIcon being null means initUi has not run yet, so the request is recorded and replayed
	 * at the end of initUi.
	 */
	public void showSearchCloseIcon() {
		if (searchIcon != null) {
			searchIcon.setVisibility(View.GONE);
			closeIcon.setVisibility(View.VISIBLE);
			// Showing the close icon also marks the bar as open, which mirrors
			// defaultCloseIconOnClick.
			setSearchBarOpen(true);
		} else {
			showSearchCloseIconAfterInitUI = true;
		}
	}

	private boolean setSearchHintAfterUI = false;
	private String searchHint = "";

	/**
	 * The hint is stored together with a flag when the field does not exist yet; initUi then calls
	 * this method again.
	 */
	public void setSearchHint(String hint) {
		if (searchEditText != null) {
			searchEditText.setHint(hint);
		} else {
			setSearchHintAfterUI = true;
			searchHint = hint;
		}
	}

	public void setSearchBarOpen(boolean isSearchBarOpen) {
		this.isSearchBarOpen = isSearchBarOpen;
	}

	public void initUi() {
		menuIcon = (ImageView) fragmentView.findViewById(R.id.headerMenuIcon);
		menuIcon.setImageResource(headerMenuIconResId);
		menuIcon.setOnClickListener(headerMenuIconOnClick);
		GUI.addMapClickAnimation(menuIcon);
		// The menu icon's visibility is changed only when haveMenuVisibility is set. Otherwise the
		// layout default is kept.
		if (haveMenuVisibility) {
			menuIcon.setVisibility(menuVisibility);
		}

		ImageView imageView = (ImageView) fragmentView.findViewById(R.id.searchIcon);
		imageView.setVisibility(View.VISIBLE);
		imageView.setOnClickListener(searchOnClick);

		searchLayout = (LinearLayout) fragmentView.findViewById(R.id.searchLayout);
		if (!haveSearchBar) {
			searchLayout.setVisibility(View.GONE);
		}
		searchEditText = (EditText) fragmentView.findViewById(R.id.searchEditText);
		FontUtil.a().c(false, searchEditText);
		// The click is forwarded at click time, so searchTextOnClick has to be set by then.
		searchEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchTextOnClick.onClick(v);
			}
		});

		// A key listener turns on editing: the field becomes focusable and gets both the key
		// listener and the text watcher.
		if (onKeyListner != null) {
			searchEditText.setFocusable(true);
			searchEditText.setOnKeyListener(onKeyListner);
			searchEditText.addTextChangedListener(onTextChanged);

		} else {
			// Without a key listener the field cannot take focus. It acts like a button, and Enter
			// or DPAD_CENTER on key-down calls searchOnClick with a null view.
			searchEditText.setFocusable(false);
			searchEditText.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						switch (keyCode) {
						case KeyEvent.KEYCODE_DPAD_CENTER:
						case KeyEvent.KEYCODE_ENTER:
							searchOnClick.onClick(null);
							return true;
						default:
							break;
						}
					}
					return false;
				}
			});

		}

		// This looks up the same view id as imageView above. The reference is kept for
		// showSearchCloseIcon and customizeSearchLayout.
		ImageView searchIconView = (ImageView) fragmentView.findViewById(R.id.searchIcon);
		searchIcon = searchIconView;

		closeIcon = (ImageView) fragmentView.findViewById(R.id.closeIcon);

		closeIcon.setOnClickListener(closeIconOnClick);

		FrameLayout headerLayout = (FrameLayout) fragmentView.findViewById(R.id.headerLayout);
		headerLayout.setBackgroundColor(headerBackgroundColor);

		View sepratorView = fragmentView.findViewById(R.id.headerSepratorView);
		sepratorView.setBackgroundColor(headerSepratorColor);

		titleTextView = (TextView) fragmentView.findViewById(R.id.headerTitleTextView);
		tickIcon = (ImageView) fragmentView.findViewById(R.id.tickImageView);

		titleTextView.setBackgroundColor(backgroundColor);
		tickIcon.setBackgroundColor(backgroundColor);

		// The title view is shown, styled and made clickable only when the title is neither null
		// nor empty.
		if (headerTitle != null && !headerTitle.equals("")) {
			titleTextView.setText(headerTitle);
			titleTextView.setVisibility(View.VISIBLE);
			FontUtil.a().d(true, titleTextView);
			if (titleTextOnClick != null) {
				titleTextView.setOnClickListener(titleTextOnClick);

			}

		}

		// The value -1 means "no tick icon". Any other id is applied, and a failure, such as an
		// unknown resource, is printed and skipped.
		if (headerTickIconResId != -1) {
			try{
				tickIcon.setImageResource(headerTickIconResId);
				tickIcon.setVisibility(View.VISIBLE);
				tickIcon.setOnClickListener(tickIconOnClick);
				GUI.addMapClickAnimation(tickIcon);
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
		}

		// The pending actions run last, after every view they touch has been looked up.
		if (setString != null) {
			searchEditText.setText(setString);
		}
		if (showSearchCloseIconAfterInitUI) {
			showSearchCloseIcon();
		}

		if (setSearchHintAfterUI) {
			setSearchHint(searchHint);
		}

	}

	/**
	 * Looks the views up again and replaces the icon images and background set by initUi. It
	 * depends on fragmentView already being inflated.
	 */
	protected void customizeSearchLayout() {
		searchLayout = (LinearLayout) fragmentView.findViewById(R.id.searchLayout);
		searchLayout.setBackgroundColor(backgroundColor);
		searchIcon = (ImageView) fragmentView.findViewById(R.id.searchIcon);
		searchIcon.setImageResource(searchIconResId);
		closeIcon = (ImageView) fragmentView.findViewById(R.id.closeIcon);
		closeIcon.setImageResource(closeIconResId);
	}

}
