/*
 * Parses an XML string once and keeps a current element. moveTo repositions that element by
 * walking a slash path from the root, and getChildCount, getElementName and getValue read it.
 * moveTo rejects every path until load has set the root.
 */
package ObdaRex;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Moves through an XML document by paths such as /Table/Row[2]/[3]: a step Name[i] is the i-th
 * child of that name, [j] the j-th child element, counting from 1.
 */
public class XmlNavigator {

	private Object owner;
	private ResponseRowHandler handler;
	private boolean lenient = false;
	private Element root;
	private Element current;

	public XmlNavigator(Object owner, ResponseRowHandler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	/**
	 * A lenient navigator reads documents whose prefixes are not declared.
	 */
	public void setLenient(boolean lenient) {
		this.lenient = lenient;
	}

	public void load(String xml) throws ConnectorException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Without namespace support, undeclared prefixes don't fail the parse, and tag names
			// keep their prefix as written.
			factory.setNamespaceAware(!lenient);
			root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
			current = root;
		} catch (Exception e) {
			throw new ConnectorException("XmlNavigator", "Could not read the XML: " + StringUtils.getMessage(e));
		}
	}

	public void moveTo(String path) throws ConnectorException {
		// The leading "/" is optional; the first step must equal the root's tag name exactly.
		String[] steps = StringUtils.split(path.substring(path.startsWith("/") ? 1 : 0), "/");
		if (root == null || !root.getTagName().equals(steps[0])) {
			throw new ConnectorException("XmlNavigator", "No element at " + path + ".");
		}
		Element node = root;
		for (int i = 1; i < steps.length; i++) {
			String name = steps[i];
			int index = 1;
			int bracket = name.indexOf('[');
			if (bracket >= 0) {
				// The index defaults to 1 when it is absent or not a number; 0 or less never
				// counts down to zero below, so such a step finds nothing.
				index = StringUtils.toInt(name.substring(bracket + 1, name.indexOf(']')), 1);
				name = name.substring(0, bracket);
			}
			Element found = null;
			for (Node n = node.getFirstChild(); n != null && found == null; n = n.getNextSibling()) {
				// --index runs only for matching children: for Row[2] the first Row brings it to 1
				// and the second to 0. An empty name, as in "[3]", counts every child element.
				if (n instanceof Element && (name.length() == 0 || ((Element) n).getTagName().equals(name)) && --index == 0) {
					found = (Element) n;
				}
			}
			if (found == null) {
				throw new ConnectorException("XmlNavigator", "No element at " + path + ".");
			}
			node = found;
		}
		// current changes only once the whole path resolves, so a failed move leaves it where it
		// was.
		current = node;
	}

	/**
	 * The number of child elements of the current element.
	 */
	public int getChildCount() {
		int count = 0;
		for (Node n = current.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				count++;
			}
		}
		return count;
	}

	public String getElementName() {
		return current.getTagName();
	}

	public String getValue() {
		// Returns the text of all descendants joined together.
		return current.getTextContent();
	}

}
