package ObdaRex;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Formats dates in UTC.
 */
class DateFormatter {

	/**
	 * @param pattern A SimpleDateFormat pattern.
	 */
	static String format(Date date, String pattern) {
		// SimpleDateFormat keeps state, so each call builds its own.
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(date);
	}

}
