package ObdaRex;

import java.util.Vector;

/**
 * A parsed statement. For INSERT and UPDATE, assignments holds the column/value pairs in
 * order (operator "="); it is empty for SELECT and DELETE.
 */
public class SqlStatement {

	public String type;
	public String table;
	public Vector<ComparisonFilter> assignments = new Vector<ComparisonFilter>();
	/**
	 * The number of "?" markers in the statement, including one in LIMIT.
	 */
	public int parameterCount;

	private SqlQuery query = new SqlQuery();

	/**
	 * Never null; for INSERT only its defaults are set.
	 */
	public SqlQuery getQuery() {
		return query;
	}

}
