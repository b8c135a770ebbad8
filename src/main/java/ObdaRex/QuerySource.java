package ObdaRex;

import java.util.List;

/**
 * What a query item reads: the parsed statement, the table's columns and the bound parameters.
 */
public class QuerySource {

	/**
	 * May be null; QueryItemBase.getValue then gives "".
	 */
	public SqlStatement statement;
	public List<ColumnInfo> columns;
	public List<QueryParameter> parameters;

	public QuerySource(SqlStatement statement, List<ColumnInfo> columns, List<QueryParameter> parameters) {
		this.statement = statement;
		this.columns = columns;
		this.parameters = parameters;
	}

}
