package ObdaRex;

import java.util.Vector;

/**
 * A parsed command line: the options given (by their long names) and the other arguments.
 */
public class CommandLine {

	Vector<String> options = new Vector<String>();
	Vector<String> arguments = new Vector<String>();

	public boolean hasOption(String longName) {
		// parse stores long names only, so a short name given here never matches.
		return options.contains(longName);
	}

	/**
	 * The arguments that are not options, joined by spaces; null when there are none.
	 */
	public String getArgument() {
		return arguments.isEmpty() ? null : String.join(" ", arguments);
	}

}
