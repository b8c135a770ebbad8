package ObdaRex;

import java.util.Hashtable;

/**
 * Base of the formatters; finds a formatter by the name scripts call it by.
 */
public abstract class FormatterBase implements Formatter {

	private static Hashtable<String, Formatter> formatters = new Hashtable<String, Formatter>();

	static {
		register(new ItalicFormatter());
	}

	static void register(Formatter f) {
		// Names are stored lower-case, so find ignores case; a later formatter of the same name
		// replaces the earlier.
		formatters.put(StringUtils.getDisplayName(f).toLowerCase(), f);
	}

	/**
	 * The formatter of that name, or null.
	 */
	public static Formatter find(String name) {
		// A null name throws NullPointerException.
		return formatters.get(name.toLowerCase());
	}

}
