/*
 * Entity calls go to the Hibernate session of the DBSession. SQL calls pass through bind, which
 * fills {n} slots and gathers the values for the ? marks, and then through run, which executes on
 * that session's JDBC connection and returns RowMap rows or an update count. Paged calls wrap the
 * bound select in an offset/fetch clause. iSession must be set, by the context callback or by
 * setSession, before any call.
 */
package com.lxt2.common.base;

import java.io.Serializable;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hibernate.Session;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

import com.lxt2.common.common.model.Page;
import com.lxt2.common.common.model.PageSQL;
import com.lxt2.common.common.model.PageSQL4PartList;
import com.lxt2.common.common.model.RowMap;
import com.lxt2.common.common.model.SQLType;
import com.lxt2.common.common.model.SimpleSQL;
import com.lxt2.common.common.util.StringFormat;

/**
 * Base of every DAL. Entities go through Hibernate; SQL runs on the connection of the same unit
 * of work. In the *ByArgs calls an argument whose index stands as {n} in the statement is put into
 * the text there; the others are bound, in order, to the statement's ? marks (an array to as many marks as it
 * has elements).
 */
public class BaseDAL implements IBaseDAL, ApplicationContextAware, Serializable {
	private static final long serialVersionUID = 1L;
	private static final Pattern SLOT = Pattern.compile("\\{(\\d+)\\}");

	/**
	 * Transient, so a deserialized DAL holds null here until setSession or the context callback
	 * sets it again.
	 */
	protected transient DBSession iSession;

	@Override
	public void setApplicationContext(ApplicationContext ctx) throws BeansException {
		// A session given earlier through setSession is kept; the container's dbSession bean is
		// taken only when none is set.
		if (iSession == null) {
			iSession = ctx.getBean("dbSession", DBSession.class);
		}
	}

	public void setSession(DBSession session) {
		this.iSession = session;
	}

	public Object save(final Object o) throws Exception {
		return iSession.execute(s -> s.save(o));
	}

	public boolean update(final Object o) throws Exception {
		return iSession.execute(s -> {
			try {
				// If the session already holds another instance with the same id, update throws
				// NonUniqueObjectException, and merge copies this object's state onto that
				// instance instead.
				s.update(o);
			} catch (org.hibernate.NonUniqueObjectException loadedAlready) {
				s.merge(o);
			}
			// Flushing sends the SQL at once, so a database error is thrown from this call; the
			// result is always true, and a failure shows only as an exception.
			s.flush();
			return true;
		});
	}

	public void delete(final Object o) throws Exception {
		iSession.execute(s -> {
			// Hibernate deletes only instances the session manages, so a detached object is first
			// merged to get its managed copy.
			s.delete(s.contains(o) ? o : s.merge(o));
			return null;
		});
	}

	public <T> T queryByID(final Class<T> c, final Serializable id) throws Exception {
		return iSession.execute(s -> {
			// The id type comes from the metamodel, so for an Integer id the String " 42 " is
			// trimmed to Integer 42; text that is not a number makes valueOf throw
			// NumberFormatException.
			Class<?> idType = s.getSessionFactory().getMetamodel().entity(c).getIdType().getJavaType();
			Serializable key = id;
			if (id != null && idType != id.getClass()) {
				String text = id.toString().trim();
				if (idType == Integer.class) key = Integer.valueOf(text);
				else if (idType == Long.class) key = Long.valueOf(text);
				else if (idType == String.class) key = text;
			}
			return s.get(c, key);
		});
	}

	public String formatString(String template, Object... args) {
		return StringFormat.format(template, args);
	}

	public List query(String ql, SQLType type) throws Exception {
		if (type == SQLType.HQL) {
			return iSession.execute(s -> s.createQuery(ql).list());
		}
		return rows(ql, new Object[0]);
	}

	public List query(SimpleSQL sql) throws Exception {
		return rows(sql.theSQL, new Object[0]);
	}

	public Page query(PageSQL sql, Long start, Long limit) throws Exception {
		// start and limit are not used here: the rows are whatever pageSQL selects, and the total
		// is read from countSQL.
		Page page = new Page();
		page.setDataList(rows(sql.pageSQL, new Object[0]));
		page.setTotalCount(count(sql.countSQL, new Object[0]));
		return page;
	}

	public int executeUpdate(String ql, SQLType type) throws Exception {
		if (type == SQLType.HQL) {
			return iSession.execute(s -> s.createQuery(ql).executeUpdate());
		}
		return update(ql, new Object[0]);
	}

	public List queryListByArgs(SimpleSQL sql, Object... args) throws Exception {
		return rows(sql.theSQL, args);
	}

	public int executeUpdateByArgs(SimpleSQL sql, Object... args) throws Exception {
		return update(sql.theSQL, args);
	}

	public Page queryPageByArgs(PageSQL4PartList sql, Long start, Long limit, Object... args) throws Exception {
		return page(sql.pageSQLObj.SQL, sql.countSQLObj.SQL, start, limit, args);
	}

	public Page queryPageByArgs(PageSQL sql, Long start, Long limit, Object... args) throws Exception {
		return page(sql.pageSQL, sql.countSQL, start, limit, args);
	}

	/** The two dates name the period; with one table for every period they select nothing more. */
	public Page queryPageByArgs(String dateStart, String dateEnd, PageSQL4PartList sql, Long start, Long limit,
			Object... args) throws Exception {
		return queryPageByArgs(sql, start, limit, args);
	}

	private Page page(String select, String countSql, Long start, Long limit, Object[] args) throws Exception {
		// A null start means the first row and a null limit means Integer.MAX_VALUE rows; start 20
		// with limit 10 gives offset 20 rows fetch next 10 rows only, which selects the 21st to
		// 30th rows.
		long from = start == null ? 0 : start;
		long rows = limit == null ? Integer.MAX_VALUE : limit;
		Page page = new Page();
		Bound bound = bind(select, args);
		bound.sql = "select * from (" + bound.sql + ") page_ offset " + from + " rows fetch next " + rows + " rows only";
		page.setDataList(run(bound, false));
		if (countSql == null || countSql.trim().isEmpty()) {
			// The first Bound's SQL was already replaced by the paged text, so the select is bound
			// again and counted whole; the count is read as the first value its row yields.
			Bound all = bind(select, args);
			all.sql = "select count(*) from (" + all.sql + ") count_";
			page.setTotalCount(((Number) ((RowMap) run(all, false).get(0)).values().iterator().next()).longValue());
		} else {
			// The count statement gets the same arguments, so its slots and marks take them by the
			// same rules as the select; with fewer marks it takes only the leading values.
			page.setTotalCount(count(countSql, args));
		}
		return page;
	}

	private long count(String sql, Object[] args) throws Exception {
		List list = rows(sql, args);
		if (list.isEmpty()) {
			return 0;
		}
		Object v = ((RowMap) list.get(0)).values().iterator().next();
		return v == null ? 0 : ((Number) v).longValue();
	}

	private List rows(String sql, Object[] args) throws Exception {
		return run(bind(sql, args), false);
	}

	private int update(String sql, Object[] args) throws Exception {
		return (Integer) run(bind(sql, args), true).get(0);
	}

	private static class Bound {
		String sql;
		List<Object> values = new ArrayList<Object>();
	}

	private Bound bind(String sql, Object[] args) {
		if (sql == null) {
			throw new IllegalStateException("SQL not set on " + getClass().getSimpleName());
		}
		Object[] a = args == null ? new Object[0] : args;
		BitSet asText = new BitSet();
		Matcher m = SLOT.matcher(sql);
		StringBuffer text = new StringBuffer();
		while (m.find()) {
			int n = Integer.parseInt(m.group(1));
			if (n < a.length) {
				asText.set(n);
				// The value goes into the text through String.valueOf, so null becomes null, and
				// quoteReplacement keeps any $ or backslash as written; an argument used in a slot
				// is never bound as well.
				m.appendReplacement(text, Matcher.quoteReplacement(String.valueOf(a[n])));
			} else {
				m.appendReplacement(text, Matcher.quoteReplacement(m.group()));
			}
		}
		m.appendTail(text);
		Bound b = new Bound();
		b.sql = text.toString();
		// Example: for where a in ({0}) and b = ? with args {"1,2", 5}, the text becomes where a
		// in (1,2) and b = ?, one mark is counted, and values is [5].
		int marks = countMarks(b.sql);
		// Arguments past the marks are dropped: with two marks and args {a, b, c}, values is [a,
		// b].
		for (int i = 0; i < a.length && b.values.size() < marks; i++) {
			if (!asText.get(i) && a[i] instanceof Object[]) {
				// an array argument fills as many ? marks as it has elements
				for (Object e : (Object[]) a[i]) {
					b.values.add(e);
				}
			} else if (!asText.get(i)) {
				// A java.util.Date that is not a Timestamp, java.sql.Date included, is bound as a
				// Timestamp of the same instant, so its time of day reaches the driver.
				b.values.add(a[i] instanceof java.util.Date && !(a[i] instanceof java.sql.Timestamp)
						? new java.sql.Timestamp(((java.util.Date) a[i]).getTime()) : a[i]);
			}
		}
		return b;
	}

	/**
	 * Counts the ? marks outside single-quoted literals, so where a = '?' and b = ? counts 1; a
	 * doubled quote inside a literal flips the flag twice and stays inside.
	 */
	private static int countMarks(String sql) {
		int n = 0;
		boolean quoted = false;
		for (char c : sql.toCharArray()) {
			if (c == '\'') quoted = !quoted;
			else if (c == '?' && !quoted) n++;
		}
		return n;
	}

	private List run(final Bound b, final boolean isUpdate) throws Exception {
		// Runs on the JDBC connection of the session's unit of work, so the SQL sees what that
		// session has done; try-with-resources closes the statement and result set on every path.
		return iSession.execute((Session s) -> s.doReturningWork((Connection con) -> {
			try (PreparedStatement ps = con.prepareStatement(b.sql)) {
				for (int i = 0; i < b.values.size(); i++) {
					ps.setObject(i + 1, b.values.get(i));
				}
				List list = new ArrayList();
				if (isUpdate) {
					list.add(ps.executeUpdate());
					return list;
				}
				try (ResultSet rs = ps.executeQuery()) {
					ResultSetMetaData md = rs.getMetaData();
					while (rs.next()) {
						RowMap row = new RowMap();
						for (int i = 1; i <= md.getColumnCount(); i++) {
							row.put(md.getColumnLabel(i), value(rs.getObject(i)));
						}
						list.add(row);
					}
				}
				return list;
			} catch (SQLException e) {
				// The SQL text is added to the message and the original exception is kept as the
				// cause; the bound values are not included.
				throw new SQLException(e.getMessage() + " [" + b.sql + "]", e);
			}
		}));
	}

	private static Object value(Object v) throws SQLException {
		// A Clob is read whole into a String while the connection is open, so the row stays usable
		// after the work ends; an empty Clob gives an empty String.
		if (v instanceof Clob) {
			Clob c = (Clob) v;
			return c.getSubString(1, (int) c.length());
		}
		return v;
	}
}
