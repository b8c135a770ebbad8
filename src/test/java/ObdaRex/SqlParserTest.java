package ObdaRex;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Parses SQL into statement trees and formats bound values for filters.
 */
public class SqlParserTest {

	/**
	 * Placeholders and NULL literals both have a null value; parameterIndex tells them apart.
	 */
	private static ComparisonFilter cmp(FilterNode n, String col, String op, String value) {
		assertTrue(n instanceof ComparisonFilter);
		ComparisonFilter c = (ComparisonFilter) n;
		assertEquals(col, c.column.name);
		assertEquals(op, c.operator);
		assertEquals(value, c.value);
		return c;
	}

	private static LogicalFilter logic(FilterNode n, LogicalOperator op) {
		assertTrue(n instanceof LogicalFilter);
		assertEquals(op, ((LogicalFilter) n).operator);
		return (LogicalFilter) n;
	}

	/**
	 * Every parse error is a ConnectorException with source "SQL".
	 */
	private static String error(String sql) {
		try {
			SqlParser.parse(sql);
		} catch (ConnectorException e) {
			assertEquals("SQL", e.getSource());
			return e.getMessage();
		}
		fail("no error for " + sql);
		return null;
	}

	@Test
	public void selectGivesTree() throws Exception {
		// Bracketed and double-quoted names, a doubled quote inside one, and a trailing semicolon
		// are accepted.
		SqlStatement st = SqlParser.parse("select Name, [Account Ref], \"x\"\"y\" FROM Customers "
				+ "where a = 1 or b <> 'x' and (c >= 2 OR d like 'A%') "
				+ "ORDER BY Name, Balance desc LIMIT 10;");
		assertEquals("SELECT", st.type);
		assertEquals("Customers", st.table);
		SqlQuery q = st.getQuery();
		assertEquals(3, q.properties.size());
		assertEquals("Name", q.properties.get(0).name);
		assertEquals("Account Ref", q.properties.get(1).name);
		assertEquals("x\"y", q.properties.get(2).name);
		// a = 1 OR (b != 'x' AND (c >= 2 OR d LIKE 'A%'))
		LogicalFilter or = logic(q.filter, LogicalOperator.Or);
		cmp(or.left, "a", "=", "1");
		LogicalFilter and = logic(or.right, LogicalOperator.And);
		// <> comes back as !=.
		cmp(and.left, "b", "!=", "x");
		LogicalFilter inner = logic(and.right, LogicalOperator.Or);
		cmp(inner.left, "c", ">=", "2");
		// LIKE is uppercased even when written in lower case.
		cmp(inner.right, "d", "LIKE", "A%");
		assertEquals(2, q.sorting.size());
		assertEquals("Name", q.sorting.get(0).column);
		// No direction given means ascending.
		assertEquals("asc", q.sorting.get(0).direction.toString().toLowerCase());
		assertEquals(SortDirection.Desc, q.sorting.get(1).direction);
		assertEquals(10, q.limit);
		// limitParameter is -1 when LIMIT is a literal.
		assertEquals(-1, q.limitParameter);
		assertEquals(0, st.parameterCount);

		st = SqlParser.parse("SELECT * FROM t WHERE a = ? AND b < ? LIMIT ?");
		q = st.getQuery();
		// SELECT * and no ORDER BY give null lists, not empty ones.
		assertNull(q.properties);
		assertNull(q.sorting);
		assertEquals(-1, q.limit);
		// Parameter indexes start at 0 in order of appearance, so LIMIT ? is index 2 and counts
		// toward parameterCount.
		assertEquals(2, q.limitParameter);
		assertEquals(3, st.parameterCount);
		LogicalFilter f = logic(q.filter, LogicalOperator.And);
		assertEquals(0, ((ComparisonFilter) f.left).parameterIndex);
		assertEquals(1, ((ComparisonFilter) f.right).parameterIndex);
		assertNull(SqlParser.parse("select * from t").getQuery().filter);
	}

	@Test
	public void insertAndUpdateAssignments() throws Exception {
		SqlStatement st = SqlParser.parse("INSERT INTO [Sales Orders] (A, B, C) VALUES (?, 'x', ?)");
		assertEquals("INSERT", st.type);
		assertEquals("Sales Orders", st.table);
		assertEquals(3, st.assignments.size());
		assertEquals(0, cmp(st.assignments.get(0), "A", "=", null).parameterIndex);
		assertEquals(-1, cmp(st.assignments.get(1), "B", "=", "x").parameterIndex);
		assertEquals(1, cmp(st.assignments.get(2), "C", "=", null).parameterIndex);
		assertEquals(2, st.parameterCount);

		st = SqlParser.parse("update t set A = ?, B = 5 WHERE Id = ? AND C = ?");
		assertEquals("UPDATE", st.type);
		assertEquals(2, st.assignments.size());
		assertEquals(0, cmp(st.assignments.get(0), "A", "=", null).parameterIndex);
		cmp(st.assignments.get(1), "B", "=", "5");
		LogicalFilter f = logic(st.getQuery().filter, LogicalOperator.And);
		// WHERE placeholders are numbered after those in SET.
		assertEquals(1, cmp(f.left, "Id", "=", null).parameterIndex);
		assertEquals(2, cmp(f.right, "C", "=", null).parameterIndex);
		assertEquals(3, st.parameterCount);

		st = SqlParser.parse("DELETE FROM t WHERE Id = 'k'");
		assertEquals("DELETE", st.type);
		cmp(st.getQuery().filter, "Id", "=", "k");
		// DELETE gives an empty assignment list, not null.
		assertEquals(0, st.assignments.size());
	}

	@Test
	public void literalsAndFormatting() throws Exception {
		// Numbers keep their written text, '' is one quote, and booleans come back in lower case.
		SqlStatement st = SqlParser.parse("INSERT INTO t (a, b, c, d, e) VALUES ('it''s', -3.5, NULL, TRUE, false)");
		cmp(st.assignments.get(0), "a", "=", "it's");
		cmp(st.assignments.get(1), "b", "=", "-3.5");
		ComparisonFilter n = cmp(st.assignments.get(2), "c", "=", null);
		assertEquals(-1, n.parameterIndex);
		cmp(st.assignments.get(3), "d", "=", "true");
		cmp(st.assignments.get(4), "e", "=", "false");
		// A NULL literal formats as null without needing any parameters.
		assertNull(FilterValues.format(n, null));
		assertEquals("it's", FilterValues.format(st.assignments.get(0), null));

		// ORs group to the left: ((a AND b) OR c) OR d.
		st = SqlParser.parse("SELECT * FROM t WHERE a = ? AND b = ? OR c = ? OR d = ?");
		List<QueryParameter> params = new ArrayList<QueryParameter>();
		// Parameters are matched by index, not list position; these are added in reverse.
		params.add(new QueryParameter(3, null));
		params.add(new QueryParameter(2, Boolean.TRUE));
		// 1E+3 formats in plain notation as 1000.
		params.add(new QueryParameter(1, new BigDecimal("1E+3")));
		// The fraction of a second is dropped.
		params.add(new QueryParameter(0, Timestamp.valueOf("2024-02-29 13:05:09.5")));
		LogicalFilter top = (LogicalFilter) st.getQuery().filter;
		LogicalFilter mid = (LogicalFilter) top.left;
		LogicalFilter ab = (LogicalFilter) mid.left;
		assertEquals("2024-02-29T13:05:09", FilterValues.format((ComparisonFilter) ab.left, params));
		assertEquals("1000", FilterValues.format((ComparisonFilter) ab.right, params));
		assertEquals("true", FilterValues.format((ComparisonFilter) mid.right, params));
		// A null bound value formats as null.
		assertNull(FilterValues.format((ComparisonFilter) top.right, params));
	}

	@Test
	public void errors() throws Exception {
		// Position counts from 0: 'FORM' starts at 9.
		assertEquals("Syntax error near 'FORM' at position 9.", error("SELECT * FORM t"));
		assertTrue(error("SELECT a FROM t WHERE").contains("end of statement"));
		assertTrue(error("SELECT a FROM t WHERE a = = 1").contains("'='"));
		assertTrue(error("SELECT a FROM t x").contains("'x'"));
		assertTrue(error("SELECT a FROM t WHERE (a = 1").contains("end of statement"));
		assertTrue(error("CREATE TABLE t (a int)").startsWith("Unsupported statement: "));
		String m = error("INSERT INTO t (a, b) VALUES (1)");
		assertTrue(m, m.contains("2 column") && m.contains("1 value") && m.contains("match"));
		assertTrue(error("SELECT a FROM t WHERE a = 'open").contains("Unterminated"));

		SqlStatement st = SqlParser.parse("DELETE FROM t WHERE a = ? OR b = ?");
		List<QueryParameter> params = new ArrayList<QueryParameter>();
		params.add(new QueryParameter(0, "x"));
		LogicalFilter f = (LogicalFilter) st.getQuery().filter;
		assertEquals("x", FilterValues.format((ComparisonFilter) f.left, params));
		try {
			// Index 1 is unbound; messages number parameters from 1.
			FilterValues.format((ComparisonFilter) f.right, params);
			fail();
		} catch (ConnectorException e) {
			assertEquals("No value was bound for parameter 2.", e.getMessage());
		}
	}

}
