package ObdaRex;

import java.util.Vector;

/**
 * What one statement gives back: the result columns, rows of text values (null where there is
 * none) and, for INSERT, UPDATE and DELETE, the count of rows changed (-1 for a query).
 */
public class QueryResult {

	public Vector<ColumnInfo> columns = new Vector<ColumnInfo>();
	public Vector<String[]> rows = new Vector<String[]>();
	public int updateCount = -1;

}
