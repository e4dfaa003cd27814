/*
 * Header bar for map screens with a menu icon, an optional title and tick icon, and a search field
 * that toggles between a search icon and a close icon. Callers configure it through setUIItems and
 * the other setters before the view exists. onCreateView inflates the layout, runs initUI to apply
 * the stored settings, then applies custom search colors and icons if setCustomizedSearchLayouts
 * was called. View setters either act at once or store a value plus a flag that initUI replays at
 * its end, so they work before or after creation; isSearchBarOpen drives back handling.
 */
package ir.norrera.zaaer.ui.map;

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
import ir.norrera.zaaer.R;

import net.belnetro.helper.simple.helper.GUI;

public class MapHeaderFragment extends HeaderFragment {
	/**
	 * These listeners are read once by initUI when it wires the views, so changing a field later
	 * has no effect unless a setter reattaches it. The exception is searchTextOnClick, which is
	 * looked up on every click.
	 */
	public View.OnClickListener searchTextOnClick;
	public View.OnClickListener headerTextViewOnClick;
	public View.OnClickListener headerMenuIconOnClick;
	public View.OnClickListener searchOnClick;
	public View.OnClickListener closeIconOnClick;
	public View.OnClickListener titleTextOnClick;
	public View.OnClickListener tickIconOnClick;
	/**
	 * True while the close icon is showing; onBackPressed uses it to decide whether back only
	 * closes the search.
	 */
	protected boolean isSearchBarOpen=false;
	/**
	 * When true, onCreateView calls customizeSearchLayout after initUI.
	 */
	private boolean isCustomizedSearhLayout=false;
	private int searchIconResId;
	private int closeIconResId;
	/**
	 * initUI uses this as the title and tick background even without customization, where it stays
	 * 0, a fully transparent color int.
	 */
	private int backgroundColor;
	private ImageView menuIcon;
	private int menuVisibility;
	/**
	 * haveMenuVisibility and menuVisibility hold a visibility requested before menuIcon exists;
	 * initUI replays it.
	 */
	private boolean haveMenuVisibility = false;
	/**
	 * Text requested by setSearchText before the search field exists; null means nothing is
	 * pending.
	 */
	private String setString = null;
	/**
	 * Resource id of the tick icon; -1 means no tick icon is shown.
	 */
	private int headerTickIconResId;

	private View fragmentView;
	private int headerMenuIconResId;
	private int headerBackgroundColor;
	private int headerSepratorColor;
	private String headerTitle;
	private boolean haveSearchBar;
	private android.view.View.OnKeyListener onKeyListner;
	private TextWatcher onTextChanged;
	/**
	 * Default close handler. It swaps back to the search icon, clears the text, marks the bar
	 * closed and hides the soft keyboard. It ignores its View argument, so onBackPressed can call
	 * it with null.
	 */
	public  View.OnClickListener defaultCloseIconOnClick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			searchIcon.setVisibility(View.VISIBLE);
			closeIcon.setVisibility(View.GONE);
			searchEditText.setText("");
			setSearchBarOpen(false);	
			InputMethodManager keyboard = (InputMethodManager)
					 fragmentView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					 keyboard.showSoftInput(searchEditText , 0);

					keyboard.hideSoftInputFromWindow(
						 searchEditText.getWindowToken(),0); 
		}
	};
	private LinearLayout searchLayout;
	private ImageView closeIcon;
	private TextView titleTextView;
	private ImageView searchIcon;
	private ImageView tickIcon;
	private EditText searchEditText;
	/**
	 * Flags and the hint value replayed at the end of initUI for calls made before the views
	 * existed.
	 */
	private boolean showSearchCloseIconAfterInitUI=false;
	private boolean setSearchHintAfterUI=false;
	private String searchHint="";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The layout must be inflated before initUI, which looks up every view inside
		// fragmentView.
		fragmentView=inflater.inflate(R.layout.header_component_marginalized, container,false);
		initUI();
		if(isCustomizedSearhLayout)
			customizeSearchLayout();
		
		return fragmentView;
	}
	
	
	/**
	 * Only onCreateView checks the flag, so this must be called before the view is created to have
	 * any effect.
	 */
	public void setCustomizedSearchLayouts(int backgroundColor, int searchIconResId, int closeIconResId) {
		isCustomizedSearhLayout=true;
		this.backgroundColor=backgroundColor;
		this.searchIconResId=searchIconResId;
		this.closeIconResId=closeIconResId;
	}
	
	
	/**
	 * Stores the header and search bar settings that initUI applies later.
	 * 
	 * @param headerMenuIconResId
	 * @param headerBackgroundColor it could be a color integer you can get it
     *   by getResource().getColor(R.color.[you color name]).
	 * @param headerSepratorColor
	 * @param haveSearchBar
	 * @param onKeyListner
	 * @param onTextChanged
	 * @param searchTextOnClick
	 * @param headerTextViewOnClick
	 * @param searchOnClick
	 * @param headerMenuIconOnClick
	 */
	public void setUIItems(int headerMenuIconResId, int headerBackgroundColor, int headerSepratorColor, 
			boolean haveSearchBar,
			android.view.View.OnKeyListener onKeyListner,
			TextWatcher onTextChanged,
			View.OnClickListener searchTextOnClick,
			View.OnClickListener headerTextViewOnClick,
			View.OnClickListener searchOnClick,
			View.OnClickListener headerMenuIconOnClick) {
		this.headerMenuIconResId=headerMenuIconResId;
		this.headerBackgroundColor=headerBackgroundColor;
		this.headerSepratorColor=headerSepratorColor;
		this.haveSearchBar=haveSearchBar;
		this.onKeyListner=onKeyListner;
		this.onTextChanged=onTextChanged;
		this.searchTextOnClick=searchTextOnClick;
		this.headerTextViewOnClick=headerTextViewOnClick;
		this.searchOnClick=searchOnClick;
		this.headerMenuIconOnClick=headerMenuIconOnClick;
		// The default close handler is used only if no listener was set earlier through
		// setCloseIconOnClick.
		if(closeIconOnClick==null)
			closeIconOnClick=defaultCloseIconOnClick;
		
		// Resets the tick icon to none, so setHeaderTickIconResId must be called after setUIItems
		// for a tick icon to appear.
		headerTickIconResId=-1;
	
	}
	
	
	/**
	 * Only stores the listener; initUI attaches it, so a call after the view is built leaves the
	 * close icon unchanged.
	 */
	public void setCloseIconOnClick(View.OnClickListener closeIconOnClick) {
		this.closeIconOnClick=closeIconOnClick;
	}
	
	
	public void setMenuIconVisibility(int visibility) {
		if (menuIcon != null) {
			menuIcon.setVisibility(visibility);
		} else {
			haveMenuVisibility = true;
			menuVisibility = visibility;
		}
	}

	public String getSearchText() {
		// searchEditText is null until initUI runs, so this and getText need the view to exist.
		return this.searchEditText.getText().toString();
	}
	
	public void setSearchText(String s) {
		if (searchEditText != null)
			searchEditText.setText(s);
		else
			setString = s;
	}
	
	public void hideKeyBoard(){
		// Needs fragmentView and searchEditText, so it only works after onCreateView.
		InputMethodManager keyboard = (InputMethodManager)
				 fragmentView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				 keyboard.showSoftInput(searchEditText , 0);

		keyboard.hideSoftInputFromWindow(
			 searchEditText.getWindowToken(),0);
	}
	
	public void setMainLayoutBackGroundColor(int color) {
		// Looks up the view on each call, so the fragment view must already be inflated; the same
		// holds for setSeperatorVisibility.
		LinearLayout mainLayout = (LinearLayout) fragmentView
				.findViewById(R.id.mainHeaderLinearLayout);
		mainLayout.setBackgroundColor(color);
	}

	
	public void setSeperatorVisibility(int visibility) {
		View view = fragmentView.findViewById(R.id.headerSepratorView);
		view.setVisibility(visibility);
	}
	
	
	/**
	 * The searchIcon field is assigned in initUI. While it is null, the call
	 * is deferred to the end of initUI.
	 */
	public void showSearchCloseIcon() {
		if (searchIcon != null) {
			searchIcon.setVisibility(View.GONE);
			closeIcon.setVisibility(View.VISIBLE);
			setSearchBarOpen(true);
		} else
			showSearchCloseIconAfterInitUI = true;
	}

	
	
	public void setSearchHint(String s) {
		// Uses the same deferral pattern as showSearchCloseIcon, replayed at the end of initUI.
		if (searchEditText != null)
			searchEditText.setHint(s);
		else {
			setSearchHintAfterUI = true;
			searchHint = s;
		}

	}
	
	
	public boolean isSearchBarOpen() {
		return isSearchBarOpen;
	}

	public void setSearchBarOpen(boolean isSearchBarOpen) {
		this.isSearchBarOpen = isSearchBarOpen;
	}

	public String getText() {
		return searchEditText.getText().toString();
	}

	
	@Override
	public void initUI() {
		// Every resource id and listener used below must already be stored, normally by
		// setUIItems, because this method reads them only once.
		menuIcon = ((ImageView) fragmentView.findViewById(R.id.headerMenuIcon));
		menuIcon.setImageResource(headerMenuIconResId);
		menuIcon.setOnClickListener(headerMenuIconOnClick);
		GUI.addMapClickAnimation(menuIcon);

		if (haveMenuVisibility)
			menuIcon.setVisibility(menuVisibility);

		// This assigns the searchIcon field; customizeSearchLayout may look it up again later.
		this.searchIcon = (ImageView) fragmentView
				.findViewById(R.id.searchIcon);
		searchIcon.setVisibility(View.VISIBLE);
		searchIcon.setOnClickListener(searchOnClick);

		searchLayout = (LinearLayout) fragmentView
				.findViewById(R.id.searchLayout);

		// Without a search bar the whole search layout is hidden, though its views are still
		// wired.
		if (!haveSearchBar)
			searchLayout.setVisibility(View.GONE);

		this.searchEditText = (EditText) fragmentView
				.findViewById(R.id.searchEditText);
		
		FontUtil.getInstance().setMediumFont(false, searchEditText);


		// The wrapper reads searchTextOnClick on each click, so the field may be replaced after
		// initUI, but it must be non-null whenever the text is clicked.
		searchEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchTextOnClick.onClick(v);
			}
		});
		// With a caller key listener, the field is focusable for typing and the text watcher is
		// added. Otherwise the field is not focusable and behaves like a button.
		if (onKeyListner != null) {

			searchEditText.setFocusable(true);
			searchEditText.setOnKeyListener(onKeyListner);
			searchEditText.addTextChangedListener(onTextChanged);

		} else {
			searchEditText.setFocusable(false);
			// without a key listener, enter or d-pad center triggers the search click
			searchEditText.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View arg0, int keyCode, KeyEvent event) {
					// Only key-down is handled. ENTER falls through to DPAD_CENTER, so both call
					// searchOnClick with a null view and consume the event.
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						switch (keyCode) {
						case KeyEvent.KEYCODE_ENTER:

						case KeyEvent.KEYCODE_DPAD_CENTER:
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

		ImageView view = (ImageView) fragmentView
				.findViewById(R.id.searchIcon);
	
		this.closeIcon = (ImageView) fragmentView.findViewById(R.id.closeIcon);
		this.closeIcon.setOnClickListener(closeIconOnClick);
	
		FrameLayout headerLayout = (FrameLayout) fragmentView
				.findViewById(R.id.headerLayout);
		headerLayout.setBackgroundColor(headerBackgroundColor);

		View headerSepratorView = fragmentView
				.findViewById(R.id.headerSepratorView);
		headerSepratorView.setBackgroundColor(headerSepratorColor);

		titleTextView = (TextView) fragmentView
				.findViewById(R.id.headerTitleTextView);
		tickIcon = (ImageView) fragmentView
				.findViewById(R.id.tickImageView);

		
		titleTextView.setBackgroundColor(backgroundColor);
		tickIcon.setBackgroundColor(backgroundColor);
		
		// A null or empty title leaves the title view as the layout defines it, and
		// titleTextOnClick is attached only when there is a title.
		if (headerTitle != null && !headerTitle.equals("")) {
			titleTextView.setText(headerTitle);
			titleTextView.setVisibility(View.VISIBLE);
			FontUtil.getInstance().setLargeFont(true, titleTextView);
			if (titleTextOnClick != null)
				titleTextView.setOnClickListener(titleTextOnClick);
		}
		// The tick icon appears only when an id other than -1 was set. A failure while loading it
		// is printed and the rest of initUI still runs.
		if (headerTickIconResId != -1) {
			try {
				tickIcon.setImageResource(headerTickIconResId);
				tickIcon.setVisibility(View.VISIBLE);
				tickIcon.setOnClickListener(tickIconOnClick);
				GUI.addMapClickAnimation(tickIcon);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Replays calls made before the views existed, in the order text, close icon, hint.
		if (setString != null)
			searchEditText.setText(setString);

		if (showSearchCloseIconAfterInitUI)
			showSearchCloseIcon();
		if (setSearchHintAfterUI)
			setSearchHint(searchHint);
	}
	
	
	@Override
	public boolean onBackPressed() {
		// While the search bar is open, back closes it through the current close listener and
		// reports the event as handled. Otherwise false lets the caller handle back.
		if(isSearchBarOpen()){
			closeIconOnClick.onClick(null);
			return true;
		}
		return false;
	}

	protected void customizeSearchLayout() {
		// Runs after initUI, so it overwrites the search layout background and the icon images
		// that initUI set up.
		searchLayout = (LinearLayout) fragmentView
				.findViewById(R.id.searchLayout);
		searchLayout.setBackgroundColor(backgroundColor);

		searchIcon = (ImageView) fragmentView
				.findViewById(R.id.searchIcon);
		searchIcon.setImageResource(searchIconResId);

		closeIcon = (ImageView) fragmentView
				.findViewById(R.id.closeIcon);
		closeIcon.setImageResource(closeIconResId);
	}


	public String getHeaderTitle() {
		return headerTitle;
	}


	public void setHeaderTitle(String headerTitle) {
		// Before initUI only the value is stored, and initUI shows it if non-empty. Afterwards the
		// view is updated and made visible directly.
		this.headerTitle = headerTitle;
		if(titleTextView!=null) {
			titleTextView.setVisibility(View.VISIBLE);
			titleTextView.setText(headerTitle);
		}
	}


	public int getHeaderTickIconResId() {
		return headerTickIconResId;
	}


	public void setHeaderTickIconResId(int headerTickIconResId) {
		// After initUI the icon is shown right away, but its click listener and animation come
		// only from initUI or setTickIconOnClick.
		this.headerTickIconResId = headerTickIconResId;
		if(tickIcon!=null) {
			tickIcon.setVisibility(View.VISIBLE);
			tickIcon.setImageResource(headerTickIconResId);
		}
	}


	public View.OnClickListener getTitleTextOnClick() {
		return titleTextOnClick;
	}


	public void setTitleTextOnClick(View.OnClickListener titleTextOnClick) {
		this.titleTextOnClick = titleTextOnClick;
		if(titleTextView!=null) {
			titleTextView.setOnClickListener(titleTextOnClick);
		}
	}


	public View.OnClickListener getTickIconOnClick() {
		return tickIconOnClick;
	}


	public void setTickIconOnClick(View.OnClickListener tickIconOnClick) {
		this.tickIconOnClick = tickIconOnClick;
		if(tickIcon!=null) {
			tickIcon.setOnClickListener(tickIconOnClick);
		}
	}

}
