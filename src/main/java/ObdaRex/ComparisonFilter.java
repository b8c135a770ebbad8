package ObdaRex;

/**
 * "column operator value"; also used for the column/value pairs of INSERT and UPDATE.
 * The operator is one of =, !=, <, <=, >, >=, LIKE. The value is the literal text
 * (null for NULL), or parameterIndex gives the marker when the value is "?".
 */
public class ComparisonFilter extends FilterNode {

	public QueryProperty column;
	public String operator;
	public String value;
	/**
	 * -1 means the value is a literal; otherwise a zero-based marker index, shown to users as
	 * index + 1.
	 */
	public int parameterIndex = -1;

	public ComparisonFilter(QueryProperty column, String operator) {
		this.column = column;
		this.operator = operator;
	}

}
