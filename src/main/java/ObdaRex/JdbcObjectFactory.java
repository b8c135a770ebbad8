package ObdaRex;

import cdata.jdbc.sage50uk.Sage50UKConnection;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;

/**
 * Makes the driver's JDBC objects.
 */
public class JdbcObjectFactory {

	/**
	 * This class has no instances; all its members are static.
	 */
	private JdbcObjectFactory() {
	}

	public static Connection createConnection(InternalConnection conn) {
		// Each call makes a new JDBC connection over the given InternalConnection.
		return new Sage50UKConnection(conn);
	}

	public static Statement createStatement(BaseConnection conn) {
		return new JdbcStatement(conn);
	}

	public static PreparedStatement createPreparedStatement(String sql, BaseConnection conn) {
		return new JdbcPreparedStatement(sql, conn);
	}

	public static CallableStatement createCallableStatement(String sql, BaseConnection conn) {
		return new JdbcCallableStatement(sql, conn);
	}

	/**
	 * The error for a JDBC method the driver does not offer; it names the method that called.
	 */
	static SQLFeatureNotSupportedException unsupported() {
		// Frame 1 is the method that called this. Called from getInt, the message is "getInt is
		// not supported.", and every overload gives the same name.
		return new SQLFeatureNotSupportedException(new Throwable().getStackTrace()[1].getMethodName() + " is not supported.");
	}

	/**
	 * Wrapper.unwrap for the driver's objects: only the object itself.
	 */
	static <T> T unwrap(Object self, Class<T> iface) throws SQLException {
		// Only the object itself is offered; no wrapped delegate is searched.
		if (iface.isInstance(self)) {
			return iface.cast(self);
		}
		throw new SQLException("Not a wrapper for " + iface.getName() + ".");
	}

}
