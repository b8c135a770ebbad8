/*
 * Holds a name, a value and a list of string items that is created on demand, and tests membership
 * in the list ignoring case.
 */
package ObdaRex;

import java.util.Vector;

public class NamedList {

	protected String name;
	protected String value;
	protected Vector items;

	public NamedList() {
		this("", "");
	}

	public NamedList(String collectionName, String collectionValue) {
		name = collectionName;
		value = collectionValue;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void addItem(String item) {
		// items stays null until the first item is added, so every reader must allow for a null
		// list.
		if (items == null)
			items = new Vector();
		items.add(item);
	}

	public boolean containsItem(String possibleItem) {
		if (items == null || possibleItem == null)
			return false;
		// case-insensitive lookup
		for (int i = 0; i < items.size(); i++) {
			String item = (String) items.get(i);
			if (item != null
			&& possibleItem.equalsIgnoreCase(item)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The copy keeps the name and value but starts with no items.
	 */
	public Object clone() {
		return new NamedList(name, value);
	}

}
