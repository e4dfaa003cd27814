/*
 * Reads the current time through a Calendar whose week starts on Saturday, and formats durations
 * as minutes and seconds.
 */
package net.belnetro.helper.simple.helper;

import java.util.Calendar;

public class TimeHelper {
    public static long getCurrentTimeMillis() {
        // The week start does not affect the instant, so this is the same value
        // Calendar.getInstance would give.
        return getCalendar().getTime().getTime();
    }

    public static Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SATURDAY);
        return calendar;
    }

    /**
     * Milliseconds as minutes and seconds, both two digits: 65,400 ms gives "01:05".
     */
    public static String formatDuration(long millis) {
        // Partial seconds are dropped and minutes are not folded into hours: 3,725,000 ms passes
        // 62 and 5.
        long seconds = millis / 1000;
        return DateHelper.get2DigitModel((int) (seconds / 60)) + ":" + DateHelper.get2DigitModel((int) (seconds % 60));
    }
}
