package ObdaRex;

/**
 * Something that writes itself to and reads itself from DER.
 */
abstract class Asn1Object {

	/**
	 * Only stored here; subclasses decide what an absent optional element means.
	 */
	protected boolean optional;

	/**
	 * Whether the element may be absent.
	 */
	public void setOptional(boolean optional) {
		this.optional = optional;
	}

	public abstract void writeTo(Asn1Buffer output) throws CharsetException;

	public abstract void readFrom(Asn1Buffer input) throws CharsetException;

}
