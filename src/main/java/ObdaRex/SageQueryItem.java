/*
 * Builds the Where, IncludeAttributes and OrderBy values of a query from the parsed statement.
 * Each column name is mapped to its other:xPath attribute, or, when that is empty, to the column
 * name with a lowercase first letter. getValue tries this translation first and passes to the base
 * class when the result is empty, which also covers any other attribute name. The filter tree is
 * turned into text by the recursive appendFilter, which writes operator words such as eq and lt,
 * wraps values according to their data type and drops comparisons on key columns.
 */
package ObdaRex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SageQueryItem extends QueryItemBase {

    private static String WHERE = "Where";
    private static String INCLUDE_ATTRIBUTES = "IncludeAttributes";
    private static String ORDER_BY = "OrderBy";

    /**
     * Appends the three names this class resolves to whatever list the base class returns.
     */
    @Override
    public List<String> getAttributeNames() {
        List list = super.getAttributeNames();
        list.add(WHERE);
        list.add(INCLUDE_ATTRIBUTES);
        list.add(ORDER_BY);
        return list;
    }

    @Override
    public String getValue(String attributeName, QuerySource querySource)
    throws ConnectorException {
        String attrValue = resolveAttribute(attributeName, querySource);
        // An empty translation, for example a statement with no filter, hands the name on to the
        // base class.
        if (attrValue == null || attrValue.length() <= 0) {
            // fall back to the base implementation
            attrValue = super.getValue(attributeName, querySource);
        }
        return attrValue;
    }

    private String resolveAttribute(String attributeName, QuerySource querySource)
    throws ConnectorException {
        List<ColumnInfo> columns = querySource.columns;
        if (attributeName.equalsIgnoreCase(WHERE)) {
            StringBuilder filter = new StringBuilder();
            if (querySource.statement != null && querySource.statement.getQuery() != null
                    && querySource.statement.getQuery().filter != null) {
                appendFilter(querySource.statement.getQuery().filter, filter, querySource.parameters, columns);
            }
            String f = filter.toString();
            if (!StringUtils.isNullOrEmpty(f)) {
                return f;
            }
        } else if (attributeName.equalsIgnoreCase(INCLUDE_ATTRIBUTES)) {
            if (querySource.statement != null && querySource.statement.getQuery() != null
                    && querySource.statement.getQuery().properties != null) {
                StringBuilder attributes = new StringBuilder();
                ArrayList<QueryProperty> properties = querySource.statement.getQuery().properties;
                // A comma is written before every property after the first, whether or not that
                // property resolves. For example, properties Id and Name, where Id has no matching
                // column, give ",name".
                for (int aidx = 0; aidx < properties.size(); aidx++) {
                    if ( aidx > 0 )
                    attributes.append(",");
                    String redirected = "";
                    Iterator<ColumnInfo> itr = columns.iterator();
                    while (itr.hasNext()) {
                        ColumnInfo col = itr.next();
                        String colName = col.getAttribute("ColumnName");
                        // Only the first column whose ColumnName matches the property, ignoring
                        // case, is used. A property with no matching column adds nothing.
                        if (colName.equalsIgnoreCase(properties.get(aidx).name)) {
                            String path = col.getAttribute("other:xPath");
                            path = StringUtils.ifNull(path, "");
                            path = wildcardPath(path);
                            if (path.length() > 0) {
                                int index = attributes.indexOf(path);
                                if (index < 0) {
                                    redirected = path;
                                }
                            } else {
                                redirected = lowerFirst(colName);
                            }
                            break;
                        }
                    }
                    if (redirected != null && redirected.length() > 0)
                        attributes.append(redirected);
                }
                return attributes.toString();
            }
        } else if (attributeName.equalsIgnoreCase(ORDER_BY)) {
            if (querySource.statement != null && querySource.statement.getQuery() != null
                    && querySource.statement.getQuery().sorting != null) {
                StringBuilder orderCols = new StringBuilder();
                ArrayList<SortColumn> sorting = querySource.statement.getQuery().sorting;
                for (int oidx = 0; oidx < sorting.size(); oidx++) {
                    if (oidx > 0)
                        orderCols.append(",");
                    // A sort column with no matching column entry is written exactly as given.
                    String redirected = sorting.get(oidx).column;
                    Iterator<ColumnInfo> itr = columns.iterator();
                    while (itr.hasNext()) {
                        ColumnInfo col = itr.next();
                        String colName = col.getAttribute("ColumnName");
                        if (colName.equalsIgnoreCase(redirected)) {
                            String path = col.getAttribute("other:xPath");
                            path = StringUtils.ifNull(path, "");
                            // Only top-level paths can be sorted on; any path that contains a
                            // slash is rejected.
                            if (path.contains("/")) {
                                throw new ConnectorException(
                                        "Sage50UKQueryItemImpl",
                                        "Ordering by nested values is not supported: "
                                        + colName);
                            }
                            if (path.length() > 0) {
                                redirected = path;
                            } else {
                                redirected = lowerFirst(colName);
                            }
                            break;
                        }
                    }
                    // Each entry is the mapped name, a space and the lowercased direction name.
                    // For example, a column Name with an empty xPath gives "name " followed by the
                    // direction.
                    orderCols.append(redirected).append(" ").append(
                            sorting.get(oidx).direction.toString()
                            .toLowerCase());
                }
                return orderCols.toString();
            }
        }
        // Unknown attribute names, and statements that lack the needed part, return an empty
        // string, which getValue treats as unresolved.
        return "";
    }

    private String wildcardPath(String orig) throws ConnectorException {
        if (StringUtils.isNullOrEmpty(orig))
            return "";
        StringBuilder mod =  new StringBuilder();
        int resIdx = orig.indexOf("$resources");
        if (resIdx > 0) {
            mod.append(orig.substring(0, resIdx -  1));
            mod.append("/*");
        } else {
            if (orig.contains("/")) {
                resIdx = orig.lastIndexOf("/") + 1;
                mod.append(orig.substring(0, resIdx - 1));
                mod.append("/*");
            } else {
                mod.append(orig);
            }
        }
        return mod.toString();
    }

    private void appendFilter(FilterNode filter, StringBuilder query,
            List<QueryParameter> params, List<ColumnInfo> columns)
    throws ConnectorException {
        if (filter == null)
            return;
        // translate node
        if (!(filter instanceof LogicalFilter)) {
            ComparisonFilter cf =
                (ComparisonFilter) filter;
            String property = cf.column.name;
            String dataType = "string";
            if (!property.equalsIgnoreCase("RelatedResourceType") &&
                    !property.equalsIgnoreCase("RelatedResourceUUID")) {
                for (Iterator<ColumnInfo> iterator = columns.iterator(); iterator
                .hasNext();) {
                    ColumnInfo col = iterator.next();
                    String colName = col.getAttribute("ColumnName");
                    if (colName.equalsIgnoreCase(property)) {
                        // if this is a key property then ignore the filter
                        boolean key = StringUtils.toBoolean(
                                col.getAttribute("IsKey"), false);
                        // A comparison on a key column returns without writing anything, and the
                        // enclosing logical node then removes its own connector.
                        if (key) {
                            return;
                        }
                        String path = col.getAttribute("other:xPath");
                        path = StringUtils.ifNull(path, "");
                        if (path.contains("/")) {
                            throw new ConnectorException(
                                    "Sage50UKQueryItemImpl",
                                    "Filtering using nested values is not supported: "
                                    + colName);
                        }
                        if (path.length() > 0) {
                            property = path;
                        } else {
                            property = lowerFirst(colName);
                        }
                        // A property with no matching column keeps its own name and the string
                        // data type, so its value is quoted.
                        dataType = col.getAttribute("DataType")
                        .toLowerCase();
                        break;
                    }
                }
                String op = cf.operator;
                query.append(property);
                // Any operator not listed here, including =, becomes eq.
                if (op.equals("!=")) {
                    query.append(" ne ");
                } else if (op.equals("<")) {
                    query.append(" lt ");
                } else if (op.equals("<=")) {
                    query.append(" le ");
                } else if (op.equals(">")) {
                    query.append(" gt ");
                } else if (op.equals(">=")) {
                    query.append(" ge ");
                } else if (op.equals("LIKE")) {
                    query.append(" like ");
                } else {
                    query.append(" eq ");
                }
                String val;
                // Values are wrapped according to their type: datetime between @ signs, string in
                // double quotes, and any other type bare. For example, a string column Name
                // compared with = gives name eq followed by the formatted value in quotes.
                if (dataType.equals("datetime")) {
                    val = FilterValues.format(cf, params);
                    query.append("@").append(val).append("@");
                } else if (dataType.equals("string")) {
                    val = FilterValues.format(cf, params);
                    query.append("\"").append(val).append("\"");
                } else {
                    val = FilterValues.format(cf, params);
                    query.append(val);
                }
            }
        } else {
            // logic node
            LogicalFilter lf = (LogicalFilter) filter;
            // last marks where this node's text starts. Later steps compare against it to tell
            // whether the left side wrote anything and where to insert a parenthesis.
            int last = query.length();
            LogicalOperator logicalOp = lf.operator;
            // An or group joined by and is kept in parentheses, since the service applies and
            // before or.
            boolean groupLeft = logicalOp == LogicalOperator.And && lf.left instanceof LogicalFilter
                    && ((LogicalFilter) lf.left).operator == LogicalOperator.Or;
            boolean groupRight = logicalOp == LogicalOperator.And && lf.right instanceof LogicalFilter
                    && ((LogicalFilter) lf.right).operator == LogicalOperator.Or;
            appendFilter(lf.left, query, params, columns);
            // Parentheses are added only when the left side actually wrote text.
            if (groupLeft && last != query.length()) {
                query.insert(last, "(").append(")");
            }
            // If the left side wrote nothing, no connector is added, so the node reduces to its
            // right side alone.
            if (last != query.length()) {
                // append operand
                String queryString = query.toString();
                if (queryString.endsWith(" and ")) {
                    query.setLength(query.length() - 5);
                } else if(queryString.endsWith(" or ")) {
                    query.setLength(query.length() - 4);
                }
                switch (logicalOp) {
                case And:
                    query.append(" and ");
                    break;
                case Or:
                    query.append(" or ");
                    break;
                // Operators other than And and Or are rejected here, but only when the left side
                // has written text.
                default:
                    throw new ConnectorException(
                            "Sage50UKQueryItemImpl",
                            "Invalid logical operator.  Only the AND operator is supported.");
                }
            }
            int right = query.length();
            appendFilter(lf.right, query, params, columns);
            // For example, in A and K, where K compares a key column, the text for A followed by "
            // and " is cut back by five characters, leaving only A's comparison.
            if (right == query.length() && right != last) {
                // The right side wrote nothing, so the connector written above is taken back.
                query.setLength(right - (logicalOp == LogicalOperator.And ? 5 : 4));
            } else if (groupRight && right != query.length()) {
                query.insert(right, "(").append(")");
            }
        }
    }

    /**
     * Returns an empty string for null, lowercases a one-character value whole, and otherwise
     * lowercases only the first character, so CustomerName becomes customerName.
     */
    protected String lowerFirst(String value) throws ConnectorException {
        if (value == null) {
            return "";
        } else if (value.length() <= 1) {
            return value.toLowerCase();
        } else {
            return "" + Character.toLowerCase(value.charAt(0))
            + value.substring(1);
        }
    }
}
