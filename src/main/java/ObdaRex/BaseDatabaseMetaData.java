/*
 * Answers JDBC metadata queries for a connection that shows exactly one catalog and one schema,
 * both with the same fixed name. Table and column queries take the connection's table list, keep
 * the names that pass inScope and matches, and build rows of strings that result() turns into a
 * JdbcResultSet whose column types come from "name:type" specs. getColumns and getPrimaryKeys read
 * each table's ColumnInfo attributes (ColumnName, DataType, Required, IsKey, Description) and map
 * the data type through JdbcResultSetMetaData. The capability methods return fixed answers. The
 * driver name and the database versions come from methods this class does not implement itself.
 */
package ObdaRex;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * The DatabaseMetaData methods a product's metadata does not override. Tables and columns come
 * from the connection's table scripts, in one catalog and schema; the rest are constants or
 * empty result sets.
 */
public abstract class BaseDatabaseMetaData implements DatabaseMetaData {

	/**
	 * This is both the catalog and the schema name. inScope compares a requested catalog with it
	 * ignoring case, and every row returned carries it.
	 */
	static final String CATALOG = "Sage50UK";
	static final String SCHEMA = "Sage50UK";

	/**
	 * Supplies the URL, the user, the read-only state and the table and column lists; the metadata
	 * keeps no data of its own.
	 */
	private BaseConnection connection;

	public BaseDatabaseMetaData(BaseConnection conn) {
		connection = conn;
	}

	public Connection getConnection() {
		return connection;
	}

	public String getURL() {
		return connection.internalConnection.url;
	}

	public String getUserName() {
		// The user name is the connection's "User" property as it is stored.
		return connection.internalConnection.getProperty("User");
	}

	public boolean isReadOnly() {
		return connection.isReadOnly();
	}

	public String getDriverName() throws SQLException {
		// The driver name is the product name, so both come from the one method.
		return getDatabaseProductName();
	}

	public int getDatabaseMajorVersion() {
		// The database versions mirror the driver versions.
		return getDriverMajorVersion();
	}

	public int getDatabaseMinorVersion() {
		return getDriverMinorVersion();
	}

	/**
	 * A result set over rows of text; each column is "name:xsType" (xsType string if left out).
	 */
	private static ResultSet result(String[] columns, Vector<String[]> rows) {
		// Each spec becomes one ColumnInfo. For example "KEY_SEQ:integer" gives ColumnName
		// "KEY_SEQ" and DataType "integer", and "TABLE_CAT", which has no colon, gives DataType
		// "string".
		QueryResult r = new QueryResult();
		for (String c : columns) {
			PropertyBag bag = new PropertyBag();
			int colon = c.indexOf(':');
			bag.set("ColumnName", colon < 0 ? c : c.substring(0, colon));
			bag.set("DataType", colon < 0 ? "string" : c.substring(colon + 1));
			r.columns.add(new ColumnInfo(bag));
		}
		// The rows vector is assigned, not copied. Each String[] must hold one value per column,
		// in the order of the specs.
		r.rows = rows;
		return new JdbcResultSet(null, r);
	}

	private static ResultSet empty() {
		// This result has no columns and no rows.
		return result(new String[0], new Vector<String[]>());
	}

	/**
	 * Whether the name matches a metadata pattern (% any text, _ any character, \ escapes);
	 * null matches everything. Case is ignored.
	 */
	private static boolean matches(String pattern, String name) {
		// A null pattern means no filter.
		if (pattern == null) {
			return true;
		}
		StringBuilder re = new StringBuilder();
		// Each character maps to a regex piece, and literal characters are quoted so that '.' or
		// '(' in a name count as themselves. For example "AB\_%" becomes quote(A) quote(B)
		// quote(_) then ".*", which matches "ab_x" but not "abxc".
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			// A backslash that is the last character has nothing to escape, so it falls through to
			// the last branch and is matched literally.
			if (c == '\\' && i + 1 < pattern.length()) {
				re.append(Pattern.quote(String.valueOf(pattern.charAt(++i))));
			} else if (c == '%') {
				re.append(".*");
			} else if (c == '_') {
				re.append('.');
			} else {
				re.append(Pattern.quote(String.valueOf(c)));
			}
		}
		// matches() needs the whole name to fit, so "Cust" does not match "Customers" unless a '%'
		// follows it. DOTALL lets '%' and '_' cover line breaks too. The pattern is compiled again
		// on each call, once per name tested.
		return Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(name).matches();
	}

	private static boolean inScope(String catalog, String schemaPattern) {
		// The catalog must be null or equal the fixed name ignoring case. The schema pattern is
		// tested against the single schema name.
		return (catalog == null || catalog.equalsIgnoreCase(CATALOG)) && matches(schemaPattern, SCHEMA);
	}

	private Vector<String> tables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
		Vector<String> names = new Vector<String>();
		// When the request is out of scope, the list is empty and the connection is not asked for
		// its tables.
		if (inScope(catalog, schemaPattern)) {
			try {
				// Names keep the order in which the connection returns them.
				for (String name : connection.internalConnection.getTables()) {
					if (matches(tableNamePattern, name)) {
						names.add(name);
					}
				}
			} catch (ConnectorException e) {
				// The connection's failure is rethrown as SQLException, keeping its message and
				// cause.
				throw new SQLException(e.getMessage(), e);
			}
		}
		return names;
	}

	private Vector<ColumnInfo> columns(String table) throws SQLException {
		try {
			// The table name is passed exactly as given: it is not a pattern and is not checked
			// against the table list here.
			return connection.internalConnection.getColumns(table);
		} catch (ConnectorException e) {
			throw new SQLException(e.getMessage(), e);
		}
	}

	public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException {
		Vector<String[]> rows = new Vector<String[]>();
		// Null types means every type. Only "TABLE" rows are ever produced, so a types array
		// without it, such as {"VIEW"}, gives no rows.
		boolean tablesWanted = types == null;
		for (int i = 0; types != null && i < types.length; i++) {
			tablesWanted |= "TABLE".equalsIgnoreCase(types[i]);
		}
		if (tablesWanted) {
			for (String name : tables(catalog, schemaPattern, tableNamePattern)) {
				// There are ten values, one for each of the ten columns below; remarks and the
				// type columns are null.
				rows.add(new String[] { CATALOG, SCHEMA, name, "TABLE", null, null, null, null, null, null });
			}
		}
		return result(new String[] { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "TABLE_TYPE", "REMARKS", "TYPE_CAT", "TYPE_SCHEM",
				"TYPE_NAME", "SELF_REFERENCING_COL_NAME", "REF_GENERATION" }, rows);
	}

	public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
		Vector<String[]> rows = new Vector<String[]>();
		// Columns are fetched with one connection call per matching table.
		for (String table : tables(catalog, schemaPattern, tableNamePattern)) {
			Vector<ColumnInfo> cols = columns(table);
			// Index i counts every column of the table, including those the column pattern skips,
			// so ORDINAL_POSITION keeps the real position. With columns A, B and C and the pattern
			// "C", C gets 3.
			for (int i = 0; i < cols.size(); i++) {
				ColumnInfo c = cols.get(i);
				String name = c.getAttribute("ColumnName");
				if (!matches(columnNamePattern, name)) {
					continue;
				}
				String type = c.getAttribute("DataType");
				// Required decides nullability: true gives columnNoNulls and IS_NULLABLE "NO",
				// anything else gives columnNullable and "YES".
				boolean required = StringUtils.toBoolean(c.getAttribute("Required"), false);
				// There are 24 values in the order of the column specs below. The type number,
				// type name and size are derived from the DataType attribute; DECIMAL_DIGITS,
				// NUM_PREC_RADIX, the defaults and the scope columns are null, and both the
				// auto-increment and the generated flags are "NO".
				rows.add(new String[] { CATALOG, SCHEMA, table, name, String.valueOf(JdbcResultSetMetaData.sqlType(type)),
						JdbcResultSetMetaData.sqlTypeName(type), String.valueOf(JdbcResultSetMetaData.size(type)), null, null, null,
						String.valueOf(required ? columnNoNulls : columnNullable), c.getAttribute("Description"), null, null, null, null,
						String.valueOf(i + 1), required ? "NO" : "YES", null, null, null, null, "NO", "NO" });
			}
		}
		// Numeric columns carry ":integer" so that their string values are typed as integers; the
		// rest default to string.
		return result(new String[] { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "DATA_TYPE:integer", "TYPE_NAME",
				"COLUMN_SIZE:integer", "BUFFER_LENGTH:integer", "DECIMAL_DIGITS:integer", "NUM_PREC_RADIX:integer", "NULLABLE:integer",
				"REMARKS", "COLUMN_DEF", "SQL_DATA_TYPE:integer", "SQL_DATETIME_SUB:integer", "CHAR_OCTET_LENGTH:integer",
				"ORDINAL_POSITION:integer", "IS_NULLABLE", "SCOPE_CATALOG", "SCOPE_SCHEMA", "SCOPE_TABLE", "SOURCE_DATA_TYPE:integer",
				"IS_AUTOINCREMENT", "IS_GENERATEDCOLUMN" }, rows);
	}

	public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
		Vector<String[]> rows = new Vector<String[]>();
		// The schema argument is tested with matches, so it acts as a pattern here too.
		if (inScope(catalog, schema)) {
			// The table is looked up directly; it is not expanded as a pattern, and a name not in
			// the table list goes to the connection as it is.
			for (ColumnInfo c : columns(table)) {
				if (StringUtils.toBoolean(c.getAttribute("IsKey"), false)) {
					// KEY_SEQ is rows.size()+1, so it counts key columns only: keys at column
					// positions 2 and 5 get 1 and 2. PK_NAME is null.
					rows.add(new String[] { CATALOG, SCHEMA, table, c.getAttribute("ColumnName"), String.valueOf(rows.size() + 1), null });
				}
			}
		}
		return result(new String[] { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "KEY_SEQ:integer", "PK_NAME" }, rows);
	}

	public ResultSet getCatalogs() {
		Vector<String[]> rows = new Vector<String[]>();
		// There is always exactly one catalog row.
		rows.add(new String[] { CATALOG });
		return result(new String[] { "TABLE_CAT" }, rows);
	}

	public ResultSet getSchemas() {
		// Null catalog and null pattern are always in scope, so this always gives the one schema
		// row.
		return getSchemas(null, null);
	}

	public ResultSet getSchemas(String catalog, String schemaPattern) {
		Vector<String[]> rows = new Vector<String[]>();
		if (inScope(catalog, schemaPattern)) {
			// Values follow the column order: the schema first, then its catalog.
			rows.add(new String[] { SCHEMA, CATALOG });
		}
		return result(new String[] { "TABLE_SCHEM", "TABLE_CATALOG" }, rows);
	}

	public ResultSet getTableTypes() {
		Vector<String[]> rows = new Vector<String[]>();
		rows.add(new String[] { "TABLE" });
		return result(new String[] { "TABLE_TYPE" }, rows);
	}

	public boolean supportsResultSetType(int type) {
		// Only forward-only result sets are reported.
		return type == ResultSet.TYPE_FORWARD_ONLY;
	}

	public boolean supportsResultSetConcurrency(int type, int concurrency) {
		return type == ResultSet.TYPE_FORWARD_ONLY && concurrency == ResultSet.CONCUR_READ_ONLY;
	}

	public boolean supportsResultSetHoldability(int holdability) {
		// This agrees with getResultSetHoldability.
		return holdability == ResultSet.CLOSE_CURSORS_AT_COMMIT;
	}

	public boolean supportsTransactionIsolationLevel(int level) {
		// Only TRANSACTION_NONE is accepted, in line with getDefaultTransactionIsolation and
		// supportsTransactions.
		return level == Connection.TRANSACTION_NONE;
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		// Unwrapping is left to JdbcObjectFactory.
		return JdbcObjectFactory.unwrap(this, iface);
	}

	public boolean isWrapperFor(Class<?> iface) {
		return iface.isInstance(this);
	}

	public boolean allProceduresAreCallable() {
		return false;
	}

	public boolean allTablesAreSelectable() {
		return true;
	}

	public boolean nullsAreSortedHigh() {
		return false;
	}

	public boolean nullsAreSortedLow() {
		return false;
	}

	public boolean nullsAreSortedAtStart() {
		return false;
	}

	public boolean nullsAreSortedAtEnd() {
		return false;
	}

	public boolean usesLocalFiles() {
		return false;
	}

	public boolean usesLocalFilePerTable() {
		return false;
	}

	public boolean supportsMixedCaseIdentifiers() {
		return false;
	}

	public boolean storesUpperCaseIdentifiers() {
		return false;
	}

	public boolean storesLowerCaseIdentifiers() {
		return false;
	}

	public boolean storesMixedCaseIdentifiers() {
		// Unquoted identifiers are reported as stored in mixed case; quoted ones are reported the
		// same way below.
		return true;
	}

	public boolean supportsMixedCaseQuotedIdentifiers() {
		return false;
	}

	public boolean storesUpperCaseQuotedIdentifiers() {
		return false;
	}

	public boolean storesLowerCaseQuotedIdentifiers() {
		return false;
	}

	public boolean storesMixedCaseQuotedIdentifiers() {
		return true;
	}

	public String getIdentifierQuoteString() {
		// Identifiers are quoted with a double quote.
		return "\"";
	}

	public String getSQLKeywords() {
		// LIMIT is the only keyword reported beyond SQL:2003.
		return "LIMIT";
	}

	public String getNumericFunctions() {
		return "";
	}

	public String getStringFunctions() {
		return "";
	}

	public String getSystemFunctions() {
		return "";
	}

	public String getTimeDateFunctions() {
		return "";
	}

	/**
	 * The backslash here is the same escape that matches() honours in name patterns.
	 */
	public String getSearchStringEscape() {
		return "\\";
	}

	public String getExtraNameCharacters() {
		return "";
	}

	public boolean supportsAlterTableWithAddColumn() {
		return false;
	}

	public boolean supportsAlterTableWithDropColumn() {
		return false;
	}

	public boolean supportsColumnAliasing() {
		return false;
	}

	public boolean nullPlusNonNullIsNull() {
		return true;
	}

	public boolean supportsConvert() {
		return false;
	}

	public boolean supportsTableCorrelationNames() {
		return false;
	}

	public boolean supportsDifferentTableCorrelationNames() {
		return false;
	}

	public boolean supportsExpressionsInOrderBy() {
		return false;
	}

	public boolean supportsOrderByUnrelated() {
		return false;
	}

	public boolean supportsGroupBy() {
		return false;
	}

	public boolean supportsGroupByUnrelated() {
		return false;
	}

	public boolean supportsGroupByBeyondSelect() {
		return false;
	}

	public boolean supportsLikeEscapeClause() {
		return false;
	}

	public boolean supportsMultipleResultSets() {
		return false;
	}

	public boolean supportsMultipleTransactions() {
		return false;
	}

	public boolean supportsNonNullableColumns() {
		return true;
	}

	public boolean supportsMinimumSQLGrammar() {
		return false;
	}

	public boolean supportsCoreSQLGrammar() {
		return false;
	}

	public boolean supportsExtendedSQLGrammar() {
		return false;
	}

	public boolean supportsANSI92EntryLevelSQL() {
		return false;
	}

	public boolean supportsANSI92IntermediateSQL() {
		return false;
	}

	public boolean supportsANSI92FullSQL() {
		return false;
	}

	public boolean supportsIntegrityEnhancementFacility() {
		return false;
	}

	public boolean supportsOuterJoins() {
		return false;
	}

	public boolean supportsFullOuterJoins() {
		return false;
	}

	public boolean supportsLimitedOuterJoins() {
		return false;
	}

	public String getSchemaTerm() {
		return "schema";
	}

	public String getProcedureTerm() {
		return "procedure";
	}

	public String getCatalogTerm() {
		return "catalog";
	}

	public boolean isCatalogAtStart() {
		return true;
	}

	public String getCatalogSeparator() {
		return ".";
	}

	public boolean supportsSchemasInDataManipulation() {
		return false;
	}

	public boolean supportsSchemasInProcedureCalls() {
		return false;
	}

	public boolean supportsSchemasInTableDefinitions() {
		return false;
	}

	public boolean supportsSchemasInIndexDefinitions() {
		return false;
	}

	public boolean supportsSchemasInPrivilegeDefinitions() {
		return false;
	}

	public boolean supportsCatalogsInDataManipulation() {
		return false;
	}

	public boolean supportsCatalogsInProcedureCalls() {
		return false;
	}

	public boolean supportsCatalogsInTableDefinitions() {
		return false;
	}

	public boolean supportsCatalogsInIndexDefinitions() {
		return false;
	}

	public boolean supportsCatalogsInPrivilegeDefinitions() {
		return false;
	}

	public boolean supportsPositionedDelete() {
		return false;
	}

	public boolean supportsPositionedUpdate() {
		return false;
	}

	public boolean supportsSelectForUpdate() {
		return false;
	}

	public boolean supportsStoredProcedures() {
		return false;
	}

	public boolean supportsSubqueriesInComparisons() {
		return false;
	}

	public boolean supportsSubqueriesInExists() {
		return false;
	}

	public boolean supportsSubqueriesInIns() {
		return false;
	}

	public boolean supportsSubqueriesInQuantifieds() {
		return false;
	}

	public boolean supportsCorrelatedSubqueries() {
		return false;
	}

	public boolean supportsUnion() {
		return false;
	}

	public boolean supportsUnionAll() {
		return false;
	}

	public boolean supportsOpenCursorsAcrossCommit() {
		return false;
	}

	public boolean supportsOpenCursorsAcrossRollback() {
		return false;
	}

	public boolean supportsOpenStatementsAcrossCommit() {
		return false;
	}

	public boolean supportsOpenStatementsAcrossRollback() {
		return false;
	}

	public int getMaxBinaryLiteralLength() {
		// Zero here and in the maximums below means, under JDBC, that there is no limit or it is
		// not known.
		return 0;
	}

	public int getMaxCharLiteralLength() {
		return 0;
	}

	public int getMaxColumnNameLength() {
		return 0;
	}

	public int getMaxColumnsInGroupBy() {
		return 0;
	}

	public int getMaxColumnsInIndex() {
		return 0;
	}

	public int getMaxColumnsInOrderBy() {
		return 0;
	}

	public int getMaxColumnsInSelect() {
		return 0;
	}

	public int getMaxColumnsInTable() {
		return 0;
	}

	public int getMaxConnections() {
		return 0;
	}

	public int getMaxCursorNameLength() {
		return 0;
	}

	public int getMaxIndexLength() {
		return 0;
	}

	public int getMaxSchemaNameLength() {
		return 0;
	}

	public int getMaxProcedureNameLength() {
		return 0;
	}

	public int getMaxCatalogNameLength() {
		return 0;
	}

	public int getMaxRowSize() {
		return 0;
	}

	public boolean doesMaxRowSizeIncludeBlobs() {
		return false;
	}

	public int getMaxStatementLength() {
		return 0;
	}

	public int getMaxStatements() {
		return 0;
	}

	public int getMaxTableNameLength() {
		return 0;
	}

	public int getMaxTablesInSelect() {
		// One table per SELECT, consistent with no joins and no correlation names.
		return 1;
	}

	public int getMaxUserNameLength() {
		return 0;
	}

	public int getDefaultTransactionIsolation() {
		return Connection.TRANSACTION_NONE;
	}

	public boolean supportsTransactions() {
		return false;
	}

	public boolean supportsDataDefinitionAndDataManipulationTransactions() {
		return false;
	}

	public boolean supportsDataManipulationTransactionsOnly() {
		return false;
	}

	public boolean dataDefinitionCausesTransactionCommit() {
		return false;
	}

	public boolean dataDefinitionIgnoredInTransactions() {
		return false;
	}

	public boolean supportsBatchUpdates() {
		return false;
	}

	public boolean supportsSavepoints() {
		return false;
	}

	public boolean supportsNamedParameters() {
		return false;
	}

	public boolean supportsMultipleOpenResults() {
		return false;
	}

	public boolean supportsGetGeneratedKeys() {
		// Generated keys are reported as supported and, below, as always returned.
		return true;
	}

	public int getResultSetHoldability() {
		return ResultSet.CLOSE_CURSORS_AT_COMMIT;
	}

	public int getJDBCMajorVersion() {
		// The metadata reports JDBC 4.2.
		return 4;
	}

	public int getJDBCMinorVersion() {
		return 2;
	}

	public int getSQLStateType() {
		// SQLSTATE codes are reported in the SQL convention rather than X/Open.
		return sqlStateSQL;
	}

	public boolean locatorsUpdateCopy() {
		return false;
	}

	public boolean supportsStatementPooling() {
		return false;
	}

	public RowIdLifetime getRowIdLifetime() {
		return RowIdLifetime.ROWID_UNSUPPORTED;
	}

	public boolean supportsStoredFunctionsUsingCallSyntax() {
		return false;
	}

	public boolean autoCommitFailureClosesAllResultSets() {
		return false;
	}

	public boolean generatedKeyAlwaysReturned() {
		return true;
	}

	public boolean supportsConvert(int fromType, int toType) {
		return false;
	}

	public boolean ownUpdatesAreVisible(int type) {
		return false;
	}

	public boolean ownDeletesAreVisible(int type) {
		return false;
	}

	public boolean ownInsertsAreVisible(int type) {
		return false;
	}

	public boolean othersUpdatesAreVisible(int type) {
		return false;
	}

	public boolean othersDeletesAreVisible(int type) {
		return false;
	}

	public boolean othersInsertsAreVisible(int type) {
		return false;
	}

	public boolean updatesAreDetected(int type) {
		return false;
	}

	public boolean deletesAreDetected(int type) {
		return false;
	}

	public boolean insertsAreDetected(int type) {
		return false;
	}

	public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) {
		// This and every query below return empty(): zero columns and zero rows, whatever the
		// arguments.
		return empty();
	}

	public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) {
		return empty();
	}

	public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) {
		return empty();
	}

	public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) {
		return empty();
	}

	public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) {
		return empty();
	}

	public ResultSet getVersionColumns(String catalog, String schema, String table) {
		return empty();
	}

	public ResultSet getImportedKeys(String catalog, String schema, String table) {
		return empty();
	}

	public ResultSet getExportedKeys(String catalog, String schema, String table) {
		return empty();
	}

	public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) {
		return empty();
	}

	public ResultSet getTypeInfo() {
		return empty();
	}

	public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) {
		return empty();
	}

	public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) {
		return empty();
	}

	public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) {
		return empty();
	}

	public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) {
		return empty();
	}

	public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) {
		return empty();
	}

	public ResultSet getClientInfoProperties() {
		return empty();
	}

	public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) {
		return empty();
	}

	public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) {
		return empty();
	}

	/**
	 * Pseudo-columns likewise give an empty result.
	 */
	public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) {
		return empty();
	}
}
