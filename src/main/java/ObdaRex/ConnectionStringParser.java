/*
 * Parses a connection string into a table of names and values, moving left to right one name=value
 * piece at a time. A value is either quoted, running to the matching closing quote, or unquoted,
 * running to the next ';' and trimmed. Blank pieces are skipped. A piece with no '=', an unclosed
 * quote or text after a closing quote raises a ConnectorException.
 */
package ObdaRex;

import java.util.Hashtable;

/**
 * Reads a connection string: name=value pieces joined by ';', values optionally quoted with ' or "
 * (a quote written twice stands for itself).
 */
public class ConnectionStringParser {

	private ConnectionStringParser() {
	}

	public static Hashtable<String, String> parse(String s) throws ConnectorException {
		Hashtable<String, String> table = new Hashtable<String, String>();
		// A null string is read as empty, so the result is an empty table.
		int n = s == null ? 0 : s.length();
		int pos = 0;
		while (pos < n) {
			int semi = s.indexOf(';', pos);
			int eq = s.indexOf('=', pos);
			// When the next ';' comes before the next '=', the piece has no '='. For "a=1;;b=2"
			// the empty middle piece is skipped, but ";x;" raises an error.
			if (eq < 0 || (semi >= 0 && semi < eq)) {
				String piece = s.substring(pos, semi < 0 ? n : semi).trim();
				if (piece.length() > 0) {
					throw new ConnectorException("ConnectionString", "The connection string piece '" + piece + "' has no '=' between a name and a value.");
				}
				pos = semi < 0 ? n : semi + 1;
				continue;
			}
			String name = s.substring(pos, eq).trim();
			pos = eq + 1;
			while (pos < n && Character.isWhitespace(s.charAt(pos))) {
				pos++;
			}
			StringBuilder value = new StringBuilder();
			// With nothing after the '=', q is 0 and the value is empty: "Name=" gives "".
			char q = pos < n ? s.charAt(pos) : 0;
			if (q == '\'' || q == '"') {
				pos++;
				while (true) {
					if (pos >= n) {
						throw new ConnectorException("ConnectionString", "The value of '" + name + "' has no closing " + q + ".");
					}
					char c = s.charAt(pos++);
					// A quote followed by a second quote is kept as one quote character. For
					// 'a''b' the first quote is appended and the second skipped, giving a'b, and
					// the last quote ends the value.
					if (c == q && (pos >= n || s.charAt(pos) != q)) {
						break;
					}
					if (c == q) {
						pos++;
					}
					value.append(c);
				}
				// After the closing quote, only whitespace may come before the next ';' or the
				// end.
				int end = s.indexOf(';', pos);
				if (s.substring(pos, end < 0 ? n : end).trim().length() > 0) {
					throw new ConnectorException("ConnectionString", "The value of '" + name + "' has text after its closing " + q + ".");
				}
				pos = end < 0 ? n : end + 1;
			} else {
				int end = s.indexOf(';', pos);
				value.append(s.substring(pos, end < 0 ? n : end).trim());
				pos = end < 0 ? n : end + 1;
			}
			// A name given twice keeps its last value, because put replaces the earlier entry.
			table.put(name, value.toString());
		}
		return table;
	}

}
