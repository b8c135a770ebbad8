package ObdaRex;

/**
 * Copies query parameters between property bags.
 */
public class QueryParamUtils {

	/**
	 * Copies the named values that are not empty.
	 */
	public static void copyParams(PropertyBag from, PropertyBag to, String[] names) {
		for (int i = 0; i < names.length; i++) {
			// Null or "" skips the name, so any value already in to is kept; only the first value
			// is copied, replacing to's values.
			if (!StringUtils.isNullOrEmpty(from.get(names[i]))) {
				to.set(names[i], from.get(names[i]));
			}
		}
	}

}
