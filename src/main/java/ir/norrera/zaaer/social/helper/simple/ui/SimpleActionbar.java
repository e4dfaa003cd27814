/*
 * A horizontal bar holding a title area and size × size icon buttons on either side, with size
 * taken from Helper.DTP(56.0). Each time a button is added, the title area is resized to the
 * screen width minus all buttons, and its padding drops from 20 to 5 on a side that has buttons.
 * Left buttons are inserted before the title and right buttons after it. All buttons share one
 * list whose indexes are returned to callers.
 */
package ir.norrera.zaaer.social.helper.simple.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.norrera.zaaer.social.helper.simple.helper.Device;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;

import java.util.ArrayList;

public class SimpleActionbar extends LinearLayout {
    private int size;
    private int width;
    private int rightMenuCounter;
    private int leftMenuCounter;
    private int animationColor;
    private TextView title;
    private ArrayList<View> menus;
    private LinearLayout titleLayout;

    public SimpleActionbar(Context context) {
        super(context);
        init();
    }

    public SimpleActionbar(Activity activity, int id) {
        super(activity);
        init();
        // This constructor replaces every child of the layout with that id by the bar.
        LinearLayout linearLayout = (LinearLayout) activity.findViewById(id);
        linearLayout.removeAllViews();
        linearLayout.addView(this);
    }

    private void init() {
        this.size = Helper.DTP(56.0);
        // The starting colour has no alpha byte, unlike the colours used elsewhere.
        this.animationColor = 0xffffff;
        width = Device.getScreenWidth();
        initTitle();
    }

    private void initTitle() {
        titleLayout = GUI.createHLayout(LayoutParams.WRAP_CONTENT, size);
        titleLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // -1 is MATCH_PARENT's value for width, and as a colour int -1 is 0xffffffff, opaque
        // white.
        title = GUI.createTextView("", -1, size, 16.0, GUI.iranSharp, -1, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        titleLayout.addView(title);
        initTitleSizes();
        addView(titleLayout);
    }

    private void initTitleSizes() {
        int leftMarge = this.leftMenuCounter != 0 ? 5 : 20;
        int rightMarge = this.rightMenuCounter != 0 ? 5 : 20;
        this.title.setPadding(Helper.DTP(leftMarge), 0, Helper.DTP(rightMarge), 0);

        // For example, a width of 1080 with size 147 and one button per side leaves 1080 - 294 =
        // 786 for the title.
        int newWidth = width - ((leftMenuCounter + rightMenuCounter) * size);
        titleLayout.getLayoutParams().width = newWidth;
        titleLayout.setMinimumWidth(newWidth);
    }

    /**
     * The new view replaces the title TextView inside the layout, but the title setters below keep
     * targeting the TextView field.
     */
    public void setTitleView(View view) {
        if (this.titleLayout != null) {
            this.titleLayout.removeAllViews();
            this.titleLayout.addView(view);
        }
    }

    /**
     * Reapplies the click animation to every existing button with the new colour.
     */
    public void setAnimationColor(int color) {
        this.animationColor = color;
        if (this.menus != null)
            for (View view : this.menus) {
                GUI.addClickAnimation(view, this.animationColor, 0.13D, false);
            }
    }

    public void setTitleText(int id) {
        if (this.title != null)
            this.title.setText(getContext().getString(id));
    }

    public void setTitleColor(int color) {
        if (this.title != null)
            this.title.setTextColor(color);
    }

    public void setTitleGravity(int gravity) {
        if (this.title != null)
            this.title.setGravity(gravity);
    }

    public void setTitleTextSize(double size) {
        if (this.title != null)
            this.title.setTextSize((float) size);
    }

    public void setTitleText(String text) {
        if (this.title != null)
            this.title.setText(text);
    }

    public int addLeftMenu(int icon, View.OnClickListener onClickListener) {
        this.leftMenuCounter += 1;
        initTitleSizes();
        View view = createMenuButton(icon, onClickListener);
        if (menus == null)
            menus = new ArrayList<>();
        menus.add(view);
        // Index 0 places each newer left button at the far left.
        addView(view, 0);
        // The index counts left and right buttons together, in the order they were added.
        return this.menus.size() - 1;
    }

    public int addRightMenu(int icon, OnClickListener onClickListener) {
        this.rightMenuCounter += 1;
        initTitleSizes();
        View view = createMenuButton(icon, onClickListener);

        if (this.menus == null)
            menus = new ArrayList<>();
        this.menus.add(view);

        // Children run left buttons, title, then right buttons. After the increment this index is
        // L + 1 + (R - 1), so the new button goes last.
        addView(view, leftMenuCounter + rightMenuCounter);
        return this.menus.size() - 1;
    }

    private View createMenuButton(int icon, OnClickListener onClickListener) {
        // Icon padding scales with size, e.g. size 147 gives 42.
        ImageView view = GUI.createImageView(icon, size, size, (int) (size / 3.45));
        GUI.addClickAnimation(view, animationColor, 0.13, false);
        view.setOnClickListener(onClickListener);
        return view;
    }
}
