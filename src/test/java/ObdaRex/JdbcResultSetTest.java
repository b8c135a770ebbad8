/*
 * Builds a QueryResult by hand, one column per XML Schema type name, and checks that JdbcResultSet
 * maps each to its SQL type and Java value. It also checks that a row of nulls reads back as SQL
 * NULL. The names c_STRING and C_time show that column lookup ignores case.
 */
package ObdaRex;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

import org.junit.Test;

public class JdbcResultSetTest {

	@Test
	public void valuesAreTypedByTheirColumnsXsType() throws Exception {
		QueryResult r = new QueryResult();
		String[] types = { "string", "boolean", "decimal", "integer", "datetime", "date", "time" };
		for (String t : types) {
			PropertyBag bag = new PropertyBag();
			bag.set("ColumnName", "C_" + t);
			bag.set("DataType", t);
			r.columns.add(new ColumnInfo(bag));
		}
		r.rows.add(new String[] { "abc", "true", "12.50", "7", "2015-03-04T05:06:07", "2015-03-04", "05:06:07" });
		r.rows.add(new String[] { null, null, null, null, null, null, null });
		// No statement is given; the result set works from r alone.
		ResultSet rs = new JdbcResultSet(null, r);
		ResultSetMetaData md = rs.getMetaData();
		int[] sqlTypes = { Types.VARCHAR, Types.BOOLEAN, Types.DECIMAL, Types.INTEGER, Types.TIMESTAMP, Types.DATE, Types.TIME };
		for (int i = 0; i < types.length; i++) {
			assertEquals(sqlTypes[i], md.getColumnType(i + 1));
		}
		assertTrue(rs.next());
		assertEquals("abc", rs.getObject("c_STRING"));
		assertEquals(Boolean.TRUE, rs.getObject(2));
		assertEquals(new BigDecimal("12.50"), rs.getObject(3));
		// getInt on the decimal 12.50 gives 12, dropping the fraction.
		assertEquals(12, rs.getInt(3));
		assertEquals(Integer.valueOf(7), rs.getObject(4));
		assertEquals(Timestamp.valueOf("2015-03-04 05:06:07"), rs.getObject(5));
		assertEquals(java.sql.Date.valueOf("2015-03-04"), rs.getObject(6));
		// getDate on the datetime column keeps only its date part.
		assertEquals(java.sql.Date.valueOf("2015-03-04"), rs.getDate(5));
		assertEquals(Time.valueOf("05:06:07"), rs.getObject("C_time"));
		assertTrue(rs.next());
		for (int i = 1; i <= types.length; i++) {
			assertNull(rs.getObject(i));
			assertTrue(rs.wasNull());
		}
		// getBoolean on a NULL value gives false.
		assertFalse(rs.getBoolean(2));
		assertFalse(rs.next());
	}
}
