/*
 * Gives the driver's CallableStatement: construction and execution come from
 * JdbcPreparedStatement, so SQL runs with its positional `?` values exactly as a prepared
 * statement does, while every method declared here throws. Each throwing method calls
 * JdbcObjectFactory.unsupported(), which reads the caller's name from the stack and builds a
 * SQLFeatureNotSupportedException whose message is that name followed by " is not supported.";
 * overloads of one name therefore give identical messages. Callers must set inputs with the
 * inherited index-based setters and read results through the result set or update count, because
 * no out value is ever kept.
 */
package ObdaRex;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Runs its SQL like a prepared statement; there are no stored procedures, so out parameters and
 * parameters by name are not supported.
 */
public class JdbcCallableStatement extends JdbcPreparedStatement implements CallableStatement {

	/**
	 * Passes the SQL text and owning connection straight to the prepared-statement constructor and
	 * stores nothing extra, so a callable statement holds the same SQL and parameter list as a
	 * prepared one and runs through the same inherited execute, executeQuery and executeUpdate.
	 */
	public JdbcCallableStatement(String sql, BaseConnection connection) {
		super(sql, connection);
	}

	/**
	 * Registering an out parameter fails whatever the index or type, so a call that expects out
	 * values cannot be set up; the message reads "registerOutParameter is not supported." for all
	 * six overloads, by index and by name alike.
	 */
	public void registerOutParameter(int i, int sqlType) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void registerOutParameter(int i, int sqlType, int scale) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void registerOutParameter(int i, int sqlType, String typeName) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	/**
	 * The name-based forms fail the same way; no parameter names are tracked anywhere, since the
	 * inherited parameter list is keyed only by position.
	 */
	public void registerOutParameter(String name, int sqlType) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void registerOutParameter(String name, int sqlType, int scale) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void registerOutParameter(String name, int sqlType, String typeName) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	/**
	 * Reading a value by position fails for each Java type from here through getObject with a
	 * target class, so after execute a caller gets data only from getResultSet or getUpdateCount,
	 * not from the statement's parameters.
	 */
	public String getString(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public boolean getBoolean(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public byte getByte(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public short getShort(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public int getInt(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public long getLong(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public float getFloat(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public double getDouble(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	/**
	 * Declared because CallableStatement requires it; it throws like the non-deprecated
	 * getBigDecimal below, and the two give the same message.
	 */
	@Deprecated
	public BigDecimal getBigDecimal(int i, int scale) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public byte[] getBytes(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Date getDate(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Time getTime(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Timestamp getTimestamp(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	/**
	 * getObject fails in every overload, including the type-map and target-class forms further
	 * down, so no conversion of stored values happens here.
	 */
	public Object getObject(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public BigDecimal getBigDecimal(int i) throws SQLException {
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

	/**
	 * The Calendar variants throw before the calendar is used, so passing null as cal changes
	 * nothing.
	 */
	public Date getDate(int i, Calendar cal) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Time getTime(int i, Calendar cal) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Timestamp getTimestamp(int i, Calendar cal) throws SQLException {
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

	public String getNString(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Reader getNCharacterStream(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Reader getCharacterStream(int i) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public <T> T getObject(int i, Class<T> type) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	/**
	 * Reading by parameter name mirrors the positional getters above: each one throws, and a name
	 * is never resolved to an index first.
	 */
	public String getString(String name) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public boolean getBoolean(String name) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public byte getByte(String name) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public short getShort(String name) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public int getInt(String name) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public long getLong(String name) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public float getFloat(String name) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public double getDouble(String name) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public byte[] getBytes(String name) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Date getDate(String name) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Time getTime(String name) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Timestamp getTimestamp(String name) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Object getObject(String name) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public BigDecimal getBigDecimal(String name) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Object getObject(String name, Map<String, Class<?>> map) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Ref getRef(String name) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Blob getBlob(String name) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Clob getClob(String name) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Array getArray(String name) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Date getDate(String name, Calendar cal) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Time getTime(String name, Calendar cal) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Timestamp getTimestamp(String name, Calendar cal) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public URL getURL(String name) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public RowId getRowId(String name) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public NClob getNClob(String name) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public SQLXML getSQLXML(String name) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public String getNString(String name) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Reader getNCharacterStream(String name) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public Reader getCharacterStream(String name) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public <T> T getObject(String name, Class<T> type) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	/**
	 * Setters that take a parameter name throw, unlike the same-typed positional setters inherited
	 * from JdbcPreparedStatement, which store their value. For example setInt("id", 5) fails while
	 * setInt(1, 5) puts 5 in the first slot of the list sent to the engine.
	 */
	public void setURL(String name, URL x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	/**
	 * A named null is refused too; to bind null a caller must use setNull with a position, which
	 * stores a Java null at that slot.
	 */
	public void setNull(String name, int sqlType) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setNull(String name, int sqlType, String typeName) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setBoolean(String name, boolean x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setByte(String name, byte x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setShort(String name, short x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setInt(String name, int x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setLong(String name, long x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setFloat(String name, float x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setDouble(String name, double x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setBigDecimal(String name, BigDecimal x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setString(String name, String x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setBytes(String name, byte[] x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	/**
	 * Date, time and timestamp by name fail with or without a Calendar, while the positional
	 * setDate, setTime and setTimestamp without a Calendar store their value.
	 */
	public void setDate(String name, Date x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setTime(String name, Time x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setTimestamp(String name, Timestamp x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setDate(String name, Date x, Calendar cal) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setTime(String name, Time x, Calendar cal) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setTimestamp(String name, Timestamp x, Calendar cal) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	/**
	 * Stream setters by name throw whatever the length argument; the positional stream setters in
	 * JdbcPreparedStatement throw as well, so stream data cannot be bound by either route.
	 */
	public void setAsciiStream(String name, InputStream x, int length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setAsciiStream(String name, InputStream x, long length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setAsciiStream(String name, InputStream x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setBinaryStream(String name, InputStream x, int length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setBinaryStream(String name, InputStream x, long length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setBinaryStream(String name, InputStream x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setCharacterStream(String name, Reader x, int length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setCharacterStream(String name, Reader x, long length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setCharacterStream(String name, Reader x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setNCharacterStream(String name, Reader x, long length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setNCharacterStream(String name, Reader x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	/**
	 * Named setObject throws in all three forms; only the positional setObject stores the object,
	 * and it ignores the target SQL type and scale.
	 */
	public void setObject(String name, Object x, int targetSqlType, int scale) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setObject(String name, Object x, int targetSqlType) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setObject(String name, Object x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setRowId(String name, RowId x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setNString(String name, String x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	/**
	 * NClob, Clob and Blob by name fail whether given a ready object or a Reader or InputStream,
	 * with or without a length.
	 */
	public void setNClob(String name, NClob x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setNClob(String name, Reader x, long length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setNClob(String name, Reader x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setClob(String name, Clob x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setClob(String name, Reader x, long length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setClob(String name, Reader x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setBlob(String name, Blob x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setBlob(String name, InputStream x, long length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setBlob(String name, InputStream x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setSQLXML(String name, SQLXML x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	/**
	 * Throws rather than returning false, because no out value is ever read from this statement; a
	 * caller checking it after a get call on the statement never reaches it, as that get call has
	 * already thrown.
	 */
	public boolean wasNull() throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

}
