package ObdaRex;

/**
 * A DER element with a tag.
 */
abstract class Asn1Element extends Asn1Object {

	protected int tag;

	/**
	 * Reads the element's tag and length; the input is then at the content.
	 *
	 * @throws CharsetException 221 if the tag is not this element's.
	 */
	protected void readHeader(Asn1Buffer input) throws CharsetException {
		// The whole tag byte is compared, so class and constructed bits must match too.
		if (input.readHeader() != tag) {
			throw new CharsetException(221, "Unexpected ASN.1 tag.");
		}
	}

}
