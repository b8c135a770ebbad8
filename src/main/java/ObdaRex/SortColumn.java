package ObdaRex;

/**
 * One ORDER BY column and its direction.
 */
public class SortColumn {

	public String column;
	public SortDirection direction;

	/**
	 * column is the name as written; the runner matches it ignoring case.
	 */
	public SortColumn(String column, SortDirection direction) {
		this.column = column;
		this.direction = direction;
	}

}
