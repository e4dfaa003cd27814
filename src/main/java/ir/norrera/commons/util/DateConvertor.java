package ir.norrera.commons.util;

/**
 * Turns a Gregorian date into the Iranian (solar hijri) date and writes both as text.
 */
public class DateConvertor {
	private static final String[] PERSIAN_MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
			"مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
	private static final String[] ENGLISH_MONTHS = {"January", "February", "March", "April", "May", "June",
			"July", "August", "September", "October", "November", "December"};
	private static final int[] DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

	private int gregorianYear, gregorianMonth, gregorianDay;
	private int iranianYear, iranianMonth, iranianDay;

	public DateConvertor() {
	}

	/**
	 * @param month zero-based, as java.util.Calendar gives it (January is 0)
	 */
	public DateConvertor(int year, int month, int day) {
		setGregorianDate(year, month + 1, day);
	}

	/**
	 * @param month one-based (January is 1)
	 */
	public void setGregorianDate(int year, int month, int day) {
		gregorianYear = year;
		gregorianMonth = month;
		gregorianDay = day;
		int year2 = month > 2 ? year + 1 : year;
		long days = 355666 + 365L * year + (year2 + 3) / 4 - (year2 + 99) / 100 + (year2 + 399) / 400 + day
				+ DAYS_BEFORE_MONTH[month - 1];
		long jy = -1595 + 33 * (days / 12053);
		days %= 12053;
		jy += 4 * (days / 1461);
		days %= 1461;
		if (days > 365) {
			jy += (days - 1) / 365;
			days = (days - 1) % 365;
		}
		iranianYear = (int) jy;
		if (days < 186) {
			iranianMonth = 1 + (int) (days / 31);
			iranianDay = 1 + (int) (days % 31);
		} else {
			iranianMonth = 7 + (int) ((days - 186) / 30);
			iranianDay = 1 + (int) ((days - 186) % 30);
		}
	}

	/**
	 * The Iranian date as year/month/day, for example 1396/7/15.
	 */
	public String getDateString() {
		return iranianYear + "/" + iranianMonth + "/" + iranianDay;
	}

	/**
	 * The Iranian date with the month's name, for example 15 مهر 1396.
	 */
	public String getPersianDate() {
		return iranianDay + " " + PERSIAN_MONTHS[iranianMonth - 1] + " " + iranianYear;
	}

	/**
	 * The Gregorian date with the month's name, for example 7 October 2017.
	 */
	public String getEnglishDate() {
		return gregorianDay + " " + ENGLISH_MONTHS[gregorianMonth - 1] + " " + gregorianYear;
	}
}
