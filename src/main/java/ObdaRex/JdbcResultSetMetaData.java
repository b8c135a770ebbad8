/*
 * Maps each column's DataType attribute, an xs:type name, to JDBC type facts using four arrays
 * indexed in parallel. typeIndex finds a name in XS_TYPES, and the same position selects the SQL
 * type code, the reported size and the Java class name. Names that are unknown or null fall back
 * to position 0, the string entry. Per-column facts come from the ColumnInfo attributes
 * ColumnName, DataType, Required and IsReadOnly.
 */
package ObdaRex;

import java.sql.JDBCType;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

/**
 * Describes a result's columns; their SQL types come from the scripts' xs:type names.
 */
public class JdbcResultSetMetaData implements ResultSetMetaData {

	/**
	 * The order of these four arrays must match: position k of each describes the same type.
	 * Adding a type means adding an entry to all four at the same position.
	 */
	private static final String[] XS_TYPES = { "string", "boolean", "decimal", "integer", "datetime", "date", "time" };
	private static final int[] SQL_TYPES = { Types.VARCHAR, Types.BOOLEAN, Types.DECIMAL, Types.INTEGER, Types.TIMESTAMP, Types.DATE, Types.TIME };
	/**
	 * The datetime, date and time sizes match the lengths of the text formats the result set
	 * parses: 19 for yyyy-MM-dd'T'HH:mm:ss, 10 for yyyy-MM-dd and 8 for HH:mm:ss.
	 */
	private static final int[] SIZES = { 2000, 1, 38, 10, 19, 10, 8 };
	private static final String[] CLASSES = { "java.lang.String", "java.lang.Boolean", "java.math.BigDecimal", "java.lang.Integer", "java.sql.Timestamp", "java.sql.Date", "java.sql.Time" };

	private Vector<ColumnInfo> columns;

	public JdbcResultSetMetaData(Vector<ColumnInfo> columns) {
		this.columns = columns;
	}

	/**
	 * Matching ignores case, so "DateTime" finds index 4. A null name matches nothing and gives 0.
	 */
	private static int typeIndex(String xsType) {
		for (int i = 0; i < XS_TYPES.length; i++) {
			if (XS_TYPES[i].equalsIgnoreCase(xsType)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * The java.sql.Types code of a script type; unknown types are text.
	 */
	public static int sqlType(String xsType) {
		return SQL_TYPES[typeIndex(xsType)];
	}

	public static String sqlTypeName(String xsType) {
		// Uses the JDBCType enum name. For example, "datetime" gives "TIMESTAMP" and an unknown
		// name gives "VARCHAR".
		return JDBCType.valueOf(sqlType(xsType)).getName();
	}

	/**
	 * The column size the driver reports for a script type.
	 */
	public static int size(String xsType) {
		return SIZES[typeIndex(xsType)];
	}

	/**
	 * Converts the 1-based JDBC index into the vector's 0-based one after a range check.
	 */
	private ColumnInfo column(int i) throws SQLException {
		if (i < 1 || i > columns.size()) {
			throw new SQLException("Column index " + i + " is out of range.");
		}
		return columns.get(i - 1);
	}

	private String type(int i) throws SQLException {
		return column(i).getAttribute("DataType");
	}

	public int getColumnCount() {
		return columns.size();
	}

	public String getColumnName(int i) throws SQLException {
		return column(i).getAttribute("ColumnName");
	}

	public String getColumnLabel(int i) throws SQLException {
		return getColumnName(i);
	}

	public int getColumnType(int i) throws SQLException {
		return sqlType(type(i));
	}

	public String getColumnTypeName(int i) throws SQLException {
		return sqlTypeName(type(i));
	}

	public String getColumnClassName(int i) throws SQLException {
		return CLASSES[typeIndex(type(i))];
	}

	public int isNullable(int i) throws SQLException {
		// A column is reported as non-nullable only when its Required attribute reads as true.
		return StringUtils.toBoolean(column(i).getAttribute("Required"), false) ? columnNoNulls : columnNullable;
	}

	public boolean isReadOnly(int i) throws SQLException {
		return StringUtils.toBoolean(column(i).getAttribute("IsReadOnly"), false);
	}

	public boolean isWritable(int i) throws SQLException {
		return !isReadOnly(i);
	}

	public boolean isDefinitelyWritable(int i) {
		return false;
	}

	public int getColumnDisplaySize(int i) throws SQLException {
		return size(type(i));
	}

	public int getPrecision(int i) throws SQLException {
		return size(type(i));
	}

	public int getScale(int i) {
		return 0;
	}

	public boolean isSigned(int i) throws SQLException {
		int t = getColumnType(i);
		// Only decimal and integer columns count as signed.
		return t == Types.DECIMAL || t == Types.INTEGER;
	}

	public boolean isAutoIncrement(int i) {
		return false;
	}

	public boolean isCaseSensitive(int i) {
		return false;
	}

	public boolean isSearchable(int i) {
		return true;
	}

	public boolean isCurrency(int i) {
		return false;
	}

	public String getTableName(int i) {
		return "";
	}

	public String getSchemaName(int i) {
		return "";
	}

	public String getCatalogName(int i) {
		return "";
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		return JdbcObjectFactory.unwrap(this, iface);
	}

	public boolean isWrapperFor(Class<?> iface) {
		return iface.isInstance(this);
	}

}
