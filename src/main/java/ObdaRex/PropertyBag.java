package ObdaRex;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Ordered name/value pairs; names ignore case and may hold several values. A name ending in '#'
 * adds a value, any other name replaces the values it has.
 */
public class PropertyBag {

	/**
	 * keys keeps the first spelling and order; values is looked up by lower-case name.
	 */
	private Vector<String> keys = new Vector<String>();
	private Hashtable<String, Vector<String>> values = new Hashtable<String, Vector<String>>();

	private static String strip(String name) {
		// Only one trailing '#' is removed, so "Tag#" and "Tag" are the same name.
		return name.endsWith("#") ? name.substring(0, name.length() - 1) : name;
	}

	/**
	 * The first value of the name, or null.
	 */
	public String get(String name) {
		Vector<String> v = values.get(strip(name).toLowerCase());
		return v == null || v.size() == 0 ? null : v.get(0);
	}

	/**
	 * Every value of the name, in the order they were set.
	 */
	public Vector<String> getValues(String name) {
		Vector<String> v = values.get(strip(name).toLowerCase());
		// A present name returns the stored Vector itself, so changes to it change the bag.
		return v == null ? new Vector<String>() : v;
	}

	public void set(String name, String value) {
		String key = strip(name);
		Vector<String> v = values.get(key.toLowerCase());
		if (v == null) {
			v = new Vector<String>();
			values.put(key.toLowerCase(), v);
			keys.add(key);
		} else if (!name.endsWith("#")) {
			v.clear();
		}
		v.add(value);
	}

	public void remove(String name) {
		String key = strip(name).toLowerCase();
		if (values.remove(key) != null) {
			for (int i = 0; i < keys.size(); i++) {
				// Compared ignoring case, as the key was lower-cased.
				if (keys.get(i).equalsIgnoreCase(key)) {
					keys.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Adds every value of the other bag.
	 */
	public void addAll(PropertyBag other) {
		for (String key : other.getKeys()) {
			for (String value : other.getValues(key)) {
				set(key + "#", value);
			}
		}
	}

	/**
	 * The names in the order they were first set.
	 */
	public Vector<String> getKeys() {
		// A copy, so the caller may change it without changing the bag.
		return new Vector<String>(keys);
	}

	public int getCount(String name) {
		return getValues(name).size();
	}

}
