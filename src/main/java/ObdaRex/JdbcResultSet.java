/*
 * Exposes the rows of a QueryResult through the JDBC ResultSet interface as a forward-only,
 * read-only cursor. next() moves a zero-based row index. Every typed getter goes through
 * getString(int), which checks that the set is open and on a row, records wasNull and returns the
 * stored text. Numeric getters parse that text with BigDecimal, date and time getters parse it
 * with java.time, and getObject picks the parser from the column's DataType attribute via
 * JdbcResultSetMetaData.sqlType. Label overloads resolve the name with findColumn first.
 * Scrolling, updating, cursor names and byte, ASCII, binary or LOB access throw the exception from
 * JdbcObjectFactory.unsupported().
 */
package ObdaRex;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Calendar;
import java.util.Map;

/**
 * A forward-only, read-only result set over a QueryResult. Values are kept as text and typed on
 * reading by their column's xs:type; columns are found by index or by label, ignoring case.
 */
public class JdbcResultSet implements ResultSet {

	/**
	 * Handed back unchanged by getStatement; nothing else here reads it.
	 */
	private Statement statement;
	/**
	 * Holds the rows (String arrays, one entry per column) and the column descriptions that
	 * getString, findColumn and getObject read.
	 */
	private QueryResult result;
	/**
	 * Zero-based cursor. It is -1 before the first next(), a row index while on a row, and equal
	 * to rows.size() once past the end, never beyond it.
	 */
	private int row = -1;
	/**
	 * Set only by close(); checkOpen rejects next() and every value read once it is true.
	 */
	private boolean closed;
	/**
	 * Written by each getString call, so wasNull reports on the most recent value read by any
	 * getter.
	 */
	private boolean lastNull;

	public JdbcResultSet(Statement statement, QueryResult result) {
		this.statement = statement;
		this.result = result;
	}

	/**
	 * Advances at most to rows.size(), so extra calls after the end keep returning false and row
	 * stays at size. With an empty result, the first call moves row from -1 to 0, which equals
	 * size, and returns false.
	 */
	public boolean next() throws SQLException {
		checkOpen();
		if (row < result.rows.size()) {
			row++;
		}
		return row < result.rows.size();
	}

	/**
	 * Only marks the set closed; the QueryResult and statement references are left as they are.
	 */
	public void close() {
		closed = true;
	}

	public boolean isClosed() {
		return closed;
	}

	private void checkOpen() throws SQLException {
		if (closed) {
			throw new SQLException("The result set is closed.");
		}
	}

	public boolean wasNull() {
		return lastNull;
	}

	/**
	 * Linear, case-insensitive search returning a 1-based index; with duplicate names the first
	 * column wins. It does not check checkOpen, so a label lookup on a closed set still resolves
	 * before getString rejects the read.
	 */
	public int findColumn(String label) throws SQLException {
		for (int i = 0; i < result.columns.size(); i++) {
			if (result.columns.get(i).getAttribute("ColumnName").equalsIgnoreCase(label)) {
				return i + 1;
			}
		}
		throw new SQLException("There is no column named " + label + ".");
	}

	/**
	 * Builds a new metadata view over the same column vector on each call.
	 */
	public ResultSetMetaData getMetaData() {
		return new JdbcResultSetMetaData(result.columns);
	}

	/**
	 * The raw text of a column of the current row; null when it has no value.
	 */
	public String getString(int i) throws SQLException {
		// Every getter reaches this method, so this one check is what makes a closed set
		// unreadable through all of them.
		checkOpen();
		// Rejects reads before the first next() (row -1) and after the end (row == size).
		if (row < 0 || row >= result.rows.size()) {
			throw new SQLException("The result set is not on a row.");
		}
		// The bound is the column count, not the row array's length, so the two are checked
		// separately.
		if (i < 1 || i > result.columns.size()) {
			throw new SQLException("Column index " + i + " is out of range.");
		}
		String[] values = result.rows.get(row);
		// A row array shorter than the column list makes its trailing columns read as null. For
		// example, with 3 columns and a row of length 2, column 3 gives null.
		String value = i <= values.length ? values[i - 1] : null;
		lastNull = value == null;
		return value;
	}

	public Object getObject(int i) throws SQLException {
		// Reading the raw text first sets wasNull and returns null for missing values before any
		// parser runs; the typed getter below reads the same text again.
		if (getString(i) == null) {
			return null;
		}
		// Types outside the listed cases, including VARCHAR and every unknown DataType that
		// sqlType maps to text, fall through to the raw string.
		switch (JdbcResultSetMetaData.sqlType(result.columns.get(i - 1).getAttribute("DataType"))) {
		case java.sql.Types.BOOLEAN:
			return Boolean.valueOf(getBoolean(i));
		case java.sql.Types.DECIMAL:
			return getBigDecimal(i);
		case java.sql.Types.INTEGER:
			// Returns an Integer when the value fits in 32 bits and a Long otherwise. For example,
			// 42 gives Integer 42, while 3000000000 fails the round-trip through (int) and gives a
			// Long. A fractional value such as 7.9 is cut to 7 by getLong.
			long l = getLong(i);
			return l == (int) l ? (Object) Integer.valueOf((int) l) : (Object) Long.valueOf(l);
		case java.sql.Types.TIMESTAMP:
			return getTimestamp(i);
		case java.sql.Types.DATE:
			return getDate(i);
		case java.sql.Types.TIME:
			return getTime(i);
		default:
			return getString(i);
		}
	}

	public <T> T getObject(int i, Class<T> type) throws SQLException {
		// Asking for String skips the typed conversion and returns the stored text exactly. Other
		// types start from the object getObject would return.
		Object value = type == String.class ? getString(i) : getObject(i);
		// type.cast(null) returns null, so a missing value comes back as null for any requested
		// type.
		if (value == null || type.isInstance(value)) {
			return type.cast(value);
		}
		// Numeric fallbacks reparse the text when getObject produced another class. For example,
		// an INTEGER column holding 5 yields Integer, which is not a Long, so Long.class goes
		// through getLong. A DECIMAL column read as Double goes through getDouble.
		if (type == Long.class) {
			return type.cast(Long.valueOf(getLong(i)));
		}
		if (type == Integer.class) {
			return type.cast(Integer.valueOf(getInt(i)));
		}
		if (type == Double.class) {
			return type.cast(Double.valueOf(getDouble(i)));
		}
		throw new SQLException("The value of column " + i + " cannot be read as " + type.getName() + ".");
	}

	public boolean getBoolean(int i) throws SQLException {
		String v = getString(i);
		// A null value gives false. Otherwise the trimmed text is true when StringUtils.toBoolean
		// accepts it (default false) or when it is exactly "1". So " 1 " is true, and "2" is true
		// only if StringUtils.toBoolean accepts it.
		return v != null && (StringUtils.toBoolean(v.trim(), false) || "1".equals(v.trim()));
	}

	/**
	 * Shared parser for all numeric getters. It returns null for a missing value and turns a
	 * NumberFormatException into SQLException with the original untrimmed text.
	 */
	private BigDecimal number(int i) throws SQLException {
		String v = getString(i);
		if (v == null) {
			return null;
		}
		try {
			return new BigDecimal(v.trim());
		} catch (NumberFormatException e) {
			throw new SQLException("The value '" + v + "' of column " + i + " is not a number.");
		}
	}

	public BigDecimal getBigDecimal(int i) throws SQLException {
		return number(i);
	}

	public long getLong(int i) throws SQLException {
		BigDecimal n = number(i);
		// A missing value reads as 0, as JDBC requires for primitives; wasNull tells it apart from
		// a real zero. BigDecimal.longValue drops any fraction, so 12.7 gives 12.
		return n == null ? 0 : n.longValue();
	}

	public int getInt(int i) throws SQLException {
		// The cast keeps the low 32 bits of the long. For example, 4294967297 reads as 1. getShort
		// and getByte narrow the same way to 16 and 8 bits.
		return (int) getLong(i);
	}

	public short getShort(int i) throws SQLException {
		return (short) getLong(i);
	}

	public byte getByte(int i) throws SQLException {
		return (byte) getLong(i);
	}

	public double getDouble(int i) throws SQLException {
		BigDecimal n = number(i);
		// Missing values read as 0.0. The double is the nearest binary value to the decimal text.
		return n == null ? 0 : n.doubleValue();
	}

	public float getFloat(int i) throws SQLException {
		return (float) getDouble(i);
	}

	@Deprecated
	public BigDecimal getBigDecimal(int i, int scale) throws SQLException {
		BigDecimal n = number(i);
		// Rounds half up to the requested scale. For example, 2.345 at scale 2 gives 2.35, and
		// 2.344 gives 2.34.
		return n == null ? null : n.setScale(scale, java.math.RoundingMode.HALF_UP);
	}

	/**
	 * Reads datetime (yyyy-MM-dd'T'HH:mm:ss), date (yyyy-MM-dd) and time (HH:mm:ss) text.
	 */
	private LocalDateTime dateTime(int i) throws SQLException {
		String v = getString(i);
		if (v == null) {
			return null;
		}
		// A space between date and time is accepted by turning it into the ISO 'T' separator.
		// Because v is reassigned, the error message shows this trimmed, rewritten text.
		v = v.trim().replace(' ', 'T');
		try {
			// A 'T' after the first character means a full datetime. Else a '-' after the first
			// character means a date only, read at midnight. Anything else is parsed as a time of
			// day on the epoch day.
			if (v.indexOf('T') > 0) {
				return LocalDateTime.parse(v);
			}
			if (v.indexOf('-') > 0) {
				return LocalDate.parse(v).atStartOfDay();
			}
			return LocalTime.parse(v).atDate(LocalDate.of(1970, 1, 1));
		} catch (RuntimeException e) {
			throw new SQLException("The value '" + v + "' of column " + i + " is not a date or time.");
		}
	}

	public Timestamp getTimestamp(int i) throws SQLException {
		LocalDateTime t = dateTime(i);
		// Timestamp.valueOf reads the local date-time in the JVM's default time zone.
		return t == null ? null : Timestamp.valueOf(t);
	}

	public Date getDate(int i) throws SQLException {
		LocalDateTime t = dateTime(i);
		// Keeps only the date part; a time-only value yields the epoch day.
		return t == null ? null : Date.valueOf(t.toLocalDate());
	}

	public Time getTime(int i) throws SQLException {
		LocalDateTime t = dateTime(i);
		// Keeps only the time of day; fractional seconds are dropped by Time.valueOf.
		return t == null ? null : Time.valueOf(t.toLocalTime());
	}

	/**
	 * The text read as a time in the calendar's zone.
	 */
	public Timestamp getTimestamp(int i, Calendar cal) throws SQLException {
		LocalDateTime t = dateTime(i);
		// With a calendar, the stored text is taken as wall-clock time in that calendar's zone and
		// converted to an instant. A null calendar or null value falls back to the zone-less
		// reading, which returns null for a missing value.
		return t == null || cal == null ? getTimestamp(i) : new Timestamp(t.atZone(cal.getTimeZone().toZoneId()).toInstant().toEpochMilli());
	}

	public Date getDate(int i, Calendar cal) throws SQLException {
		Timestamp t = getTimestamp(i, cal);
		// Wraps the instant's milliseconds, so the Date keeps the time-of-day part of the
		// zone-aware timestamp. getTime(i, cal) below does the same.
		return t == null ? null : new Date(t.getTime());
	}

	public Time getTime(int i, Calendar cal) throws SQLException {
		Timestamp t = getTimestamp(i, cal);
		return t == null ? null : new Time(t.getTime());
	}

	public String getNString(int i) throws SQLException {
		return getString(i);
	}

	public Reader getCharacterStream(int i) throws SQLException {
		String v = getString(i);
		// Returns null for a missing value instead of an empty reader.
		return v == null ? null : new StringReader(v);
	}

	public Reader getNCharacterStream(int i) throws SQLException {
		return getCharacterStream(i);
	}

	public Statement getStatement() {
		return statement;
	}

	/**
	 * Reports a 1-based row number while on a row and 0 before the first or after the last row.
	 */
	public int getRow() {
		return row >= 0 && row < result.rows.size() ? row + 1 : 0;
	}

	public boolean isBeforeFirst() {
		// Both this and isAfterLast report false for an empty result, whatever the cursor
		// position.
		return row < 0 && result.rows.size() > 0;
	}

	public boolean isAfterLast() {
		return row >= result.rows.size() && result.rows.size() > 0;
	}

	public boolean isFirst() {
		return row == 0 && result.rows.size() > 0;
	}

	public boolean isLast() {
		// For a single-row result, isFirst and isLast are both true on that row.
		return row >= 0 && row == result.rows.size() - 1;
	}

	public int getType() {
		return TYPE_FORWARD_ONLY;
	}

	public int getConcurrency() {
		return CONCUR_READ_ONLY;
	}

	public int getHoldability() {
		// Fixed value; the set keeps no link to any transaction.
		return CLOSE_CURSORS_AT_COMMIT;
	}

	public int getFetchDirection() {
		return FETCH_FORWARD;
	}

	/**
	 * Only forward fetching is accepted; any other direction throws.
	 */
	public void setFetchDirection(int direction) throws SQLException {
		if (direction != FETCH_FORWARD) {
			throw JdbcObjectFactory.unsupported();
		}
	}

	public int getFetchSize() {
		return 0;
	}

	/**
	 * Ignored; all rows are already held in the QueryResult.
	 */
	public void setFetchSize(int rows) {
	}

	/**
	 * No warnings are ever collected, so this is always null and clearWarnings has nothing to
	 * clear.
	 */
	public SQLWarning getWarnings() {
		return null;
	}

	public void clearWarnings() {
	}

	public boolean rowUpdated() {
		return false;
	}

	public boolean rowInserted() {
		return false;
	}

	public boolean rowDeleted() {
		return false;
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		// Delegates to JdbcObjectFactory.unwrap with this object as the target.
		return JdbcObjectFactory.unwrap(this, iface);
	}

	public boolean isWrapperFor(Class<?> iface) {
		// True only when this object is itself an instance of the interface.
		return iface.isInstance(this);
	}

	/**
	 * All label-based getters resolve the name with findColumn and then call the index-based
	 * getter. An unknown label throws before any value is read, so wasNull keeps its previous
	 * value.
	 */
	public String getString(String label) throws SQLException {
		return getString(findColumn(label));
	}

	public boolean getBoolean(String label) throws SQLException {
		return getBoolean(findColumn(label));
	}

	public byte getByte(String label) throws SQLException {
		return getByte(findColumn(label));
	}

	public short getShort(String label) throws SQLException {
		return getShort(findColumn(label));
	}

	public int getInt(String label) throws SQLException {
		return getInt(findColumn(label));
	}

	public long getLong(String label) throws SQLException {
		return getLong(findColumn(label));
	}

	public float getFloat(String label) throws SQLException {
		return getFloat(findColumn(label));
	}

	public double getDouble(String label) throws SQLException {
		return getDouble(findColumn(label));
	}

	public BigDecimal getBigDecimal(String label) throws SQLException {
		return getBigDecimal(findColumn(label));
	}

	public Date getDate(String label) throws SQLException {
		return getDate(findColumn(label));
	}

	public Time getTime(String label) throws SQLException {
		return getTime(findColumn(label));
	}

	public Timestamp getTimestamp(String label) throws SQLException {
		return getTimestamp(findColumn(label));
	}

	public Object getObject(String label) throws SQLException {
		return getObject(findColumn(label));
	}

	public String getNString(String label) throws SQLException {
		return getNString(findColumn(label));
	}

	public Reader getCharacterStream(String label) throws SQLException {
		return getCharacterStream(findColumn(label));
	}

	public Reader getNCharacterStream(String label) throws SQLException {
		return getNCharacterStream(findColumn(label));
	}

	@Deprecated
	public BigDecimal getBigDecimal(String label, int scale) throws SQLException {
		return getBigDecimal(findColumn(label), scale);
	}

	public Date getDate(String label, Calendar cal) throws SQLException {
		return getDate(findColumn(label), cal);
	}

	public Time getTime(String label, Calendar cal) throws SQLException {
		return getTime(findColumn(label), cal);
	}

	public Timestamp getTimestamp(String label, Calendar cal) throws SQLException {
		return getTimestamp(findColumn(label), cal);
	}

	public <T> T getObject(String label, Class<T> type) throws SQLException {
		return getObject(findColumn(label), type);
	}


	/**
	 * The cursor only moves forward through next(). Every positioning method here throws the
	 * exception returned by JdbcObjectFactory.unsupported().
	 */
	public void beforeFirst() throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void afterLast() throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public boolean first() throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public boolean last() throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public boolean absolute(int row) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public boolean relative(int rows) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public boolean previous() throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public String getCursorName() throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	/**
	 * Values exist only as text, so byte, stream, LOB, URL, array and typed-map reads throw
	 * instead of converting.
	 */
	public byte[] getBytes(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public InputStream getAsciiStream(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	@Deprecated
	public InputStream getUnicodeStream(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public InputStream getBinaryStream(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Object getObject(int i, Map<String, Class<?>> map) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Ref getRef(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Blob getBlob(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Clob getClob(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Array getArray(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public URL getURL(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public RowId getRowId(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public NClob getNClob(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public SQLXML getSQLXML(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	/**
	 * Same unsupported set as the index-based forms above; these throw without resolving the
	 * label.
	 */
	public byte[] getBytes(String label) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public InputStream getAsciiStream(String label) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	@Deprecated
	public InputStream getUnicodeStream(String label) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public InputStream getBinaryStream(String label) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Object getObject(String label, Map<String, Class<?>> map) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Ref getRef(String label) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Blob getBlob(String label) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Clob getClob(String label) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Array getArray(String label) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public URL getURL(String label) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public RowId getRowId(String label) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public NClob getNClob(String label) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public SQLXML getSQLXML(String label) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	/**
	 * The set is read-only. Row changes and every updateXxx method below throw the unsupported
	 * exception, whichever column or value is given.
	 */
	public void insertRow() throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateRow() throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void deleteRow() throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void refreshRow() throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void cancelRowUpdates() throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void moveToInsertRow() throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void moveToCurrentRow() throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	/**
	 * Index-based updaters throw without checking the column index.
	 */
	public void updateNull(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateBoolean(int i, boolean x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateByte(int i, byte x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateShort(int i, short x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateInt(int i, int x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateLong(int i, long x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateFloat(int i, float x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateDouble(int i, double x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateBigDecimal(int i, BigDecimal x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateString(int i, String x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateNString(int i, String x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateBytes(int i, byte[] x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateDate(int i, Date x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateTime(int i, Time x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateTimestamp(int i, Timestamp x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateObject(int i, Object x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateObject(int i, Object x, int scaleOrLength) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateRef(int i, Ref x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateBlob(int i, Blob x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateBlob(int i, InputStream x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateBlob(int i, InputStream x, long length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateClob(int i, Clob x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateClob(int i, Reader x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateClob(int i, Reader x, long length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateNClob(int i, NClob x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateNClob(int i, Reader x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateNClob(int i, Reader x, long length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateArray(int i, Array x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateRowId(int i, RowId x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateSQLXML(int i, SQLXML x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateAsciiStream(int i, InputStream x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateAsciiStream(int i, InputStream x, int length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateAsciiStream(int i, InputStream x, long length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateBinaryStream(int i, InputStream x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateBinaryStream(int i, InputStream x, int length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateBinaryStream(int i, InputStream x, long length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateCharacterStream(int i, Reader x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateCharacterStream(int i, Reader x, int length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateCharacterStream(int i, Reader x, long length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateNCharacterStream(int i, Reader x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateNCharacterStream(int i, Reader x, long length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	/**
	 * Label-based updaters also throw without looking the label up.
	 */
	public void updateNull(String label) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateBoolean(String label, boolean x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateByte(String label, byte x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateShort(String label, short x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateInt(String label, int x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateLong(String label, long x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateFloat(String label, float x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateDouble(String label, double x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateBigDecimal(String label, BigDecimal x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateString(String label, String x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateNString(String label, String x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateBytes(String label, byte[] x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateDate(String label, Date x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateTime(String label, Time x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateTimestamp(String label, Timestamp x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateObject(String label, Object x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateObject(String label, Object x, int scaleOrLength) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateRef(String label, Ref x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateBlob(String label, Blob x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateBlob(String label, InputStream x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateBlob(String label, InputStream x, long length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateClob(String label, Clob x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateClob(String label, Reader x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateClob(String label, Reader x, long length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateNClob(String label, NClob x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateNClob(String label, Reader x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateNClob(String label, Reader x, long length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateArray(String label, Array x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateRowId(String label, RowId x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateSQLXML(String label, SQLXML x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateAsciiStream(String label, InputStream x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateAsciiStream(String label, InputStream x, int length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateAsciiStream(String label, InputStream x, long length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateBinaryStream(String label, InputStream x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateBinaryStream(String label, InputStream x, int length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateBinaryStream(String label, InputStream x, long length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateCharacterStream(String label, Reader x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateCharacterStream(String label, Reader x, int length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateCharacterStream(String label, Reader x, long length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateNCharacterStream(String label, Reader x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void updateNCharacterStream(String label, Reader x, long length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}
}
