package ObdaRex;

/**
 * Asks ExecutionContext.executeQuery for the column descriptions of the table named by query:table.
 */
public class QueryRequest {
}
