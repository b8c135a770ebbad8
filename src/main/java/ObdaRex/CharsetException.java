package ObdaRex;

/**
 * Checked error of the codecs and ASN.1 classes, with a numeric code.
 */
public class CharsetException extends Exception {

	/**
	 * E.g. 301 for TLS errors, 240 for an unsupported charset, 221 for an unexpected DER tag.
	 */
	private int code;

	public CharsetException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}

}
