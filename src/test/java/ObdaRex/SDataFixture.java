package ObdaRex;

import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import sdata.SDataServer;

/**
 * Starts the SData stand-in on a free port for a test class and opens driver connections to it.
 * Statements are made by JdbcObjectFactory, behind the licence gate.
 */
public abstract class SDataFixture {

	/**
	 * Shared by every test in the class.
	 */
	protected static SDataServer server;

	@BeforeClass
	public static void startServer() {
		// Port 0 takes a free port; the credentials match those connect() sends.
		server = new SDataServer(0, "manager", "secret");
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/**
	 * A connection to the stand-in, with more options as "Name=value;...".
	 */
	protected static BaseConnection connect(String options) throws SQLException {
		// The base URL carries the port the server chose.
		return (BaseConnection) DriverManager.getConnection("jdbc:sage50uk:URL=" + server.getBaseUrl()
				+ ";User=manager;Password=secret;" + options);
	}

	protected static PreparedStatement prepare(BaseConnection conn, String sql, Object... params) throws SQLException {
		PreparedStatement ps = JdbcObjectFactory.createPreparedStatement(sql, conn);
		for (int i = 0; i < params.length; i++) {
			// JDBC parameter indexes start at 1.
			ps.setObject(i + 1, params[i]);
		}
		return ps;
	}

	protected static ResultSet query(BaseConnection conn, String sql, Object... params) throws SQLException {
		return prepare(conn, sql, params).executeQuery();
	}

}
