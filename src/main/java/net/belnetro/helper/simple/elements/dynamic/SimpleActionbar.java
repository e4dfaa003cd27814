package net.belnetro.helper.simple.elements.dynamic;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.belnetro.helper.simple.elements.xml.MyLinearLayout;
import net.belnetro.helper.simple.helper.Device;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.StringHelper;

/**
 * Horizontal bar with the title area between left and right icon actions. The title width is the
 * screen width minus every action slot.
 */
public class SimpleActionbar extends MyLinearLayout {

    private TextView titleView;
    private MyLinearLayout titleContainer;
    private ArrayList<View> actionViews;
    private int actionSize;
    private int screenWidth;
    private int leftActionCount;
    private int rightActionCount;
    private int animationColor;

    public SimpleActionbar(Context context) {
        super(context);
        initialize();
    }

    /**
     * Replaces all children of the given layout with this bar; the id must refer to a
     * LinearLayout, or the cast throws.
     */
    public SimpleActionbar(Activity context, int linearLayoutId) {
        super(context);
        initialize();
        LinearLayout lnrToAdd = (LinearLayout) context.findViewById(linearLayoutId);
        lnrToAdd.removeAllViews();
        lnrToAdd.addView(this);
    }

    private void initialize() {
        // Each action is a 56 dp square, and the title row uses the same height.
        actionSize = Helper.dpToPx(56);
        // Fully transparent white until setAnimationColor is called.
        animationColor = 0x00FFFFFF;
        screenWidth = Device.getScreenWidth();
        buildLayout();
    }

    private void buildLayout() {
        titleContainer = (MyLinearLayout) GUI.createMyLinearLayout(GUI.WRAP, actionSize);
        titleContainer.setGravity(StringHelper.getGravity());
        titleView = GUI.createTextView("", GUI.MATCH, actionSize, 16, GUI.defaultTypeface, Color.WHITE, StringHelper.getGravity());
        titleContainer.addView(titleView);
        updateTitleLayout();
        addView(titleContainer);
    }

    private void updateTitleLayout() {
        int right;
        // Title padding is 20 dp on a side with no actions and 5 dp next to an action.
        int left = leftActionCount == 0 ? 20 : 5;
        right = rightActionCount == 0 ? 20 : 5;
        titleView.setPadding(Helper.dpToPx(left), 0, Helper.dpToPx(right), 0);

        // Example: a 1080 px screen with two 147 px actions leaves 786 px for the title.
        int width = screenWidth - (leftActionCount + rightActionCount) * actionSize;
        titleContainer.getLayoutParams().width = width;
        titleContainer.setMinimumWidth(width);
    }

    /**
     * Method to set a custom layout to title. adding layout to the SimpleActionbar.
     */
    public void setTitleView(View view) {
        if (titleContainer != null) {
            titleContainer.removeAllViews();
            titleContainer.addView(view);
        }
    }

    /**
     * Set the animation color
     */
    public void setAnimationColor(int animationColor) {
        // Reapplies the click animation to existing actions; later actions pick up the new color
        // in createActionView.
        this.animationColor = animationColor;
        if (actionViews != null) {
            for (View view : actionViews) {
                GUI
                        .setClickAnimation(view, this.animationColor, 0.13, false);
            }
        }
    }

    /**
     * Use this method to set the title of the SimpleActionbar
     */
    public void setTitleText(int resId) {
        if (titleView != null) titleView.setText(getContext().getString(resId));
    }

    /**
     * Use this method to set the title color of the SimpleActionbar
     */
    public void setTitleColor(int color) {
        if (titleView != null) titleView.setTextColor(color);
    }

    /**
     * Use this method to set the title text gravity of the SimpleActionbar
     */
    public void setTitleGravity(int gravity) {
        if (titleView != null) titleView.setGravity(gravity);
    }

    /**
     * Use this method to set the title text size of the SimpleActionbar
     */
    public void setTitleTextSize(double textSize) {
        if (titleView != null) titleView.setTextSize((float) textSize);
    }

    /**
     * Use this method to set the title of the SimpleActionbar
     */
    public void setTitleText(String text) {
        if (titleView != null) titleView.setText(text);
    }

    /**
     * Get the view of an action based on its index
     */
    public View getActionView(int index) {
        View view = null;
        try {
            // An index out of range, or no actions yet, returns null instead of throwing.
            view = actionViews.get(index);
        } catch (Exception ex) {

        }
        return view;
    }

    /**
     * Add an action to SimpleActionbar with an image
     * resources, a clicklistener for functionality, and an id for it to find in layout
     *
     * @return the index of the action which can be retrieved later on using
     * the getActionView(int index) method
     */
    public int addLeftActionWithId(int imgResource, int id,
                                   View.OnClickListener onClickListener) {
        leftActionCount++;
        updateTitleLayout();
        View actionView = createActionView(imgResource, onClickListener);
        // The id lets callers find this action with findViewById.
        actionView.setId(id);
        if (actionViews == null) {
            actionViews = new ArrayList<>();
        }
        actionViews.add(actionView);
        // Inserting at 0 puts each new left action ahead of earlier ones in child order.
        addView(actionView, 0);
        // Indices count left and right actions together in order of addition, not child positions.
        return actionViews.size() - 1;
    }

    /**
     * Add an action to SimpleActionbar with an image
     * resources, and a clicklistener for functionality.
     *
     * @return the index of the action which can be retrieved later on using
     * the getActionView(int index) method
     */
    public int addLeftAction(int imgResource,
                             View.OnClickListener onClickListener) {
        leftActionCount++;
        updateTitleLayout();
        View actionView = createActionView(imgResource, onClickListener);
        if (actionViews == null) {
            actionViews = new ArrayList<>();
        }
        actionViews.add(actionView);
        addView(actionView, 0);
        return actionViews.size() - 1;
    }

    /**
     * Add an action to SimpleActionbar with an image
     * resources, and a clicklistener for functionality.
     *
     * @return the index of the action which can be retrieved later on using
     * the getActionView(int index) method
     */
    public int addRightAction(int imgResource,
                              View.OnClickListener onClickListener) {
        rightActionCount++;
        updateTitleLayout();
        View actionView = createActionView(imgResource, onClickListener);
        if (actionViews == null) {
            actionViews = new ArrayList<>();
        }
        actionViews.add(actionView);
        // The counts already include this action, so left + right equals the current child count
        // and the action is appended after the title and any earlier right actions.
        addView(actionView, leftActionCount + rightActionCount);
        return actionViews.size() - 1;
    }

    /**
     * Create View that represents an action for SimpleActionbar
     */
    private View createActionView(int imgResource,
                                  View.OnClickListener onClickListener) {
        // The last argument is actionSize / 3.45, e.g. 147 / 3.45 gives 42.
        ImageView actionView = GUI.createImageView(imgResource, actionSize,
                actionSize, (int) (actionSize / 3.45));
        GUI.setClickAnimation(actionView, animationColor,
                0.13, false);
        actionView.setOnClickListener(onClickListener);
        return actionView;
    }

}
