package ObdaRex;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A simple date class backed by a GregorianCalendar.
 */
class SimpleDate {

	private GregorianCalendar calendar = null;

	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_PATTERN = "yyyy-MM-dd";

	private static final String defaultDateTimePattern = DATE_TIME_PATTERN;

	/**
	 * Creates a date holding the current time.
	 */
	public SimpleDate() {
		this.calendar = new GregorianCalendar();
	}

	/**
	 * Helper to instantiate a SimpleDate data from the supplied values.
	 */
	public SimpleDate(int year, int month, int day) {
		// month is 1-based here, while GregorianCalendar wants 0-based.
		this.calendar = new GregorianCalendar(year, month - 1, day);
	}

	/**
	 * Helper to instantiate a SimpleDate data from the supplied values.
	 */
	public SimpleDate(int year, int month, int day, int hour, int minute,
			int second) {
		this.calendar = new GregorianCalendar(year, month - 1, day, hour,
				minute, second);
	}

	public static SimpleDate parseUnsupported(String str)
			throws ConnectorException {
		throw new ConnectorException("parse",
				"TODO: Doesn't implementation in Java version.");
	}

	public static SimpleDate parse(String date, String pattern)
			throws Exception {
		if (pattern == null || pattern.length() <= 0) {
			throw new Exception("Error parsing Date value with no format.");
		}
		SimpleDateFormat sdf = null;
		try {
			sdf = new SimpleDateFormat(pattern);
			// Strict parsing rejects values like a 13th month instead of rolling them over.
			sdf.setLenient(false); // enforce strict parsing
			Date d = sdf.parse(date);
			// Date fields are 1900-based years and 0-based months, so both are shifted back;
			// milliseconds are dropped.
			return new SimpleDate(d.getYear() + 1900, d.getMonth() + 1, d.getDate(), d
					.getHours(), d.getMinutes(), d.getSeconds());
		} catch (Exception e) {
			// The cause is discarded; only the input text is reported.
			throw new Exception("Error parsing Date value [" + date + "].");
		}
	}

	public static SimpleDate now() {
		return new SimpleDate();
	}

	/**
	 * This method converts the date and time to a string.
	 * 
	 * @return This is the date formatted as a string.
	 */
	public String toDateTimeString() {
		return format2(defaultDateTimePattern);
	}

	/**
	 * This method converts the date to a string.
	 * 
	 * @return This is the date formatted as a string.
	 */
	public String toDateString() {
		return format2(DATE_PATTERN);
	}

	/**
	 * @return This return the value of the year of this date instance.
	 */
	public int getYear() {
		return this.calendar.get(GregorianCalendar.YEAR);
	}

	/**
	 * @return This return the value of the month of this date instance.
	 */
	public int getMonth() {
		return this.calendar.get(GregorianCalendar.MONTH) + 1;
	}

	/**
	 * @return This return the value of the day of this date instance.
	 */
	public int getDay() {
		return this.calendar.get(GregorianCalendar.DAY_OF_MONTH);
	}

	/**
	 * @return This return the value of the hour of this date instance.
	 */
	public int getHour() {
		return this.calendar.get(GregorianCalendar.HOUR_OF_DAY);
	}

	/**
	 * @return This return the value of the minute of this date instance.
	 */
	public int getMinute() {
		return this.calendar.get(GregorianCalendar.MINUTE);
	}

	/**
	 * @return This return the value of the second of this date instance.
	 */
	public int getSecond() {
		return this.calendar.get(GregorianCalendar.SECOND);
	}

	/**
	 * @return This return the value of the millisecond of this date instance.
	 */
	public int getMillisecond() {
		return this.calendar.get(GregorianCalendar.MILLISECOND);
	}

	/**
	 * A null or empty pattern falls back to "yyyy-MM-dd HH:mm:ss", formatted in the default time
	 * zone.
	 */
	public String format2(String pattern) {
		if (pattern == null || pattern.length() <= 0) {
			pattern = defaultDateTimePattern;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		String s = sdf.format(this.calendar.getTime());
		return s;
	}

}
