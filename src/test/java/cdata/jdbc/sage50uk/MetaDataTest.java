package cdata.jdbc.sage50uk;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;

public class MetaDataTest {

    private final Connection conn;

    public MetaDataTest() throws Exception {
        conn = DriverManager.getConnection("jdbc:sage50uk:URL=http://localhost:1/sdata/accounts50/GCRM/-/;User=manager");
    }

    @Test
    public void describesProductAndDriver() throws Exception {
        DatabaseMetaData md = conn.getMetaData();
        assertTrue(md.getDatabaseProductName().contains("Sage 50 UK"));
        assertEquals("15.0.5816", md.getDatabaseProductVersion());
        assertEquals("15.0", md.getDriverVersion());
        assertEquals("jdbc:sage50uk:URL=http://localhost:1/sdata/accounts50/GCRM/-/;User=manager", md.getURL());
        assertSame(conn, md.getConnection());
    }

    @Test
    public void listsTheTablesOfTheScripts() throws Exception {
        Vector<String> names = new Vector<String>();
        ResultSet rs = conn.getMetaData().getTables(null, null, "%", null);
        while (rs.next()) {
            assertEquals("TABLE", rs.getString("TABLE_TYPE"));
            names.add(rs.getString("TABLE_NAME"));
        }
        assertEquals(23, names.size());
        assertTrue(names.contains("TradingAccounts") && names.contains("SalesInvoiceLineItems"));
        rs = conn.getMetaData().getTables(null, null, "Sales%Line_tems", new String[] { "TABLE" });
        int n = 0;
        while (rs.next()) {
            n++;
        }
        assertEquals(4, n);
    }

    @Test
    public void describesColumnsAndKeysOfTradingAccounts() throws Exception {
        Map<String, Integer> types = new HashMap<String, Integer>();
        ResultSet rs = conn.getMetaData().getColumns(null, null, "TradingAccounts", null);
        while (rs.next()) {
            assertEquals(types.size() + 1, rs.getInt("ORDINAL_POSITION"));
            types.put(rs.getString("COLUMN_NAME"), rs.getInt("DATA_TYPE"));
            if (rs.getString("COLUMN_NAME").equals("Name")) {
                assertEquals("TradingAccount Name", rs.getString("REMARKS"));
                assertEquals(DatabaseMetaData.columnNoNulls, rs.getInt("NULLABLE"));
                assertEquals("VARCHAR", rs.getString("TYPE_NAME"));
            }
        }
        assertEquals(Integer.valueOf(Types.VARCHAR), types.get("TradingAccountUUID"));
        assertEquals(Integer.valueOf(Types.BOOLEAN), types.get("Active"));
        assertEquals(Integer.valueOf(Types.TIMESTAMP), types.get("OpenedDate"));
        assertEquals(Integer.valueOf(Types.DECIMAL), types.get("FinanceBalance"));
        rs = conn.getMetaData().getPrimaryKeys(null, null, "TradingAccounts");
        assertTrue(rs.next());
        assertEquals("TradingAccountUUID", rs.getString("COLUMN_NAME"));
        assertFalse(rs.next());
    }
}
