/*
 * Parses a JSON reply into Hashtables, Vectors and strings with a small recursive-descent reader,
 * then turns it into rows. read resets the shared text and pos cursor before parsing, picks the
 * element list by walking RepeatElement, and builds one PropertyBag per element. parseValue,
 * parseString, expect and skipSpace all advance pos. Rows pass through processResponse into rows,
 * which read returns and never clears, so a later read on the same handler returns the earlier
 * rows too.
 */
package ObdaRex;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads a JSON reply: a row for each element of the RepeatElement, holding the element's plain
 * fields and the values of the request's JSONResponsePath#/JSONResponseAttrName# pairs. Paths
 * outside the repeat element go on every row; a list step takes its first item, or item [n].
 */
public class JsonResponseHandler implements ResponseRowHandler {

	private Vector<PropertyBag> rows = new Vector<PropertyBag>();
	private String text;
	private int pos;

	public void processResponse(PropertyBag row) {
		rows.add(row);
	}

	Vector<PropertyBag> read(String reply, PropertyBag request) throws ConnectorException {
		text = reply;
		pos = 0;
		Object root;
		try {
			root = parseValue();
		} catch (RuntimeException e) {
			throw error();
		}
		String repeat = StringUtils.valueOrDefault(request.get("RepeatElement"), "/json/$resources/");
		Object list = root;
		// With the default "/json/$resources/", stripping "/json" leaves "/$resources/", whose
		// steps "", "$resources" and "" lead to root.get("$resources"); steps met once the walk is
		// off an object are skipped, leaving it where it stood.
		for (String step : StringUtils.split(repeat.substring(repeat.startsWith("/json") ? 5 : 0), "/")) {
			if (step.length() > 0 && list instanceof Hashtable) {
				list = ((Hashtable) list).get(step);
			}
		}
		Vector elements = new Vector();
		// Anything but a list falls back to the root object as the only element; a root that is
		// neither object nor list gives no rows.
		if (list instanceof Vector) {
			elements = (Vector) list;
		} else if (root instanceof Hashtable) {
			elements.add(root);
		}
		Vector<String> paths = request.getValues("JSONResponsePath");
		Vector<String> names = request.getValues("JSONResponseAttrName");
		paths.addAll(request.getValues("JSONArrayResponsePath"));
		names.addAll(request.getValues("JSONArrayResponseAttrName"));
		for (Object element : elements) {
			PropertyBag row = new PropertyBag();
			if (element instanceof Hashtable) {
				Hashtable fields = (Hashtable) element;
				for (Enumeration e = fields.keys(); e.hasMoreElements(); ) {
					String name = (String) e.nextElement();
					if (fields.get(name) instanceof String) {
						row.set(name, (String) fields.get(name));
					}
				}
			}
			// Paths and names pair by position, the array pairs after the plain ones, and extras
			// in the longer list are ignored.
			for (int i = 0; i < paths.size() && i < names.size(); i++) {
				String path = paths.get(i);
				// A path under the repeat element is read from the element, e.g.
				// "/json/$resources/name" gives valueAt(element, "name"); any other is read from
				// the root, so "/json/$total" reads the root's "$total".
				String value = path.startsWith(repeat) ? valueAt(element, path.substring(repeat.length()))
						: valueAt(root, path.startsWith("/json") ? path.substring(5) : path);
				if (value != null) {
					row.set(names.get(i), value);
				}
			}
			processResponse(row);
		}
		return rows;
	}

	private static String valueAt(Object node, String path) {
		for (String step : StringUtils.split(path, "/")) {
			if (step.length() == 0) {
				continue;
			}
			// Index 0 by default, so a list reached without [n] gives its first item.
			int index = 0;
			int bracket = step.indexOf('[');
			if (bracket > 0) {
				index = StringUtils.toInt(step.substring(bracket + 1, step.indexOf(']')), 0);
				step = step.substring(0, bracket);
			}
			// Once a step misses or lands on a non-object, node stays null for every later step
			// and the result is null.
			node = node instanceof Hashtable ? ((Hashtable) node).get(step) : null;
			if (node instanceof Vector) {
				Vector list = (Vector) node;
				node = index < list.size() ? list.get(index) : null;
			}
		}
		return node instanceof String ? (String) node : null;
	}

	/**
	 * Objects become Hashtables, arrays Vectors; strings, numbers and booleans become their text,
	 * and null values are left out.
	 */
	private Object parseValue() throws ConnectorException {
		skipSpace();
		if (pos >= text.length()) {
			throw error();
		}
		char c = text.charAt(pos);
		if (c == '{') {
			Hashtable<String, Object> map = new Hashtable<String, Object>();
			pos++;
			skipSpace();
			if (text.charAt(pos) == '}') {
				pos++;
				return map;
			}
			do {
				skipSpace();
				String name = parseString();
				skipSpace();
				expect(':');
				Object value = parseValue();
				if (value != null) {
					map.put(name, value);
				}
				skipSpace();
			} while (text.charAt(pos++) == ',');
			if (text.charAt(pos - 1) != '}') {
				throw error();
			}
			return map;
		}
		if (c == '[') {
			Vector<Object> list = new Vector<Object>();
			pos++;
			skipSpace();
			if (text.charAt(pos) == ']') {
				pos++;
				return list;
			}
			do {
				Object value = parseValue();
				// Null items become "" so later items keep their positions for [n] steps.
				list.add(value == null ? "" : value);
				skipSpace();
			} while (text.charAt(pos++) == ',');
			if (text.charAt(pos - 1) != ']') {
				throw error();
			}
			return list;
		}
		if (c == '"') {
			return parseString();
		}
		int start = pos;
		// Numbers, true and false are kept as the text up to the next delimiter or white space,
		// e.g. 12.5 stays "12.5".
		while (pos < text.length() && "{}[],: \t\r\n".indexOf(text.charAt(pos)) < 0) {
			pos++;
		}
		String word = text.substring(start, pos);
		if (word.length() == 0) {
			throw error();
		}
		return word.equals("null") ? null : word;
	}

	private String parseString() throws ConnectorException {
		expect('"');
		StringBuilder sb = new StringBuilder();
		char c;
		while ((c = text.charAt(pos++)) != '"') {
			if (c == '\\') {
				c = text.charAt(pos++);
				switch (c) {
				case 'n': sb.append('\n'); break;
				case 'r': sb.append('\r'); break;
				case 't': sb.append('\t'); break;
				case 'b': sb.append('\b'); break;
				case 'f': sb.append('\f'); break;
				case 'u': sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16)); pos += 4; break;
				default: sb.append(c);
				}
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private void expect(char c) throws ConnectorException {
		if (pos >= text.length() || text.charAt(pos) != c) {
			throw error();
		}
		pos++;
	}

	private void skipSpace() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
	}

	private ConnectorException error() {
		return new ConnectorException("JSON", "The reply is not valid JSON (at character " + pos + ").");
	}

}
