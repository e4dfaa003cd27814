/*
 * Robolectric tests of DateHelper: converting Hejri dates to Gregorian and to ISO text, showing
 * ISO times as Hejri dates, and switching to the Gregorian calendar after a language change.
 */
package net.belnetro.helper.simple.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DateHelperTest {

    @Before
    public void initHelper() {
        // Setting UTC first keeps the clock times in the expected strings from moving with the
        // machine's time zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Helper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void hejriDatesBecomeGregorianDates() {
        // the last number is the weekday counted from Saturday = 1
        assertEquals("2016 3 20 2", DateHelper.toGregorian(1395, 1, 1).toString());
        // 1399 is a leap year, so its Esfand has a 30th day
        assertEquals("2021 3 20 1", DateHelper.toGregorian(1399, 12, 30).toString());
        // 1407 is a common year (1408 is the leap year), so 1408 starts on 20 March 2029
        assertEquals("2029 3 20 4", DateHelper.toGregorian(1408, 1, 1).toString());
        assertTrue(DateHelper.toIsoDateTime(1395, 8, 12, 10, 30).startsWith("2016-11-02T10:30:"));
        // The eighth month has 30 days, so from its 2nd to the 1st of the next month is 28 + 1 =
        // 29 days.
        assertEquals(29, DateHelper.toDayCount(1395, 9, 1) - DateHelper.toDayCount(1395, 8, 2));
    }

    @Test
    public void isoTimesAreShownAsHejriDates() {
        assertEquals("12 آبان 1395 - 10:30", DateHelper.formatDateTime("2016-11-02T10:30:00"));
        assertEquals("12 آبان - 10:30", DateHelper.formatDate("2016-11-02T10:30:00UTC"));
        // Text that cannot be parsed gives an empty string instead of an exception.
        assertEquals("", DateHelper.formatDate("not a date"));
    }

    @Test
    public void onlyFarsiUsesTheHejriCalendar() {
        // With the default language the Hejri calendar is used.
        assertFalse(DateHelper.isGregorian());
        assertEquals("12 آبان 1395 - 10:30", DateHelper.formatLocalized("2016-11-02T10:30:00"));
        // Setting language 2 switches formatting to the Gregorian calendar, which the following
        // checks rely on.
        LanguageHelper.setLanguage(RuntimeEnvironment.getApplication(), 2);
        assertTrue(DateHelper.isGregorian());
        assertEquals("2 November 2016 - 10:30", DateHelper.formatLocalized("2016-11-02T10:30:00"));
        assertEquals("2 November - 10:30", DateHelper.formatLocalizedShort("2016-11-02T10:30:00"));
        // 2016 is divisible by 4 and is not a century year, so month 2 has 29 days; this shows
        // months are numbered from 1.
        assertEquals(29, DateHelper.getMonthLength(2016, 2));
    }
}
