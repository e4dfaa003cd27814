package net.belnetro.helper.simple.helper;

import java.util.Calendar;

public class TimeHelper {
    public static long getTime() {
        return getCalendar().getTime().getTime();
    }

    public static Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SATURDAY);
        return calendar;
    }
}
