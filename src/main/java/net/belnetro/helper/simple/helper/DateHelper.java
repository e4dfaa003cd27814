package net.belnetro.helper.simple.helper;

import net.belnetro.helper.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateHelper {
	
	/* miladi */
	private static final MyDate MiladiBaseTime = new MyDate(1961, 3, 20, 3);
	private static final int[] MiladiMonths = { 31,28,31, 30,31,30, 31,31,30, 31,30,31 };
	
	/* hejri shamsi */
	private static final MyDate HejriShamsiBaseTime = new MyDate(1339, 12, 29, 3);
	private static final int[] HejriShamsiMonths = { 31,31,31, 31,31,31, 30,30,30, 30,30,29 };
	
	private static final Integer distanceToEndOfMiladiBaseYear = 286;
	
	public static String createIsoFromCalendar(Calendar calendar) {
		String forRet = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.UK);
		forRet = sdf.format(calendar.getTime());
		return forRet;
	}

	public static String toIsoDateTime(int year, int month, int day, int hour, int minute) {
		return DateHelper.createIsoFromCalendar(createCalendarFromHejriShamsiTime(year, month, day, hour, minute));
	}
	
	private static Calendar createCalendarFromHejriShamsiTime(int year, int month, int day, int hour, int minute) {
		MyDate miladiTime = toGregorian(year, month, day);
		
		Calendar forRet = TimeHelper.getCalendar();
		forRet.set(Calendar.YEAR, miladiTime.getYear());
		// Calendar months start at 0, while MyDate months start at 1.
		forRet.set(Calendar.MONTH, miladiTime.getMonth()-1);
		forRet.set(Calendar.DAY_OF_MONTH, miladiTime.getDay());
		forRet.set(Calendar.HOUR_OF_DAY, hour);
		forRet.set(Calendar.MINUTE, minute);
		return forRet;
	}
	
	/**
	 * Pads values below 10 with a leading zero, for example 5 becomes "05" and 12 stays "12".
	 */
	public static String get2DigitModel(int x) {
		String forRet = "";
		if(x < 10)
			forRet = forRet + "0";
		forRet = forRet + x;
		return forRet;
	}
	
	public static String formatDateTime(String strDateISO) {
		String forRet = "";
		try {
			Calendar calendar = convertISOTimeToCalendar(strDateISO);
			if (calendar!=null) {
				String hour = DateHelper.get2DigitModel(calendar.get(Calendar.HOUR_OF_DAY));
				String min = DateHelper.get2DigitModel(calendar.get(Calendar.MINUTE));
				String time = hour + ":" + min;
	
				
	            String strdate = DateHelper.convertCalendarToHejriShamsiDate(calendar);
				
				
				forRet = strdate + " - " +time;
			} else {
				forRet = "";
			}
		} catch (Exception e) {
		}
		return forRet;
	}

	public static String formatDate(String strDateISO) {
		String forRet = "";
		try {
			Calendar calendar = convertISOTimeToCalendar(strDateISO);
			if (calendar!=null) {
				String hour = DateHelper.get2DigitModel(calendar.get(Calendar.HOUR_OF_DAY));
				String min = DateHelper.get2DigitModel(calendar.get(Calendar.MINUTE));
				String time = hour + ":" + min;
	
				
	            String strdate = DateHelper.convertCalendarToHejriShamsiDateShort(calendar);
				
				
				forRet = strdate + " - " +time;
			} else {
				forRet = "";
			}
		} catch (Exception e) {
		}
		return forRet;
	}
	
	public static String formatHejriLong(String strDateISO) {
		return formatDateTime(strDateISO);
	}

	public static String formatLocalized(String strDateISO) {
		return isGregorian() ? formatGregorian(strDateISO, true) : formatDateTime(strDateISO);
	}

	public static String formatLocalizedShort(String strDateISO) {
		return isGregorian() ? formatGregorian(strDateISO, false) : formatDate(strDateISO);
	}

	/**
	 * The same shape as the Hejri forms: day, month name in the current language, the year in the
	 * long form, then the time.
	 */
	private static String formatGregorian(String strDateISO, boolean withYear) {
		String forRet = "";
		try {
			Calendar calendar = convertISOTimeToCalendar(strDateISO);
			if (calendar!=null) {
				String time = get2DigitModel(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + get2DigitModel(calendar.get(Calendar.MINUTE));
				String strdate = calendar.get(Calendar.DAY_OF_MONTH) + " " + calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
				if (withYear)
					strdate += " " + calendar.get(Calendar.YEAR);
				forRet = strdate + " - " + time;
			}
		} catch (Exception e) {
		}
		return forRet;
	}

	/**
	 * Pickers and dates use the Gregorian calendar for every language but Farsi.
	 */
	public static boolean isGregorian() {
		return !LanguageHelper.FARSI.equals(LanguageHelper.getCurrentLanguage());
	}
	
	private static String convertCalendarToHejriShamsiDate(Calendar calendar) {
		MyDate myDate = convertMiladiToHejriShamsi(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH));
		// Produces "day monthName year", taking month names from hejri_months by a zero-based
		// index.
		return myDate.getDay() + " " + Helper.getStringList(R.array.hejri_months).get(myDate.getMonth()-1) + " " + myDate.getYear();
	}

	private static String convertCalendarToHejriShamsiDateShort(Calendar calendar) {
		MyDate myDate = convertMiladiToHejriShamsi(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH));
		return myDate.getDay() + " " + Helper.getStringList(R.array.hejri_months).get(myDate.getMonth()-1);
	}
	
	private static Calendar convertISOTimeToCalendar(String strDateISO) {
        Calendar forRet = null;
        
        try {
        	// The pattern's 'z' needs a zone name, so "UTC" is added when none is present. A fixed
        	// locale keeps parsing the same on every device.
        	if (!strDateISO.contains("UTC")) {
        		strDateISO += "UTC";
        	}
        	
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.UK);
            forRet = TimeHelper.getCalendar();
            forRet.setTime(sdf.parse(strDateISO));
        } catch (ParseException e) {
        	forRet = null;
        }
        
        return forRet;
	}
	
	/**
	 * @param year
	 *            miladi year
	 * @return length of miladi year
	 */
	private static int getMiladiYearLength(int year) {
		return isIntercalaryMiladiYear(year) ? 366 : 365;
	}

	/**
	 * @param year
	 *            hejri shamsi year
	 * @return length of hejri shamsi year
	 */
	private static int getHejriShamsiYearLength(int year) {
		return isIntercalaryHejriShamsiYear(year) ? 366 : 365;
	}

	/**
	 * get length of specified month in specified miladi year
	 * 
	 * @param year
	 *            miladi year
	 * @param month
	 *            miladi month
	 * @return length of month in year
	 */
	public static int getMonthLength(int year, int month) {
		// Month must be 1..12; any other value goes out of the array's bounds.
		return (month == 2 && isIntercalaryMiladiYear(year)) ? 29 : MiladiMonths[month - 1];
	}

	/**
	 * get length of specified month in specified hejri shamsi year
	 * 
	 * @param year
	 *            hejri shamsi year
	 * @param month
	 *            hejri shamsi month
	 * @return length of month in year
	 */
	public static int getHejriShamsiMonthLength(int year, int month) {
		// Month must be 1..12; any other value goes out of the array's bounds.
		return (month == 12 && isIntercalaryHejriShamsiYear(year)) ? 30 : HejriShamsiMonths[month - 1];
	}

	/**
	 * @param year
	 *            miladi year
	 * @return true if year is intercalary else return false
	 */
	private static boolean isIntercalaryMiladiYear(int year) {
		return ((year % 400) == 0) || (((year % 4) == 0) && ((year % 100) != 0));
	}

	/**
	 * @param year
	 *            hejri shamsi year
	 * @return true if year is intercalary else return false
	 */
	private static boolean isIntercalaryHejriShamsiYear(int year) {
		// A year counts as leap only if it is in this list. Any year outside it has a 29-day
		// twelfth month.
		int[] IntercalaryHejriShamsi = { 1337, 1342, 1346, 1350, 1354, 1358, 1362, 1366, 1370, 1375, 1379, 1383, 1387, 1391, 1395, 1399, 1403, 1408, 1412, 1416, 1420, 1424, 1428, 1432, 1436 };
		for (int ihs : IntercalaryHejriShamsi)
			if (year == ihs)
				return true;
		return false;
	}
	
	/**
	 * @return current time in hejri shamsi calendar
	 */
	public static MyDate today() {
		return todayHejri();
	}

	public static MyDate todayHejri() {
		return getHejriShamsiTimeFromBase(calculateDistanceFromBaseMiladiTime(TimeHelper.getCalendar().get(Calendar.YEAR),
				TimeHelper.getCalendar().get(Calendar.MONTH)+1,TimeHelper.getCalendar().get(Calendar.DAY_OF_MONTH)));
	}
	
	/**
	 * get miladi time from base time and distance from it
	 * 
	 * @param distance distance from base time
	 * @return miladi time
	 */
	private static MyDate getMiladiTimeFromBase(int distance) {

		int year = MiladiBaseTime.getYear() + 1;
		int month = 1;
		int day;
		// Gives values 1..7 starting from the base day-of-week 3, using the Saturday=1 numbering
		// of MyDate. Distance 1 gives 4.
		int dayOfWeek = ((MiladiBaseTime.getDayOfWeek() + distance - 1) % 7) + 1;
		// Turns the distance into a day of the year counted from 1962-01-01, so 287 becomes day 1.
		// The distance must be above 286.
		day = distance - distanceToEndOfMiladiBaseYear;

		while (day > getMiladiYearLength(year)) {
			day -= getMiladiYearLength(year);
			year++;
		}

		while (day > getMonthLength(year, month)) {
			day -= getMonthLength(year, month);
			month++;
		}
		
		return new MyDate(year, month, day, dayOfWeek);
	}

	/**
	 * get hejri shamsi time from base time and distance from it
	 * 
	 * @param distance distance from base time
	 * @return hejri shamsi time
	 */
	private static MyDate getHejriShamsiTimeFromBase(int distance) {

		int year = HejriShamsiBaseTime.getYear() + 1;
		int month = 1;
		int day;
		int dayOfWeek = ((HejriShamsiBaseTime.getDayOfWeek() + distance - 1) % 7) + 1;
		day = distance;

		while (day > getHejriShamsiYearLength(year)) {
			day -= getHejriShamsiYearLength(year);
			year++;
		}

		while (day > getHejriShamsiMonthLength(year, month)) {
			day -= getHejriShamsiMonthLength(year, month);
			month++;
		}
		
		return new MyDate(year, month, day, dayOfWeek);
	}

	/**
	 * conver miladi time to hejri shamsi time
	 * 
	 * @param year miladi time
	 * @param month miladi time
	 * @param day miladi time
	 * @return hejri shamsi time
	 */
	private static MyDate convertMiladiToHejriShamsi(int year, int month, int day) {
		return getHejriShamsiTimeFromBase(calculateDistanceFromBaseMiladiTime(year, month, day));
	}

	/**
	 * conver hejri shamsi time to miladi time
	 * 
	 * @param year hejri shamsi time
	 * @param month hejri shamsi time
	 * @param day hejri shamsi time
	 * @return miladi time
	 */
	public static MyDate toGregorian(int year, int month, int day) {
		return getMiladiTimeFromBase(toDayCount(year, month, day));
	}

	private static int calculateDistanceFromBaseMiladiTime(int year, int month, int day) {

		// Distance 1 is 1961-03-21, the day after the base, and 286 is 1961-12-31. For example,
		// 1962-01-01 gives 287.
		int distance = distanceToEndOfMiladiBaseYear;

		// Years before 1962 add nothing here, so only dates from 1962 onwards give correct
		// distances.
		for (int i = (MiladiBaseTime.getYear() + 1); i < year; i++)
			distance += getMiladiYearLength(i);
		for (int i = 1; i < month; i++)
			distance += getMonthLength(year, i);
		distance += day;

		return distance;
	}

	/**
	 * Distance 1 is 1340/1/1. The same day number in both calendars is the same date: 287 is
	 * 1340/10/11 here and 1962-01-01 in the Miladi count.
	 */
	public static int toDayCount(int year, int month, int day) {

		int distance = 0;

		for (int i = (HejriShamsiBaseTime.getYear() + 1); i < year; i++)
			distance += getHejriShamsiYearLength(i);
		for (int i = 1; i < month; i++)
			distance += getHejriShamsiMonthLength(year, i);
		distance += day;

		return distance;
	}
	
	public static class MyDate {
		/**
		 * year, month and day are self explanatory
		 * day of week is week day of corresponding location of date in week (saturday to friday = 1..7)
		 */
		private int y, m, d, w;
		
		public MyDate(int y, int m, int d, int w) {
			set(y, m, d, w);
		}

		public int getDay() {
			return d;
		}

		public int getYear() {
			return y;
		}

		public int getMonth() {
			return m;
		}

		public int getDayOfWeek() {
			return w;
		}

		public void setDay(int d) {
			this.d = d;
		}

		public void setYear(int y) {
			this.y = y;
		}

		public void setMonth(int m) {
			this.m = m;
		}

		public void setDayOfWeek(int w) {
			this.w = w;
		}

		public void set(int y, int m, int d, int w) {
			setYear(y);
			setMonth(m);
			setDay(d);
			setDayOfWeek(w);
		}
		
		@Override
		public String toString() {
			return y + " " + m + " " + d + " " + w;
		}
	}
}
