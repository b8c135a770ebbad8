package ObdaRex;

import java.io.IOException;

/**
 * Unchecked error of a transfer, with a numeric code (0 when it wraps an IOException).
 */
public class TransferException extends RuntimeException {

	private int code;

	public TransferException(int code, String message) {
		super(message);
		this.code = code;
	}

	/**
	 * Leaves code at 0; the IOException's message is reused and the IOException itself is kept as
	 * the cause.
	 */
	public TransferException(IOException e) {
		super(e.getMessage(), e);
	}

	public int getCode() {
		return code;
	}

}
