/*
 * Wraps an InternalConnection as a java.sql.Connection whose statement factories check the runtime
 * key before handing out any object. createStatement, prepareStatement and prepareCall each read
 * the "rtk" property from the shared internal connection and pass it, with this class, to
 * LicenseManager.checkRuntimeKey. Each then clears the connection's pendingLicenseCheck flag and
 * delegates creation to JdbcObjectFactory. The two prepare methods also log the SQL text at level
 * 5.
 */
package cdata.jdbc.sage50uk;

import ObdaRex.BaseConnection;
import ObdaRex.InternalConnection;
import ObdaRex.JdbcObjectFactory;
import ObdaRex.LicenseManager;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

public class Sage50UKConnection extends BaseConnection implements Connection {
    public Sage50UKConnection(InternalConnection conn) {
        super(conn);
    }

    public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        // The result-set options are checked first, ahead of the key check and statement creation.
        checkResultSetOptions(resultSetType, resultSetConcurrency, resultSetHoldability);
        {
            InternalConnection conn = internalConnection;
            int[] status = new int[1];
            String rtk = conn.getProperty("rtk");
            LicenseManager.checkRuntimeKey(16, getClass(), rtk, status);
            // The flag is cleared only after checkRuntimeKey returns normally; if the check
            // throws, the flag stays as it was and no statement is created.
            conn.pendingLicenseCheck = false;
        }
        return JdbcObjectFactory.createStatement(this);
    }

    public DatabaseMetaData getMetaData() throws SQLException {
        // A new metadata object is built on each call, bound to this connection.
        return new Sage50UKDatabaseMetaData(this);
    }

    public PreparedStatement prepareStatement(String sql) throws SQLException {
        {
            InternalConnection conn = internalConnection;
            int[] status = new int[1];
            String rtk = conn.getProperty("rtk");
            LicenseManager.checkRuntimeKey(16, getClass(), rtk, status);
            conn.pendingLicenseCheck = false;
        }
        internalConnection.log("PrepareStatement: [" + sql + "]", 5);
        return JdbcObjectFactory.createPreparedStatement(sql, this);
    }

    public CallableStatement prepareCall(String sql) throws SQLException {
        {
            InternalConnection conn = internalConnection;
            int[] status = new int[1];
            String rtk = conn.getProperty("rtk");
            LicenseManager.checkRuntimeKey(16, getClass(), rtk, status);
            conn.pendingLicenseCheck = false;
        }
        internalConnection.log("PrepareCall: [" + sql + "]", 5);
        return JdbcObjectFactory.createCallableStatement(sql, this);
    }

}
