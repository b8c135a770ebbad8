package ObdaRex;

import java.text.MessageFormat;

/**
 * The driver's command line: an option (--long or -short), or a connection string for the daemon.
 */
public class CommandLineTool {

	public static final String NODE_ID = "nodeid";
	public static final String VERSION = "version";
	public static final String INSTALL_LICENSE = "license";

	/** Long name, short name and what each option does. */
	private static final String[][] OPTIONS = {
		{ NODE_ID, "n", "print this machine's node id" },
		{ VERSION, "v", "print the version" },
		{ INSTALL_LICENSE, "l", "install a licence" },
	};

	private CommandLineTool() {
	}

	public static CommandLine parse(String[] args) {
		CommandLine cmd = new CommandLine();
		for (String arg : args) {
			// Blank arguments are dropped.
			if (arg.trim().length() == 0) {
				continue;
			}
			// A lone "-" and anything not starting with '-' count as plain arguments.
			if (arg.length() < 2 || arg.charAt(0) != '-') {
				cmd.arguments.add(arg);
				continue;
			}
			boolean isLong = arg.startsWith("--");
			String name = arg.substring(isLong ? 2 : 1);
			String found = null;
			for (String[] o : OPTIONS) {
				// One dash is matched against short names, two against long names; "-nodeid" and
				// "--n" are not recognised.
				if (name.equals(o[isLong ? 0 : 1])) {
					found = o[0];
				}
			}
			if (found == null) {
				// One unknown option ends the whole parse.
				throw new IllegalArgumentException(MessageFormat.format(OptionMessages.unrecognizedOption, arg));
			}
			cmd.options.add(found);
		}
		return cmd;
	}

	/**
	 * Starts the daemon with the command line's argument; with none, prints the title and usage.
	 */
	public static void run(DaemonBase daemon, CommandLine cmd, String title) throws Exception {
		String arg = cmd.getArgument();
		if (arg == null) {
			System.out.println(title);
			System.out.println("Usage: java -jar <driver jar> [option | \"<connection string>\"]");
			for (String[] o : OPTIONS) {
				// The long name is padded to 10 chars, e.g. "  -n, --nodeid     print this
				// machine's node id".
				System.out.println(String.format("  -%s, --%-10s %s", o[1], o[0], o[2]));
			}
			System.out.println("  \"<connection string>\"  host the driver, e.g. \"URL=http://host:port/sdata/accounts50/GCRM/-/;User=...;Password=...\"");
			return;
		}
		// Options in cmd play no part here; only the joined plain arguments reach the daemon.
		daemon.start(arg);
	}

}
