package ObdaRex;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * An element of a table script: its tag, attributes, text, children and where it stands.
 */
public class ScriptElement {

	public String name;
	public Vector<ScriptAttribute> attributes = new Vector<ScriptAttribute>();
	public Vector<ScriptElement> children = new Vector<ScriptElement>();
	/**
	 * The script and element path, for messages.
	 */
	public String location;
	private StringBuilder text = new StringBuilder();

	ScriptElement(Element e, String parentLocation) {
		name = e.getTagName();
		// Each element's location is its parent's plus "/" and its tag name.
		location = parentLocation + "/" + name;
		NamedNodeMap attrs = e.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			// Attributes follow NamedNodeMap order, which DOM does not tie to the order written.
			attributes.add(new ScriptAttribute(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue()));
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				children.add(new ScriptElement((Element) n, location));
			} else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
				// All direct text and CDATA nodes are joined, including those between child
				// elements; children's text is not.
				text.append(n.getNodeValue());
			}
		}
	}

	/**
	 * The element's own text without its leading and trailing white space, its lines ending in
	 * CRLF.
	 */
	public String getText() {
		// CRLF is first made LF so existing CRLF is not doubled; a lone CR is kept.
		return text.toString().trim().replace("\r\n", "\n").replace("\n", "\r\n");
	}

	/**
	 * The attribute's value, or null.
	 */
	public String getAttribute(String attrName) {
		for (ScriptAttribute a : attributes) {
			// Names match exactly, case included, and the first match wins.
			if (a.getName().equals(attrName)) {
				return a.getValue();
			}
		}
		return null;
	}

}
