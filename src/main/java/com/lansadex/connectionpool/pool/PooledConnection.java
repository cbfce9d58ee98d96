/*
 * Wraps one physical JDBC connection for a pool and records the isolation, auto-commit, read-only,
 * catalog and holdability it had when opened. Each client call on a LeasedConnection is delegated
 * here under the monitor: it first runs checkOpen and passes any failure through evaluate. Client
 * changes to connection properties set bit flags, so reset restores only what was changed before
 * the connection is reused. Prepared statements, and callable ones when enabled, are taken out of
 * and put back into a per-connection StatementMap keyed on SQL plus creation options. Close and
 * leak paths release the lease under the monitor, then report to the pool outside it, and discard
 * tears down cached statements, the validation statement and the physical connection.
 */
package com.lansadex.connectionpool.pool;

import com.lansadex.connectionpool.logging.StringPrintWriter;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

/**
 * The pooled side of a real {@link Connection}.  Clients receive a
 * {@link LeasedConnection}; when it is closed the connection is handed
 * back to its {@link StandardPool}, which may reset, keep or discard it.
 * Prepared (and optionally callable) statements are cached per connection.
 */

final class PooledConnection
extends Pooled {

	/**
	 * Creation timestamp, fixed for the object's life and returned by created().
	 */
	private final long created = now();
	/**
	 * Timestamp of the last touch(), or whatever time(long) set; fresh() and the leak and trace
	 * messages measure elapsed time from it, and it starts at 0.
	 */
	private long time = 0;
	private final StandardPool pool;
	private final String user;
	private final Connection connection;
	private final boolean serialized;
	/**
	 * max is the statement cache capacity (0 leaves statements null, so nothing is cached);
	 * expiration is in milliseconds, e.g. a configured freshness of 30 seconds gives 30000, and 0
	 * disables expiry.
	 */
	private final int isolation, max, expiration;
	private final boolean autoCommit, callable, readOnly, traceLeaks;
	/**
	 * Created only when in-use or leak tracing is on; lease refills its stack so it shows the
	 * caller that acquired the connection.
	 */
	private final Throwable stackTrace;
	private final String query, catalog;
	/**
	 * Copy of the type map as it was before the first client change in a lease; reset writes it
	 * back and nulls it, and it is also null when the driver reported no map.
	 */
	private Map typeMap;
	private final int holdability;
	/**
	 * Flags for setChange and isChanged, each a distinct power of two so several can be recorded
	 * at once, e.g. ISOLATION plus CATALOG gives 9.
	 */
	private static final int ISOLATION = 1;
	private static final int AUTO_COMMIT = 2;
	private static final int READ_ONLY = 4;
	private static final int CATALOG = 8;
	private static final int TYPE_MAP = 16;
	private static final int HOLDABILITY = 32;
	/**
	 * used tells reset a rollback is needed; exposed makes finalize skip leak handling and keeps
	 * used true across commit and rollback; all three are cleared at the end of reset.
	 */
	private boolean used = false, failed = false, exposed = false;
	private final StatementMap statements;
	/**
	 * Prepared lazily by the first validate and closed by discard.
	 */
	private PreparedStatement validation = null;

	PooledConnection(StandardPool pool, String user, Connection connection) throws SQLException {

		super(pool, connection);
		this.pool = pool;
		this.user = user;
		this.connection = connection;
		final PoolConfig config = pool.getConfig();
		this.serialized = config.getSingleThreadedConnections();
		this.max = config.getMaximumPooledStatements();
		this.callable = config.getCallableStatementPooling();
		// The configured freshness is in seconds; multiply to compare with elapsed milliseconds.
		this.expiration = config.getFreshnessExpiration() * 1000;
		// An empty validation query is stored as null, which makes hasQuery() false.
		this.query = config.getValidationQuery().length() == 0 ? null
		             : config.getValidationQuery();
		this.statements = max == 0 ? null : new StatementMap();
		Throwable t = null;
		this.traceLeaks = config.getTraceConnectionLeaks();
		// The Throwable is built once here; only its stack is refreshed on later leases.
		if (config.getTraceConnectionsInUse() || traceLeaks) t = new Throwable();
		stackTrace = t;

		// cache constructor criteria in case retained or reset

		int isolation = config.getTransactionIsolation();
		// TRANSACTION_NONE in the config means adopt whatever level the driver already uses
		// instead of forcing one.
		if (isolation == Connection.TRANSACTION_NONE) {

			this.isolation = connection.getTransactionIsolation();

		} else {

			this.isolation = isolation;
			// The driver setter is called only when the level differs, and the same check guards
			// auto-commit below.
			if (connection.getTransactionIsolation() != isolation) connection.setTransactionIsolation(isolation);
		}
		this.autoCommit = config.getAutoCommit();
		if (connection.getAutoCommit() != autoCommit) connection.setAutoCommit(autoCommit);

		// Drivers that fail on these getters leave the defaults in place.

		boolean readOnly = false;
		try { readOnly = connection.isReadOnly(); } catch (Throwable x) { }
		this.readOnly = readOnly;

		String catalog = null;
		try { catalog = connection.getCatalog(); } catch (Throwable x) { }
		this.catalog = catalog;

		// If the driver cannot report holdability, CLOSE_CURSORS_AT_COMMIT is what reset will
		// later restore.
		int holdability = ResultSet.CLOSE_CURSORS_AT_COMMIT;
		try { holdability = connection.getHoldability(); } catch (Throwable x) { }
		this.holdability = holdability;
	}

	long created() {

		return created;
	}

	StandardPool pool() {

		return pool;
	}

	String user() {

		return user;
	}

	boolean serialized() {

		return serialized;
	}

	boolean hasQuery() {

		return query != null;
	}

	/**
	 * The managed argument is ignored; each lease gets a new LeasedConnection wrapper.
	 */
	protected Managed lease(Managed managed) {

		// Refilling the stack makes leak and trace output point at this lease's caller rather than
		// at construction.
		if (stackTrace != null) stackTrace.fillInStackTrace();
		return super.lease(new LeasedConnection(this));
	}

	void close(Managed managed) throws SQLException {

		close(managed, true);
	}

	void close(Managed managed, boolean rollback) throws SQLException {

			synchronized(monitor) {

				// When released(managed) is true the method returns without calling the pool; the
				// release itself happens inside the monitor and the pool callback outside it.
				if (released(managed)) return;
				release();
			}
			// The second argument is false here and true in finalize; rollback is passed through
			// from the caller.
			pool.closed(this, false, rollback);
	}

	void finalize(Managed managed) {

			synchronized(monitor) {

				// Connections whose raw object was exposed are not treated as leaked.
				if (exposed() || released(managed)) return;
				release();
			}
			if (isWarnEnabled()) {

				if (traceLeaks) {

					try {

						final StringPrintWriter writer = new StringPrintWriter();
						writer.println("Pooled connection was leaked: " + pool);
						writer.println("  Acquired " + elapsed(time) + " milliseconds ago:");
						writer.printHeadlessStackTrace(stackTrace);
						warn(writer);

					} catch (Throwable x) { }

				} else warn("leaked");
			}
			// Always asks for rollback, since the leaked lease's work cannot be trusted.
			pool.closed(this, true, true);
	}

	/**
	 * Needs a non-null query (see hasQuery). Runs it, reads at most one row, optionally rolls back
	 * the transaction it opened, and returns the elapsed milliseconds cast to int.
	 */
	int validate(boolean rollback) throws SQLException {

			if (validation == null) validation = connection.prepareStatement(query);
			final long start = now();
			final ResultSet resultSet = validation.executeQuery();
			// The result set is closed even if next() throws, so the reusable validation statement
			// stays usable.
			try { resultSet.next(); } finally { resultSet.close(); }
			if (rollback) connection.rollback();
			return (int)elapsed(start);
	}

	void reset(boolean rollback) throws SQLException {

			// Takes dependents from the end; the loop ends only if every path removes the
			// dependent from the queue, whether by caching a statement or by discarding.
			for (Queue dependents = dependents(); dependents.size() > 0;) {

				final Pooled dependent = (Pooled)dependents.last();
				if (dependent instanceof PooledStatement) {

					reset((PooledStatement)dependent);
					continue;
				}
				dependent.discard();
			}

			// Roll back only if the connection was used.

			if (rollback && used) connection.rollback();

			// Restore only the properties that were changed.

			if (anyChanges()) {

				if (isChanged(ISOLATION)) {

					try {

						if (connection.getTransactionIsolation() != isolation) connection.setTransactionIsolation(isolation);

					} catch (Throwable t) {

						// When isCompromised() is true, restore errors are swallowed and reset
						// continues with the other properties; otherwise the first failure is
						// translated and thrown.
						if (!isCompromised()) throw translate(t);
					}
				}
				if (isChanged(AUTO_COMMIT)) {

					try {

						if (connection.getAutoCommit() != autoCommit) connection.setAutoCommit(autoCommit);

					} catch (Throwable t) {

						if (!isCompromised()) throw translate(t);
					}
				}
				if (isChanged(READ_ONLY)) {

					try {

						if (connection.isReadOnly() != readOnly) connection.setReadOnly(readOnly);

					} catch (Throwable t) {

						if (!isCompromised()) throw translate(t);
					}
				}
				if (isChanged(CATALOG)) {

					try {

						// Compares catalog references with !=, so equal but distinct strings still
						// lead to setCatalog.
						if (connection.getCatalog() != catalog) connection.setCatalog(catalog);

					} catch (Throwable t) {

						if (!isCompromised()) throw translate(t);
					}
				}

				// The original type map is saved lazily by saveTypeMap().

				if (isChanged(TYPE_MAP)) {

					try {

						// Sets the saved copy back; nulling typeMap lets the next lease's
						// saveTypeMap take a new snapshot.
						connection.setTypeMap(typeMap);
						typeMap = null;

					} catch (Throwable t) {

						if (!isCompromised()) throw translate(t);
					}
				}
				if (isChanged(HOLDABILITY)) {

					try {

						if (connection.getHoldability() != holdability) connection.setHoldability(holdability);

					} catch (Throwable t) {

						if (!isCompromised()) throw translate(t);
					}
				}
				// Clearing the flags means the next lease starts with no pending restores.
				clearChanges();
			}
			connection.clearWarnings();
			used = false;
			exposed = false;
			failed = false;
	}

	void closed(Pooled pooled) throws SQLException {

		// The connection closing itself needs no statement handling.
		if (pooled == this) return;
		final PooledStatement statement = (PooledStatement)pooled;
		synchronized (monitor) {

			// A statement no longer in a queue has already been cached or discarded, so it is
			// skipped.
			if (statement.queue() == null) return;
			reset(statement);
			return;
		}
	}

	/**
	 * Called when a statement is closed or the connection is reset.
	 * Poolable prepared statements go back into the statement cache
	 * while there is room; all others are discarded.
	 */
	private void reset(PooledStatement statement) throws SQLException {

		// Checks run in order: cache disabled or full, then plain statements, then callable
		// statements without callable pooling; e.g. with max 2 and two cached, a third closed
		// statement is discarded.
		if (statements == null || statements.size() >= max) {

			statement.discard();
			return;
		}
		if (!(statement instanceof PooledPreparedStatement)) {

			statement.discard();
			return;
		}
		if (!callable && statement instanceof PooledCallableStatement) {

			statement.discard();
			return;
		}
		final PooledPreparedStatement prepared;
		try {

			(prepared = (PooledPreparedStatement)statement).reset();
			dependents().remove(prepared);
			statements.put(prepared);

		} catch (Throwable t) {

			statement.discard();
			throw evaluate(null, t);
		}
	}

	void discard() {

		// Cached statements and the validation statement are closed before the physical
		// connection, and close errors are ignored so pool.discarded is still reached.
		super.discard();
		if (statements != null) statements.discard();
		if (validation != null) {

			try { validation.close(); } catch (Throwable x) { }
			validation = null;
		}
		try { connection.close(); } catch (Throwable x) { }
		pool.discarded(this);
	}

	void trace(StringPrintWriter writer) {

		// Prints the elapsed time, then either the lease's stack or a note that tracing was off.
		writer.print("  Acquired " + elapsed(time) + " milliseconds ago:");
		if (stackTrace == null) {

			writer.println(" (stack trace not available)");

		} else writer.printHeadlessStackTrace(stackTrace);
	}

	void touch() {

		time = now();
	}

	void time(long time) {

		this.time = time;
	}


	long time() {

		return time;
	}

	int statements() {

		return statements == null ? 0 : statements.size();
	}

	boolean fresh() {

		// Example: with expiration 30000, a connection touched 45000 ms ago is not fresh;
		// expiration 0 means always fresh.
		return expiration == 0 || elapsed(time) < (long)expiration;
	}

	boolean closed() throws SQLException {

		return connection.isClosed();
	}

	void attach(Queue queue) {

		super.attach(queue);
		// Object.notify wakes one thread waiting on the pool object, and touch restarts the
		// freshness clock when the connection enters a queue.
		pool.notify();
		touch();
	}

	void detach(Queue queue) {

		// A null queue is ignored, so nothing is detached and no one is notified.
		if (queue != null) {

			super.detach(queue);
			pool.notify();
		}
	}

	void setUsed() {

			// The same guard is used by setFailed and setExposed, so flags are not changed after
			// the lease is released.
			if (released(null)) return;
			used = true;
	}

	boolean used() {

		return used;
	}

	void setFailed() {

			if (released(null)) return;
			failed = true;
	}

	boolean failed() {

		return failed;
	}

	void setExposed() {

			if (released(null)) return;
			// Exposing the raw connection also marks it used, because work done through it cannot
			// be tracked.
			exposed = used = true;
	}

	boolean exposed() {

		return exposed;
	}

	Object getDataSourceObject(Leased leased) throws SQLException {

		synchronized(monitor) {

			final Object object = super.getDataSourceObject(leased);
			// The raw object lets the client change the type map directly, so the original is
			// saved first for reset.
			saveTypeMap();
			return object;
		}
	}

	void commit(LeasedConnection leased) throws SQLException {

		try {

				synchronized(monitor) {

				checkOpen(leased);
				connection.commit();
				// After commit nothing is pending unless the raw connection was exposed, in which
				// case used stays true; rollback does the same.
				used = exposed;
			}

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	void rollback(LeasedConnection leased) throws SQLException {

		try {

				synchronized(monitor) {

				checkOpen(leased);
				connection.rollback();
				used = exposed;
			}

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	Savepoint setSavepoint(LeasedConnection leased) throws SQLException {

		try {

				synchronized(monitor) {

				checkOpen(leased);
				setUsed(leased);
				return connection.setSavepoint();
			}

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	Savepoint setSavepoint(LeasedConnection leased, String name) throws SQLException {

		try {

				synchronized(monitor) {

				checkOpen(leased);
				// Unlike the unnamed overload, this sets the used flag directly.
				used = true;
				return connection.setSavepoint(name);
			}

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	void releaseSavepoint(LeasedConnection leased, Savepoint savepoint) throws SQLException {

		try {

				synchronized(monitor) {

				checkOpen(leased);
				connection.releaseSavepoint(savepoint);
			}

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	void rollback(LeasedConnection leased, Savepoint savepoint) throws SQLException {

		try {

				synchronized(monitor) {

				checkOpen(leased);
				connection.rollback(savepoint);
			}

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	void setAutoCommit(LeasedConnection leased, boolean autoCommit) throws SQLException {

		try {

				synchronized(monitor) {

				checkOpen(leased);
				// The flag is set before the driver call, so reset checks the property even if the
				// call fails partway; the other setters follow this order too.
				setChange(AUTO_COMMIT);
				connection.setAutoCommit(autoCommit);
			}

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	void setCatalog(LeasedConnection leased, String catalog) throws SQLException {

		try {

				synchronized(monitor) {

				checkOpen(leased);
				setChange(CATALOG);
				connection.setCatalog(catalog);
			}

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	void setReadOnly(LeasedConnection leased, boolean readOnly) throws SQLException {

		try {

				synchronized(monitor) {

				checkOpen(leased);
				setChange(READ_ONLY);
				connection.setReadOnly(readOnly);
			}

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	void setTransactionIsolation(LeasedConnection leased, int level) throws SQLException {

		try {

				synchronized(monitor) {

				checkOpen(leased);
				setChange(ISOLATION);
				connection.setTransactionIsolation(level);
			}

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	void setTypeMap(LeasedConnection leased, Map map) throws SQLException {

		try {

				synchronized(monitor) {

				checkOpen(leased);
				// Saves the original map before replacing it, and only on the first change in a
				// lease.
				saveTypeMap();
				connection.setTypeMap(map);
			}

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	private void saveTypeMap() throws SQLException {

		// Later changes in the same lease keep the first snapshot; a driver returning null leaves
		// typeMap null, and a driver that throws is recorded as an empty map.
		if (!isChanged(TYPE_MAP)) {

			setChange(TYPE_MAP);

			// Keep a copy of the original type map so that reset can
			// restore it; fall back to an empty map if it can't be read.

			try {

				if ((typeMap = connection.getTypeMap()) != null) typeMap = new HashMap(typeMap);

			} catch (Throwable x) { typeMap = new HashMap(); }
		}
	}

	void setHoldability(LeasedConnection leased, int holdability) throws SQLException {

		try {

				synchronized(monitor) {

				checkOpen(leased);
				setChange(HOLDABILITY);
				connection.setHoldability(holdability);
			}

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	/**
	 * Plain statements are never taken from the cache, and reset(PooledStatement) discards them on
	 * close.
	 */
	Statement createStatement(LeasedConnection leased) throws SQLException {

		try {

			LeasedStatement statement;
				synchronized(monitor) {

				checkOpen(leased);
				final Statement jdbcStatement = connection.createStatement();
				final PooledStatement pooled = new PooledStatement(leased, jdbcStatement);
				statement = (LeasedStatement)pooled.lease();
			}
			return statement;

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	Statement createStatement(LeasedConnection leased, int resultSetType, int resultSetConcurrency) throws SQLException {

		try {

			LeasedStatement statement;
				synchronized(monitor) {

				checkOpen(leased);
				final Statement jdbcStatement = connection.createStatement(resultSetType, resultSetConcurrency);
				final PooledStatement pooled = new PooledStatement(leased, jdbcStatement);
				statement = (LeasedStatement)pooled.lease();
			}
			return statement;

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	Statement createStatement(LeasedConnection leased, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {

		try {

			LeasedStatement statement;
				synchronized(monitor) {

				checkOpen(leased);
				final Statement jdbcStatement = connection.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
				final PooledStatement pooled = new PooledStatement(leased, jdbcStatement);
				statement = (LeasedStatement)pooled.lease();
			}
			return statement;

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	PreparedStatement prepareStatement(LeasedConnection leased, String sql) throws SQLException {

		try {

			StatementMap.Key key; PooledPreparedStatement pooled; LeasedPreparedStatement statement;
				synchronized(monitor) {

				checkOpen(leased);
				pooled = null;
				key = new StatementMap.PreparedKey(sql);
				// Removing the entry from the cache gives this lease exclusive use; the key holds
				// the SQL and options, so the same SQL with other options is a miss and is
				// prepared again.
				if (statements != null) pooled = statements.remove(key);
				if (pooled == null) {

					final PreparedStatement jdbcStatement = connection.prepareStatement(sql);
					pooled = new PooledPreparedStatement(leased, jdbcStatement, key);
				}
				statement = (LeasedPreparedStatement)pooled.lease();
			}
			return statement;

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	PreparedStatement prepareStatement(LeasedConnection leased, String sql, int autoGeneratedKeys) throws SQLException {

		try {

			StatementMap.Key key; PooledPreparedStatement pooled; LeasedPreparedStatement statement;
				synchronized(monitor) {

				checkOpen(leased);
				pooled = null;
				key = new StatementMap.PreparedAutoGeneratedKeysKey(sql, autoGeneratedKeys);
				if (statements != null) pooled = statements.remove(key);
				if (pooled == null) {

					final PreparedStatement jdbcStatement = connection.prepareStatement(sql, autoGeneratedKeys);
					pooled = new PooledPreparedStatement(leased, jdbcStatement, key);
				}
				statement = (LeasedPreparedStatement)pooled.lease();
			}
			return statement;

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	PreparedStatement prepareStatement(LeasedConnection leased, String sql, int resultSetType, int resultSetConcurrency) throws SQLException {

		try {

			StatementMap.Key key; PooledPreparedStatement pooled; LeasedPreparedStatement statement;
				synchronized(monitor) {

				checkOpen(leased);
				pooled = null;
				key = new StatementMap.PreparedResultSetTypeKey(sql, resultSetType, resultSetConcurrency);
				if (statements != null) pooled = statements.remove(key);
				if (pooled == null) {

					final PreparedStatement jdbcStatement = connection.prepareStatement(sql, resultSetType, resultSetConcurrency);
					pooled = new PooledPreparedStatement(leased, jdbcStatement, key);
				}
				statement = (LeasedPreparedStatement)pooled.lease();
			}
			return statement;

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	PreparedStatement prepareStatement(LeasedConnection leased, String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {

		try {

			StatementMap.Key key; PooledPreparedStatement pooled; LeasedPreparedStatement statement;
				synchronized(monitor) {

				checkOpen(leased);
				pooled = null;
				key = new StatementMap.PreparedResultSetHoldabilityKey(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
				if (statements != null) pooled = statements.remove(key);
				if (pooled == null) {

					final PreparedStatement jdbcStatement = connection.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
					pooled = new PooledPreparedStatement(leased, jdbcStatement, key);
				}
				statement = (LeasedPreparedStatement)pooled.lease();
			}
			return statement;

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	PreparedStatement prepareStatement(LeasedConnection leased, String sql, int[] columnIndexes) throws SQLException {

		try {

			StatementMap.Key key; PooledPreparedStatement pooled; LeasedPreparedStatement statement;
				synchronized(monitor) {

				checkOpen(leased);
				pooled = null;
				// The key holds the column index array, so requests for other column indexes miss
				// the cache.
				key = new StatementMap.PreparedColumnIndexesKey(sql, columnIndexes);
				if (statements != null) pooled = statements.remove(key);
				if (pooled == null) {

					final PreparedStatement jdbcStatement = connection.prepareStatement(sql, columnIndexes);
					pooled = new PooledPreparedStatement(leased, jdbcStatement, key);
				}
				statement = (LeasedPreparedStatement)pooled.lease();
			}
			return statement;

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	PreparedStatement prepareStatement(LeasedConnection leased, String sql, String[] columnNames) throws SQLException {

		try {

			StatementMap.Key key; PooledPreparedStatement pooled; LeasedPreparedStatement statement;
				synchronized(monitor) {

				checkOpen(leased);
				pooled = null;
				key = new StatementMap.PreparedColumnNamesKey(sql, columnNames);
				if (statements != null) pooled = statements.remove(key);
				if (pooled == null) {

					final PreparedStatement jdbcStatement = connection.prepareStatement(sql, columnNames);
					pooled = new PooledPreparedStatement(leased, jdbcStatement, key);
				}
				statement = (LeasedPreparedStatement)pooled.lease();
			}
			return statement;

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	CallableStatement prepareCall(LeasedConnection leased, String sql) throws SQLException {

		try {

			StatementMap.Key key; PooledCallableStatement pooled; LeasedCallableStatement statement;
				synchronized(monitor) {

				checkOpen(leased);
				pooled = null;
				key = new StatementMap.CallableKey(sql);
				// The cache is consulted only when callable pooling is on; otherwise each call
				// prepares a new CallableStatement.
				if (callable && statements != null) pooled = (PooledCallableStatement)statements.remove(key);
				if (pooled == null) {

					final CallableStatement jdbcCall = connection.prepareCall(sql);
					pooled = new PooledCallableStatement(leased, jdbcCall, key);
				}
				statement = (LeasedCallableStatement)pooled.lease();
			}
			return statement;

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	CallableStatement prepareCall(LeasedConnection leased, String sql, int resultSetType, int resultSetConcurrency) throws SQLException {

		try {

			StatementMap.Key key; PooledCallableStatement pooled; LeasedCallableStatement statement;
				synchronized(monitor) {

				checkOpen(leased);
				pooled = null;
				key = new StatementMap.CallableResultSetTypeKey(sql, resultSetType, resultSetConcurrency);
				if (callable && statements != null) pooled = (PooledCallableStatement)statements.remove(key);
				if (pooled == null) {

					final CallableStatement jdbcCall = connection.prepareCall(sql, resultSetType, resultSetConcurrency);
					pooled = new PooledCallableStatement(leased, jdbcCall, key);
				}
				statement = (LeasedCallableStatement)pooled.lease();
			}
			return statement;

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	CallableStatement prepareCall(LeasedConnection leased, String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {

		try {

			StatementMap.Key key; PooledPreparedStatement pooled; LeasedCallableStatement statement;
				synchronized(monitor) {

				checkOpen(leased);
				pooled = null;
				key = new StatementMap.CallableResultSetHoldabilityKey(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
				// The cast picks a callable statement out of the cache; the local variable only
				// needs the prepared-statement type to call lease.
				if (callable && statements != null) pooled = (PooledCallableStatement)statements.remove(key);
				if (pooled == null) {

					final CallableStatement jdbcCall = connection.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
					pooled = new PooledCallableStatement(leased, jdbcCall, key);
				}
				statement = (LeasedCallableStatement)pooled.lease();
			}
			return statement;

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	/**
	 * These remaining methods only delegate; each one checks the lease first and routes failures
	 * through evaluate.
	 */
	void clearWarnings(LeasedConnection leased) throws SQLException {

		try {

				synchronized(monitor) {

				checkOpen(leased);
				connection.clearWarnings();
			}

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	boolean getAutoCommit(LeasedConnection leased) throws SQLException {

		try {

				synchronized(monitor) {

				checkOpen(leased);
				return connection.getAutoCommit();
			}

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	String getCatalog(LeasedConnection leased) throws SQLException {

		try {

				synchronized(monitor) {

				checkOpen(leased);
				return connection.getCatalog();
			}

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	DatabaseMetaData getMetaData(LeasedConnection leased) throws SQLException {

		try {

				synchronized(monitor) {

				checkOpen(leased);
				// Returns the driver's metadata object directly, not a pooled wrapper.
				return connection.getMetaData();
			}

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	int getTransactionIsolation(LeasedConnection leased) throws SQLException {

		try {

				synchronized(monitor) {

				checkOpen(leased);
				return connection.getTransactionIsolation();
			}

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	Map getTypeMap(LeasedConnection leased) throws SQLException {

		try {

				synchronized(monitor) {

				checkOpen(leased);
				return connection.getTypeMap();
			}

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	int getHoldability(LeasedConnection leased) throws SQLException {

		try {

				synchronized(monitor) {

				checkOpen(leased);
				return connection.getHoldability();
			}

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	SQLWarning getWarnings(LeasedConnection leased) throws SQLException {

		try {

				synchronized(monitor) {

				checkOpen(leased);
				return connection.getWarnings();
			}

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	boolean isReadOnly(LeasedConnection leased) throws SQLException {

		try {

				synchronized(monitor) {

				checkOpen(leased);
				return connection.isReadOnly();
			}

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}

	String nativeSQL(LeasedConnection leased, String sql) throws SQLException {

		try {

				synchronized(monitor) {

				checkOpen(leased);
				// The driver translates the SQL; it does not touch the statement cache or the
				// change flags.
				return connection.nativeSQL(sql);
			}

		} catch (Throwable t) {

			throw evaluate(leased, t);
		}
	}
}
