package ObdaRex;

/**
 * Raised when an operation's input cannot be used.
 */
public class InvalidInputException extends ConnectorException {

	public InvalidInputException(String message) {
		// The first argument names where the error arose, as "Firewall" and "SSL" do elsewhere.
		super("Input", message);
	}

}
