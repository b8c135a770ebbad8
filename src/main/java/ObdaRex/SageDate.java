package ObdaRex;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A simple date class backed by a GregorianCalendar.
 */
class SageDate {

	private GregorianCalendar calendar = null;

	public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_PATTERN = "yyyy-MM-dd";

	private static final String defaultDateTimePattern = DATE_TIME_PATTERN;

	/**
	 * Creates a date holding the current time.
	 */
	public SageDate() {
		// The current time, millisecond included, in the default time zone.
		this.calendar = new GregorianCalendar();
	}

	/**
	 * Helper to instantiate a SageDate data from the supplied values.
	 */
	public SageDate(int year, int month, int day) {
		// month is 1-based here, while GregorianCalendar wants 0-based.
		this.calendar = new GregorianCalendar(year, month - 1, day);
	}

	/**
	 * Helper to instantiate a SageDate data from the supplied values.
	 */
	public SageDate(int year, int month, int day, int hour, int minute,
			int second) {
		this.calendar = new GregorianCalendar(year, month - 1, day, hour,
				minute, second);
	}

	/**
	 * The UTC time of the given milliseconds since 1970.
	 */
	public SageDate(long ms) {
		// The UTC wall time's fields are copied into a default-zone calendar, so the instant
		// equals ms only when the default zone is UTC.
		setWallTime(LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneOffset.UTC));
	}

	/**
	 * Milliseconds since the epoch with an optional zone, e.g. /Date(0+0530)/.
	 */
	private static final Pattern DATE_LITERAL = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");

	private void setWallTime(LocalDateTime t) {
		// GregorianCalendar months are 0-based; fractions of a second are dropped and milliseconds
		// are 0.
		this.calendar = new GregorianCalendar(t.getYear(), t.getMonthValue() - 1, t.getDayOfMonth(),
				t.getHour(), t.getMinute(), t.getSecond());
	}

	/**
	 * Reads a slash-delimited date, dd/MM/yyyy with an optional HH:mm:ss.
	 */
	public void parse(String value) throws ConnectorException {
		String v = value.trim();
		try {
			// A colon anywhere after the first character selects the pattern with time.
			this.calendar = parse(v, v.indexOf(':') > 0 ? "dd/MM/yyyy HH:mm:ss" : "dd/MM/yyyy").calendar;
		} catch (Exception e) {
			throw new ConnectorException("SageDate", e.getMessage());
		}
	}

	/**
	 * Reads the ISO forms (date, time, date and time with an optional zone, kept as written) and
	 * the /Date(ms+zone)/ literal, which is shown in its zone.
	 */
	public static SageDate fromString(String value) throws ConnectorException {
		String v = value.trim();
		SageDate sd = new SageDate();
		try {
			Matcher m = DATE_LITERAL.matcher(v);
			if (m.matches()) {
				// "+0530" becomes "+05:30", the form ZoneOffset.of reads.
				ZoneOffset zone = m.group(2) == null ? ZoneOffset.UTC : ZoneOffset.of(m.group(2).substring(0, 3) + ":" + m.group(2).substring(3));
				sd.setWallTime(LocalDateTime.ofInstant(Instant.ofEpochMilli(Long.parseLong(m.group(1))), zone));
			} else if (v.indexOf('-') < 0) {
				sd.setWallTime(LocalTime.parse(v).atDate(LocalDate.of(1970, 1, 1)));
			} else if (v.length() <= 10) {
				sd.setWallTime(LocalDate.parse(v).atStartOfDay());
			} else {
				// The zone is removed, not applied, so "T10:00:00+02:00" reads as 10:00;
				// fractional seconds parse but are dropped.
				v = v.replace(' ', 'T').replaceFirst("(Z|[+-]\\d{2}:?\\d{2})$", "");
				sd.setWallTime(LocalDateTime.parse(v));
			}
		} catch (RuntimeException e) {
			throw new ConnectorException("SageDate", "Error parsing Date value [" + value + "].");
		}
		return sd;
	}

	/**
	 * Reads any form the service sends: slash-delimited, ISO or the /Date(...)/ literal.
	 */
	public static SageDate valueOf(String value) throws ConnectorException {
		// A slash after the first character means dd/MM/yyyy; "/Date(...)/" starts with one and
		// goes to fromString, and null is read as "", which fails.
		if (value != null && value.indexOf('/') > 0) {
			SageDate sd = new SageDate();
			sd.parse(value);
			return sd;
		}
		return fromString(StringUtils.ifNull(value, ""));
	}

	public String toString() {
		return toDateTimeString();
	}

	public static SageDate parseUnsupported(String str)
			throws ConnectorException {
		throw new ConnectorException("parse",
				"TODO: Doesn't implementation in Java version.");
	}

	public static SageDate parse(String date, String pattern)
			throws Exception {
		// A null or empty pattern is rejected before any parsing.
		if (pattern == null || pattern.length() <= 0) {
			throw new Exception("Error parsing Date value with no format.");
		}
		SimpleDateFormat sdf = null;
		try {
			sdf = new SimpleDateFormat(pattern);
			// Strict parsing rejects values like a 13th month instead of rolling them over.
			sdf.setLenient(false); // enforce strict parsing
			// DateFormat.parse(String) need not use the whole text, so trailing characters are
			// ignored; fields are read in the default time zone.
			Date d = sdf.parse(date);
			// Date fields are 1900-based years and 0-based months, so both are shifted back;
			// milliseconds are dropped.
			return new SageDate(d.getYear() + 1900, d.getMonth() + 1, d.getDate(), d
					.getHours(), d.getMinutes(), d.getSeconds());
		} catch (Exception e) {
			// The cause is discarded; only the input text is reported.
			throw new Exception("Error parsing Date value [" + date + "].");
		}
	}

	public static SageDate now() {
		return new SageDate();
	}

	/**
	 * This method converts the date and time to a string.
	 * 
	 * @return This is the date formatted as a string.
	 */
	public String toDateTimeString() {
		return format(defaultDateTimePattern);
	}

	/**
	 * This method converts the date to a string.
	 * 
	 * @return This is the date formatted as a string.
	 */
	public String toDateString() {
		return format(DATE_PATTERN);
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
		// Returned 1-based.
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
		// 0 except for dates made by SageDate() or now(), which keep the current milliseconds.
		return this.calendar.get(GregorianCalendar.MILLISECOND);
	}

	/**
	 * A null or empty pattern falls back to "yyyy-MM-dd HH:mm:ss", formatted in the default time
	 * zone.
	 */
	public String format(String pattern) {
		if (pattern == null || pattern.length() <= 0) {
			pattern = defaultDateTimePattern;
		}
		// A new formatter each call; SimpleDateFormat instances must not be shared between
		// threads.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(this.calendar.getTime());
	}

}
