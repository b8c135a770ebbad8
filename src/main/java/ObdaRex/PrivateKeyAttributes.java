/*
 * Reads and writes a sequence of KeyAttribute elements as one ASN.1 element tagged 0x30.
 */
package ObdaRex;

import java.util.Vector;

class PrivateKeyAttributes extends Asn1Element {

	Vector attributes = new Vector();

	public PrivateKeyAttributes() {
		tag = 0x30;
	}

	public void addAttribute(Asn1Object attr) {
		attributes.add(attr);
	}

	public void writeTo(Asn1Buffer output) throws CharsetException {
		Asn1Buffer temp = new Asn1Buffer();
		for (int i = 0; i < attributes.size(); i++) {
			// Any element that is not a KeyAttribute fails the whole write with code 222 before
			// anything reaches the output.
			if (!(attributes.get(i) instanceof KeyAttribute)) {
				throw new CharsetException(
				222,
				"Type validation error in PrivateKeyAttributes.");
			} else {
				((KeyAttribute) attributes.get(i)).writeTo(temp);
			}
		}
		// The attributes are first encoded into a temporary buffer, so the outer element is
		// written in a single call once all of them are done.
		temp.setTag(tag);
		output.write(temp.getHeader(), temp.getBuffer(), temp.getOffset(),
				temp.getLength());
	}

	public void readFrom(Asn1Buffer input) throws CharsetException {
		Asn1Buffer inputTemp = input.readNested();
		readHeader(inputTemp);
		// Reading replaces any attributes added earlier. Every nested element up to the end of the
		// input is read as a required KeyAttribute.
		attributes = new Vector();
		while (!inputTemp.isAtEnd()) {
			KeyAttribute attribute = new KeyAttribute();
			attribute.setOptional(false);
			attribute.readFrom(inputTemp);
			attributes.add(attribute);
		}
		inputTemp.finish();
	}

}
