/*
 * Builds an XML request body from paired path/value lists and reads chosen values out of an XML
 * reply into one row. buildRequest creates an entry element with fixed namespace declarations and
 * lets setValue create or reuse elements along each path. read parses the reply and uses valueAt
 * to fetch the value at each response path. Rows passed to processResponse collect in one list,
 * and read returns that list.
 */
package ObdaRex;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Builds the Atom entry sent to the service from the RequestFieldXPath#/RequestFieldValue# pairs
 * ([n] counts from 0, a last step's @name is an attribute), and reads one row from each reply:
 * the XMLResponsePath# values, prefixes ignored, under their XMLResponseAttrName#.
 */
public class XmlResponseHandler implements ResponseRowHandler {

	/**
	 * Shared by every read on this handler: each read adds one row and returns the whole list.
	 */
	private Vector<PropertyBag> rows = new Vector<PropertyBag>();

	public void processResponse(PropertyBag row) {
		rows.add(row);
	}

	String buildRequest(PropertyBag request) throws ConnectorException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element entry = doc.createElement("entry");
			entry.setAttribute("xmlns", "http://www.w3.org/2005/Atom");
			entry.setAttribute("xmlns:sdata", "http://schemas.sage.com/sdata/2008/1");
			entry.setAttribute("xmlns:crm", "http://schemas.sage.com/crmErp/2008");
			entry.setAttribute("xmlns:sc", "http://schemas.sage.com/sc/2009");
			doc.appendChild(entry);
			Vector<String> paths = request.getValues("RequestFieldXPath");
			Vector<String> values = request.getValues("RequestFieldValue");
			// Pairing stops at the shorter list; extra paths or values are ignored.
			for (int i = 0; i < paths.size() && i < values.size(); i++) {
				setValue(entry, paths.get(i), values.get(i));
			}
			StringWriter out = new StringWriter();
			javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			t.transform(new DOMSource(doc), new StreamResult(out));
			return out.toString();
		} catch (Exception e) {
			throw new ConnectorException("XML", "Could not build the request: " + StringUtils.getMessage(e));
		}
	}

	private static void setValue(Element entry, String path, String value) {
		String attr = null;
		int at = path.lastIndexOf('@');
		// An "@" counts only after the last "/"; one in an earlier step stays part of that step's
		// name.
		if (at > path.lastIndexOf('/')) {
			attr = path.substring(at + 1);
			path = path.substring(0, at);
		}
		Element node = entry;
		String[] steps = StringUtils.split(path, "/");
		// Starts at piece 2: "/entry/a/b" splits into "", "entry", "a", "b", so the walk begins at
		// a under the entry element.
		for (int i = 2; i < steps.length; i++) {
			String name = steps[i];
			int index = 0;
			int bracket = name.indexOf('[');
			if (bracket > 0) {
				index = StringUtils.toInt(name.substring(bracket + 1, name.indexOf(']')), 0);
				name = name.substring(0, bracket);
			}
			Vector<Element> same = new Vector<Element>();
			for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element && ((Element) n).getTagName().equals(name)) {
					same.add((Element) n);
				}
			}
			// Missing siblings up to the index are created: with no a children, a[2] appends three
			// a elements and uses the third. An existing element is reused, so several paths can
			// fill the same element.
			while (same.size() <= index) {
				same.add((Element) node.appendChild(entry.getOwnerDocument().createElement(name)));
			}
			node = same.get(index);
		}
		if (attr != null) {
			node.setAttribute(attr, value);
		} else {
			// setTextContent replaces whatever children the element already had.
			node.setTextContent(value);
		}
	}

	Vector<PropertyBag> read(String reply, PropertyBag request) throws ConnectorException {
		PropertyBag row = new PropertyBag();
		// A blank reply skips parsing but still adds an empty row.
		if (reply.trim().length() > 0) {
			Element root;
			try {
				root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(reply))).getDocumentElement();
			} catch (Exception e) {
				throw new ConnectorException("XML", "The reply is not valid XML: " + StringUtils.getMessage(e));
			}
			Vector<String> paths = request.getValues("XMLResponsePath");
			Vector<String> names = request.getValues("XMLResponseAttrName");
			for (int i = 0; i < paths.size() && i < names.size(); i++) {
				String value = valueAt(root, paths.get(i));
				// A path that finds nothing leaves its name unset rather than empty.
				if (value != null) {
					row.set(names.get(i), value);
				}
			}
		}
		processResponse(row);
		return rows;
	}

	private static String localName(String name) {
		// Without ":", indexOf gives -1, so the whole name is kept.
		return name.substring(name.indexOf(':') + 1);
	}

	private static String valueAt(Element root, String path) {
		String attr = null;
		int at = path.lastIndexOf('@');
		if (at > path.lastIndexOf('/')) {
			attr = path.substring(at + 1);
			path = path.substring(0, at);
		}
		// Drops the leading "/" before splitting; the first step must match the root's local name.
		String[] steps = StringUtils.split(path.substring(1), "/");
		if (!localName(root.getTagName()).equals(steps[0])) {
			return null;
		}
		Element node = root;
		for (int i = 1; i < steps.length && node != null; i++) {
			Element next = null;
			for (Node n = node.getFirstChild(); n != null && next == null; n = n.getNextSibling()) {
				// Takes the first child with a matching local name, since these steps carry no
				// index.
				if (n instanceof Element && localName(((Element) n).getTagName()).equals(steps[i])) {
					next = (Element) n;
				}
			}
			node = next;
		}
		if (node == null || attr == null) {
			// Without an attribute, the element's whole text content is the value.
			return node == null ? null : node.getTextContent();
		}
		NamedNodeMap attrs = node.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			// Attribute names are compared with prefixes dropped on both sides.
			if (localName(attrs.item(i).getNodeName()).equals(localName(attr))) {
				return attrs.item(i).getNodeValue();
			}
		}
		return null;
	}

}
