package ObdaRex;

import java.util.Hashtable;

/**
 * Gives an operation the sections of the statement being run: _query (the query item's values),
 * _update (the values set) and _where (the WHERE's column = value pairs).
 */
public class LanguageService {

	private Hashtable<String, PropertyBag> sections;

	public LanguageService(Hashtable<String, PropertyBag> sections) {
		this.sections = sections;
	}

	/**
	 * The section, empty when the statement has none.
	 */
	public PropertyBag getSection(String name) {
		PropertyBag section = sections.get(name);
		// The empty bag is new on each call, so values set on it are not kept in the sections.
		return section == null ? new PropertyBag() : section;
	}

}
