package ObdaRex;

/**
 * The language of the driver's messages; only English ("en") exists.
 */
public class Localization {

	private static String language = "en";

	private Localization() {
	}

	/**
	 * Chooses the language; one that does not exist leaves English.
	 */
	public static void setLanguage(String lang) {
		// Any other value, null included, leaves the language unchanged.
		if ("en".equalsIgnoreCase(lang)) {
			language = "en";
		}
	}

	public static String getLanguage() {
		return language;
	}

}
