/*
 * Resolves the value of a ComparisonFilter to text: the literal held on the filter, or the bound
 * parameter whose index matches its marker, converted by type.
 */
package ObdaRex;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Turns the value of a comparison into text.
 */
public class FilterValues {

	private FilterValues() {
	}

	/**
	 * The literal, or the bound value of the marker; null stays null.
	 */
	public static String format(ComparisonFilter cmp, List<QueryParameter> params)
	throws ConnectorException {
		// A negative index means the value was written as a literal, which is null for NULL.
		if (cmp.parameterIndex < 0) {
			return cmp.value;
		}
		// Parameters are matched by their index field, not by their list position. Null entries
		// are skipped, and the first match wins.
		if (params != null) {
			for (int i = 0; i < params.size(); i++) {
				QueryParameter p = params.get(i);
				if (p != null && p.index == cmp.parameterIndex) {
					return toText(p.value);
				}
			}
		}
		// The index is zero-based, so index 0 is reported as parameter 1.
		throw new ConnectorException("SQL", "No value was bound for parameter "
				+ (cmp.parameterIndex + 1) + ".");
	}

	private static String toText(Object v) {
		if (v == null) {
			return null;
		}
		if (v instanceof String) {
			return (String) v;
		}
		if (v instanceof Boolean) {
			return ((Boolean) v).booleanValue() ? "true" : "false";
		}
		// toPlainString avoids exponent notation, so 1E+3 gives "1000".
		if (v instanceof BigDecimal) {
			return ((BigDecimal) v).toPlainString();
		}
		// java.sql.Date and java.sql.Time extend java.util.Date, so they must be tested before the
		// general Date case. Each is formatted in the JVM's default time zone.
		if (v instanceof java.sql.Date) {
			return new SimpleDateFormat("yyyy-MM-dd").format((java.util.Date) v);
		}
		if (v instanceof java.sql.Time) {
			return new SimpleDateFormat("HH:mm:ss").format((java.util.Date) v);
		}
		if (v instanceof java.util.Date) {
			return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format((java.util.Date) v);
		}
		return v.toString();
	}

}
