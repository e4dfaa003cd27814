/*
 * Shows a dialog of five scroll wheels (year, month, day, hour, minute) and returns the chosen
 * moment. The top row holds the date wheels and the bottom row the time wheels. The wheels follow
 * the Gregorian or Hejri calendar according to DateHelper.isGregorian, starting at year 2015 or
 * 1394. markCreated sizes the area from the screen width, or uses fixed dp values on tablets.
 * markDestroyed then builds the wheels and a submit button. Submit converts wheel indices to
 * values, converts Hejri dates to Gregorian, and returns year, month, day, hour and minute as
 * RESULT_OK extras. onDestroy stops polling on every wheel.
 */
package ir.solvotro.social.view.social.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.solvotro.social.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.ScrollSelect;
import net.belnetro.helper.simple.helper.DateHelper;
import net.belnetro.helper.simple.helper.Device;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.LanguageHelper;
import net.belnetro.helper.simple.helper.StringHelper;
import net.belnetro.helper.simple.helper.TimeHelper;

public class DatePicker extends SimplePage {
    /**
     * These pixel sizes of the picker area are set in markCreated and must be set before
     * markDestroyed lays out the wheels.
     */
    private int width;
    private int height;
    private ScrollSelect yearSelect;
    private ScrollSelect monthSelect;
    private ScrollSelect daySelect;
    private ScrollSelect hourSelect;
    private ScrollSelect minuteSelect;
    /**
     * This field must be assigned before buildPickers runs, because buildPickers adds its rows
     * into it.
     */
    private RelativeLayout container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_dialog);
        this.markCreated();
        this.markDestroyed();
    }

    @Override public void onDestroy(){
        // All five wheels are created during onCreate, so each one is non-null by the time the
        // page is destroyed.
        monthSelect.stopPolling();
        daySelect.stopPolling();
        hourSelect.stopPolling();
        minuteSelect.stopPolling();
        yearSelect.stopPolling();
        super.onDestroy();
    }

    private void markCreated(){
        // On a 1080px-wide phone, width is 864px and height is 1080*275/400 = 742px, since integer
        // division drops the .5.
        width = Device.getScreenWidth()*8/10;
        if(Device.isTablet())
            width = Helper.dpToPx(280);
        height = Device.getScreenWidth()*275/400;
        if(Device.isTablet())
            height = Helper.dpToPx(200);
    }

    private void markDestroyed(){
        int m = Helper.dpToPx(7);
        // This local shadows the field. It is the R.id.main LinearLayout, while the field is the
        // RelativeLayout created just below.
        LinearLayout container = (LinearLayout) findViewById(R.id.main);
        container.setPadding(m, m, m, m);
        this.container = GUI.relativeLayout(width,height);
        container.addView(this.container);

        buildPickers();
        container.addView(GUI.verticalSpace(10));
        TextView submit = GUI.resourceTextView(
            R.string.submit,
            Helper.dpToPx(60),
            Helper.dpToPx(40),
            16,
            GUI.defaultFont,
            0xffffffff,
            Gravity.CENTER
        );
        submit.setBackgroundResource(R.drawable.round_green);
        submit.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Each year item sits at its offset from the start year, so Gregorian index 3
                    // becomes 2018 and Hejri index 3 becomes 1397.
                    int year=yearSelect.getSelectedItemIndex() + (DateHelper.isGregorian()?2015:1394);
                    // The month and day wheels start at 1, so one is added to each index. The hour
                    // and minute wheels start at 0, so their indices are already the values.
                    int month=monthSelect.getSelectedItemIndex() + 1;
                    int day=daySelect.getSelectedItemIndex() + 1;
                    int hour=hourSelect.getSelectedItemIndex();
                    int minute=minuteSelect.getSelectedItemIndex();
                    // A Hejri selection is converted here, so the returned extras always hold
                    // Gregorian year, month and day.
                    if(!DateHelper.isGregorian()){
                        net.belnetro.helper.simple.helper.DateHelper.MyDate date;
                        date= net.belnetro.helper.simple.helper.DateHelper.toGregorian(year,month,day);
                        year=date.getYear();
                        month=date.getMonth();
                        day=date.getDay();
                    }
                    intent.putExtra("year",year);
                    intent.putExtra("month",month);
                    intent.putExtra("day",day);
                    intent.putExtra("hour",hour);
                    intent.putExtra("minute",minute);
                    setResult(Activity.RESULT_OK, intent);
                    onBackPressed();
                }
            }
        );
        container.addView(submit);
        container.addView(GUI.verticalSpace(10));
    }

    private void buildPickers(){
        // Both rows get weight 1 with zero height, so they split whatever height remains in the
        // vertical layout after the fixed spacers.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        param.weight = 1;
        LinearLayout upRow = GUI.horizontalLayout(GUI.MATCH,0);
        upRow.setLayoutParams(param);
        LinearLayout downRow = GUI.horizontalLayout(GUI.MATCH,0);
        downRow.setLayoutParams(param);

        LinearLayout temp = GUI.verticalLayout(GUI.MATCH,GUI.MATCH);
        container.addView(temp);
        temp.addView(GUI.emptyView(GUI.MATCH, Helper.dpToPx(15)));
        temp.addView(upRow);
        temp.addView(GUI.emptyView(GUI.MATCH, Helper.dpToPx(10)));
        temp.addView(downRow);
        temp.addView(GUI.emptyView(GUI.MATCH, Helper.dpToPx(15)));
        int day;
        ArrayList<String> list;
        int YS;
        int YE;
        int YB;
        int month;
        if(DateHelper.isGregorian()) {
            // Year ranges are inclusive: 2015–2020 gives 6 items, 1394–1400 gives 7. Each range
            // is extended to the current year when that year is later.
            YS = 2015;
            YE = Math.max(2020, TimeHelper.getCalendar().get(Calendar.YEAR));
            // Calendar.DATE is 1-based while the day wheel is indexed from 0, so the 15th gives
            // index 14.
            day = TimeHelper.getCalendar().get(Calendar.DATE) - 1;
            String[] date = new DateFormatSymbols().getMonths();
            // DateFormatSymbols.getMonths returns 13 entries, the last one empty in the Gregorian
            // calendar, so only the first 12 are kept.
            list = new ArrayList<String>(Arrays.asList(date).subList(0, 12));
            // Calendar.MONTH is already 0-based and serves as the wheel index directly. The Hejri
            // month below is treated as 1-based and so has one subtracted.
            month = TimeHelper.getCalendar().get(Calendar.MONTH);
            // YB is the index of the current year. In 2024 it is 9, and since YE becomes 2024, the
            // range 2015–2024 has 10 items with index 9 as the last.
            YB = TimeHelper.getCalendar().get(Calendar.YEAR) - 2015;
        } else {
            YS = 1394;
            YE = Math.max(1400, net.belnetro.helper.simple.helper.DateHelper.today().getYear());
            day = net.belnetro.helper.simple.helper.DateHelper.today().getDay() - 1;
            list = Helper.getStringList(R.array.hejri_months);
            month = net.belnetro.helper.simple.helper.DateHelper.today().getMonth() - 1;
            YB = net.belnetro.helper.simple.helper.DateHelper.today().getYear() - 1394;
        }
        // The same wheels are added in mirrored order when the language is not left-to-right. Year
        // and month take 6/16 of the width, and day, hour and minute take 3/16 each.
        if(!LanguageHelper.isLeftToRight()) {
            // Minutes run 0–59, so the current minute serves directly as the focus index.
            minuteSelect = addRangeSelect(downRow,width*3/16,height, 0, 59, TimeHelper.getCalendar().get(Calendar.MINUTE));
            downRow.addView(GUI.textView(":",GUI.WRAP,height, 17, GUI.defaultFont,0xff666666, Gravity.CENTER));
            hourSelect = addRangeSelect(downRow,width*3/16,height, 0, 23, TimeHelper.getCalendar().get(Calendar.HOUR_OF_DAY));
            daySelect = addRangeSelect(upRow,width*3/16,height, 1, 31, day);
            monthSelect = addListSelect(upRow,width*6/16,height, list, month);
            yearSelect = addRangeSelect(upRow,width*6/16,height, YS, YE, YB);
        } else {
            hourSelect = addRangeSelect(downRow,width*3/16,height, 0, 23, TimeHelper.getCalendar().get(Calendar.HOUR_OF_DAY));
            downRow.addView(GUI.textView(":",GUI.WRAP,height, 17, GUI.defaultFont, 0xff666666, Gravity.CENTER));
            minuteSelect = addRangeSelect(downRow,width*3/16,height, 0, 59, TimeHelper.getCalendar().get(Calendar.MINUTE));
            yearSelect = addRangeSelect(upRow,width*6/16,height, YS, YE, YB);
            monthSelect = addListSelect(upRow,width*6/16,height, list, month);
            daySelect = addRangeSelect(upRow,width*3/16,height, 1, 31, day);
        }
        // keeps the selected day within the length of the selected month
        ScrollSelect.OnChangeListener monthDayChange=new ScrollSelect.OnChangeListener(){
            @Override
            public void onItemSelected(int index) {
                // Under Hejri rules, months 1–6 allow 31 days, 7–11 allow 30 and month 12 allows
                // 29. Gregorian lengths come from DateHelper.getMonthLength for the current
                // calendar year.
                int dayC=31;
                if(!DateHelper.isGregorian()) {
                    if(monthSelect.getSelectedItemIndex()+1==12)
                        dayC=29;
                    else if(monthSelect.getSelectedItemIndex()+1>=7)
                        dayC=30;
                } else
                    dayC=DateHelper.getMonthLength(
                        TimeHelper.getCalendar().get(Calendar.YEAR),
                        monthSelect.getSelectedItemIndex()+1
                    );
                // If day 31 is selected and the month allows 30, the day wheel is moved to index
                // 29, which is day 30.
                if(daySelect.getSelectedItemIndex()+1>dayC)
                    daySelect.setTargetIndex(dayC-1);
            }
        };
        monthSelect.addOnChangeListener(monthDayChange);
        // The listener is also attached to the day wheel, so scrolling the day past the month's
        // end snaps it back as well.
        daySelect.addOnChangeListener(monthDayChange);

    }

    /**
     * Splits height h into thirds. The top and bottom thirds are translucent white, each ending in
     * a 2dp blue line, and the middle third is left clear. The parts add up to 3*(h/3), which
     * equals h only when h is divisible by 3.
     */
    public static LinearLayout createDivider(int W, int h) {
        LinearLayout divider = GUI.verticalLayout(W,h);
        divider.addView(GUI.colorView(W,h/3-Helper.dpToPx(2),0x90ffffff));
        divider.addView(GUI.colorView(W,Helper.dpToPx(2),0xa048a6e4));
        divider.addView(GUI.emptyView(W,h/3));
        divider.addView(GUI.colorView(W,Helper.dpToPx(2),0xa048a6e4));
        divider.addView(GUI.colorView(W,h/3-Helper.dpToPx(2),0x90ffffff));
        return divider;
    }

    /**
     * Builds a wheel from the given strings inside a RelativeLayout of height h/2 and adds it to
     * parent. The divider is added after the wheel, so it is drawn on top of it. focus is an index
     * into list.
     */
    public static ScrollSelect addListSelect(LinearLayout parent, int W, int h, ArrayList<String> list, int focus) {
        RelativeLayout atmp = GUI.relativeLayout(W, h / 2);
        parent.addView(atmp);
        ScrollSelect tmp = new ScrollSelect(Helper.getContext(),W,3,h/6);
        tmp.setBackgroundColor(0xffffffff);
        tmp.setTextColor(0xff555555);
        tmp.setTextSize(15);
        for(String s : list)
            tmp.addItem(
                StringHelper.localize(s)
            );
        tmp.jumpToIndex(focus);
        atmp.addView(tmp);
        atmp.addView(createDivider(W, h / 2));
        return tmp;
    }

    /**
     * Fills the wheel with every integer from smin to smax inclusive. Single digits are
     * zero-padded, so 7 shows as "07". focus is an index, not a value: the day wheel starting at 1
     * needs day - 1, and the year wheel needs the offset YB.
     */
    public static ScrollSelect addRangeSelect(LinearLayout parent, int W, int h, int smin, int smax, int focus) {
        RelativeLayout atmp = GUI.relativeLayout(W, h / 2);
        parent.addView(atmp);
        ScrollSelect tmp = new ScrollSelect(Helper.getContext(),W,3,h/6);
        tmp.setBackgroundColor(0xffffffff);
        tmp.setTextColor(0xff555555);
        tmp.setTextSize(15);
        for(int i=smin;i<=smax;i++)
            if(i<10)
                tmp.addItem(
                    StringHelper.localize("0"+Integer.toString(i))
                );
            else
                tmp.addItem(
                    StringHelper.localize(Integer.toString(i))
                );
        tmp.jumpToIndex(focus);
        atmp.addView(tmp);
        atmp.addView(createDivider(W, h / 2));
        return tmp;
    }
}
