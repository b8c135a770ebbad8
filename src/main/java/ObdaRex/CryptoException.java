package ObdaRex;

/**
 * Unchecked error of the cipher and key classes, with a numeric code.
 */
public class CryptoException extends RuntimeException {

	private int code;

	public CryptoException(int code, String message) {
		super(message);
		this.code = code;
	}

	/**
	 * Unchecked, so callers need not declare it; the code tells failures apart.
	 */
	public int getCode() {
		return code;
	}

}
