package ObdaRex;

/**
 * Error raised by the runtime; the message is what callers show.
 */
public class ConnectorException extends Exception {

	/**
	 * E.g. "HTTP", "Cache", "ConnectionString" or "Licence".
	 */
	private String source;

	public ConnectorException(String source, String message) {
		super(message);
		this.source = source;
	}

	/**
	 * The component that raised the error.
	 */
	public String getSource() {
		return source;
	}

}
