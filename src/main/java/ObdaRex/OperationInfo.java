package ObdaRex;

/**
 * An operation a script calls with rsb:call.
 */
public interface OperationInfo {

	String getOperationInfo();

	/**
	 * Failures are reported as ConnectorException.
	 */
	void execute(ExecutionContext ctx) throws ConnectorException;

}
