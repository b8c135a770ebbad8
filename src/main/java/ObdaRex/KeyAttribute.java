/*
 * Encodes and decodes a key attribute as a DER SEQUENCE holding an OID and a SET of values kept as
 * whole encoded elements. writeTo builds the SET first, then wraps it with the OID; readFrom
 * reverses this, replacing oid and values.
 */
package ObdaRex;

import java.util.Vector;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.Oid;

/**
 * A key attribute: SEQUENCE { OBJECT IDENTIFIER, SET OF values }. The OID is kept dotted
 * ("1.2.840.113549.1.9.20"), each value as its whole DER element.
 */
class KeyAttribute extends Asn1Element {

	String oid = "";
	Vector values = new Vector();

	public KeyAttribute() {
		tag = 0x30;
	}

	public void writeTo(Asn1Buffer output) throws CharsetException {
		byte[] der;
		try {
			// getDER gives the OID's full encoding, tag and length included, so it goes in with an
			// empty header, as each value does.
			der = new Oid(oid).getDER();
		} catch (GSSException e) {
			throw new CharsetException(221, "Invalid OID: " + oid);
		}
		Asn1Buffer set = new Asn1Buffer();
		for (int i = 0; i < values.size(); i++) {
			byte[] v = (byte[]) values.get(i);
			set.write(new byte[0], v, 0, v.length);
		}
		set.setTag(0x31);
		Asn1Buffer seq = new Asn1Buffer();
		seq.write(new byte[0], der, 0, der.length);
		seq.write(set.getHeader(), set.getBuffer(), set.getOffset(), set.getLength());
		seq.setTag(tag);
		output.write(seq.getHeader(), seq.getBuffer(), seq.getOffset(), seq.getLength());
	}

	public void readFrom(Asn1Buffer input) throws CharsetException {
		Asn1Buffer seq = input.readNested();
		readHeader(seq);
		try {
			oid = new Oid(seq.readNested().toByteArray()).toString();
		} catch (GSSException e) {
			throw new CharsetException(221, "Invalid OID.");
		}
		Asn1Buffer set = seq.readNested();
		// 0x31 is the universal SET tag; any other tag after the OID is rejected.
		if (set.readHeader() != 0x31) {
			throw new CharsetException(221, "Unexpected ASN.1 tag.");
		}
		values = new Vector();
		while (!set.isAtEnd()) {
			values.add(set.readNested().toByteArray());
		}
		seq.finish();
	}

}
