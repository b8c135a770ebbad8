/*
 * Parses a tag's text as lines of code=value pairs and applies each one, in order, as a
 * SetOperation on the tag's item and namespace in the script context. The constructor accepts only
 * the item and ns attributes and keeps the element's text. execute prepares the context and
 * records the element's location before the lines are applied, and a line that fails is reported
 * with its own text.
 */
package ObdaRex;

import java.util.Enumeration;

public class SetCodeTag  implements ScriptTag {
	private String item;
	private String text;
	private String namespace;
	private ScriptElement element;

	public SetCodeTag(ScriptElement elem) throws TagException {
		element = elem;
		String itemName = null;
		String txt = element.getText(); //returns the text of the element

		int attributeCount = 0;
		String ns = null;
		for (Enumeration e = element.attributes.elements(); e
		.hasMoreElements(); attributeCount++) {
			ScriptAttribute attribute = (ScriptAttribute) e.nextElement();
			String attrName = attribute.getName();
			String attrVal = attribute.getValue();
			if (attrName.equals("item"))
				itemName = attrVal;
			else if (attrName.equals("ns"))
				ns = attrVal;
			else
				throw new TagException("rsb:setm",
						"Unknown attribute \"" + attrName + "\".", element);
		}
		setValues(itemName, txt, ns);
	}

	private void setValues(String itemName, String txt, String ns) throws TagException {
		item = itemName;
		text = txt;
		namespace = ns;
	}

	public void execute(ScriptContext ctx) throws ConnectorException {
		ctx.prepare();
		ctx.setLocation(element.location);
		applySetCodes(this, ctx);
	}

	public static void applySetCodes(SetCodeTag tag, ScriptContext ctx)
	throws ConnectorException {
		String lineSeparator = "\r\n";
		String[] lines = StringUtils.split(tag.text, lineSeparator);
		if (lines != null) {
			for (int i = 0; i < lines.length; i++) {
				String line = lines[i];
				// blank lines, and lines of blanks, are skipped
				if (StringUtils.isNullOrEmpty(line.trim())) 
					continue;
				int index = line.indexOf('=');
				// A line with no = sign, or with = as its first character, has no code and is
				// rejected.
				if (index <= 0) {
					throw new TagException("rsb:setm",
							"Invalid set code: \"" + line + "\".",
							tag.element);
				}
				String code = line.substring(0, index).trim();
				String val = line.substring(index + 1).trim();
				// A value such as '''first, followed by a line last''', becomes first, CRLF, last.
				// The lines taken in are added untrimmed and are not processed again. If the
				// closing quotes never appear, all remaining lines are joined into the value.
				if (val.startsWith("'''")) {
					// a value in triple quotes may span several lines
					val = val.substring(3);
					while (!val.endsWith("'''") && (i < (lines.length - 1)))
						val = val + lineSeparator + lines[++i];
					if (val.endsWith("'''"))
						val = val.substring(0, val.length() - 3);
				} else if (val.startsWith("\"")) {
					val = val.substring(1);
					if (val.endsWith("\"")){
						val = val.substring(0, val.length() - 1);}
				}
				try {
					SetOperation spec = new SetOperation(tag.item, code,
							val, tag.namespace, null);
					SetOperation.execute(spec, ctx);
				} catch (ConnectorException ex) {
					throw new TagException("rsb:setm",
							"Failed to execute set code: \"" + line
							+ "\". Error: " + StringUtils.getMessage(ex),
							tag.element);
				}
			}
		}
	}

} // end class SetCodeTag
