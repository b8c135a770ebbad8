package ObdaRex;

/**
 * A node of a WHERE tree: a LogicalFilter or a ComparisonFilter.
 */
public abstract class FilterNode {
}
