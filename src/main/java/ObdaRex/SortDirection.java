package ObdaRex;

/**
 * Direction of an ORDER BY column.
 */
public enum SortDirection {
	/**
	 * Asc is used when neither ASC nor DESC is written.
	 */
	Asc, Desc
}
