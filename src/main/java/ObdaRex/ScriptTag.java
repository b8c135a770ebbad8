package ObdaRex;

/**
 * A script keyword the runner executes.
 */
public interface ScriptTag {

	/**
	 * Failures surface as ConnectorException; TagException adds the tag and location.
	 */
	void execute(ScriptContext ctx) throws ConnectorException;

}
