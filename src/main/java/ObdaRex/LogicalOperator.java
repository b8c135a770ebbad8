package ObdaRex;

/**
 * Operator joining two filter nodes.
 */
public enum LogicalOperator {
	/**
	 * Each value joins exactly two nodes in a LogicalFilter.
	 */
	And, Or
}
