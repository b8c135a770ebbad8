package ObdaRex;

/**
 * Writes a script's errors to the connection's log.
 */
public class ScriptLogger {

	private InternalConnection connection;

	public ScriptLogger(InternalConnection connection) {
		this.connection = connection;
	}

	public void error(String message, Throwable ex) {
		// A null cause logs the message alone, with no trailing space.
		connection.log(message + (ex == null ? "" : " " + StringUtils.getMessage(ex)), 1);
	}

}
