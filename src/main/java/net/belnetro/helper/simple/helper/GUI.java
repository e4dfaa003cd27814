/*
 * Builds Android views in code with fixed defaults: each factory creates its widget from Helper's
 * stored context, gives it FrameLayout.LayoutParams of the requested size and, in most cases, a
 * transparent background. Many public methods are aliases that forward to one core method per kind
 * of view, so the behaviour lives in createLayout, createSpace, createImageView, createTextView,
 * createEditText and setClickAnimation. Fonts are held in static fields that init fills, and
 * Helper.init calls it once the context is stored. Until then those fields are null and the text
 * factories keep the platform typeface. Click feedback is set as a background drawable chosen by
 * platform level, and the nested layout reports soft-keyboard changes to its listeners from its
 * measure pass.
 */
package net.belnetro.helper.simple.helper;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import net.belnetro.helper.simple.elements.xml.MyLinearLayout;

import java.util.ArrayList;

@SuppressLint("RtlHardcoded")
public class GUI {
    
    /**
     * Loaded by init from a font asset, and the four fields below are set to the same object, so
     * all five stay null until init runs.
     */
    public static Typeface iranSharp = null;
    public static Typeface defaultFont = null;
    public static Typeface defaultTypeface = null;
    public static Typeface font = null;
    public static Typeface typeface = null;
    
    /**
     * Must run after Helper holds a context, because it reads assets through Helper.getContext();
     * Helper.init calls it right after storing the context.
     */
    public static void init() {
        iranSharp = Typeface.createFromAsset(Helper.getContext().getAssets(), "fonts/droidnaskh/DroidNaskh.ttf");
        defaultFont = defaultTypeface = font = typeface = iranSharp;
    }
    
    public static void prepareScrollView(View view) {
        setupScrollView(view);
    }
    
    /**
     * Only the scrollbars are hidden; the view still scrolls.
     */
    public static void setupScrollView(View view) {
        view.setVerticalScrollBarEnabled(false);
        view.setHorizontalScrollBarEnabled(false);
    }
    
    /**
     * Size constants for the width and height arguments of the factories below. The combined
     * gravities join a vertical and a horizontal flag; for example, CENTER_LEFT centres vertically
     * and pins to the left.
     */
    public static final int WRAP = FrameLayout.LayoutParams.WRAP_CONTENT;
    public static final int MATCH = FrameLayout.LayoutParams.MATCH_PARENT;
    public static final int TOP = Gravity.TOP;
    public static final int BOTTOM = Gravity.BOTTOM;
    public static final int LEFT = Gravity.LEFT;
    public static final int RIGHT = Gravity.RIGHT;
    public static final int CENTER = Gravity.CENTER;
    public static final int CENTER_LEFT = Gravity.CENTER_VERTICAL | Gravity.LEFT;
    public static final int CENTER_RIGHT = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
    public static final int CENTER_TOP = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
    public static final int CENTER_BOTTOM = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    
    /**
     * Unlike the linear and relative layouts, no gravity or background is set here.
     */
    public static ScrollView createScrollView(int width, int height) {
        ScrollView layout1 = new ScrollView(Helper.getContext());
        layout1.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        return layout1;
    }
    
    public static HorizontalScrollView horizontalScrollView(int width, int height) {
        HorizontalScrollView layout1 = new HorizontalScrollView(Helper.getContext());
        layout1.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        return layout1;
    }
    
    /**
     * Gives a full-width strip of the given height with colour 0, which is fully transparent, so
     * it acts as vertical spacing.
     */
    public static View createLineSpace(int height) {
        return createLineSpace(height, 0);
    }
    
    public static View createVerticalSpace(int height) {
        return createLineSpace(height);
    }
    
    public static View verticalSpace(int height) {
        return createLineSpace(height);
    }
    
    public static View createLineSpace(int height, int color) {
        return createSpace(MATCH, height, color);
    }
    
    public static View createDivider(int height, int color) {
        return createLineSpace(height, color);
    }
    
    public static View line(int height, int color) {
        return createLineSpace(height, color);
    }
    
    /**
     * Gives a square view, size by size, with a transparent background; the spacer, margin and
     * horizontal names below all produce this same square.
     */
    public static View createSpace(int size) {
        return createSpace(size, size, 0);
    }
    
    public static View createSpacer(int size) {
        return createSpace(size);
    }
    
    public static View createMargin(int size) {
        return createSpace(size);
    }
    
    public static View createHorizontalSpace(int size) {
        return createSpace(size);
    }
    
    public static View horizontalSpace(int size) {
        return createSpace(size);
    }
    
    public static View createSpace(int width, int height) {
        return createSpace(width, height, 0);
    }
    
    public static View createEmptyView(int width, int height) {
        return createSpace(width, height);
    }
    
    public static View emptyView(int width, int height) {
        return createSpace(width, height);
    }
    
    public static View createColorView(int width, int height, int color) {
        return createSpace(width, height, color);
    }
    
    public static View createColoredView(int width, int height, int color) {
        return createSpace(width, height, color);
    }
    
    public static View colorView(int width, int height, int color) {
        return createSpace(width, height, color);
    }
    
    /**
     * Every space, divider and colour view ends here. It is a vertical LinearLayout of the given
     * size whose background is the colour, so a colour of 0 gives an invisible spacer that can
     * still take children.
     */
    public static View createSpace(int width, int height, int color) {
        LinearLayout view = createVLayout(width, height);
        view.setBackgroundColor(color);
        return view;
    }
    
    public static RelativeLayout createRelativeLayout(int width, int height) {
        RelativeLayout layout1 = new RelativeLayout(Helper.getContext());
        layout1.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        layout1.setGravity(CENTER);
        layout1.setBackgroundColor(Color.TRANSPARENT);
        return layout1;
    }
    
    public static RelativeLayout relativeLayout(int width, int height) {
        return createRelativeLayout(width, height);
    }
    
    /**
     * Uses CENTER as the default gravity; the three-argument overload takes an explicit gravity.
     */
    public static LinearLayout createVLayout(int width, int height) {
        return createVLayout(width, height, CENTER);
    }
    
    public static LinearLayout createVerticalLayout(int width, int height) {
        return createVLayout(width, height);
    }
    
    public static LinearLayout verticalLayout(int width, int height) {
        return createVLayout(width, height);
    }
    
    public static LinearLayout createHLayout(int width, int height) {
        return createHLayout(width, height, CENTER);
    }
    
    public static LinearLayout createHorizontalLayout(int width, int height) {
        return createHLayout(width, height);
    }
    
    public static LinearLayout horizontalLayout(int width, int height) {
        return createHLayout(width, height);
    }
    
    /**
     * Horizontal, despite the generic name.
     */
    public static LinearLayout createLinearLayout(int width, int height) {
        return createHLayout(width, height);
    }
    
    /**
     * A horizontal MyLinearLayout, which reverses its children for left-to-right languages.
     */
    public static LinearLayout createMyLinearLayout(int width, int height) {
        LinearLayout layout1 = new MyLinearLayout(Helper.getContext());
        layout1.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        layout1.setGravity(CENTER);
        layout1.setBackgroundColor(Color.TRANSPARENT);
        return layout1;
    }
    
    public static LinearLayout createVLayout(int width, int height, int gravity) {
        return createLayout(LinearLayout.VERTICAL, width, height, gravity);
    }
    
    public static LinearLayout createHLayout(int width, int height, int gravity) {
        // 0 is the value of LinearLayout.HORIZONTAL.
        return createLayout(0, width, height, gravity);
    }
    
    /**
     * Core of all the linear factories. Width and height may be pixel sizes or the WRAP and MATCH
     * constants, and orientation is LinearLayout.VERTICAL or HORIZONTAL.
     */
    public static LinearLayout createLayout(int orientation, int width, int height, int gravity) {
        LinearLayout layout1 = new LinearLayout(Helper.getContext());
        layout1.setOrientation(orientation);
        layout1.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        layout1.setGravity(gravity);
        layout1.setBackgroundColor(Color.TRANSPARENT);
        return layout1;
    }
    
    public static ImageView createImageView(int bitmapRef, int width, int height) {
        return createImageView(bitmapRef, width, height, 0);
    }
    
    public static ImageView icon(int bitmapRef, int width, int height) {
        return createImageView(bitmapRef, width, height);
    }
    
    public static ImageView imageView(int bitmapRef, int width, int height, int padding) {
        return createImageView(bitmapRef, width, height, padding);
    }
    
    public static ImageView createImageView(Bitmap bitmap, int width, int height) {
        return createImageView(bitmap, width, height, 0);
    }
    
    /**
     * A resource id of 0 leaves the image empty so the caller can set it later. The padding is
     * applied equally on all four sides and shrinks the area the drawable is drawn in; for
     * example, a 48x48 view with padding 8 shows the image in 32x32.
     */
    public static ImageView createImageView(int bitmapRef, int width, int height, int padding) {
        ImageView view = new ImageView(Helper.getContext());
        if (bitmapRef != 0) view.setImageResource(bitmapRef);
        view.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundColor(Color.TRANSPARENT);
        return view;
    }
    
    /**
     * Same as the resource version, except that a null bitmap leaves the image empty.
     */
    public static ImageView createImageView(Bitmap bitmap, int width, int height, int padding) {
        ImageView view = new ImageView(Helper.getContext());
        if (bitmap != null) view.setImageBitmap(bitmap);
        view.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundColor(Color.TRANSPARENT);
        return view;
    }
    
    /**
     * Resolves the text through Helper.getString, so an unknown id gives an empty label rather
     * than an exception.
     */
    public static TextView createTextView(int textRef, int width, int height, double textSize, Typeface fontTypeface,
            int color, int gravity) {
        return createTextView(Helper.getString(textRef), width, height, textSize, fontTypeface, color, gravity);
    }
    
    public static TextView createTextView(int textRef, int width, int height, double textSize, Typeface fontTypeface,
            int color, int gravity, int backgroundColor) {
        TextView textView = createTextView(textRef, width, height, textSize, fontTypeface, color, gravity);
        // Replaces the transparent background that the core factory sets.
        textView.setBackgroundColor(backgroundColor);
        return textView;
    }
    
    /**
     * These resource aliases forward unchanged to the resource-id createTextView above.
     */
    public static TextView createResourceTextView(int textRef, int width, int height, double textSize,
            Typeface fontTypeface, int color, int gravity) {
        return createTextView(textRef, width, height, textSize, fontTypeface, color, gravity);
    }
    
    public static TextView createTextViewFromRes(int textRef, int width, int height, double textSize,
            Typeface fontTypeface, int color, int gravity) {
        return createTextView(textRef, width, height, textSize, fontTypeface, color, gravity);
    }
    
    public static TextView createTextViewFromResource(int textRef, int width, int height, double textSize,
            Typeface fontTypeface, int color, int gravity) {
        return createTextView(textRef, width, height, textSize, fontTypeface, color, gravity);
    }
    
    public static TextView resourceTextView(int textRef, int width, int height, double textSize,
            Typeface fontTypeface, int color, int gravity) {
        return createTextView(textRef, width, height, textSize, fontTypeface, color, gravity);
    }
    
    public static TextView textViewFromResource(int textRef, int width, int height, double textSize,
            Typeface fontTypeface, int color, int gravity) {
        return createTextView(textRef, width, height, textSize, fontTypeface, color, gravity);
    }
    
    public static TextView textView(String text, int width, int height, double textSize, Typeface fontTypeface,
            int color, int gravity) {
        return createTextView(text, width, height, textSize, fontTypeface, color, gravity);
    }
    
    public static TextView createLabel(String text, int width, int height, double textSize, Typeface fontTypeface,
            int color, int gravity) {
        return createTextView(text, width, height, textSize, fontTypeface, color, gravity);
    }
    
    /**
     * Core text factory that all the TextView variants reach.
     */
    public static TextView createTextView(String text, int width, int height, double textSize, Typeface fontTypeface,
            int color, int gravity) {
        TextView textView = new TextView(Helper.getContext());
        textView.setText(text);
        textView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        // Sizes are scaled up by a tenth and applied in sp; for example, 14.5 becomes 15.95sp.
        // createEditText uses the same factor, so labels and inputs match.
        textView.setTextSize((float) textSize * (11f / 10f));
        // A null typeface keeps the platform default, which is what callers get if GUI.init has
        // not run.
        if (fontTypeface != null)
            textView.setTypeface(fontTypeface);
        textView.setTextColor(color);
        textView.setGravity(gravity);
        textView.setBackgroundColor(Color.TRANSPARENT);
        return textView;
    }
    
    /**
     * Uses Helper's stored context rather than an activity. The view's window token selects which
     * window's keyboard to hide, so the view should be attached to a window.
     */
    public static void closesKeyboard(View view) {
        InputMethodManager imm1 =
                (InputMethodManager) Helper.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm1.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    
    /**
     * Does nothing when no view in the activity has focus, since there is no window token to pass.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    
    /**
     * Replaces any filters already on the field with one length filter; for example, maxSize 20
     * stops input at 20 characters.
     */
    public static void setMaxLength(EditText categoryName, int maxSize) {
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(maxSize);
        categoryName.setFilters(filterArray);
    }
    
    /**
     * Both text and hint go through Helper.getString, so an unknown id gives an empty text or
     * hint.
     */
    public static EditText createEditText(int textRef, int hintRef, int width, int height, double textSize,
            Typeface fontTypeface, int color, int hintColor, int gravity) {
        return createEditText(Helper.getString(textRef), Helper.getString(hintRef), width, height, textSize,
                fontTypeface, color, hintColor, gravity);
    }
    
    public static EditText createEditText(String text, String hintText, int width, int height, double textSize,
            Typeface fontTypeface, int color, int hintColor, int gravity) {
        // -1 means the EditText keeps its default input type.
        return createEditText(text, hintText, width, height, textSize, fontTypeface, color, hintColor, gravity, -1);
    }
    
    public static EditText createEditText(int textRef, int hintRef, int width, int height, double textSize,
            Typeface fontTypeface, int color, int hintColor, int gravity, int inputType) {
        return createEditText(Helper.getString(textRef), Helper.getString(hintRef), width, height, textSize,
                fontTypeface, color, hintColor, gravity, inputType);
    }
    
    /**
     * Core edit-text factory. Setting a background colour replaces the field's default background
     * drawable with a plain transparent one.
     */
    public static EditText createEditText(String text, String hintText, int width, int height, double textSize,
            Typeface fontTypeface, int color, int hintColor, int gravity, int inputType) {
        EditText editText = new EditText(Helper.getContext());
        editText.setText(text);
        editText.setHint(hintText);
        editText.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        editText.setTextSize((float) textSize * (11f / 10f));
        if (fontTypeface != null)
            editText.setTypeface(fontTypeface);
        editText.setTextColor(color);
        editText.setHintTextColor(hintColor);
        editText.setGravity(gravity);
        editText.setBackgroundColor(Color.TRANSPARENT);
        if (inputType != -1)
            editText.setInputType(inputType);
        return editText;
    }
    
    /**
     * Gives the same white effect at 0.13 opacity as addLightClickAnimation.
     */
    public static void addMapClickAnimation(View view) {
        addClickAnimation(view, 0xFFFFFF);
    }
    
    /**
     * Gives black feedback at 0.06 opacity. On level 21 and up the ripple uses four times that:
     * (int)(255*0.24) = 61, giving 0x3D000000.
     */
    public static void addDarkClickAnimation(View view) {
        addClickEffect(view, 0, 0.06);
    }
    
    public static void addClickEffect(View view) {
        addDarkClickAnimation(view);
    }
    
    public static void makeSelectable(View view) {
        addDarkClickAnimation(view);
    }
    
    public static void addLightClickAnimation(View view) {
        addClickAnimation(view, 0xFFFFFF);
    }
    
    public static void setTouchFeedback(View view) {
        addLightClickAnimation(view);
    }
    
    public static void prepareLayout(View view) {
        addLightClickAnimation(view);
    }
    
    /**
     * The light variants use white 0xFFFFFF at 0.13 opacity. On level 21 and up the ripple uses
     * four times that: (int)(255*0.52) = 132 = 0x84, giving 0x84FFFFFF.
     */
    public static void addClickAnimation(View view, int color) {
        addClickEffect(view, color, 0.13);
    }
    
    /**
     * Always passes false, so devices below level 21 get the state-list version.
     */
    public static void addClickEffect(View view, int color, double opacity) {
        setClickAnimation(view, color, opacity, false);
    }
    
    /**
     * The pressed state shows the colour at twice the opacity; for example, 0.13 gives
     * (int)(255*0.26) = 66 = 0x42. The empty state set is added last because a StateListDrawable
     * uses the first entry that matches, and an empty set matches every state.
     */
    @TargetApi(16)
    public static void addClickSimpleAnimation(View view, int color, double opacity) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(
                createTransparentColor(color, 2 * opacity)));
        stateListDrawable.addState(new int[] {}, new ColorDrawable(Color.TRANSPARENT));
        // setBackground exists only from level 16, so older devices use setBackgroundDrawable.
        if (Device.getSDK() < 16)
            view.setBackgroundDrawable(stateListDrawable);
        else
            view.setBackground(stateListDrawable);
    }
    
    /**
     * Replaces the view's current background. With the flag true on a device below level 21,
     * neither branch runs and the background is left as it was.
     */
    @TargetApi(21)
    public static void setClickAnimation(View view, int color, double opacity, boolean useInLolipopDevices) {
        if (Device.getSDK() < 21 && !useInLolipopDevices)
            addClickSimpleAnimation(view, color, opacity);
        else if (Device.getSDK() >= 21) {
            ColorStateList rippleColor = ColorStateList.valueOf(createTransparentColor(color, opacity));
            RippleDrawable rippleDrawable = new RippleDrawable(rippleColor, null, null);
            // This setColor replaces the colour given to the constructor, so the ripple actually
            // shown uses four times the opacity.
            ColorStateList rippleColor2 = ColorStateList.valueOf(createTransparentColor(color, 4 * opacity));
            rippleDrawable.setColor(rippleColor2);
            view.setBackground(rippleDrawable);
        }
    }
    
    // Adds an alpha channel scaled by opacity on top of the given RGB color.
    private static int createTransparentColor(int color, double opacity) {
        // Multiplying by 0x1000000 moves the alpha value into the top byte, so the colour must
        // have a zero top byte. Example: color 0 at opacity 0.06 gives (int)(255*0.06) = 15, which
        // yields 0x0F000000.
        return (int) (0xff * opacity) * 0x1000000 + color;
    }
    
    /**
     * Infers soft-keyboard visibility only from changes in its own measured height, so events fire
     * only when the keyboard makes this layout get re-measured smaller or larger.
     */
    public static class KeyboardDetectorRelativeLayout extends RelativeLayout {
        
        /**
         * Listeners are called in insertion order; one added twice is called twice per change.
         */
        private ArrayList<KeyboardChanged> keyboardListener = new ArrayList<KeyboardChanged>();
        
        public KeyboardDetectorRelativeLayout(Context context) {
            super(context);
        }
        
        /**
         * Inflates the given layout resource with this view as the parent, so the inflated views
         * become its children.
         */
        public KeyboardDetectorRelativeLayout(Context context, int layout) {
            super(context);
            setInflater(layout);
        }
        
        /**
         * Each call appends another inflated copy under this layout.
         */
        public void setInflater(int layout) {
            LayoutInflater inflater1 =
                    (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater1.inflate(layout, this);
        }
        
        private void notifyKeyboardShown() {
            for (KeyboardChanged listener : keyboardListener) {
                listener.onShow();
            }
        }
        
        private void notifyKeyboardHidden() {
            for (KeyboardChanged listener : keyboardListener) {
                listener.onHide();
            }
        }
        
        /**
         * Callback pair fired from onMeasure, on the thread that measures the view.
         */
        public interface KeyboardChanged {
            void onShow();
            
            void onHide();
        }
        
        public void addKeyboardChangedListener(KeyboardChanged toAnnounce) {
            keyboardListener.add(toAnnounce);
        }
        
        /**
         * Despite the set- names, both of these add rather than replace, so earlier listeners keep
         * getting calls.
         */
        public void setOnKeyboardChanged(KeyboardChanged toAnnounce) {
            addKeyboardChangedListener(toAnnounce);
        }
        
        public void setKeyboardChangedListener(KeyboardChanged toAnnounce) {
            addKeyboardChangedListener(toAnnounce);
        }
        
        /**
         * Removes one registration; a listener added twice needs two removals.
         */
        public void removeKeyboardStateChangedListener(KeyboardChanged toRemoveAnnounce) {
            keyboardListener.remove(toRemoveAnnounce);
        }
        
        // A shrinking height means the soft keyboard appeared, a growing one that it went away.
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // getHeight() still holds the size from the previous layout, which is why the
            // comparison runs before super.onMeasure. On the first measure the height is 0, so any
            // positive proposed height reports a hide, and equal sizes report nothing. Example:
            // shrinking from 1800 px to 1000 px calls onShow.
            int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
            int actualHeight = getHeight();
            if (actualHeight > proposedheight) {
                notifyKeyboardShown();
            } else if (actualHeight < proposedheight) {
                notifyKeyboardHidden();
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
