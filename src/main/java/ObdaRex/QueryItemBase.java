package ObdaRex;

import java.util.ArrayList;
import java.util.List;

/**
 * The values a statement gives its table script's _query section: Table and Limit.
 */
public class QueryItemBase {

	private static final String TABLE = "Table";
	private static final String LIMIT = "Limit";

	/**
	 * A new list the caller may extend.
	 */
	public List<String> getAttributeNames() {
		List<String> names = new ArrayList<String>();
		names.add(TABLE);
		names.add(LIMIT);
		return names;
	}

	public String getValue(String attributeName, QuerySource querySource) throws ConnectorException {
		if (querySource.statement == null) {
			// With no statement every attribute is "".
			return "";
		}
		if (attributeName.equalsIgnoreCase(TABLE)) {
			return querySource.statement.table;
		}
		if (attributeName.equalsIgnoreCase(LIMIT)) {
			int limit = getLimit(querySource);
			// No LIMIT gives "" rather than "-1".
			return limit < 0 ? "" : StringUtils.toString(limit);
		}
		return "";
	}

	/**
	 * The statement's LIMIT, a literal or a bound parameter; -1 when it has none.
	 */
	static int getLimit(QuerySource querySource) throws ConnectorException {
		SqlQuery query = querySource.statement.getQuery();
		// A negative limitParameter means the limit was written literally; that literal may itself
		// be -1.
		if (query.limitParameter < 0) {
			return query.limit;
		}
		// A comparison carrying the LIMIT marker's index, so FilterValues.format gives the bound
		// value as text; unreadable text gives -1.
		ComparisonFilter marker = new ComparisonFilter(new QueryProperty(LIMIT), "=");
		marker.parameterIndex = query.limitParameter;
		return StringUtils.toInt(FilterValues.format(marker, querySource.parameters), -1);
	}

}
