package ObdaRex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The driver's connection to the service: its options, its log, where its table scripts come
 * from, and where its statements are executed.
 */
public class InternalConnection {

	public String url;
	/**
	 * True until a licence check has returned.
	 */
	public boolean pendingLicenseCheck = true;

	private String name;
	private Hashtable<String, String> properties = new Hashtable<String, String>();

	public InternalConnection(String name) {
		this.name = name;
	}

	/**
	 * Option names ignore case.
	 */
	public void setProperty(String name, String value) {
		// Names are stored in lower case. A null value is stored as "" because Hashtable refuses
		// null values.
		properties.put(name.toLowerCase(), value == null ? "" : value);
	}

	public String getProperty(String name) {
		// Returns null for an option never set, and "" for one set to null.
		return properties.get(name.toLowerCase());
	}

	/**
	 * Writes the message to the Logfile when its level is at most Verbosity, starting the file
	 * anew when it would pass MaxLogFileSize.
	 */
	public synchronized void log(String msg, int level) {
		String logfile = getProperty("Logfile");
		// Verbosity is 1 when unset; messages with a higher level are skipped.
		if (StringUtils.isNullOrEmpty(logfile) || level > StringUtils.toInt(getProperty("Verbosity"), 1)) {
			return;
		}
		byte[] line = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()) + " [" + level + "] " + msg + "\r\n").getBytes();
		File f = new File(logfile);
		long max = StringUtils.toLong(getProperty("MaxLogFileSize"), 0L);
		// A MaxLogFileSize of 0 or less never restarts the file. With max 1000, a 990-byte file
		// and a 20-byte line, the file is started anew.
		boolean append = max <= 0 || f.length() + line.length <= max;
		// Write errors are dropped, so the caller is never told of them.
		try {
			FileOutputStream out = new FileOutputStream(f, append);
			try {
				// A single line longer than max is cut to max bytes.
				out.write(line, 0, max > 0 ? (int) Math.min(line.length, max) : line.length);
			} finally {
				out.close();
			}
		} catch (IOException e) {
		}
	}

	/**
	 * Checks where the table scripts come from and notes the connection in the log.
	 */
	public void open() throws ConnectorException {
		String location = getProperty("Location");
		// Location may be left empty; only when it is set must it name a folder.
		if (!StringUtils.isNullOrEmpty(location) && !new File(location).isDirectory()) {
			throw new ConnectorException(name, "The Location folder does not exist: " + location);
		}
		log("Connection opened: " + StringUtils.valueOf(getProperty("URL")), 1);
	}

	/**
	 * Runs one SQL statement; params are the bound parameter values by position.
	 */
	public QueryResult execute(String sql, Vector params, int maxRows) throws ConnectorException {
		log("Executing: [" + sql + "]", 3);
		return new StatementRunner(this).execute(sql, params, maxRows);
	}

	/**
	 * The titles of the tables this connection offers.
	 */
	public Vector<String> getTables() throws ConnectorException {
		return new StatementRunner(this).getTables();
	}

	/**
	 * The columns of a table, in the order its script declares them.
	 */
	public Vector<ColumnInfo> getColumns(String table) throws ConnectorException {
		return ScriptRunner.load(this, table).getColumns();
	}

	public void close() {
		log("Connection closed.", 1);
	}

}
