/*
 * Static English texts for option-parsing errors; two of them carry a {0} placeholder.
 */
package ObdaRex;

class OptionMessages {
	static String longOptionMissing = "The long option is missing.";
	static String longOrShortOptionMissing = "Either the long or short option is missing.";
	static String unrecognizedOption = "Unrecognized option: {0}.";
	static String missingArgument = "Missing argument for option: {0}.";
}
