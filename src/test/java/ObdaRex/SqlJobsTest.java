package ObdaRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * SQL through the table scripts and SageOperation against the SData stand-in.
 */
public class SqlJobsTest extends SDataFixture {

	private static final String ACORN = "10000000-0000-0000-0000-000000000002";

	/**
	 * Reads from the cursor's current place, so rows already taken by next() are not included.
	 */
	private static List<String> column(ResultSet rs, String label) throws SQLException {
		List<String> values = new ArrayList<String>();
		while (rs.next()) {
			values.add(rs.getString(label));
		}
		return values;
	}

	@Test
	public void selectFiltersSortsAndTypes() throws Exception {
		File log = File.createTempFile("sage", ".log");
		// Verbosity 3 writes the request URLs to the log, which the asserts below search.
		BaseConnection conn = connect("Logfile=" + log + ";Verbosity=3");
		// AND binds tighter than OR: (Balance > 50 AND Active) OR Name LIKE 'Ced%'.
		ResultSet rs = query(conn, "SELECT Name, TradingAccountReference, Balance, Active, OpenedDate FROM TradingAccounts"
				+ " WHERE Balance > ? AND Active = ? OR Name LIKE ? ORDER BY Name DESC", new BigDecimal("50"), true, "Ced%");
		assertEquals("Name", rs.getMetaData().getColumnName(1));
		assertTrue(rs.next());
		assertEquals("Elm Services", rs.getString("Name"));
		assertEquals("ELM01", rs.getString("TradingAccountReference"));
		// getObject gives typed values: BigDecimal, Boolean, Timestamp.
		assertEquals(new BigDecimal("99.99"), rs.getObject("Balance"));
		assertEquals(Boolean.TRUE, rs.getObject("Active"));
		assertEquals(Timestamp.valueOf("2015-12-31 00:00:00"), rs.getObject("OpenedDate"));
		// Elm Services was already taken by the next() above.
		assertEquals(List.of("Cedar Holdings", "Acorn Supplies", "Acme Ltd"), column(rs, "Name"));
		String sent = new String(Files.readAllBytes(log.toPath()));
		// Column names map to service names, bound values are put inline, and the URL is escaped:
		// %20 space, %22 quote, %25 percent.
		assertTrue(sent, sent.contains("select=name,reference,balance,active,openedDate&")
				&& sent.contains("where=balance%20gt%2050%20and%20active%20eq%20true%20or%20name%20like%20%22Ced%25%22")
				&& sent.contains("orderBy=name%20desc"));

		assertEquals(List.of("Cedar Holdings", "Delta Traders"), column(query(conn,
				"SELECT Name FROM TradingAccounts WHERE Active != ? AND OpenedDate <= ? AND Balance >= ? OR Balance < ?",
				true, Timestamp.valueOf("2015-03-01 00:00:00"), new BigDecimal("450"), -10), "Name"));
		// The parentheses keep the ORs grouped ahead of the AND.
		assertEquals(List.of("Acme Ltd", "Acorn Supplies"), column(query(conn,
				"SELECT Name FROM TradingAccounts WHERE (Name LIKE ? OR Name LIKE ?) AND Active = ? ORDER BY Name", "C%", "A%", true), "Name"));
		// Nested fields can be selected, though not filtered or sorted on.
		rs = query(conn, "SELECT FamilyName, PostalAddressTownCity, Phone2Text FROM Contacts WHERE FirstName = ?", "Jane");
		assertTrue(rs.next());
		assertEquals("Leeds", rs.getString("PostalAddressTownCity"));
		assertEquals("07700 900101", rs.getString("Phone2Text"));
		assertEquals("Smith", rs.getString("FamilyName"));
		rs = query(conn, "SELECT Description FROM SalesOrderLineItems WHERE Quantity = ?", 5);
		assertEquals(List.of("Widget"), column(rs, "Description"));
	}

	@Test
	public void selectByKeyAsksForTheResource() throws Exception {
		File log = File.createTempFile("sage", ".log");
		BaseConnection conn = connect("Logfile=" + log + ";Verbosity=3");
		// Equality on the key turns into a resource path instead of a where filter.
		ResultSet rs = query(conn, "SELECT TradingAccountUUID, Name FROM TradingAccounts WHERE TradingAccountUUID = ?", ACORN);
		assertEquals(List.of("Acorn Supplies"), column(rs, "Name"));
		assertTrue(new String(Files.readAllBytes(log.toPath())).contains("tradingAccounts('" + ACORN + "')"));
		rs = query(conn, "SELECT Name FROM TradingAccounts WHERE Active = ? AND TradingAccountUUID = ?", true, ACORN);
		assertEquals(List.of("Acorn Supplies"), column(rs, "Name"));
		// With other conditions, the key stays in the path and the rest goes into where.
		assertTrue(new String(Files.readAllBytes(log.toPath())).contains("('" + ACORN + "')?select=name&where=active%20eq%20true&count="));
	}

	@Test
	public void pagingFollowsRowsNextAndLimitCaps() throws Exception {
		// Two rows per page, so five rows need three pages.
		BaseConnection conn = connect("PageSize=2");
		assertEquals(List.of("Acme Ltd", "Acorn Supplies", "Bolt & Co", "Cedar Holdings", "Elm Services"),
				column(query(conn, "SELECT Name FROM TradingAccounts WHERE Balance >= ? ORDER BY Name", 0), "Name"));
		// LIMIT caps rows across pages.
		assertEquals(3, column(query(conn, "SELECT Name FROM TradingAccounts WHERE Balance >= ? LIMIT 3", 0), "Name").size());
		// LIMIT can also be a bound parameter.
		assertEquals(3, column(query(connect(""), "SELECT Name FROM TradingAccounts WHERE Balance >= ? LIMIT ?", 0, 3), "Name").size());
		Statement st = JdbcObjectFactory.createStatement(conn);
		// setMaxRows caps rows as LIMIT does.
		st.setMaxRows(1);
		assertEquals(1, column(st.executeQuery("SELECT Name FROM TradingAccounts"), "Name").size());
	}

	@Test
	public void datesComeBackInXsdFormFromEachServiceForm() throws Exception {
		BaseConnection conn = connect("");
		// Each stored date form comes back as yyyy-MM-ddTHH:mm:ss.
		assertEquals(List.of("2014-03-01T00:00:00", "2014-06-15T09:30:00", "2015-09-06T13:40:00", "2013-11-20T00:00:00",
				"2015-02-28T10:00:00", "2015-12-31T00:00:00"),
				column(query(conn, "SELECT OpenedDate FROM TradingAccounts ORDER BY Name LIMIT 6"), "OpenedDate"));
		ResultSet rs = query(conn, "SELECT Date, Time, EndDate, EndTime FROM Interactions WHERE Type = ?", "Meeting");
		assertTrue(rs.next());
		// getString on a Date or Time column gives only that part; getObject gives java.sql.Date
		// or Time.
		assertEquals("2015-04-10", rs.getString("Date"));
		assertEquals("10:00:00", rs.getString("Time"));
		assertEquals("2015-04-10", rs.getString("EndDate"));
		assertEquals(java.sql.Time.valueOf("11:30:00"), rs.getObject("EndTime"));
		assertEquals(java.sql.Date.valueOf("2015-04-10"), rs.getObject("Date"));
	}

	@Test
	public void insertPostsAnAtomEntryAndGivesTheKey() throws Exception {
		BaseConnection conn = connect("");
		PreparedStatement ps = prepare(conn, "INSERT INTO TradingAccounts (Name, CustomerSupplierFlag, OpenedDate, CreditLimit) VALUES (?, ?, ?, ?)",
				"Zeta Inserted", "Customer", Timestamp.valueOf("2016-01-02 03:04:05"), new BigDecimal("10"));
		assertEquals(1, ps.executeUpdate());
		ResultSet keys = ps.getGeneratedKeys();
		assertTrue(keys.next());
		// The generated key comes back under the key column's name.
		String uuid = keys.getString("TradingAccountUUID");
		ResultSet rs = query(conn, "SELECT Name, OpenedDate, CreditLimit FROM TradingAccounts WHERE TradingAccountUUID = ?", uuid);
		assertTrue(rs.next());
		assertEquals("Zeta Inserted", rs.getString(1));
		// Read back in XSD form, not in Timestamp.toString form.
		assertEquals("2016-01-02T03:04:05", rs.getString(2));
		// compareTo ignores scale, which BigDecimal.equals does not.
		assertEquals(0, new BigDecimal("10").compareTo(rs.getBigDecimal(3)));
		assertFails("Missing required column: Name", conn, "INSERT INTO TradingAccounts (CustomerSupplierFlag) VALUES (?)", "Customer");
		assertFails("Invalid Datetime format specified (soon)", conn,
				"INSERT INTO TradingAccounts (Name, CustomerSupplierFlag, OpenedDate) VALUES (?, ?, ?)", "Zeta", "Customer", "soon");

		// Nested address and phone fields can be written on insert.
		ps = prepare(conn, "INSERT INTO Contacts (TradingAccountReference, Type, FamilyName, PostalAddressTownCity, Phone1Text, Phone1Type)"
				+ " VALUES (?, ?, ?, ?, ?, ?)", "ACME01", "Customer", "Inserted", "Hull", "01482 000", "Work");
		ps.executeUpdate();
		rs = query(conn, "SELECT PostalAddressTownCity, Phone1Text FROM Contacts WHERE FamilyName = ?", "Inserted");
		assertTrue(rs.next());
		assertEquals("Hull", rs.getString(1));
		assertEquals("01482 000", rs.getString(2));
		// A phone number without its type is refused.
		assertFails("Phone1Type is a required field.", conn,
				"INSERT INTO Contacts (TradingAccountReference, Type, Phone1Text) VALUES (?, ?, ?)", "ACME01", "Customer", "1");

		// Line items go in as XML in ItemsAggregate; the existing Widget line, quantity 5, falls
		// outside 2 < Quantity < 5.
		ps = prepare(conn, "INSERT INTO SalesOrders (TradingAccountUUID, CustomerReference, ItemsAggregate) VALUES (?, ?, ?)", ACORN, "PO-9",
				"<SalesOrderLineItems><Row><Type>Standard</Type><Quantity>3</Quantity><Description>Bolt</Description></Row>"
				+ "<Row><Type>Standard</Type><Quantity>4</Quantity><Description>Nut</Description></Row></SalesOrderLineItems>");
		assertEquals(1, ps.executeUpdate());
		assertEquals(List.of("Bolt", "Nut"), column(query(conn, "SELECT Description FROM SalesOrderLineItems WHERE Quantity > ? AND Quantity < ?", 2, 5), "Description"));
		assertFails("Colour is not a valid element for ItemsAggregate.", conn,
				"INSERT INTO SalesOrders (TradingAccountUUID, ItemsAggregate) VALUES (?, ?)", ACORN,
				"<SalesOrderLineItems><Row><Colour>Red</Colour></Row></SalesOrderLineItems>");
	}

	@Test
	public void updateFetchesTheModifyUrlThenPuts() throws Exception {
		BaseConnection conn = connect("");
		String uuid = insertAccount(conn, "Zeta Update", "Supplier");
		CallableStatement call = JdbcObjectFactory.createCallableStatement("UPDATE TradingAccounts SET Name = ?, Balance = ? WHERE TradingAccountUUID = ?", conn);
		call.setString(1, "Zeta Updated");
		call.setBigDecimal(2, new BigDecimal("-3.5"));
		call.setString(3, uuid);
		assertEquals(1, call.executeUpdate());
		ResultSet rs = query(conn, "SELECT Name, Balance FROM TradingAccounts WHERE TradingAccountUUID = ?", uuid);
		assertTrue(rs.next());
		assertEquals("Zeta Updated", rs.getString(1));
		assertEquals("-3.5", rs.getString(2));
		// Update and delete need the key in WHERE; other filters are refused.
		assertFails("TradingAccountUUID must be set.", conn, "UPDATE TradingAccounts SET Name = ? WHERE Name = ?", "x", "Zeta Updated");
		assertFails("Aggregate data (ItemsAggregate) is not supported on Update operations.", conn,
				"UPDATE SalesOrders SET ItemsAggregate = ? WHERE SalesOrderUUID = ?", "<SalesOrderLineItems/>", "50000000-0000-0000-0000-000000000001");
	}

	@Test
	public void deleteRemovesTheRow() throws Exception {
		BaseConnection conn = connect("");
		String uuid = insertAccount(conn, "Zeta Delete", "Customer");
		assertEquals(1, prepare(conn, "DELETE FROM TradingAccounts WHERE TradingAccountUUID = ?", uuid).executeUpdate());
		// A lookup of the deleted key ends in HTTP 404, reported as SQLException.
		assertFails("HTTP 404", conn, "SELECT Name FROM TradingAccounts WHERE TradingAccountUUID = ?", uuid);
		assertFails("TradingAccountUUID must be set.", conn, "DELETE FROM TradingAccounts WHERE Name = ?", "Acme Ltd");
	}

	@Test
	public void sysConnectChecksTheCredentials() throws Exception {
		JdbcObjectFactory.createStatement(connect("")).executeQuery("SELECT * FROM sys_connect");
		// Same user, wrong password: the check on sys_connect gives HTTP 401.
		BaseConnection wrong = (BaseConnection) java.sql.DriverManager.getConnection("jdbc:sage50uk:URL=" + server.getBaseUrl() + ";User=manager;Password=wrong");
		assertFails("HTTP 401", wrong, "SELECT * FROM sys_connect");
	}

	@Test
	public void aColumnNamedUserLeavesTheConnectionsCredentials() throws Exception {
		BaseConnection conn = connect("");
		// A column named User is written as data; the connection still signs in with its own User
		// option.
		assertEquals(1, prepare(conn, "INSERT INTO SalesOrders (TradingAccountUUID, SalesOrderNumber, User) VALUES (?, ?, ?)",
				ACORN, "2001", "clerk").executeUpdate());
		assertEquals(List.of("2001"), column(query(conn, "SELECT SalesOrderNumber FROM SalesOrders WHERE User = ?", "clerk"), "SalesOrderNumber"));
	}

	@Test
	public void unknownTablesColumnsAndMethodsAreNamed() throws Exception {
		BaseConnection conn = connect("");
		assertFails("'Nowhere'", conn, "SELECT * FROM Nowhere");
		assertFails("'Colour'", conn, "SELECT Colour FROM TradingAccounts");
		assertFails("'Colour'", conn, "SELECT Name FROM TradingAccounts WHERE Colour = ?", "Red");
		assertFails("'BankAccounts'", conn, "INSERT INTO BankAccounts (Name) VALUES (?)", "x");
		assertFails("Filtering using nested values is not supported: PostalAddressTownCity", conn,
				"SELECT FirstName FROM Contacts WHERE PostalAddressTownCity = ? OR FirstName = ?", "Leeds", "Tom");
		assertFails("Ordering by nested values is not supported: PostalAddressTownCity", conn,
				"SELECT FirstName FROM Contacts ORDER BY PostalAddressTownCity");
	}

	private static String insertAccount(BaseConnection conn, String name, String flag) throws SQLException {
		PreparedStatement ps = prepare(conn, "INSERT INTO TradingAccounts (Name, CustomerSupplierFlag) VALUES (?, ?)", name, flag);
		ps.executeUpdate();
		ResultSet keys = ps.getGeneratedKeys();
		keys.next();
		// Column 1 of the generated keys is the UUID.
		return keys.getString(1);
	}

	/**
	 * Passes if preparing or executing throws an SQLException whose message contains the given
	 * text.
	 */
	private static void assertFails(String message, BaseConnection conn, String sql, Object... params) {
		try {
			PreparedStatement ps = prepare(conn, sql, params);
			// execute() works for queries and updates alike.
			ps.execute();
			fail("No error for " + sql);
		} catch (SQLException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(message));
		}
	}

}
