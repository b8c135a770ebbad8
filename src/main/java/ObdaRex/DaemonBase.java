package ObdaRex;

import cdata.jdbc.sage50uk.Sage50UKDriver;

import java.io.IOException;
import java.sql.Connection;
import java.util.Properties;

/**
 * Hosts the driver from the command line: opens a connection string and keeps it open until
 * standard input ends. It runs only when licensed.
 */
public abstract class DaemonBase {

	public boolean licensed;

	/**
	 * Marks the daemon licensed when the licence type grants use; throws when there is none.
	 */
	protected void checkLicense(String licenseType, String product) throws ConnectorException {
		if (StringUtils.isNullOrEmpty(licenseType)) {
			throw new ConnectorException("Licence", "No licence that grants use of " + product + " is installed on this machine.");
		}
		// Only a non-empty licence type sets licensed; nothing here clears it again.
		licensed = true;
	}

	public void start(String arg) throws Exception {
		if (!licensed) {
			throw new ConnectorException("Licence", "The daemon is not licensed to run.");
		}
		Sage50UKDriver driver = new Sage50UKDriver();
		// An argument the driver does not accept as a URL gets the jdbc prefix, so a bare
		// connection string works.
		Connection conn = driver.connect(driver.acceptsURL(arg) ? arg : "jdbc:sage50uk:" + arg, new Properties());
		try {
			System.out.println("The driver is running; end standard input to stop it.");
			try {
				// Blocks until standard input ends; a read error ends the wait as well.
				while (System.in.read() >= 0) {
				}
			} catch (IOException e) {
			}
		} finally {
			// The connection is closed however the wait ends.
			conn.close();
		}
	}

}
