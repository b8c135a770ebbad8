/*
 * Turns one SQL string into a SqlStatement in two passes. tokenize scans the whole text into a
 * token list that ends with an END token. A recursive-descent parser then walks that list with a
 * cursor, filling the statement's table, assignments and query. Each "?" takes the next index from
 * one shared counter in the order it appears in the text, so SET or VALUES markers come before
 * WHERE markers, and WHERE markers before a LIMIT marker. The final count becomes parameterCount,
 * and errors carry a 0-based character position.
 */
package ObdaRex;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Parses the small SQL dialect the driver accepts: SELECT, INSERT, UPDATE and DELETE
 * on one table, with WHERE, ORDER BY, LIMIT and "?" parameter markers.
 */
public class SqlParser {

	private static final int IDENT = 0;		// plain identifier or keyword
	private static final int QIDENT = 1;	// [bracketed] or "quoted" identifier
	private static final int STRING = 2;
	private static final int NUMBER = 3;
	private static final int SYMBOL = 4;	// punctuation, operators and ?
	private static final int END = 5;

	/**
	 * A plain identifier matching any of these, in any case, is rejected as a table or column
	 * name; the same name in brackets or quotes is accepted.
	 */
	private static final String[] RESERVED = { "SELECT", "FROM", "WHERE", "ORDER", "BY",
		"LIMIT", "INSERT", "INTO", "VALUES", "UPDATE", "SET", "DELETE", "AND", "OR",
		"LIKE", "ASC", "DESC", "NULL", "TRUE", "FALSE" };

	private static class Token {
		int kind;
		String text;	// as written
		String value;	// decoded: identifier name or string content
		/**
		 * 0-based offset of the token's first character; the END token's pos is the statement's
		 * length.
		 */
		int pos;

		Token(int kind, String text, String value, int pos) {
			this.kind = kind;
			this.text = text;
			this.value = value;
			this.pos = pos;
		}
	}

	private String sql;
	private Vector<Token> tokens = new Vector<Token>();
	/**
	 * Index of the next unread token; it never moves past the END token.
	 */
	private int current;
	/**
	 * Number of "?" markers read so far, which is also the index the next marker gets.
	 */
	private int markers;

	private SqlParser(String sql) {
		this.sql = sql;
	}

	/**
	 * Parses one statement; a trailing ";" is allowed.
	 */
	public static SqlStatement parse(String sql) throws ConnectorException {
		if (sql == null || sql.trim().length() == 0) {
			throw new ConnectorException("SQL", "The SQL statement is empty.");
		}
		SqlParser p = new SqlParser(sql);
		// tokenize must run first, because the parser methods read only the token list.
		p.tokenize();
		return p.statement();
	}

	// ---- statements

	private SqlStatement statement() throws ConnectorException {
		SqlStatement st = new SqlStatement();
		// Keywords match case-insensitively, so "select" also dispatches here.
		Token first = peek();
		if (isKeyword(first, "SELECT")) {
			select(st);
		} else if (isKeyword(first, "INSERT")) {
			insert(st);
		} else if (isKeyword(first, "UPDATE")) {
			update(st);
		} else if (isKeyword(first, "DELETE")) {
			delete(st);
		} else {
			throw new ConnectorException("SQL", "Unsupported statement: " + sql.trim());
		}
		if (peekSymbol(";")) {
			next();
		}
		// After the optional ";" only END may follow, so "DELETE FROM t; DELETE FROM u" fails at
		// the second DELETE.
		if (peek().kind != END) {
			throw error(peek());
		}
		st.parameterCount = markers;
		return st;
	}

	private void select(SqlStatement st) throws ConnectorException {
		st.type = "SELECT";
		next();
		SqlQuery q = st.getQuery();
		// "*" leaves properties null, which stands for all columns.
		if (peekSymbol("*")) {
			next();
		} else {
			q.properties = new ArrayList<QueryProperty>();
			q.properties.add(new QueryProperty(identifier()));
			while (peekSymbol(",")) {
				next();
				q.properties.add(new QueryProperty(identifier()));
			}
		}
		keyword("FROM");
		st.table = identifier();
		q.filter = where();
		if (isKeyword(peek(), "ORDER")) {
			next();
			keyword("BY");
			q.sorting = new ArrayList<SortColumn>();
			// The first pass reads the column right after BY; each later pass first consumes the
			// "," that the loop condition only peeked at.
			do {
				if (q.sorting.size() > 0) {
					next();
				}
				String col = identifier();
				SortDirection dir = SortDirection.Asc;
				if (isKeyword(peek(), "ASC")) {
					next();
				} else if (isKeyword(peek(), "DESC")) {
					next();
					dir = SortDirection.Desc;
				}
				q.sorting.add(new SortColumn(col, dir));
			} while (peekSymbol(","));
		}
		if (isKeyword(peek(), "LIMIT")) {
			next();
			Token t = next();
			if (t.kind == SYMBOL && t.text.equals("?")) {
				// A "?" stores the marker's index and leaves limit at its default.
				q.limitParameter = markers++;
			} else if (t.kind == NUMBER && isDigits(t.text)) {
				try {
					q.limit = Integer.parseInt(t.text);
				} catch (NumberFormatException e) {
					throw new ConnectorException("SQL", "LIMIT value " + t.text
							+ " at position " + t.pos + " is too large.");
				}
			} else {
				throw error(t);
			}
		}
	}

	private void insert(SqlStatement st) throws ConnectorException {
		st.type = "INSERT";
		next();
		keyword("INTO");
		st.table = identifier();
		symbol("(");
		Vector<String> cols = new Vector<String>();
		cols.add(identifier());
		while (peekSymbol(",")) {
			next();
			cols.add(identifier());
		}
		symbol(")");
		keyword("VALUES");
		symbol("(");
		int n = 0;
		do {
			if (n > 0) {
				next();
			}
			ComparisonFilter assignment = new ComparisonFilter(
					new QueryProperty(n < cols.size() ? cols.get(n) : null), "=");
			value(assignment);
			st.assignments.add(assignment);
			n++;
		} while (peekSymbol(","));
		symbol(")");
		// Checked only after the closing ")": "INSERT INTO t (a, b) VALUES (1)" gives n = 1
		// against 2 columns and fails here.
		if (n != cols.size()) {
			throw new ConnectorException("SQL", "INSERT lists " + cols.size()
					+ " column(s) but " + n + " value(s); the counts must match.");
		}
	}

	private void update(SqlStatement st) throws ConnectorException {
		st.type = "UPDATE";
		next();
		st.table = identifier();
		keyword("SET");
		do {
			// The list's size acts as the first-pass flag, so only later assignments consume a
			// leading ",".
			if (st.assignments.size() > 0) {
				next();
			}
			ComparisonFilter assignment = new ComparisonFilter(new QueryProperty(identifier()), "=");
			symbol("=");
			value(assignment);
			st.assignments.add(assignment);
		} while (peekSymbol(","));
		st.getQuery().filter = where();
	}

	private void delete(SqlStatement st) throws ConnectorException {
		st.type = "DELETE";
		next();
		keyword("FROM");
		st.table = identifier();
		st.getQuery().filter = where();
	}

	// ---- conditions

	private FilterNode where() throws ConnectorException {
		if (!isKeyword(peek(), "WHERE")) {
			// Without WHERE the filter stays null.
			return null;
		}
		next();
		return or();
	}

	/**
	 * Each operand comes from and(), so AND binds tighter: "a=1 OR b=2 AND c=3" becomes Or(a=1,
	 * And(b=2, c=3)). Repeated ORs nest to the left.
	 */
	private FilterNode or() throws ConnectorException {
		FilterNode left = and();
		while (isKeyword(peek(), "OR")) {
			next();
			left = new LogicalFilter(LogicalOperator.Or, left, and());
		}
		return left;
	}

	private FilterNode and() throws ConnectorException {
		FilterNode left = primary();
		while (isKeyword(peek(), "AND")) {
			next();
			left = new LogicalFilter(LogicalOperator.And, left, primary());
		}
		return left;
	}

	private FilterNode primary() throws ConnectorException {
		// A parenthesized group restarts at or(), which lets an OR sit inside an AND.
		if (peekSymbol("(")) {
			next();
			FilterNode inner = or();
			symbol(")");
			return inner;
		}
		QueryProperty col = new QueryProperty(identifier());
		Token t = next();
		String op;
		if (t.kind == SYMBOL && (t.text.equals("=") || t.text.equals("!=")
				|| t.text.equals("<") || t.text.equals("<=")
				|| t.text.equals(">") || t.text.equals(">="))) {
			op = t.text;
		} else if (t.kind == SYMBOL && t.text.equals("<>")) {
			// "<>" is stored as "!=", so later code sees one spelling of not-equal.
			op = "!=";
		} else if (isKeyword(t, "LIKE")) {
			op = "LIKE";
		} else {
			throw error(t);
		}
		ComparisonFilter cmp = new ComparisonFilter(col, op);
		value(cmp);
		return cmp;
	}

	/**
	 * Reads a literal or marker into the value fields of the node.
	 */
	private void value(ComparisonFilter target) throws ConnectorException {
		Token t = next();
		if (t.kind == SYMBOL && t.text.equals("?")) {
			target.parameterIndex = markers++;
		} else if (t.kind == STRING) {
			// Strings store their decoded content; numbers keep their text as written.
			target.value = t.value;
		} else if (t.kind == NUMBER) {
			target.value = t.text;
		} else if (isKeyword(t, "TRUE")) {
			target.value = "true";
		} else if (isKeyword(t, "FALSE")) {
			target.value = "false";
		} else if (isKeyword(t, "NULL")) {
			// NULL leaves value null and uses no marker index.
			target.value = null;
		} else {
			throw error(t);
		}
	}

	// ---- token helpers

	private Token peek() {
		// Safe at the end because the END token is never consumed.
		return tokens.get(current);
	}

	private Token next() {
		Token t = tokens.get(current);
		// Staying on END means repeated calls after the input ends keep returning END, which
		// error() reports as an unexpected end.
		if (t.kind != END) {
			current++;
		}
		return t;
	}

	private boolean peekSymbol(String s) {
		Token t = peek();
		return t.kind == SYMBOL && t.text.equals(s);
	}

	private static boolean isKeyword(Token t, String word) {
		// Only plain identifiers count, so a quoted "SELECT" never matches a keyword.
		return t.kind == IDENT && t.text.equalsIgnoreCase(word);
	}

	private void keyword(String word) throws ConnectorException {
		Token t = next();
		if (!isKeyword(t, word)) {
			throw error(t);
		}
	}

	private void symbol(String s) throws ConnectorException {
		Token t = next();
		if (t.kind != SYMBOL || !t.text.equals(s)) {
			throw error(t);
		}
	}

	/**
	 * A table or column name; plain names must not be reserved words.
	 */
	private String identifier() throws ConnectorException {
		Token t = next();
		// Bracketed or quoted names return their decoded content and skip the reserved-word check.
		if (t.kind == QIDENT) {
			return t.value;
		}
		if (t.kind == IDENT) {
			for (int i = 0; i < RESERVED.length; i++) {
				if (RESERVED[i].equalsIgnoreCase(t.text)) {
					throw error(t);
				}
			}
			return t.text;
		}
		throw error(t);
	}

	private ConnectorException error(Token t) {
		if (t.kind == END) {
			return new ConnectorException("SQL",
					"Syntax error: unexpected end of statement at position " + t.pos + ".");
		}
		return new ConnectorException("SQL", "Syntax error near '" + t.text
				+ "' at position " + t.pos + ".");
	}

	private static boolean isDigits(String s) {
		for (int i = 0; i < s.length(); i++) {
			if (!Character.isDigit(s.charAt(i))) {
				return false;
			}
		}
		return s.length() > 0;
	}

	// ---- tokenizer (positions are 0-based offsets into the statement)

	private void tokenize() throws ConnectorException {
		int i = 0;
		int len = sql.length();
		while (i < len) {
			char c = sql.charAt(i);
			int start = i;
			if (Character.isWhitespace(c)) {
				i++;
			} else if (Character.isLetter(c) || c == '_' || c == '@' || c == '#') {
				while (i < len && isNameChar(sql.charAt(i))) {
					i++;
				}
				String s = sql.substring(start, i);
				tokens.add(new Token(IDENT, s, s, start));
			} else if (Character.isDigit(c) || (c == '-' || c == '.') && i + 1 < len
					&& (Character.isDigit(sql.charAt(i + 1))
					|| c == '-' && sql.charAt(i + 1) == '.')) {
				i++;
				while (i < len && (Character.isDigit(sql.charAt(i)) || sql.charAt(i) == '.')) {
					i++;
				}
				String s = sql.substring(start, i);
				// Rejects a second dot ("1.2.3"), a trailing dot ("5.") or a name character right
				// after ("12ab"); the message shows one character past the number.
				if (s.indexOf('.') != s.lastIndexOf('.') || s.endsWith(".")
						|| i < len && isNameChar(sql.charAt(i))) {
					throw new ConnectorException("SQL", "Invalid number near '"
							+ sql.substring(start, Math.min(len, i + 1)) + "' at position "
							+ start + ".");
				}
				tokens.add(new Token(NUMBER, s, s, start));
			} else if (c == '\'' || c == '"' || c == '[') {
				char close = c == '[' ? ']' : c;
				StringBuilder b = new StringBuilder();
				i++;
				while (true) {
					if (i >= len) {
						throw new ConnectorException("SQL", (c == '\'' ? "Unterminated string"
								: "Unterminated identifier") + " starting at position "
								+ start + ".");
					}
					char d = sql.charAt(i++);
					if (d == close) {
						// A doubled closing character is an escaped one: 'it''s' yields it's, and
						// [a]]b] yields a]b.
						if (i < len && sql.charAt(i) == close) {
							b.append(close);
							i++;
						} else {
							break;
						}
					} else {
						b.append(d);
					}
				}
				tokens.add(new Token(c == '\'' ? STRING : QIDENT, sql.substring(start, i),
						b.toString(), start));
			} else {
				// Two-character operators are tried first, so "<=" is not split into "<" and "=".
				String two = i + 1 < len ? sql.substring(i, i + 2) : "";
				if (two.equals("<=") || two.equals(">=") || two.equals("<>")
						|| two.equals("!=")) {
					i += 2;
				} else if ("(),*=<>?;".indexOf(c) >= 0) {
					i++;
				} else {
					// Any other character, such as a lone "-" or "!", stops tokenizing with an
					// error.
					throw new ConnectorException("SQL", "Syntax error near '" + c
							+ "' at position " + start + ".");
				}
				String s = sql.substring(start, i);
				tokens.add(new Token(SYMBOL, s, s, start));
			}
		}
		tokens.add(new Token(END, "", "", len));
	}

	private static boolean isNameChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_' || c == '@' || c == '#' || c == '.';
	}

}
