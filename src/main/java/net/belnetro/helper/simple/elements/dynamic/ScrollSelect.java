/*
 * A vertical picker built on a ScrollView: equal-height items sit between two spacers, and a
 * Handler polls every 3 ms. Each poll, unless a finger is dragging with no target set,
 * updateSelection notices when scrollY rests on an item boundary and, once that index holds
 * steady, records it and notifies OnChangeListeners; snapToTarget then eases the scroll toward the
 * nearest item or a requested target. Clicking an item or calling setTargetIndex animates to it,
 * jumpToIndex moves there directly, and setSelectedItem drops the target once reached.
 */
package net.belnetro.helper.simple.elements.dynamic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import net.belnetro.helper.simple.helper.GUI;

public class ScrollSelect extends ScrollView {

    private final Handler handler = new Handler();
    private LinearLayout container;
    private ArrayList<OnChangeListener> listeners;
    private ArrayList<TextView> itemViews;
    private int itemHeight;
    private int visibleItems;
    private int selectedIndex = 0;
    /**
     * -1 means no requested target; while set, polling continues even during a drag and
     * snapToTarget aims at targetIndex * itemHeight.
     */
    private int targetIndex = -1;
    private boolean stopped = false;
    private boolean touching = false;
    private boolean snapImmediately = false;
    private int textColor;
    private double textSize;
    private Typeface typeface;
    /**
     * candidateIndex is the last aligned index seen; stableCount counts polls since it appeared
     * and is -1 once that index has been reported, so each settle notifies listeners once.
     */
    private int candidateIndex = -1;
    private int stableCount = -1;

    private final Runnable scrollChecker = new Runnable() {

        @Override
        public void run() {
            updateScroll();
            if (!stopped) {
                handler.postDelayed(scrollChecker, 3);
            }
        }
    };

    public ScrollSelect(Context context, int containerWidth, int itemCount, int itemHeightDp) {
        super(context);
        visibleItems = itemCount;
        itemHeight = itemHeightDp;
        setLayoutParams(new FrameLayout.LayoutParams(containerWidth, itemHeightDp * itemCount));
        initialize();
    }

    public ScrollSelect(Context context) {
        this(context, 300, 3, 100);
    }

    public void stopPolling() {
        stopped = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps at most one checker pending, since initialize already posted one
        // and the view may be attached again after a detach.
        handler.removeCallbacks(scrollChecker);
        if (!stopped) {
            handler.post(scrollChecker);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollChecker);
        super.onDetachedFromWindow();
    }

    /**
     * layoutItems runs before itemViews exists, so its setter calls only store the default size,
     * font and colour that addItem applies later.
     */
    public void initialize() {
        layoutItems();
        setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    touching = true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    touching = false;
                }
                // Returning false leaves the event to ScrollView so dragging still scrolls; the
                // flag only pauses snapping between a move and the finger lifting.
                return false;
            }

        });

        itemViews = new ArrayList<>();
        handler.post(scrollChecker);
    }

    public void layoutItems() {
        setTextSize(15);
        setTextFont(GUI.defaultTypeface);
        setTextColor(Color.BLACK);
        GUI.setupScrollView(this);
        container = GUI.createVerticalLayout(GUI.MATCH, GUI.WRAP);
        LinearLayout lnr = GUI.createVerticalLayout(GUI.MATCH, GUI.WRAP);
        // Spacers of (visibleItems - 1) / 2 rows above and visibleItems / 2 rows below let scrollY
        // = index * itemHeight show item index in row (visibleItems - 1) / 2; with 3 rows both
        // spacers are one row, so item 0 can reach the middle.
        lnr.addView(GUI.createSpace(GUI.MATCH, itemHeight * ((visibleItems - 1) / 2)));
        lnr.addView(container);
        lnr.addView(GUI.createSpace(GUI.MATCH, itemHeight * (visibleItems / 2)));
        setPadding(0, 0, 0, 0);
        addView(lnr);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        if (itemViews != null) {
            for (TextView tv : itemViews) {
                tv.setTextColor(textColor);
            }
        }
    }

    public void setTextSize(double textSizeSp) {
        textSize = textSizeSp;
        if (itemViews != null) {
            for (TextView tv : itemViews) {
                tv.setTextSize((float) textSizeSp);
            }
        }
    }

    public void setTextFont(Typeface typeface) {
        this.typeface = typeface;
        if (itemViews != null) {
            for (TextView tv : itemViews) {
                tv.setTypeface(typeface);
            }
        }
    }

    public int getSelectedItemIndex() {
        return selectedIndex;
    }

    private void setSelectedItem(int selectedItemIndex) {
        selectedIndex = selectedItemIndex;
        // Reaching the requested item ends the request, so later polls fall back to snapping to
        // the nearest row.
        if (targetIndex == selectedIndex) {
            targetIndex = -1;
            snapImmediately = false;
        }
    }

    public void addItem(String text) {
        TextView tv = GUI.createTextView(text, GUI.MATCH, itemHeight, textSize, typeface, textColor, Gravity.CENTER);
        final int index = itemViews.size();
        tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setTargetIndex(index);
            }
        });
        itemViews.add(tv);
        container.addView(tv);
    }

    public void setTargetIndex(int targetIndex) {
        this.targetIndex = targetIndex;
        snapImmediately = false;
    }

    /**
     * Unlike setTargetIndex, snapToTarget then scrolls straight to the row on each poll until the
     * selection catches up.
     */
    public void jumpToIndex(int targetIndex) {
        this.targetIndex = targetIndex;
        snapImmediately = true;
    }

    /**
     * Adds a listener that is notified when the selected item changes.
     */
    public void addOnChangeListener(OnChangeListener onChangeListener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(onChangeListener);
    }

    private void updateScroll() {
        // While dragging with no target, neither selection nor snapping runs, so the user's drag
        // is not pulled back.
        if (!touching || targetIndex != -1) {
            updateSelection();
            snapToTarget();
        }
    }

    private void updateSelection() {
        int scrollTo = getScrollY();
        // current is scrollY rounded down to a row boundary, and the second check tests the
        // boundary above; with itemHeight 100 and scrollY 199, 100 is 99 away but 200 is 1 away,
        // giving index 2.
        int current = scrollTo - (scrollTo % itemHeight);
        int index = -1;
        if (Math.abs(scrollTo - current) <= 2) {
            index = current / itemHeight;
        }
        current += itemHeight;
        if (Math.abs(scrollTo - current) <= 2) {
            index = current / itemHeight;
        }

        if (index != -1) {
            if (candidateIndex != index) {
                candidateIndex = index;
                stableCount = 0;
            }
            // Fires on the 16th poll that sees this candidate (the count runs 0 to 15), then sets
            // -1 so the same rest never notifies twice; polls with no aligned index neither count
            // nor reset, while a different index restarts the count.
            if (stableCount == 15) {
                stableCount = -1;
                setSelectedItem(index);
                if (listeners != null) {
                    for (OnChangeListener listener : listeners) {
                        listener.onItemSelected(index);
                    }
                }
            }
            if (stableCount != -1) {
                stableCount++;
            }
        }

    }

    private void snapToTarget() {
        int scrollTo = getScrollY();
        int target;
        if (targetIndex != -1) {
            target = targetIndex * itemHeight;
            if (snapImmediately) {
                scrollTo(0, target);
                return;
            }
        } else {
            // Rounds to the nearest row with ties going to the larger boundary: with itemHeight
            // 100, scrollY 130 picks 100 and scrollY 150 picks 200.
            if (scrollTo % itemHeight < (itemHeight - (scrollTo % itemHeight))) {
                target = scrollTo - (scrollTo % itemHeight);
            } else {
                target = scrollTo - (scrollTo % itemHeight) + itemHeight;
            }
        }
        if (Math.abs(scrollTo - target) > 1) {
            // Moves halfway per poll with integer division: from 130 toward 100 it goes 115, 107,
            // 103, 101 and stops 1 px away, which is why updateSelection accepts a 2 px gap.
            target = (target + scrollTo) / 2;
            scrollTo(0, target);
        }
    }

    public interface OnChangeListener {
        void onItemSelected(int itemIndex);
    }

}
