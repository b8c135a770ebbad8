package ObdaRex;

import java.util.ArrayList;

/**
 * The query part of a statement: selected columns (null for "*"), WHERE tree, ORDER BY
 * columns (null when absent) and LIMIT (a number, or the marker index for "LIMIT ?").
 */
public class SqlQuery {

	public ArrayList<QueryProperty> properties;
	public FilterNode filter;
	public ArrayList<SortColumn> sorting;
	/**
	 * -1 means no number was given and no LIMIT marker was used.
	 */
	public int limit = -1;
	public int limitParameter = -1;

}
