package ObdaRex;

/**
 * Turns a value in a script expression, [attr | name(args)], into another text.
 */
public interface Formatter {

	/**
	 * Text telling script writers how to call this formatter.
	 */
	String getUsage();

	String format(String data, String[] parameters) throws ConnectorException;

}
