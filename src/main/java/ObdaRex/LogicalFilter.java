package ObdaRex;

/**
 * Two filter nodes joined by AND or OR.
 */
public class LogicalFilter extends FilterNode {

	public LogicalOperator operator;
	/**
	 * left and right may themselves be LogicalFilters, making a tree of conditions.
	 */
	public FilterNode left;
	public FilterNode right;

	public LogicalFilter(LogicalOperator operator, FilterNode left, FilterNode right) {
		this.operator = operator;
		this.left = left;
		this.right = right;
	}

}
