/*
 * A vertical picker that scrolls a column of fixed-height text rows and snaps to whole rows. A
 * Runnable reposts itself on a Handler every 3 ms until destroy is called. On each tick where the
 * user is not dragging, or a move target is set, it finds which row boundary the scroll offset
 * sits on and eases the offset toward a boundary. A row becomes selected, and listeners get its
 * index, only after the offset stays on the same boundary for 16 ticks in a row. Taps and
 * moveToElement set a target the ticks scroll toward, while the force variant jumps straight
 * there.
 */
package ir.norrera.zaaer.social.helper.simple.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ir.norrera.zaaer.social.helper.simple.helper.GUI;

import java.util.ArrayList;

public class ScrollSelect extends ScrollView {
    private final android.os.Handler handler;
    private final Runnable update;
    private LinearLayout mainLayout;
    private ArrayList<TextView> elements;

    private int selectedItem = 0;
    /**
     * Row index the ticks steer toward, or -1 when there is no target.
     */
    private int moveTarget = -1;
    private boolean isDestroyed = false;
    private boolean isScrolling = false;
    private boolean moveIsForce = false;
    /**
     * endSelectedItem is the boundary row seen on recent ticks. countEndSelectedItem counts
     * consecutive ticks on it and is -1 once that row has been reported.
     */
    private int endSelectedItem = -1;
    private int countEndSelectedItem = -1;

    // Settings
    private int rowHeight;
    private int rowNumber;

    private double textSize;
    private Typeface textFont;
    private int textColor;
    private ArrayList<OnChangeListener> changeListenerList;

    public ScrollSelect(Context context) {
        this(context, 300, 3, 100);
    }

    public ScrollSelect(Context context, int width, int rowNumber, int rowHeight) {
        super(context);
        this.handler = new android.os.Handler();
        // The loop keeps posting itself as long as destroy has not been called, even after the
        // view leaves the screen.
        this.update = new Runnable() {
            @Override
            public void run() {
                backgroundTask();
                if (!isDestroyed)
                    handler.postDelayed(update, 3);
            }
        };
        this.rowNumber = rowNumber;
        this.rowHeight = rowHeight;
        // Visible height is exactly rowNumber rows, e.g. the defaults give 3 × 100 = 300 px.
        setLayoutParams(new FrameLayout.LayoutParams(width, rowHeight * rowNumber));
        ScrollSelect.this.init();
    }

    public void destroy() {
        this.isDestroyed = true;
    }

    public void init() {
        initGUI();

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE)
                    isScrolling = true;
                if (event.getAction() == MotionEvent.ACTION_UP)
                    isScrolling = false;
                return false;
            }
        });

        // The list is created after initGUI, so the text setters called there only store values
        // and style no rows.
        elements = new ArrayList<>();
        handler.post(update);
    }

    public void initGUI() {
        setTextSize(15);
        setTextFont(GUI.iranSharp);
        setTextColor(0xff000000);

        GUI.hideScrollBars(this);
        mainLayout = GUI.createVLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = GUI.createVLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Spacers let the first and last rows reach the middle slot. With rowNumber 3 there is one
        // row above ((3-1)/2) and one below (3/2); with 4 there is one above and two below. Row i
        // is centred when scrollY equals i × rowHeight.
        linearLayout.addView(GUI.createSpace(LayoutParams.MATCH_PARENT, rowHeight * ((rowNumber - 1) / 2)));
        linearLayout.addView(mainLayout);
        linearLayout.addView(GUI.createSpace(LayoutParams.MATCH_PARENT, rowHeight * (rowNumber / 2)));

        setPadding(0, 0, 0, 0);
        addView(linearLayout);
    }

    public void setTextColor(int color) {
        this.textColor = color;
        if (this.elements != null)
            for (TextView element : this.elements) {
                element.setTextColor(color);
            }
    }

    public void setTextSize(double size) {
        this.textSize = size;
        if (this.elements != null)
            for (TextView element : this.elements) {
                element.setTextSize((float) size);
            }
    }

    public void setTextFont(Typeface textFont) {
        this.textFont = textFont;
        if (this.elements != null)
            for (TextView element : this.elements) {
                element.setTypeface(textFont);
            }
    }

    public int getSelectedItemIndex() {
        return selectedItem;
    }

    private void setSelectedItem(int id) {
        selectedItem = id;
        // Reaching the target row clears it, letting free scrolling and snapping resume.
        if (moveTarget == selectedItem) {
            moveTarget = -1;
            moveIsForce = false;
        }
    }

    public void addNewElement(String text) {
        TextView textView = GUI.createTextView(text, LayoutParams.MATCH_PARENT, rowHeight, textSize, textFont, textColor, Gravity.CENTER);
        // The captured index equals the row's position in elements, because rows are only ever
        // appended.
        final int index = elements.size();
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToElement(index);
            }
        });
        elements.add(textView);
        mainLayout.addView(textView);
    }

    public void moveToElement(int index) {
        moveTarget = index;
        moveIsForce = false;
    }

    public void moveToElementForce(int index) {
        moveTarget = index;
        moveIsForce = true;
    }

    public void addOnChangeListener(OnChangeListener onChangeListener) {
        if (changeListenerList == null)
            changeListenerList = new ArrayList<>();
        changeListenerList.add(onChangeListener);
    }

    private void backgroundTask() {
        // While a finger is dragging, the ticks leave the offset alone unless a move target is
        // pending.
        if (!isScrolling || moveTarget != -1) {
            findSelectedItem();
            normalizeScrollLocation();
        }
    }

    private void findSelectedItem() {
        int newItem = -1;
        int scrollY = getScrollY();

        // upMin is the boundary at or below scrollY, then the next one up; each counts when within
        // 2 px. With rowHeight 100 and scrollY 198, 100 misses by 98 but 200 is 2 away, giving row
        // 2.
        int upMin = scrollY - (scrollY % rowHeight);
        if (Math.abs(scrollY - upMin) <= 2)
            newItem = upMin / rowHeight;

        upMin += rowHeight;
        if (Math.abs(scrollY - upMin) <= 2)
            newItem = upMin / rowHeight;

        if (newItem != -1) {
            if (newItem == moveTarget && newItem == selectedItem)
                setSelectedItem(newItem);
            if (endSelectedItem != newItem) {
                endSelectedItem = newItem;
                countEndSelectedItem = 0;
            }
            // The counter is set to 0 and then incremented on the first tick, so this fires on the
            // 16th consecutive tick at the same boundary. It then drops to -1 so the same row is
            // not reported again.
            if (countEndSelectedItem == 15) {
                countEndSelectedItem = -1;
                setSelectedItem(newItem);
                if (changeListenerList != null)
                    for (OnChangeListener onChangeListener : changeListenerList)
                        onChangeListener.onChange(newItem);
            }
            if (countEndSelectedItem != -1)
                countEndSelectedItem++;
        }
    }

    private void normalizeScrollLocation() {
        int scrollY = getScrollY();
        int newY = 0;

        if (moveTarget != -1) {
            // With a target, the goal is that row's boundary. Otherwise the nearer boundary is
            // used.
            newY = moveTarget * rowHeight;
            if (moveIsForce) {
                // A forced move jumps in one step; setSelectedItem clears the target once the row
                // is detected there.
                scrollTo(0, newY);
                return;
            }

        } else {
            // Rounds to the nearer boundary. With rowHeight 100, 240 goes to 200 and 260 goes to
            // 300; an exact tie at 50 rounds up.
            if (scrollY % rowHeight < rowHeight - (scrollY % rowHeight))
                newY = scrollY - (scrollY % rowHeight);
            else
                newY = (scrollY - (scrollY % rowHeight)) + rowHeight;
        }

        // Each tick moves halfway to the goal and stops within 1 px. From 260 toward 300 it goes
        // 280, 290, 295, 297, 298, 299.
        if (Math.abs(scrollY - newY) > 1)
            scrollTo(0, ((scrollY + newY) / 2));
    }

    /**
     * Receives the row index, counted from 0 in the order rows were added.
     */
    public interface OnChangeListener {
        public void onChange(int id);
    }
}
