package ObdaRex;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

/**
 * Static string helpers shared by the runtime.
 */
public class StringUtils {

	private StringUtils() {
	}

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * Splits on a literal delimiter, keeping empty pieces; null gives null.
	 */
	public static String[] split(String s, String delimiter) {
		if (s == null) {
			return null;
		}
		Vector parts = new Vector();
		int start = 0;
		int pos;
		// Empty pieces are kept: "a,,b" gives a, "" and b, and "" gives one empty piece.
		while ((pos = s.indexOf(delimiter, start)) >= 0) {
			parts.add(s.substring(start, pos));
			start = pos + delimiter.length();
		}
		parts.add(s.substring(start));
		return (String[]) parts.toArray(new String[parts.size()]);
	}

	public static int toInt(String s, int def) {
		try {
			// Surrounding spaces are allowed. Null, non-numeric or out-of-range text gives the
			// default.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	public static long toLong(String s, long def) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	/**
	 * "true" and "false" in any case; anything else gives the default.
	 */
	public static boolean toBoolean(String s, boolean def) {
		if ("true".equalsIgnoreCase(s)) {
			return true;
		}
		if ("false".equalsIgnoreCase(s)) {
			return false;
		}
		return def;
	}

	public static String toString(int i) {
		return Integer.toString(i);
	}

	/**
	 * The default when the value is null or empty.
	 */
	public static String valueOrDefault(String s, String def) {
		return isNullOrEmpty(s) ? def : s;
	}

	/**
	 * The default when the value is null.
	 */
	public static String ifNull(String s, String def) {
		return s == null ? def : s;
	}

	/**
	 * Null gives "".
	 */
	public static String valueOf(Object o) {
		return o == null ? "" : o.toString();
	}

	/**
	 * Replaces every occurrence of a literal text.
	 */
	public static String replace(String s, String from, String to) {
		// Null text or an empty search text comes back unchanged.
		if (s == null || isNullOrEmpty(from)) {
			return s;
		}
		StringBuilder sb = new StringBuilder();
		int start = 0;
		int pos;
		while ((pos = s.indexOf(from, start)) >= 0) {
			sb.append(s, start, pos).append(to);
			start = pos + from.length();
		}
		return sb.append(s.substring(start)).toString();
	}

	/**
	 * URL-encodes the value, as UTF-8 when utf8 is set (else ISO-8859-1).
	 */
	public static String urlEncode(String s, boolean utf8) {
		try {
			return URLEncoder.encode(ifNull(s, ""), utf8 ? "UTF-8" : "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	/**
	 * The error's message, or its class name when it has none.
	 */
	public static String getMessage(Throwable t) {
		return isNullOrEmpty(t.getMessage()) ? t.getClass().getName() : t.getMessage();
	}

	/**
	 * The name a formatter is called by in scripts: ItalicFormatter is "italic".
	 */
	public static String getDisplayName(Formatter formatter) {
		String name = formatter.getClass().getSimpleName();
		if (name.endsWith("Formatter")) {
			name = name.substring(0, name.length() - "Formatter".length());
		}
		// An empty name stays empty. Only the first letter is lowered, so HtmlEscapeFormatter
		// gives htmlEscape.
		return name.length() == 0 ? name : Character.toLowerCase(name.charAt(0)) + name.substring(1);
	}

}
