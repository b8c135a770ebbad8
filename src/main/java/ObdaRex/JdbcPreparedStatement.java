/*
 * Keeps the SQL text and a growing list of positional parameter values, filled by the setXxx
 * methods through set(), and hands both to the inherited run() on execute. Primitive values are
 * boxed, objects are stored as given, and the SQL type, type name, target type and scale arguments
 * are never used. executeQuery and executeUpdate wrap execute() and check which kind of result
 * came back. Byte arrays, streams, large objects, arrays, URLs, row ids, XML, Calendar-adjusted
 * times, batching and parameter metadata throw SQLFeatureNotSupportedException naming the method.
 */
package ObdaRex;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Vector;

/**
 * A statement with `?` parameters, set by index and passed to the engine as Java objects by
 * position (null where none is set).
 */
public class JdbcPreparedStatement extends JdbcStatement implements PreparedStatement {

	/**
	 * Set only by the constructor here; the same text is run on each execute call.
	 */
	protected String sql;
	/**
	 * Slot k-1 holds the value for the k-th `?`; slots never set stay null, and nothing in this
	 * class empties the list except clearParameters, so values carry over from one execute to the
	 * next.
	 */
	private Vector<Object> params = new Vector<Object>();

	public JdbcPreparedStatement(String sql, BaseConnection connection) {
		super(connection);
		this.sql = sql;
	}

	/**
	 * Grows the list to fit the index before storing. On an empty list setInt(3, 7) raises the
	 * size to 3, giving [null, null, 7]; a later setString(1, "a") stores into slot 0 without
	 * growing. Index 0 or below is refused; no upper limit is checked against the number of `?` in
	 * the SQL.
	 */
	protected void set(int index, Object value) throws SQLException {
		if (index < 1) {
			throw new SQLException("Parameter index " + index + " is out of range.");
		}
		if (params.size() < index) {
			params.setSize(index);
		}
		params.set(index - 1, value);
	}

	/**
	 * Returns run()'s flag unchanged; the two methods below read true as a result set and false as
	 * an update count.
	 */
	public boolean execute() throws SQLException {
		return run(sql, params);
	}

	public ResultSet executeQuery() throws SQLException {
		// The statement has already run by the time this exception is thrown.
		if (!execute()) {
			throw new SQLException("The statement gave no result set.");
		}
		return getResultSet();
	}

	public int executeUpdate() throws SQLException {
		// Likewise a statement that gives a result set is run first and only then rejected.
		if (execute()) {
			throw new SQLException("The statement gave a result set, not an update count.");
		}
		return getUpdateCount();
	}

	/**
	 * Shrinks the list to size zero, so the next run passes no values until set() grows it again.
	 */
	public void clearParameters() {
		params.clear();
	}

	/**
	 * sqlType is ignored and null is stored, so an explicit null and a never-set slot reach the
	 * engine the same way.
	 */
	public void setNull(int i, int sqlType) throws SQLException {
		set(i, null);
	}

	public void setNull(int i, int sqlType, String typeName) throws SQLException {
		set(i, null);
	}

	/**
	 * Primitives are boxed so the list holds only objects; setBoolean(2, true) stores Boolean.TRUE
	 * in slot 1.
	 */
	public void setBoolean(int i, boolean x) throws SQLException {
		set(i, Boolean.valueOf(x));
	}

	public void setByte(int i, byte x) throws SQLException {
		set(i, Byte.valueOf(x));
	}

	public void setShort(int i, short x) throws SQLException {
		set(i, Short.valueOf(x));
	}

	public void setInt(int i, int x) throws SQLException {
		set(i, Integer.valueOf(x));
	}

	public void setLong(int i, long x) throws SQLException {
		set(i, Long.valueOf(x));
	}

	public void setFloat(int i, float x) throws SQLException {
		set(i, Float.valueOf(x));
	}

	public void setDouble(int i, double x) throws SQLException {
		set(i, Double.valueOf(x));
	}

	/**
	 * Object-valued setters store the reference given, null included, without conversion.
	 */
	public void setBigDecimal(int i, BigDecimal x) throws SQLException {
		set(i, x);
	}

	public void setString(int i, String x) throws SQLException {
		set(i, x);
	}

	public void setNString(int i, String x) throws SQLException {
		set(i, x);
	}

	public void setDate(int i, Date x) throws SQLException {
		set(i, x);
	}

	public void setTime(int i, Time x) throws SQLException {
		set(i, x);
	}

	public void setTimestamp(int i, Timestamp x) throws SQLException {
		set(i, x);
	}

	public void setObject(int i, Object x) throws SQLException {
		set(i, x);
	}

	/**
	 * targetSqlType and scale are dropped; the slot gets the same object setObject(i, x) would
	 * store.
	 */
	public void setObject(int i, Object x, int targetSqlType) throws SQLException {
		set(i, x);
	}

	public void setObject(int i, Object x, int targetSqlType, int scale) throws SQLException {
		set(i, x);
	}

	/**
	 * No result-set description before the statement runs.
	 */
	public ResultSetMetaData getMetaData() {
		// Returns null instead of throwing, so callers must handle a missing description.
		return null;
	}

	/**
	 * Parameter metadata and batching are not offered; the message names the method, e.g.
	 * "addBatch is not supported."
	 */
	public ParameterMetaData getParameterMetaData() throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void addBatch() throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	/**
	 * Byte arrays and every stream, large-object, array, URL, row id and XML binding below throw,
	 * so only values stored through set() reach the engine.
	 */
	public void setBytes(int i, byte[] x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	/**
	 * The Calendar overloads throw even though the plain setDate, setTime and setTimestamp above
	 * store their value.
	 */
	public void setDate(int i, Date x, Calendar cal) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setTime(int i, Time x, Calendar cal) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setTimestamp(int i, Timestamp x, Calendar cal) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setAsciiStream(int i, InputStream x, int length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setAsciiStream(int i, InputStream x, long length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setAsciiStream(int i, InputStream x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	@Deprecated
	public void setUnicodeStream(int i, InputStream x, int length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setBinaryStream(int i, InputStream x, int length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setBinaryStream(int i, InputStream x, long length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setBinaryStream(int i, InputStream x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setCharacterStream(int i, Reader x, int length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setCharacterStream(int i, Reader x, long length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setCharacterStream(int i, Reader x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setNCharacterStream(int i, Reader x, long length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setNCharacterStream(int i, Reader x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setRef(int i, Ref x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setBlob(int i, Blob x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setBlob(int i, InputStream x, long length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setBlob(int i, InputStream x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setClob(int i, Clob x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setClob(int i, Reader x, long length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setClob(int i, Reader x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setNClob(int i, NClob x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setNClob(int i, Reader x, long length) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setNClob(int i, Reader x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setArray(int i, Array x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setURL(int i, URL x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setRowId(int i, RowId x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

	public void setSQLXML(int i, SQLXML x) throws SQLException {
		throw JdbcObjectFactory.unsupported();
	}

}
