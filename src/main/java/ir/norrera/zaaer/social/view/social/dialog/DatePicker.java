/*
 * Lets the user pick a Hejri Shamsi month and day plus an hour and minute with four three-row
 * scroll selectors, and returns them in a result intent. onCreate first sizes the selector area,
 * then builds the selectors and, on top of them, an overlay that frames the middle row. Every
 * selector starts on the current date and time, and a shared change listener pulls the day back to
 * the chosen month's length. The submit button turns the selected indexes into values, adds the
 * current year and closes the page. onDestroy releases the selectors.
 */
package ir.norrera.zaaer.social.view.social.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.norrera.zaaer.social.R;
import ir.norrera.zaaer.social.helper.simple.basic.SimplePage;
import ir.norrera.zaaer.social.helper.simple.helper.DateHelper;
import ir.norrera.zaaer.social.helper.simple.helper.Device;
import ir.norrera.zaaer.social.helper.simple.helper.GUI;
import ir.norrera.zaaer.social.helper.simple.helper.Helper;
import ir.norrera.zaaer.social.helper.simple.helper.StringHelper;
import ir.norrera.zaaer.social.helper.simple.helper.TimeHelper;
import ir.norrera.zaaer.social.helper.simple.ui.ScrollSelect;

import java.util.ArrayList;
import java.util.Calendar;

public class DatePicker extends SimplePage {

    /**
     * Pixel size of the selector area, set in init and read by initGUI and initSelectors, so init
     * must run first.
     */
    private int width, height;

    private RelativeLayout main;
    private ScrollSelect month, day;
    private ScrollSelect hour, minute;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_dialog);
        init();
        initGUI();
    }

    @Override
    protected void onDestroy() {
        // Each of the four selectors created in initSelectors is released before the parent
        // teardown.
        month.destroy();
        day.destroy();
        hour.destroy();
        minute.destroy();
        super.onDestroy();
    }

    private void init() {
        // Phone sizes both come from the screen width, 80% and 45%; for example, 1080 px gives 864
        // x 486. Tablets use fixed dp sizes instead.
        width = (Device.getScreenWidth() * 8) / 10;
        if (Device.isTablet()) {
            width = Helper.DTP(280.0);
        }
        height = (Device.getScreenWidth() * 45) / 100;
        if (Device.isTablet()) {
            height = Helper.DTP(170.0);
        }
    }

    private void initGUI() {
        int padding = Helper.DTP(7.0);
        LinearLayout layout = (LinearLayout) findViewById(R.id.main);
        layout.setPadding(padding, padding, padding, padding);

        main = GUI.createRelativeLayout(width, height);
        layout.addView(main);
        initSelectors();
        // The overlay is added after the selector row, so it is drawn over it. It gets the same
        // height, so its middle band covers the selected row.
        main.addView(createSelectorForegroundLayout(height));

        layout.addView(GUI.createLineSpace(10));
        TextView submit = GUI.createTextView(R.string.submit, Helper.DTP(60.0), Helper.DTP(40.0),
                16.0, GUI.iranSharp, Color.WHITE, Gravity.CENTER);
        submit.setBackgroundResource(R.drawable.round_green);
        submit.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The year is this Hejri Shamsi year, as the month and day selectors
                        // are. Month and day are returned 1-based (index + 1), since those
                        // selectors start at 1; hour and minute start at 0, so the index is the
                        // value.
                        intent.putExtra("year", DateHelper.getHejriShamsiTime().getYear());
                        intent.putExtra("month", month.getSelectedItemIndex() + 1);
                        intent.putExtra("day", day.getSelectedItemIndex() + 1);
                        intent.putExtra("hour", hour.getSelectedItemIndex());
                        intent.putExtra("minute", minute.getSelectedItemIndex());
                        // The result is set before onBackPressed closes the page, so the caller
                        // receives these extras.
                        setResult(RESULT_OK, intent);
                        onBackPressed();
                    }
                }
        );
        layout.addView(submit);
        layout.addView(GUI.createLineSpace(10));
    }

    /**
     * Builds one row of hour, colon, minute, a gap, month and day. The widths in sixteenths are 3,
     * 3, 1, 6 and 3, which fill the width, plus the colon's own width.
     */
    private void initSelectors() {
        LinearLayout layout = GUI.createHLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        main.addView(layout);

        // Hour and minute lists start at 0, so the current value is also its index. At 864 px
        // width, each narrow selector is 162 px wide and the month selector 324 px.
        hour = createSelector(width * 3 / 16, height, 0, 23, TimeHelper.getCalendar().get(Calendar.HOUR_OF_DAY));
        layout.addView(hour);
        layout.addView(GUI.createTextView(":", LinearLayout.LayoutParams.WRAP_CONTENT, height,
                17.0, GUI.iranSharp, 0xFF666666, Gravity.CENTER));
        minute = createSelector(width * 3 / 16, height, 0, 59, TimeHelper.getCalendar().get(Calendar.MINUTE));
        layout.addView(minute);

        layout.addView(GUI.createSpace(width / 16));

        // Month names come from a string array, so the current month is converted to an index by
        // subtracting 1.
        month = createSelector(width * 6 / 16, height,
                Helper.getStringArray(R.array.hejri_months),
                DateHelper.getHejriShamsiTime().getMonth() - 1
        );
        layout.addView(month);
        // Day always lists 1 to 31; the listener below trims it to the month.
        day = createSelector(width * 3 / 16, height, 1, 31,
                DateHelper.getHejriShamsiTime().getDay() - 1);
        layout.addView(day);

        // Hejri Shamsi month lengths: 31 days for months 1-6, 30 for 7-11, 29 for 12
        ScrollSelect.OnChangeListener onChangeListener = new ScrollSelect.OnChangeListener() {
            @Override
            public void onChange(int selectedItemId) {
                // Trace: month index 11 (month 12) gives 29, so day index 30 (day 31) moves to
                // index 28 (day 29). Month index 6 (month 7) gives 30.
                int monthLength = 31;
                if ((month.getSelectedItemIndex() + 1) == 12) {
                    monthLength = 29;
                } else if ((month.getSelectedItemIndex() + 1) >= 7) {
                    monthLength = 30;
                }
                if ((day.getSelectedItemIndex() + 1) > monthLength) {
                    day.moveToElement(monthLength - 1);
                }
            }
        };
        // Both selectors share the listener, so changing either the month or the day re-checks the
        // bound.
        month.addOnChangeListener(onChangeListener);
        day.addOnChangeListener(onChangeListener);
    }

    /**
     * Translucent white overlay that dims the top and bottom rows and frames the middle band with
     * two 2 dp lines. The top and bottom bands are each a third of the height minus a line, and the
     * middle band is a third, matching the selected row.
     */
    public static View createSelectorForegroundLayout(int height) {
        LinearLayout layout = GUI.createVLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setPadding(Helper.DTP(5.0), 0, Helper.DTP(5.0), 0);

        // Example: with height 486 and 2 dp as 6 px, the bands are 156, 6, 162, 6 and 156 px,
        // which add back to 486.
        LinearLayout top = GUI.createHLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                (height / 3) - Helper.DTP(2.0),
                0);
        top.setBackgroundColor(0xaaffffff);
        layout.addView(top);

        layout.addView(GUI.createSpace(LinearLayout.LayoutParams.MATCH_PARENT,
                Helper.DTP(2.0), 0xa048a6e4));

        layout.addView(GUI.createSpace(LinearLayout.LayoutParams.MATCH_PARENT,
                height / 3, 0));

        layout.addView(GUI.createSpace(LinearLayout.LayoutParams.MATCH_PARENT,
                Helper.DTP(2.0), 0xa048a6e4));

        LinearLayout bottom = GUI.createHLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                (height / 3) - Helper.DTP(2.0),
                0);
        bottom.setBackgroundColor(0xaaffffff);
        layout.addView(bottom);

        return layout;
    }

    /**
     * Each of the three rows is height/3 tall, matching the overlay's middle band. Entries pass
     * through convertNumberEnToFa before they are added. selectedItem is a zero-based index,
     * applied after all entries exist.
     */
    public static ScrollSelect createSelector(int width, int height, ArrayList<String> list, int selectedItem) {
        ScrollSelect scrollSelect = new ScrollSelect(Helper.getContext(), width, 3, height / 3);
        scrollSelect.setTextColor(0xff555555);
        scrollSelect.setTextSize(15.0);
        for (String s : list) {
            scrollSelect.addNewElement(StringHelper.convertNumberEnToFa(s));
        }
        scrollSelect.moveToElementForce(selectedItem);
        return scrollSelect;
    }

    /**
     * Adds one entry for each integer from beginIndex to endIndex inclusive, so 0 to 23 gives 24
     * rows. selectedItem is a position in the list, not a value: with beginIndex 1, index 4 shows
     * 5.
     */
    public static ScrollSelect createSelector(int width, int height, int beginIndex, int endIndex, int selectedItem) {
        ScrollSelect scrollSelect = new ScrollSelect(Helper.getContext(), width, 3, height/ 3);
        scrollSelect.setTextColor(0xff555555);
        scrollSelect.setTextSize(15.0);
        for (int i = beginIndex; i <= endIndex; i++) {
            scrollSelect.addNewElement(StringHelper.convertNumberEnToFa(Integer.toString(i)));
        }
        scrollSelect.moveToElementForce(selectedItem);
        return scrollSelect;
    }
}
