package ObdaRex;

/*
 * Formatter which renders text in italics.
 */
public class ItalicFormatter extends FormatterBase implements Formatter {

	/**
	 * Usage text describing the formatter, built around its display name.
	 */
	public String getUsage() {
		StringBuilder usage = new StringBuilder();
		usage.append(
		"<rsb:info title='[rss:attr | ").append(
		StringUtils.getDisplayName(this)).append(
		"()]' desc='Renders the text represented by the attribute value in italics.'>").append(
		"<ns prefix=HTML             name=http://www.vendor.example/formatters/html />").append(
		"<output desc='The text rendered in italic typeface.' />").append(
		"</rsb:info>");
		return usage.toString();
	}

	/**
	 * Wraps the data in italic tags.
	 *
	 * @param data A String containing the data to format.
	 * @param parameters An array of String objects representing the parameters.
	 * @return The converted String.
	 * @throws ConnectorException
	 */
	public String format(String data, String[] parameters)
	throws ConnectorException {
		// The data is not escaped, the parameters are ignored, and a null value renders as
		// "<i>null</i>".
		return "<i>" + data + "</i>";
	}


} // end class ItalicFormatter
