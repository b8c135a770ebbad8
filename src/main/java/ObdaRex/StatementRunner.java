/*
 * Runs one SQL statement against a table script and turns the rows the script returns into a
 * QueryResult. execute parses the SQL, loads the script named by the statement's table and checks
 * every referenced column against the script's columns. It then fills the script's _where, _update
 * and _query sections and calls the script method chosen by the statement type. getTables lists
 * the titles of the available scripts.
 */
package ObdaRex;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * Executes SQL on a connection: the statement is parsed, its table script loaded, its values
 * handed to the script as inputs and sections, and the pushed rows shaped into the result.
 */
class StatementRunner {

	private InternalConnection connection;

	StatementRunner(InternalConnection connection) {
		this.connection = connection;
	}

	QueryResult execute(String sql, Vector params, int maxRows) throws ConnectorException {
		SqlStatement statement = SqlParser.parse(sql);
		boolean select = statement.type.equals("SELECT");
		// The read-only refusal comes before any script is loaded; SELECT always passes.
		if (!select && StringUtils.toBoolean(connection.getProperty("Readonly"), false)) {
			throw new ConnectorException("Readonly", "The connection is read-only: " + statement.type + " is not allowed.");
		}
		ScriptRunner script = ScriptRunner.load(connection, statement.table);
		Vector<ColumnInfo> columns = script.getColumns();
		List<QueryParameter> parameters = new ArrayList<QueryParameter>();
		for (int i = 0; params != null && i < params.size(); i++) {
			// Parameter i binds to marker i, matching the 0-based indices the parser gives "?"
			// markers in text order.
			parameters.add(new QueryParameter(i, params.get(i)));
		}
		SqlQuery query = statement.getQuery();
		Vector<ColumnInfo> selected = new Vector<ColumnInfo>();
		if (query.properties == null) {
			selected.addAll(columns);
		} else {
			for (QueryProperty p : query.properties) {
				selected.add(find(columns, p.name, statement.table));
			}
		}
		// Sort columns are only checked for existence here, and the lookup results are discarded.
		for (int i = 0; query.sorting != null && i < query.sorting.size(); i++) {
			find(columns, query.sorting.get(i).column, statement.table);
		}
		PropertyBag where = new PropertyBag();
		collectFilter(query.filter, parameters, where, columns, statement.table, true);
		PropertyBag update = new PropertyBag();
		for (ComparisonFilter assignment : statement.assignments) {
			// Keyed by the script's own ColumnName spelling, because find ignores case: SET name =
			// ... on column Name is stored under Name.
			update.set(find(columns, assignment.column.name, statement.table).getAttribute("ColumnName"), FilterValues.format(assignment, parameters));
		}
		// SELECT maps to GET, INSERT to POST, UPDATE to MERGE, and any other type to DELETE.
		String method = select ? "GET" : statement.type.equals("INSERT") ? "POST" : statement.type.equals("UPDATE") ? "MERGE" : "DELETE";
		if (!select && !script.hasMethod(method)) {
			throw new ConnectorException("Table", "The table '" + script.getTitle() + "' does not support " + statement.type + ".");
		}

		QuerySource source = new QuerySource(statement, columns, parameters);
		SageQueryItem queryItem = new SageQueryItem();
		PropertyBag querySection = new PropertyBag();
		for (String name : queryItem.getAttributeNames()) {
			querySection.set(name, queryItem.getValue(name, source));
		}
		script.sections.put("_query", querySection);
		script.sections.put("_update", update);
		script.sections.put("_where", where);

		PropertyBag inputs = new PropertyBag();
		for (String name : where.getKeys()) {
			inputs.set(name, where.get(name));
		}
		// Added after the WHERE values, so an assignment to the same column overwrites the filter
		// value among the inputs.
		for (String name : update.getKeys()) {
			inputs.set(name, update.get(name));
		}
		int limit = QueryItemBase.getLimit(source);
		// A positive maxRows caps the limit: LIMIT 50 with maxRows 10 gives 10, no LIMIT with
		// maxRows 10 gives 10, and maxRows 0 keeps the statement's limit.
		if (maxRows > 0 && (limit < 0 || maxRows < limit)) {
			limit = maxRows;
		}
		// With a negative limit, no MaxOutputItems input is set.
		if (limit >= 0) {
			inputs.set("MaxOutputItems", StringUtils.toString(limit));
		}
		Vector<PropertyBag> rows = script.run(method, inputs);

		QueryResult result = new QueryResult();
		if (select) {
			result.columns = selected;
		} else {
			// For INSERT, UPDATE and DELETE the result shows only the key columns, and updateCount
			// is the number of rows the script returned.
			for (ColumnInfo c : columns) {
				if (StringUtils.toBoolean(c.getAttribute("IsKey"), false)) {
					result.columns.add(c);
				}
			}
			result.updateCount = rows.size();
		}
		for (PropertyBag row : rows) {
			String[] values = new String[result.columns.size()];
			for (int i = 0; i < values.length; i++) {
				values[i] = row.get(result.columns.get(i).getAttribute("ColumnName"));
			}
			result.rows.add(values);
		}
		return result;
	}

	/**
	 * Checks the WHERE's columns; the column = value comparisons joined by AND go into the bag.
	 */
	private static void collectFilter(FilterNode node, List<QueryParameter> parameters, PropertyBag equalities,
			Vector<ColumnInfo> columns, String table, boolean joinedByAnd) throws ConnectorException {
		if (node instanceof LogicalFilter) {
			LogicalFilter logical = (LogicalFilter) node;
			// Once an OR is above a node, joinedByAnd stays false for that whole subtree: "a=1 AND
			// (b=2 OR c=3)" puts only a into the bag.
			boolean and = joinedByAnd && logical.operator == LogicalOperator.And;
			collectFilter(logical.left, parameters, equalities, columns, table, and);
			collectFilter(logical.right, parameters, equalities, columns, table, and);
		} else if (node instanceof ComparisonFilter) {
			ComparisonFilter cmp = (ComparisonFilter) node;
			// find runs for every comparison, including those under OR or with other operators, so
			// any unknown WHERE column fails the statement.
			String name = find(columns, cmp.column.name, table).getAttribute("ColumnName");
			if (joinedByAnd && cmp.operator.equals("=")) {
				equalities.set(name, FilterValues.format(cmp, parameters));
			}
		}
	}

	private static ColumnInfo find(Vector<ColumnInfo> columns, String name, String table) throws ConnectorException {
		for (ColumnInfo c : columns) {
			// Names match ignoring case, and the first match wins.
			if (c.getAttribute("ColumnName").equalsIgnoreCase(name)) {
				return c;
			}
		}
		throw new ConnectorException("Column", "The column '" + name + "' does not exist in the table '" + table + "'.");
	}

	/**
	 * The titles of the Location folder's scripts when it is set, else of RsdScriptCatalog's,
	 * narrowed to the Tables option's list when that is set.
	 */
	Vector<String> getTables() throws ConnectorException {
		Vector<String> names = new Vector<String>();
		String location = connection.getProperty("Location");
		if (!StringUtils.isNullOrEmpty(location)) {
			File[] files = new File(location).listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				// Only files whose names end in .rsd, in any case, are listed.
				if (files[i].getName().toLowerCase().endsWith(".rsd")) {
					names.add(files[i].getName());
				}
			}
		} else {
			Collections.addAll(names, RsdScriptCatalog.getDefault().getScriptNames());
		}
		String tables = StringUtils.ifNull(connection.getProperty("Tables"), "");
		Vector<String> titles = new Vector<String>();
		for (String name : names) {
			// Drops the last four characters to get the script name; a script with an empty title
			// is listed under that name.
			String title = StringUtils.valueOrDefault(ScriptRunner.load(connection, name.substring(0, name.length() - 4)).getTitle(), name.substring(0, name.length() - 4));
			// Tables is matched case-insensitively as whole comma-separated items with spaces
			// removed: "Accounts, Contacts" becomes ",accounts,contacts,", which contains
			// ",contacts,".
			if (tables.trim().length() == 0 || (("," + tables.replace(" ", "") + ",").toLowerCase().indexOf("," + title.toLowerCase() + ",") >= 0)) {
				titles.add(title);
			}
		}
		Collections.sort(titles, String.CASE_INSENSITIVE_ORDER);
		return titles;
	}

}
