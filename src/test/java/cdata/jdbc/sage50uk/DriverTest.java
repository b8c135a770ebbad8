package cdata.jdbc.sage50uk;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;

public class DriverTest {

    @Test
    public void acceptsItsThreePrefixesInAnyCaseAndRefusesUrlForms() throws Exception {
        for (String prefix : new String[] { "jdbc:sage50uk:", "JDBC:Sage50UK:", "jdbc:cdata:sage50uk:", "Jdbc:CData:SAGE50UK:",
                "jdbc:rssbus:sage50uk:", "JDBC:RSSBUS:Sage50uk:" }) {
            Connection conn = DriverManager.getConnection(prefix + "URL=http://localhost:1/sdata/;User=manager");
            assertFalse(prefix, conn.isClosed());
            conn.close();
        }
        try {
            DriverManager.getConnection("jdbc:sage50uk://localhost/sdata");
            fail();
        } catch (SQLException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("No suitable driver"));
        }
    }

    @Test
    public void urlOptionOverridesPropertiesAndBadPieceIsReported() throws Exception {
        Properties props = new Properties();
        props.setProperty("Readonly", "true");
        assertTrue(DriverManager.getConnection("jdbc:sage50uk:User=manager", props).isReadOnly());
        assertFalse(DriverManager.getConnection("jdbc:sage50uk:User=manager;Readonly='false'", props).isReadOnly());
        try {
            DriverManager.getConnection("jdbc:sage50uk:User=manager;oops;Password=\"a;b\"");
            fail();
        } catch (SQLException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("'oops' has no '='"));
        }
    }

    @Test
    public void propertyInfoListsTheOptionsSortedWithDefaults() throws Exception {
        DriverPropertyInfo[] info = new Sage50UKDriver().getPropertyInfo("jdbc:sage50uk:", null);
        assertEquals(35, info.length);
        String[] names = new String[info.length];
        Map<String, String> values = new HashMap<String, String>();
        for (int i = 0; i < info.length; i++) {
            names[i] = info[i].name.trim();
            values.put(names[i], info[i].value);
        }
        String[] sorted = names.clone();
        Arrays.sort(sorted);
        assertArrayEquals(sorted, names);
        assertEquals("BASIC", values.get("authscheme"));
        assertEquals("1000", values.get("pagesize"));
        assertEquals("60", values.get("timeout"));
        assertEquals("NONE", values.get("firewalltype"));
        assertEquals("True", values.get("proxyautodetect"));
        assertEquals("", values.get("rtk"));

        info = new Sage50UKDriver().getPropertyInfo("jdbc:sage50uk:URL=http://localhost/sdata/;User=manager", null);
        assertEquals(35, info.length);
        for (DriverPropertyInfo p : info) {
            values.put(p.name.trim(), p.value);
        }
        assertEquals("http://localhost/sdata/", values.get("url"));
        assertEquals("manager", values.get("user"));
    }
}
