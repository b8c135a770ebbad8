package ObdaRex;

/**
 * An error in a script tag, naming the tag and where it stands.
 */
public class TagException extends ConnectorException {

	public TagException(String tag, String message, ScriptElement element) {
		// The message reads "tag: message [location]"; the location part is left out without an
		// element.
		super(tag, tag + ": " + message + (element == null ? "" : " [" + element.location + "]"));
	}

}
