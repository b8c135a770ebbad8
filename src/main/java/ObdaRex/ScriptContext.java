package ObdaRex;

import java.util.Hashtable;

/**
 * The state of a running script: its items (the default one holds the inputs), the place being
 * executed and the logger. Values are evaluated here.
 */
public class ScriptContext {

	public ScriptLogger logger;
	/**
	 * Keys are lower-cased, so item names ignore case.
	 */
	private Hashtable<String, PropertyBag> items = new Hashtable<String, PropertyBag>();
	private String location = "";

	public ScriptContext(ScriptLogger logger) {
		this.logger = logger;
	}

	/**
	 * Readies the context for the next tag: the place it reports is cleared.
	 */
	public void prepare() {
		// Cleared so a message from the next tag does not report the previous tag's place.
		location = "";
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLocation() {
		return location;
	}

	/**
	 * The item of that name, made when missing; null or "" is the default item.
	 */
	public PropertyBag getItem(String name) {
		// null and "" share the default item; a missing item is stored, so later calls see the
		// same bag.
		String key = StringUtils.ifNull(name, "").toLowerCase();
		PropertyBag item = items.get(key);
		if (item == null) {
			item = new PropertyBag();
			items.put(key, item);
		}
		return item;
	}

	public void setItem(String name, PropertyBag item) {
		items.put(StringUtils.ifNull(name, "").toLowerCase(), item);
	}

	/**
	 * Replaces each [attr], [item.attr] and [value | formatter(args) | ...] in the text.
	 */
	public String evaluate(String text) throws ConnectorException {
		if (text == null) {
			return "";
		}
		StringBuilder out = new StringBuilder();
		int pos = 0;
		int open;
		// A '[' without a later ']' ends substitution and the rest is copied as is; brackets do
		// not nest, so "[a[b]]" evaluates "a[b" and keeps the final ']'.
		while ((open = text.indexOf('[', pos)) >= 0 && text.indexOf(']', open) > 0) {
			int close = text.indexOf(']', open);
			out.append(text, pos, open).append(evaluateExpression(text.substring(open + 1, close)));
			pos = close + 1;
		}
		return out.append(text.substring(pos)).toString();
	}

	private String evaluateExpression(String expr) throws ConnectorException {
		String[] parts = StringUtils.split(expr, "|");
		String ref = parts[0].trim();
		int dot = ref.indexOf('.');
		// Only a dot after the first character names an item; a missing value reads as "".
		String value = dot > 0 ? getItem(ref.substring(0, dot)).get(ref.substring(dot + 1)) : getItem(null).get(ref);
		value = StringUtils.ifNull(value, "");
		for (int i = 1; i < parts.length; i++) {
			String call = parts[i].trim();
			int paren = call.indexOf('(');
			String name = paren < 0 ? call : call.substring(0, paren).trim();
			// Math.max keeps substring from going backwards when ')' is missing, so "f(a" gets no
			// arguments.
			String argText = paren < 0 ? "" : call.substring(paren + 1, Math.max(paren + 1, call.lastIndexOf(')'))).trim();
			// Commas inside quotes still split, so 'a,b' becomes two arguments.
			String[] args = argText.length() == 0 ? new String[0] : StringUtils.split(argText, ",");
			for (int j = 0; j < args.length; j++) {
				// Removes one leading and one trailing quote of either kind, even when they do not
				// match.
				args[j] = args[j].trim().replaceAll("^['\"]|['\"]$", "");
			}
			Formatter formatter = FormatterBase.find(name);
			if (formatter == null) {
				throw new ConnectorException("Script", "Unknown formatter: " + name + ".");
			}
			// Formatters run left to right, each taking the previous result.
			value = formatter.format(value, args);
		}
		return value;
	}

}
