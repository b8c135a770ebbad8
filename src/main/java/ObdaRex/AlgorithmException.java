package ObdaRex;

/**
 * An algorithm is unknown or cannot take its key.
 */
public class AlgorithmException extends Exception {

	/**
	 * The message is the only detail carried; there is no error code.
	 */
	public AlgorithmException(String message) {
		super(message);
	}

}
