package cdata.jdbc.sage50uk;

import static org.junit.Assert.*;

import ObdaRex.BaseConnection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

import org.junit.Test;

public class LicenceGateTest {

    private static void assertRefused(Connection conn, int call) {
        try {
            switch (call) {
            case 0: conn.createStatement(); break;
            case 1: conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY); break;
            case 2: conn.prepareStatement("SELECT * FROM TradingAccounts"); break;
            case 3: conn.prepareStatement("SELECT * FROM TradingAccounts", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY); break;
            default: conn.prepareCall("SELECT * FROM TradingAccounts"); break;
            }
            fail("call " + call + " was not refused");
        } catch (SQLException e) {
            assertFalse(e instanceof SQLFeatureNotSupportedException);
            assertTrue(e.getMessage(), e.getMessage().contains("licence") && e.getMessage().contains("Sage50UK"));
        }
        assertTrue(((BaseConnection) conn).internalConnection.pendingLicenseCheck);
    }

    @Test
    public void everyStatementIsRefusedWithOrWithoutRuntimeKey() throws Exception {
        for (String url : new String[] { "jdbc:sage50uk:User=manager", "jdbc:sage50uk:User=manager;RTK=ABCD-1234" }) {
            Connection conn = DriverManager.getConnection(url);
            for (int call = 0; call < 5; call++) {
                assertRefused(conn, call);
            }
        }
    }

    @Test
    public void unsupportedResultSetOptionsFailBeforeTheLicenceCheck() throws Exception {
        Connection conn = DriverManager.getConnection("jdbc:sage50uk:User=manager");
        int[][] options = { { ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY },
                { ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE } };
        for (int[] o : options) {
            try {
                conn.createStatement(o[0], o[1]);
                fail();
            } catch (SQLFeatureNotSupportedException e) {
                assertTrue(((BaseConnection) conn).internalConnection.pendingLicenseCheck);
            }
        }
    }
}
