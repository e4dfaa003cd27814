/*
 * Builds a header bar with a title, left and right icons and an optional search bar that slides in
 * over it, and lets the host activity route back presses here. The host must call setUIItems, and
 * optionally setCustomizedSearchLayouts, before the view is created, because onCreateView inflates
 * the layout and immediately runs initUI and customizeSearchLayout, which read those fields.
 * headerSearchIconOnClick opens the bar and closeIconOnClick closes it; both update
 * isSearchBarOpen, which onBackPressed checks. searchOnClick fires from the search icon and from
 * Enter in the text field.
 */
package ir.norrera.commons.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.commons.R;
import ir.norrera.commons.ui.util.FontUtil;

public class SearchHeaderFragment
    extends HeaderFragment {
    
    /**
     * Root inflated in onCreateView; every view lookup goes through it, so initUI and
     * customizeSearchLayout cannot run before onCreateView.
     */
    private View v;
    
    String headerText;
    
    /**
     * These public listeners are attached to views only inside initUI, so reassigning them
     * afterwards does not affect views already built.
     */
    public View.OnClickListener headerTextViewOnClick;
    public View.OnClickListener headerRightIconOnClick;
    private int headerLeftIconResId;
    private int headerRightIconResId;
    
    public View.OnClickListener headerLeftIconOnClick;
    /**
     * Holds a visibility requested before leftIcon exists; initUI applies it once the icon has
     * been found.
     */
    private int leftIconVisibility = View.VISIBLE;
    
    private int headerBackgroundColor;
    private int headerSepratorColor;
    
    /**
     * When false, initUI hides the header search icon with GONE, so the search bar cannot be
     * opened.
     */
    private boolean haveSearchBar;
    
    
    public View.OnClickListener searchOnClick;
    private ImageView closeIcon;
    private ImageView searchIcon;
    private LinearLayout searchLayout;
    private EditText searchEditText;
    public View.OnKeyListener onKeyListener;
    /**
     * Becomes true only after the 300 ms opening delay and false on close.
     */
    private boolean isSearchBarOpen = false;
    private int backgroundColor;
    private int searchIconResId;
    private int closeIconResId;
    private ImageView leftIcon;
    private boolean isCustomizedSearhLayout = false;

    /**
     * Hides the bar itself with GONE but its three children only with INVISIBLE; the opening
     * runnable makes those children VISIBLE again. The text is cleared on every close.
     */
    public View.OnClickListener closeIconOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            searchLayout.setVisibility(View.GONE);
            searchIcon.setVisibility(View.INVISIBLE);
            searchEditText.setVisibility(View.INVISIBLE);
            closeIcon.setVisibility(View.INVISIBLE);
            
            searchEditText.setText("");
            setSearchBarOpen(false);
            
            // called with a null view from onBackPressed
            Context context = v != null ? v.getContext() : getActivity();
            InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.showSoftInput(searchEditText, 0);
            keyboard.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            
        }
    };

    /**
     * Opening runs in two stages. The bar slides in at once, then after 300 ms its icons and field
     * fade in over 1000 ms, the field is cleared and focused, and the keyboard is requested.
     */
    public View.OnClickListener headerSearchIconOnClick = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            
            Animation slideLeftAnim = AnimationUtils.loadAnimation(v.getContext(), R.anim.slide_right_anim);
            searchLayout.startAnimation(slideLeftAnim);
            searchLayout.setVisibility(View.VISIBLE);
            
            // The no-argument Handler binds to the current thread's looper, here the UI thread
            // that delivered the click, so the runnable updates views on that thread.
            new Handler().postDelayed(new Runnable() {
                
                @Override
                public void run() {
                    
                    Animation fadeInAnim = AnimationUtils.loadAnimation(v.getContext(), android.R.anim.fade_in);
                    fadeInAnim.setDuration(1000);
                    
                    searchIcon.startAnimation(fadeInAnim);
                    searchIcon.setVisibility(View.VISIBLE);
                    
                    searchEditText.startAnimation(fadeInAnim);
                    searchEditText.setVisibility(View.VISIBLE);
                    
                    closeIcon.startAnimation(fadeInAnim);
                    closeIcon.setVisibility(View.VISIBLE);
                    
                    searchEditText.setText("");
                    searchEditText.requestFocus();
                    
                    InputMethodManager keyboard = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.showSoftInput(searchEditText, 0);
                    
                    // The flag flips only here, so during the first 300 ms after the tap
                    // isSearchBarOpen is still false and a back press is not consumed by this
                    // fragment.
                    setSearchBarOpen(true);
                    
                }
            }, 300);
            
        }
    };
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savTedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        v = inflater.inflate(R.layout.header_component, container, false);
        
        initUI();
        if (isCustomizedSearhLayout)
            customizeSearchLayout();
        return v;
    }
    
    public void customizeSearchLayout() {
        
        LinearLayout searchLayout = (LinearLayout) v.findViewById(R.id.searchLayout);
        searchLayout.setBackgroundColor(backgroundColor);
        
        ImageView searchIcon = (ImageView) v.findViewById(R.id.searchIcon);
        searchIcon.setImageResource(searchIconResId);
        
        ImageView closeIcon = (ImageView) v.findViewById(R.id.closeIcon);
        closeIcon.setImageResource(closeIconResId);
    }
    
    /**
     * Changes left icon visibility, using this method prevents null pointer exception some times that left icon was not initialized yet
     * 
     * @param visibility
     */
    public void setleftIconVisibility(int visibility) {
        // Before onCreateView, passing View.GONE stores GONE for initUI to apply. Afterwards the
        // icon changes directly and leftIconVisibility is left unchanged.
        if (leftIcon != null)
            leftIcon.setVisibility(visibility);
        else
            leftIconVisibility = visibility;
        
    }
    
    public String getSearchText() {
        return searchEditText.getText().toString();
    }
    
    public boolean isSearchBarOpen() {
        return isSearchBarOpen;
    }
    
    public void setSearchBarOpen(boolean isSearchBarOpen) {
        this.isSearchBarOpen = isSearchBarOpen;
    }
    
    /**
     * Only stores the values; they take effect when onCreateView calls customizeSearchLayout, or
     * if it is called directly afterwards.
     */
    public void setCustomizedSearchLayouts(int backgroundColor,  int searchIconResId, int closeIconResId) {
        this.isCustomizedSearhLayout = true;
        this.backgroundColor = backgroundColor;
        this.searchIconResId = searchIconResId;
        this.closeIconResId = closeIconResId;
        
    }
    
    /**
     * Only stores the values; nothing is applied until initUI runs, so this must precede view
     * creation or be followed by another initUI call.
     */
    public void setUIItems(String headerText, int headerLeftIconResId, int headerRightIconResId, int headerBackgroundColor, int headerSepratorColor,
        boolean haveSearchBar, View.OnKeyListener onKeyListener, View.OnClickListener headerLeftIconOnClick, View.OnClickListener headerRightIconOnClick,
        View.OnClickListener searchOnClick, View.OnClickListener headerTextViewOnClick) {
        
        this.headerText = headerText;
        this.headerLeftIconResId = headerLeftIconResId;
        this.headerRightIconResId = headerRightIconResId;
        this.headerBackgroundColor = headerBackgroundColor;
        this.headerSepratorColor = headerSepratorColor;
        this.haveSearchBar = haveSearchBar;
        this.onKeyListener = onKeyListener;
        this.headerLeftIconOnClick = headerLeftIconOnClick;
        this.headerRightIconOnClick = headerRightIconOnClick;
        this.searchOnClick = searchOnClick;
        this.headerTextViewOnClick = headerTextViewOnClick;
    }
    
    @Override
    public void initUI() {
        
        TextView headerTextView = (TextView) v.findViewById(R.id.headerTextView);
        headerTextView.setText(headerText);
        FontUtil.getInstance().setLargeFont(false, headerTextView);
        headerTextView.setOnClickListener(headerTextViewOnClick);
        
        leftIcon = (ImageView) v.findViewById(R.id.headerLeftIcon);
        leftIcon.setImageResource(headerLeftIconResId);
        leftIcon.setOnClickListener(headerLeftIconOnClick);
        leftIcon.setVisibility(leftIconVisibility);
        
        ImageView rightIcon = (ImageView) v.findViewById(R.id.headerRightIcon);
        rightIcon.setImageResource(headerRightIconResId);
        rightIcon.setOnClickListener(headerRightIconOnClick);
        
        
        ImageView headerSearchIcon = (ImageView) v.findViewById(R.id.headerSearchIcon);
        headerSearchIcon.setVisibility(View.VISIBLE);
        if (!haveSearchBar)
            headerSearchIcon.setVisibility(View.GONE);
        headerSearchIcon.setOnClickListener(headerSearchIconOnClick);
        
        searchLayout = (LinearLayout) v.findViewById(R.id.searchLayout);
        
        searchEditText = (EditText) v.findViewById(R.id.searchEditText);
        // A caller-supplied key listener replaces the default one entirely, so Enter no longer
        // fires searchOnClick unless that listener does it.
        if (onKeyListener != null)
        searchEditText.setOnKeyListener(onKeyListener);
        else
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
        
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // If the event is a key-down event on the "enter" or "dpad center" button
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
          // Perform search
            searchOnClick.onClick(null);
        
          // Consuming the key-down keeps Enter out of the field and fires the search once per
          // press; key-ups and all other keys return false and reach the EditText's normal
          // handling.
          return true;
        default:
          break;
        }
        }
        return false;
        }
        });
        
        searchIcon = (ImageView) v.findViewById(R.id.searchIcon);
        // The same searchOnClick runs from an icon tap, with the icon as its view, and from Enter,
        // with a null view.
        searchIcon.setOnClickListener(searchOnClick);
        
        closeIcon = (ImageView) v.findViewById(R.id.closeIcon);
        closeIcon.setOnClickListener(closeIconOnClick);
        
        FrameLayout headerLayout = (FrameLayout) v.findViewById(R.id.headerLayout);
        headerLayout.setBackgroundColor(headerBackgroundColor);
        
        View headerSepratorView = v.findViewById(R.id.headerSepratorView);
        headerSepratorView.setBackgroundColor(headerSepratorColor);
        
    }
    
    
    @Override
    public boolean onBackPressed() {
        // Returning true makes BaseActivity.onBackPressed skip finish. The first back press only
        // closes an open bar, and a second press with the bar closed returns false and finishes
        // the activity.
        if (isSearchBarOpen()) {
            closeIconOnClick.onClick(null);
            return true;
        }
        
        return false;
    }
    
    
}
