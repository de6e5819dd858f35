package com.lxt2.common.base;

import java.util.function.Function;

import org.hibernate.Session;
import org.hibernate.SessionFactory;

/**
 * One unit of work: beginTransaction() opens a Hibernate session and transaction bound to the
 * calling thread, endTransaction(commit) ends it. Every DAL call made on that thread in between
 * joins it; outside one, each DAL call runs in a unit of its own.
 */
public class DBSession {
	private static final ThreadLocal<Unit> CURRENT = new ThreadLocal<Unit>();

	private SessionFactory sessionFactory;

	private static class Unit {
		Session session;
		int depth;
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	public void beginTransaction() {
		Unit unit = CURRENT.get();
		if (unit == null) {
			unit = new Unit();
			unit.session = sessionFactory.openSession();
			unit.session.beginTransaction();
			CURRENT.set(unit);
		}
		unit.depth++;
	}

	public void endTransaction(boolean commit) {
		Unit unit = CURRENT.get();
		if (unit == null) {
			return;
		}
		if (--unit.depth > 0) {
			if (!commit) {
				unit.session.getTransaction().markRollbackOnly();
			}
			return;
		}
		CURRENT.remove();
		try {
			if (commit && !unit.session.getTransaction().getRollbackOnly()) {
				unit.session.getTransaction().commit();
			} else {
				unit.session.getTransaction().rollback();
			}
		} finally {
			unit.session.close();
		}
	}

	/** Runs work in the thread's unit of work, or in a unit of its own when none is open. */
	public <T> T execute(Function<Session, T> work) {
		Unit unit = CURRENT.get();
		if (unit != null) {
			return work.apply(unit.session);
		}
		beginTransaction();
		boolean ok = false;
		try {
			T result = work.apply(CURRENT.get().session);
			ok = true;
			return result;
		} finally {
			endTransaction(ok);
		}
	}
}
