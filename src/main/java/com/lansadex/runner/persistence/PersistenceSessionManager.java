/*
 * Keeps at most one persistence session per thread in a static ThreadLocal and runs its lifecycle:
 * open, then queries and save, delete, evict or merge calls, then flush and commit or roll back,
 * then close and detach. A RuntimeException from a session call is logged in detail, the session
 * is rolled back or closed, and the error is rethrown as a RunnerException; an existing
 * RunnerException passes through unchanged. The PersistenceInterceptor's static state is cleared
 * whenever a session is attached or detached. A thread must call openPersistenceSession before any
 * other operation, since every other operation reaches the session through getCurrentSession.
 */
package com.lansadex.runner.persistence;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.validation.IntegrityValidator;

import java.lang.reflect.Method;

import org.hibernate.JDBCException;
import org.hibernate.StaleStateException;
import org.hibernate.exception.ConstraintViolationException;
import org.hibernate.exception.GenericJDBCException;
import org.hibernate.validator.InvalidStateException;
import org.hibernate.validator.InvalidValue;

/*
 * Manages the lifecycle of persistence sessions. Each thread has at most one session attached, stored in the
 * 'threadedSessionMgr' ThreadLocal.
 */
public class PersistenceSessionManager implements IPersistenceSessionManager
{

	/**
	 * Supplies the logger and the I18N service used to format validation failures.
	 */
	protected IRunnerApplication _app;

	protected IOKLogger _logger;

	/**
	 * Asked for a new session each time createAndAttachSession runs.
	 */
	protected IHibernateSessionFactory _hsf;

	/**
	 * Static, so every manager instance shares the same per-thread slot; it stays null until the
	 * first constructor runs.
	 */
	protected static ThreadLocal threadedSessionMgr = null;

	/*
	 * Initializes a session manager.
	 */
	public PersistenceSessionManager(IRunnerApplication app, PersistenceService service, IHibernateSessionFactory hsf)
	{
		_app = app;
		_logger = _app.getLogger("Persistence", this);
		_hsf = hsf;

		// Only the first instance creates the ThreadLocal; later instances just clear the
		// constructing thread's entry and leave other threads' entries as they are.
		if (null == threadedSessionMgr)
		{
			threadedSessionMgr = new ThreadLocal()
			{
				// Returning null makes hasSession false on any thread that has never stored a
				// session.
				@Override
				protected synchronized Object initialValue()
				{
					return null; // by default no threads associated with
									// persistence sessions
				}
			};
		}
		else
		{

			threadedSessionMgr.remove(); // reset the current thread's value
		}

	}

	/*
	 * Creates a query on the current thread's session. On failure the session is aborted and the exception rethrown.
	 * 
	 * @see IPersistenceSessionManager#createPersistenceQuery(java.lang.Class)
	 */
	public synchronized IPersistenceQuery createPersistenceQuery(Class klass)
	{
		try
		{
			// On failure the catch rolls back and detaches the session when a transaction exists,
			// so later calls on this thread need a new openPersistenceSession.
			return getCurrentSession().createQuery(klass);
		}
		catch (RuntimeException e)
		{
			logCommitExceptionDetails(e);
			abortPersistenceSession();
			rethrowException(e);
		}
		// Reached only if rethrowException returned, which it never does because both of its
		// branches throw.
		return null;
	}

	/*
	 * Creates an HQL query on the current thread's session. On failure the session is aborted and the exception
	 * rethrown.
	 * 
	 * @see IPersistenceSessionManager#createHQLPersistenceQuery()
	 */
	public synchronized IHQLPersistenceQuery createHQLPersistenceQuery()
	{
		try
		{
			return getCurrentSession().createHQLQuery();
		}
		catch (RuntimeException e)
		{
			logCommitExceptionDetails(e);
			abortPersistenceSession();
			rethrowException(e);
		}
		return null;
	}

	/*
	 * Only the error handling is synchronized.
	 * 
	 * @see IPersistenceSessionManager#get(java.lang.Class, int)
	 */
	public Object get(Class clazz, int id)
	{
		try
		{
			// The lookup runs without locking the manager; only the error handling below takes the
			// lock.
			return getCurrentSession().get(clazz, id);
		}
		catch (RuntimeException e)
		{
			synchronized (this)
			{
				logCommitExceptionDetails(e);
				abortPersistenceSession();
				rethrowException(e);
			}
		}
		return null;
	}

	/*
	 * Runs the operation in the current thread's transaction, beginning one if none exists.
	 * 
	 * @see
	 * com.lansadex.runner.persistence.IPersistenceSessionManager#executeOperation(com.lansadex.runner.persistence.
	 * IPersistentObject, com.lansadex.runner.persistence.IPersistenceService.PersistentOperation)
	 */
	public synchronized Object executeOperation(IPersistentObject obj, IPersistenceService.PersistentOperation op)
	{
		// state checking in case bad arrangement of API calls
		if (null == getCurrentSession().getTransaction())
		{
			// The transaction is begun lazily, so the first operation after opening starts it;
			// closePersistenceSession commits only when one exists.
			getCurrentSession().beginTransaction();
		}

		try
		{
			// Only MERGE returns a value, the result of the session's merge; SAVE, DELETE and
			// EVICT fall through to the final null, and any other operation returns null without
			// touching the session.
			switch (op)
			{
				case SAVE:
					_logger.Debug("[PersistenceOperation] [thread id={0}] saving object={1}", Thread.currentThread()
					    .getId(), obj);
					getCurrentSession().save(obj);
					break;
				case DELETE:
					_logger.Debug("[PersistenceOperation] [thread id={0}] deleting object={1}", Thread.currentThread()
					    .getId(), obj);
					getCurrentSession().delete(obj);
					break;
				case EVICT:
					_logger.Debug("[PersistenceOperation] [thread id={0}] evicting object={1}", Thread.currentThread()
					    .getId(), obj);
					getCurrentSession().evict(obj);
					break;
				case MERGE:
					_logger.Debug("[PersistenceOperation] [thread id={0}] merging object={1}", Thread.currentThread()
					    .getId(), obj);
					return getCurrentSession().merge(obj);
				default:
					return null;
			}
		}
		catch (RuntimeException e)
		{
			// Passing obj adds its id, name and class to the logged details.
			logCommitExceptionDetails(e, obj);
			abortPersistenceSession(); // <-- side effect: current session will
										// be null
			rethrowException(e);
			return null; // not reached: rethrowException always throws
		}
		return null;
	}

	/**
	 * Replaces any session left on the calling thread with a freshly opened one; this must come
	 * before every other call on the thread.
	 */
	public synchronized void openPersistenceSession()
	{
		// clean up any session left over on this thread first
		cleanupIfStaleSession();

		// The session is attached before open is called, so on failure closeAndDetachSession can
		// still find it and close it.
		IPersistenceSession session = createAndAttachSession();

		try
		{
			session.open();
			_logger.Debug("Opening persistence session [thread id={0}]", Thread.currentThread().getId());
		}
		catch (RuntimeException e)
		{
			_logger.Error("Tried to open a persistence session, but couldn't do it. Thread id={0}.", Thread
			    .currentThread().getId());

			logCommitExceptionDetails(e);
			// Leaves the thread with no session before the wrapped exception is rethrown.
			closeAndDetachSession();
			rethrowException(e);
		}
	}

	/*
	 * Flushes and commits the current thread's session, then closes it.
	 * 
	 * @see com.lansadex.runner.persistence.IPersistenceSessionManager#closePersistenceSession()
	 */
	public synchronized void closePersistenceSession()
	{
		// A second close on the same thread is a no-op that only logs.
		if (!hasSession())
		{
			_logger.Debug("Attempting to close an already closed session. Ignoring...");
			return;
		}

		try
		{
			getCurrentSession().flush(); // sends the uncommitted operations down to the db,
											// does _not_ commit the db transaction (that's what commit
											// accomplishes).
			while (!PersistenceInterceptor.isPostEventQueueEmpty()) // post-event processing may queue up more
																	// events
			{
				// Each doPost round is flushed before the queue is checked again, so the loop ends
				// only after a round leaves the queue empty.
				PersistenceInterceptor.doPost();
				getCurrentSession().flush();
			}

			IPersistenceTransaction txn = getCurrentSession().getTransaction();
			if (null != txn)
			{
				// Runs only after all flushing; if no operation began a transaction, nothing is
				// committed and the session is just closed.
				txn.commit();
				_logger.Debug("Committing persistence transaction [thread id={0}]", Thread.currentThread().getId());
			}
		}
		catch (RuntimeException e)
		{
			_logger.Error("Tried to commit a transaction, but couldn't do it. Now attempting a rollback. Thread id={0}.", Thread
			    .currentThread().getId());

			logCommitExceptionDetails(e);
			// The rollback detaches the session when a transaction exists, so the
			// closeAndDetachSession in the finally block then finds no session and does nothing.
			abortPersistenceSession();
			rethrowException(e);
		}
		finally
		{
			// Runs on success and on failure, so queued interceptor events do not carry over to
			// the next session on this thread.
			PersistenceInterceptor.clear();
			closeAndDetachSession();
		}
	}

	/*
	 * Rolls back the current thread's transaction and closes the session.
	 * 
	 * @see com.lansadex.runner.persistence.IPersistenceSessionManager#abortPersistenceSession()
	 */
	public synchronized void abortPersistenceSession()
	{
		if (!hasSession())
		{
			_logger.Warn("Attempting to roll back an already closed session. Harmlessly ignoring...");
			return;
		}

		IPersistenceTransaction txn = getCurrentSession().getTransaction();
		if (null != txn)
		{
			try
			{
				txn.rollback();
				_logger.Warn("Rolled back persistence transaction [thread id={0}]", Thread.currentThread().getId());
			}
			catch (RuntimeException e)
			{
				_logger.Error("Tried to roll back a transaction, but couldn't do it. Thread id={0}.", Thread
				    .currentThread().getId());

				logCommitExceptionDetails(e);
				rethrowException(e);
			}
			finally
			{
				// The session is closed and detached whether the rollback succeeds or throws; a
				// rollback failure propagates after this block.
				closeAndDetachSession();
			}
		}
	}

	/*
	 * @see com.lansadex.runner.persistence.IPersistenceSessionManager#getCurrentSession()
	 */
	public IPersistenceSession getCurrentSession()
	{

		if (!hasSession())
		{
			// A missing session is reported as API misuse together with the current thread id.
			RunnerAssert
			    .fail(
			          _logger,
			          "Either 1) no session was opened yet, which indicates incorrect usage of the persistence API. Refer to javadoc for correct usage, or 2) attempting a persistence operation AFTER a session close or abort, which probably means bad code flow -- do not continue persistence in the same session once it is aborted or closed. No session is attached to thread id=" +
			          Thread.currentThread().getId());
		}

		// The cast relies on the slot holding only sessions or null, as createAndAttachSession and
		// detachSession ensure.
		IPersistenceSession session = (IPersistenceSession) threadedSessionMgr.get();
		return session;
	}

	/*
	 * If a session is still attached to this thread, rolls back its transaction when it was neither committed nor
	 * rolled back, then closes and detaches it. Not synchronized.
	 */
	protected void cleanupIfStaleSession()
	{
		if (hasSession()) // its a stale session!
		{
			_logger.Warn("Stale Hibernate Session Warning: A new request was started. An old session was found on the fresh request (which means the old session was not discarded appropriately as it should be on the previous outbound request using this thread). [thread id={0}]", Thread
			    .currentThread().getId());

			final IPersistenceSession oldSession = getCurrentSession();
			final IPersistenceTransaction txn = oldSession.getTransaction();
			try
			{
				if (null != txn)
				{
					// A committed transaction is left alone; only a transaction that was neither
					// committed nor rolled back is rolled back below.
					if (txn.wasCommitted())
					{
						_logger.Warn("Stale Hibernate Session Warning: the old session was found to be committed. [thread id={0}]", Thread
						    .currentThread().getId());
					}
					else
					{
						_logger.Warn("Stale Hibernate Session Warning: the old session was found to be uncommitted. [thread id={0}]", Thread
						    .currentThread().getId());
						if (txn.wasRolledBack())
						{
							_logger.Warn("Stale Hibernate Session Warning: the old session was found to be rolled back. [thread id={0}]", Thread
							    .currentThread().getId());
						}
						else
						{
							_logger.Warn("Stale Hibernate Session Warning: the old session was found to be not rolled back. As such, we are rolling the sucker back [thread id={0}]", Thread
							    .currentThread().getId());
							txn.rollback();
						}
					}
				}
			}
			catch (Exception e)
			{
				_logger.Warn("Tried to roll back a stale session, couldn't do it. Should be harmless. Thread id={0}", Thread
				    .currentThread().getId());

				// Rollback failures are logged but not rethrown, so opening the new session still
				// goes ahead.
				logCommitExceptionDetails(e);
			}
			finally
			{
				_logger
				    .Warn("The DB connection pool might eventually become starved!! We are in the process of creating a new session when an old session already exists. We cleaned this one up but this is a bad sign because the old session should have been closed by whatever request was using it. This is an indication of bad code flow. Thread id={0}.",
				          Thread.currentThread().getId());
				// The stale session is closed and detached on every path, so the following
				// createAndAttachSession starts from an empty slot.
				closeAndDetachSession();
			}
		}
	}

	/**
	 * Never returns normally: a RunnerException is rethrown as is, so it is not wrapped twice, and
	 * any other exception becomes UNEXPECTED_PERSISTENCE_OPERATION with the original as its cause.
	 */
	protected void rethrowException(RuntimeException e)
	{
		if (e instanceof RunnerException)
		{
			throw e; // pass it thru
		}
		throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION, e);
	}

	/**
	 * Errors from close are logged and swallowed; the detach in the finally block always runs, so
	 * afterwards hasSession is false.
	 */
	protected void closeAndDetachSession()
	{
		if (hasSession())
		{
			_logger.Debug("Closing persistence session [thread id={0}]", Thread.currentThread().getId());

			try
			{
				getCurrentSession().close();

			}
			catch (RuntimeException e)
			{
				_logger.Error("Exception thrown while closing persistence session [thread id={0}]", Thread
				    .currentThread().getId());
				logCommitExceptionDetails(e);
			}
			finally
			{
				detachSession();
			}
		}
	}

	protected IPersistenceSession createAndAttachSession()
	{
		// Clearing first keeps interceptor events from an earlier session out of the new one.
		PersistenceInterceptor.clear();
		// Returns through getCurrentSession, so the value handed back is the one just stored in
		// the thread's slot.
		threadedSessionMgr.set(_hsf.createPersistenceSession());
		return getCurrentSession();
	}

	protected void detachSession()
	{
		// Storing null instead of removing the entry still makes hasSession report false.
		threadedSessionMgr.set(null);
		PersistenceInterceptor.clear();
	}

	protected boolean hasSession()
	{
		return (threadedSessionMgr.get() != null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lansadex.runner.persistence.IPersistenceSessionManager#logCommitExceptionDetails(java.lang.Throwable)
	 */
	public void logCommitExceptionDetails(Throwable e)
	{
		// With a null object, the line describing the object is skipped.
		logCommitExceptionDetails(e, null);
	}

	/*
	 * Logs the details of a database error, including JDBC, constraint and validation information where available.
	 * 
	 * @see com.lansadex.runner.persistence.IPersistenceSessionManager#logCommitExceptionDetails(java.lang.Throwable,
	 * com.lansadex.runner.persistence.IPersistentObject)
	 */
	public void logCommitExceptionDetails(Throwable e, IPersistentObject obj)
	{

		if (null == _logger)
		{
			return;
		}

		if (null == e)
		{
			return;
		}

		// Each detail line goes to the logger at error level through logAndPrintDBErrorToStdout.
		logAndPrintDBErrorToStdout("[DB] Database error was caught.");
		if (null != obj)
		{
			logAndPrintDBErrorToStdout("[DB] Object = [ id=" + obj.getId() + " , name= " + obj.getName() + "], Class="
			    + obj.getClass());
		}
		logAndPrintDBErrorToStdout("[DB] [JavaError]: " + e.getMessage());

		if (e instanceof GenericJDBCException)
		{
		}

		// sub categories of GenericJDBCException
		if (e instanceof ConstraintViolationException)
		{
			ConstraintViolationException constraintEx = (ConstraintViolationException) e;
			logAndPrintDBErrorToStdout("[DB] [ConstraintViolation]: " + constraintEx.getConstraintName());
		}

		if (e instanceof JDBCException)
		{
			JDBCException jdbcEx = (JDBCException) e;
			logAndPrintDBErrorToStdout("[DB] [SqlStatement]: " + jdbcEx.getSQL());
			logAndPrintDBErrorToStdout("[DB] [SqlState]: " + jdbcEx.getSQLState());
			logAndPrintDBErrorToStdout("[DB] [SqlErrorCode]: " + jdbcEx.getErrorCode());
			logAndPrintDBErrorToStdout("[DB] [UnderlyingSql.SqlStatement]: " + jdbcEx.getSQLException().getMessage());
			logAndPrintDBErrorToStdout("[DB] [UnderlyingSql.SqlState]: " + jdbcEx.getSQLException().getSQLState());
		}

		// validation errors
		if (e instanceof InvalidStateException)
		{
			InvalidStateException invalidState = (InvalidStateException) e;
			// Logs one line per invalid value; when the I18N lookup throws, the exception text
			// replaces the English message, so logging of the remaining values continues.
			for (InvalidValue iv : invalidState.getInvalidValues())
			{
				String i18nMsg = "";
				try
				{
					i18nMsg = IntegrityValidator.convertHibernateFailure(iv).getDisplayMessage("en",
					                                                                           _app.getI18NService());
				}
				catch (Throwable ex)
				{
					i18nMsg = "i18n service failed to generate a message because of exception=" + ex;
				}

				logAndPrintDBErrorToStdout("[DB] Invalid values: " +
				                           IntegrityValidator.convertHibernateFailure(iv).getNonLocalizedDisplayMessage() +
				                           ". I18N version: " + i18nMsg);
			}
		}

		// find the innermost cause to log details of specific errors
		if (e instanceof RunnerException)
		{
			// Walks to the innermost cause, so for a RunnerException wrapping a JDBCException that
			// wraps a SQLException, the SQLException is logged, and the checks below test that
			// innermost cause rather than e.
			Throwable cause = e;
			while (cause.getCause() != null)
			{
				cause = cause.getCause();
			}
			_logger.Error(cause, "[DB] [Root Cause]:");

			// further logging of specific errors
			if (cause instanceof InvalidStateException)
			{
				// Property Validation Error
				InvalidStateException invalidStateExc = (InvalidStateException) cause;
				for (InvalidValue currState : invalidStateExc.getInvalidValues())
				{
					logAndPrintDBErrorToStdout("[DB] [Root Cause][Property Validation Failure] Property=["
					                           + currState.getPropertyName() + "], Value=[" + currState.getValue() +
					                           "], ErrorMessage=" +
					                           IntegrityValidator.convertHibernateFailure(currState)
					                               .getDisplayMessage(null, _app.getI18NService()));
				}
			}
			if (cause instanceof StaleStateException)
			{
				StaleStateException concurrentModEx = (StaleStateException) cause;
				logAndPrintDBErrorToStdout("[DB] [Root Cause][Concurrent Modification Detected] This object was found to be modified by another session.");
				logAndPrintDBErrorToStdout("[DB] [Root Cause][Concurrent Modification Detected] Underlying error:");
				logAndPrintDBErrorToStdout("[DB] [Root Cause][Concurrent Modification Detected] " + cause);
			}
		}
		// The full stack trace of the original exception is logged after all the category-specific
		// details.
		_logger.Error(e, "[DB] [Stacktrace]:");
		e.printStackTrace();
	}

	protected void logAndPrintDBErrorToStdout(String msg)
	{
		_logger.Error(msg);
	}

	/**
	 * Results: a null object gives " [ no object ] ", an object whose getName returns "x" gives "
	 * [ name = x ] ", and a missing method, an invocation failure or a non-String name gives the
	 * fallback with the class.
	 */
	protected static String safeGetAdditionalObjectInfo(Object obj)
	{

		// Looks up the object's name reflectively; any failure is reported in the result instead of thrown.
		StringBuffer additionalErrorInfo = new StringBuffer("");
		if (null == obj)
		{
			additionalErrorInfo.append(" [ no object ] ");
		}
		else
		{
			// possible NoSuchMethodException
			try
			{
				Method nameMethod = obj.getClass().getMethod("getName");

				Object nameAsObj = null;
				String nameAsStr = "";
				// possible IllegalAccess, invokeTargetException
				nameAsObj = nameMethod.invoke(obj);
				nameAsStr = (String) nameAsObj;

				additionalErrorInfo.append(" [ ").append("name").append(" = ").append(nameAsStr).append(" ] ");
			}
			catch (Exception anyException)
			{
				additionalErrorInfo.append(" [ Unable to gather additional error info for this object: ").append(obj
				                                                                                                     .getClass()
				                                                                                                     .toString())
				                   .append(" ] ");
			}
		}

		return additionalErrorInfo.toString();
	}
}
