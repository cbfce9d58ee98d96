package com.lansadex.connectionpool.pool;

import com.lansadex.connectionpool.driver.PoolDriverManager;
import com.lansadex.connectionpool.logging.StringPrintWriter;

import java.io.PrintWriter;
import java.lang.ref.ReferenceQueue;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

/**
 *	StandardPool is a pool of connections for a particular DataSource.
 **/

final class StandardPool extends AbstractPool implements Constants {

	/** Registry of all connection pools **/
	private static final Map pools = Collections.synchronizedMap(new WeakHashMap());

	/**
	 * Maintenance period in ms: 1000 * 60 * 5 = 300000, so expire() and grow() run every five
	 * minutes.
	 */
	private static final int TIMER_INTERVAL = 1000 * 60 * 5;

	/** The associated PoolDriverManager, if applicable **/
	private final PoolDriverManager driverManager;

	/** Timer for maintenance of the pool **/
	final private Timer timer;

	/** Connect timeout in milliseconds **/
	private final long timeout;
	/** The minimum pool size **/
	private final int min;
	/** The maximum pool size; also used at time of creation to determine the limit **/
	private final int max;
	/** The maximum age of connections in the pool **/
	private final long expiration;
	/** Whether a rollback is required when returning to the pool **/
	private final boolean requireRollback;
	/** Whether connections that have failed are discarded when they are returned **/
	private final boolean discardFailed;

	/**
	 *	idle connections; the most recently used are at the end
	 **/
	private final Queue available = new Queue();
	/**
	 *	connections in use
	 **/
	private final Queue leased = new Queue();

	/** The reference queue for leased connection leak detection **/
	private final ReferenceQueue leaked = new ReferenceQueue();

	/**
	 * Head of a stack of recycled NOUSER requests, linked through Request.next; only touched with
	 * the pool lock held.
	 */
	private Request requests = null;

	/**
	 *	connection count that we shouldn't exceed
	 **/
	private int limit;
	/**
	 *	count of connections currently being created
	 **/
	private int connecting = 0;
	/**
	 *	count of connections currently being validated
	 **/
	private int validating = 0;
	/**
	 *	requests currently waiting for a connection
	 **/
	private int waiting = 0;

	/** Whether or not the pool has been stopped **/
	private boolean stopped = false;

	/** count of flushes in progress; prevents the pool from growing **/
	private int flushing = 0;

	/** statistics **/

	private long startTime = now();
	/**
	 * Zero while running; getRunningTime() uses it only after stop().
	 */
	private long stopTime = 0;

	/**
	 * Tallies per getConnection call, as opposed to the source* tallies, which count physical
	 * connections from the DataSource.
	 */
	private long requestCount = 0;
	private long requestFailures = 0;
	private long requestTimeouts = 0;
	private long connectTime = 0;
	private int connectLongest = 0;

	private long sourceCount = 0;
	private long sourceFailures = 0;
	private long sourceClosed = 0;
	private long sourceFailed = 0;
	private long sourceSelfClosed = 0;
	private long sourceValidationFailed = 0;
	private long sourceResetFailed = 0;
	private long sourceExpired = 0;
	private long sourceExcessStale = 0;
	private long sourceMaxExceeded = 0;
	private long sourceUserContention = 0;
	private long sourcePoolReset = 0;
	private long sourceTime = 0;
	private int sourceLongest = 0;

	private int waitingHighest = 0;

	/**
	 * Sum of total() sampled at each lease; dividing by leasedSamples gives the average pool size.
	 */
	private long connectionCount = 0;
	private int connectionHighest = 0;

	/**
	 * Sum of leased.size() sampled at each lease; leasedSamples counts the samples.
	 */
	private long leasedCount = 0;
	private long leasedSamples = 0;
	private int leasedHighest = 0;
	private long leasedTime = 0;

	private long leasedLongest = 0;

	private int statementHighest = 0;

	private long leakCount = 0;

	private long refreshedCount = 0;

	private long validationCount = 0;
	private long validationTime = 0;
	private int validationLongest = 0;


	/**
	 *	Create a new connection pool with limits and timeout configured.
	 **/
	StandardPool(PoolManager manager) throws SQLException {
		super(manager);

		// Set only when the DataSource is a PoolDriverManager; it is needed to recognize the
		// default login.
		driverManager = source instanceof PoolDriverManager ? (PoolDriverManager) source : null;

		// Configured in seconds and kept in ms, e.g. 30 becomes 30000; zero means wait without
		// limit.
		timeout = config.getConnectTimeout() * 1000;
		min = config.getMinimumConnections();
		max = config.getMaximumConnections();
		expiration = config.getLivenessExpiration() * 1000;

		requireRollback = config.getRequireRollback();

		discardFailed = config.getDiscardFailedConnections();

		// limit starts at max, is lowered to the current count after a failed create, and is
		// restored to max by the next successful create.
		limit = max;

		// With max of zero every request gets a fresh connection, so there is nothing to maintain.
		if (max == 0) {
			// pool is disabled; don't create a timer
			timer = null;
		
		} else {
			// create a timer for this pool
			timer = new Timer(true);
			// run the timer task every TIMER_INTERVAL ms
			TimerTask task = new TimerTask() {
				public void run() {
					timerEvent();
				}
			};
			// Zero initial delay, so the first run grows the pool to min right away.
			timer.schedule(task, 0, TIMER_INTERVAL);
		}

		// Registered as a weak key only; closeConnections() walks these keys.
		pools.put(this, null);

		if (logger.isInfoEnabled()) {
			// if using a PoolDriverManager, log the datasource; otherwise log the pool id
			if (source instanceof PoolDriverManager) 
				logger.info("Connection pool initialized: " + source);
			else 
				logger.info("Connection pool initialized: " + id);
		}
	}


	/**
	 *	Get a connection using the default user and password.
	 **/
	public Connection getConnection() throws SQLException {
		return getConnection(NOUSER, null);
	}


	/**
	 *	Get a connection from the pool.
	 *	A connection with a matching user is obtained if available.
	 **/
	public Connection getConnection(String user, String password) throws SQLException {
		// Thread.interrupted() also clears the flag, so a caller that catches this exception no
		// longer sees the interrupt.
		if (Thread.interrupted()) throw new SQLException("Interrupted"); 

		// Leaked leases are handled first, so their connections can be returned before this
		// request looks for one.
		scrub();

		// treat the default login as NOUSER
		if (defaultUser(user, password)) {
			user = NOUSER;
			password = null;
		}

		Request request = null;

		// if the pool has been disabled, create a connection up front
		if (max == 0) {
			// Created before the loop; retries stays zero, so the first pass only counts the
			// request and leases or fails it.
			request = new Request(user);
			try {
				request.pooled = create(user, password);
			} catch (Throwable t) {
				// hold onto failure; it is evaluated below
				request.exception = t;
			}
		}

		// Each pass does its bookkeeping under the lock, then at most one slow action (create,
		// validate or discard) outside it, then retries.
		for (;;) {
			// get a connection from the pool or decide what must be done to get one
			synchronized (this) {

				// indicator: whether we're retrying, and the connection is valid
				boolean retryingValid = false;

				if (request == null) {
					// NOT RETRYING: start of a request
					request = request(user);
					// note this connect request for statistics
					requestCount++;
				}
				else if (request.retries == 0) {
					// NOT RETRYING: the request was created above because the pool is disabled
					requestCount++;
				}
				else if (request.connect) {
					// RETRYING: connection creation has completed
					connecting--;
					// The counter was raised when this action was chosen, so it is lowered here
					// before the request is looked at again.
					request.connect = false;
				}
				else if (request.validate) {
					// RETRYING: validation has completed
					validating--;
					// pooled == null here means the connection was invalid
					retryingValid = request.pooled != null;
					// validate(pooled, true) clears pooled on failure, which leaves request.pooled
					// null here.
					request.validate = false;
				}
				else if (request.discard) {
					// RETRYING: discard has completed
					request.discard = false;
				}

				// A validated connection came from pole() and not from create(), so it is leased
				// without counting it as created.
				if (retryingValid) {
					// RETRYING and connection is valid; lease it
					return lease(request);
				}

				// if have a connection here, it was newly created
				if (request.pooled != null) {
					// new connection was just created; tally factory stats and lease
					return created(request);
				}

				// failed() throws when the pool is disabled or empty; otherwise it clears the
				// exception and the request waits like any other.
				if (request.exception != null) {
					// some exception occurred; tally factory stats and evaluate
					failed(request);
					// request.exception has been reset to null here
				}

				// get a connection or determine what needs to be done to get one
				pole(request);

				// Counted under the lock, so total() + connecting and total() include work done
				// outside it and other threads can't overshoot limit or max.
				if (request.connect) {
					// waiting for a connection creation
					connecting++;
				}
				else if (request.validate) {
					// waiting for a connection validation
					validating++;
				}
				else if (!request.discard) {
					// an available connection is being leased
					return lease(request);
				}
				// else discard is outstanding

				if (request.pooled != null) {
					// pole() handed over a connection that needs validation or discard
					request.pooled.detach();
				}
			}

			// a connection needs creation, validation or discard
			// these actions are performed outside the synchronized block for performance
			if (request.connect) {
				// A connection handed over for validation or discard was detached above, so no
				// other thread can take it meanwhile.
				try {
					request.pooled = create(user, password);
				} catch (Throwable t) {
					// hold onto failure; may wait and retry
					request.exception = t;
				}
			} else if (request.validate) {
				// validation drops stale or broken connections
				if (!validate(request.pooled, true)) {
					// reset pooled so a retry will be performed
					request.pooled = null;
				}
			} else if (request.discard) {
				// discard() runs outside the lock and can block on the DataSource.
				request.pooled.discard();
				// the discarded connection can't be leased
				request.pooled = null;
			} else {
				// pole() either leases or sets exactly one action, so no other case reaches this
				// point.
				throw new IllegalStateException();
			}

			// A nonzero retries count lets pole() try at once rather than queue behind waiters,
			// and lengthens the backoff in delay().
			request.retries++;
		}
	}


	private boolean defaultUser(String user, String password) throws SQLException {
		// Identity comparison: only the NOUSER constant itself matches, not an equal string.
		if (user == NOUSER) {
            return true;
        } else if (driverManager == null) {
            return false;
        } else {
            // Any result other than the Boolean.TRUE instance, null included, means this is not
            // the default login.
            return driverManager.isDefaultLogin(user, password) == Boolean.TRUE;
        }
	}


	/**
	 *	Request contains the state for an active request; it is passed around internally to
	 *	pole(request), retry(request) and others.
	 **/
	private static final class Request {

		/** The username specified for the request. **/
		final String user;
		/** The time at which this request started; set again when a recycled request is reused. **/
		long start;

		/** The number of trips through the retry loop. **/
		int retries;

		/** The exception thrown by the previous attempt to connect, or null if no
		 *	exception occurred **/
		Throwable exception;
		/** A connection from pole(request) or the newly created connection. **/
		PooledConnection pooled;

		/**
		 * At most one of these is set; it names the action still outstanding for this request.
		 */
		boolean connect;
		boolean validate;
		boolean discard;

		/**
		 * Link in the recycled NOUSER stack; null while the request is in use.
		 */
		Request next;

		/** Construct a new request. Each request is targeted at a user. **/
		Request(String user) {
			this.user = user;
			start = now();
		}

		/** Reset any state associated with a retry; used when a request is reused. **/
		void reset() {
			// start is set again by request() when the request is reused.
			start = 0;
			retries = 0;
			exception = null;
			pooled = null;
			connect = false;
			validate = false;
			discard = false;
		}
	}


	// NOUSER requests are recycled through a simple stack linked by Request.next, so that
	// the common default-user case doesn't allocate a new request each time. Requests for
	// other users are always created anew and never recycled.

	/**
	 * Take a recycled request for NOUSER if one is available; otherwise create a new one.
	 **/
	private Request request(String user) {
		// Called with the pool lock held. Only NOUSER requests are recycled, because user is
		// final.
		if (requests != null && Util.equalUsers(user, NOUSER)) {
			Request request = requests;
			requests = request.next;
			request.next = null;
			request.start = now();
			return request;
		}
		return new Request(user);
	}


	/**
	 * Called with the pool lock held, after the request is finished; reset() clears pooled so the
	 * stack holds no connection.
	 */
	private void release(Request request) {
		if (!Util.equalUsers(request.user, NOUSER)) return;
		request.reset();
		request.next = requests;
		requests = request;
	}

	/**
	 *	Create a new physical connection to the datasource using the supplied user and password.
	 **/
	private PooledConnection create(String user, String password) throws SQLException {
		Connection connection = null;

		try {
			long start = now();

			// Takes the time before connecting so that created() can record how long the
			// DataSource took.
			connection = getSourceConnection(user, password);

			PooledConnection pooled = new PooledConnection(this, user, connection);
			pooled.time(start);

			return pooled;
		}
		catch (Throwable t) {
			// If wrapping fails after the connection was opened, close it so it isn't left open,
			// then rethrow as a SQLException.
			if (connection != null) try {
				connection.close();
			} catch (Throwable t2) {
			}
			throw evaluate(t);
		}
	}


	private Connection getSourceConnection(String user, String password) throws SQLException {
		Connection connection;
		// NOUSER uses the DataSource's own default credentials.
		if (user == NOUSER)
			connection = source.getConnection();
		else
			connection = source.getConnection(user, password);
		// Guards against a DataSource handing back null or a closed connection, which would
		// otherwise enter the pool.
		if (connection == null) throw new SQLException("DataSource's getConnection method returned a null Connection");
		if (connection.isClosed()) throw new SQLException("DataSource's getConnection method returned a closed Connection");
		return connection;
	}


	/**
	 *	Update creation tallys and lease the new connection.
	 **/
	private LeasedConnection created(Request request) {
		created(request.pooled);
		return lease(request);
	}


	private void created(PooledConnection pooled) {

		// The new connection isn't in either queue yet, so total() excludes it; hence total + 1
		// below.
		int total = total();
		int elapsed = (int) elapsed(pooled.time());

		// if pool is enabled and the lowered limit has been reached, restore it to max
		if (max > 0 && limit <= total) limit = max;

		connectionHighest = Math.max(connectionHighest, total + 1);

		sourceCount++;
		sourceTime += elapsed;
		sourceLongest = Math.max(sourceLongest, elapsed);
	}


	/**
	 *	A connection has been created or is available; return the connection wrapper.
	 **/
	private LeasedConnection lease(Request request) {

		// Added before total() is sampled below, so the sample includes this connection.
		leased.add(request.pooled);	// want to associate connection wrapper with active connection usage

		int elapsed = (int) elapsed(request.start);
		connectTime += elapsed;
		connectLongest = Math.max(connectLongest, elapsed);

		connectionCount += total();

		int leasedSize = leased.size();
		leasedCount += leasedSize;
		leasedSamples++;
		leasedHighest = Math.max(leasedHighest, leasedSize);

		LeasedConnection lease = (LeasedConnection) request.pooled.lease();

		// After reading request.pooled, since release() may reset the request and clear it.
		release(request);

		return lease;
	}


	/**
	 *	Update connect failure tallys; throw the failure if the pool is disabled or empty,
	 *	otherwise clear it so the request can wait for a pooled connection.
	 **/
	private void failed(Request request) throws SQLException {

		failed(request.exception);

		// With no pooled connections nothing can be returned to wait for, so the failure is thrown
		// at once.
		if (max == 0 || total() == 0) {
			SQLException exception = evaluate(request.exception);
			release(request);
			throw exception;
		}

		// just clear the exception so pole(request) can handle it
		request.exception = null;
	}


	/**
	 *	Update connect failure tallys and lower the limit to the current connection count.
	 **/
	private void failed(Throwable exception) {

		int total = total();

		// E.g. with 4 connections and limit 10 a failed create sets limit to 4; retry() then won't
		// connect at once and the request must wait first.
		if (limit > total) limit = total;

		sourceCount++;
		sourceFailures++;
	}


	/** Returns the exception as a SQLException. **/
	private static SQLException evaluate(Throwable t) {
		if (t instanceof SQLException) return (SQLException) t;
		else return new SQLException(t.toString());
	}


	/**
	 *	Try to get an available connection or decide on an action (connect, validate or discard)
	 *	for the request. Retried requests, or new requests when nobody is waiting, try at once;
	 *	otherwise the thread waits and polls until it succeeds or times out.
	 **/
	private void pole(Request request) throws SQLException {

		// New requests try immediately only when nobody is waiting, so they don't overtake
		// waiters; retries always try immediately.
		if (request.retries > 0 || waiting == 0) {
			// look for a matching available connection
			peek(request);
	
			if (request.pooled != null) return;
	
			if (retry(request, false)) return;
		}

		waiting++;
		waitingHighest = Math.max(waitingHighest, waiting);

		try {
			// loop in case it takes multiple laps to get a connection
			for (;;) {
				// delay and poll for an available connection
				wait(delay(request));

				peek(request);

				if (request.pooled != null) return;

				if (retry(request, true)) return;
			}
		}
		catch (Throwable t) {
			// cancel the request
			requestFailures++;
			// Covers the timeout thrown by delay() and interruption; a NOUSER request goes back on
			// the stack before the failure is rethrown.
			release(request);
			throw evaluate(t);
		}
		finally {
			// A waiter leaving without a connection passes the wakeup on, so a notification meant
			// for a waiter isn't lost.
			waiting--;
			// no connection was handed over; notify a possible waiter
			if (request.pooled == null) notify();
		}
	}


	/**
	 *	look for a matching connection
	 **/
	private void peek(Request request) {

		// Searches from the most recently used end, so a match is the connection most likely to be
		// fresh.
		PooledConnection pooled = (PooledConnection) available.last();

		while (pooled != null && request.pooled == null) {
			if (Util.equalUsers(request.user, pooled.user())) {
				request.pooled = pooled;

				if (expired(pooled)) {
					// connection is too old to reuse; discard it
					sourceExpired++;
					request.discard = true;
				} else if (!pooled.fresh()) {
					// connection is not fresh, indicating it may be broken; validate it
					request.validate = true;
				}

				// request.pooled is now set, so the loop ends; the connection stays in available
				// until it is detached or leased.
				continue;
			}

			// no match; try again with the next older connection
			pooled = (PooledConnection) pooled.prevQueued();
		}

		// if pooled is null here, no match was found
	}


	/**
	 *	Determine whether it's possible to connect immediately or to discard a connection
	 *	to make room. If so, configure the request with the action to take and return true;
	 *	otherwise return false.
	 **/
	private boolean retry(Request request, boolean delayed) {

		// Creations in progress count against the limit, so concurrent requests can't all pass
		// this check.
		int total = total() + connecting;

		if (total < limit) {
			// limit hasn't been exceeded and no connection matched current request;
			// allow creation of a new connection
			request.connect = true;
			return true;
		}

		// peek() ran first and found no match, so every available connection belongs to another
		// user.
		if (available.size() > 0) {
			// discard the oldest available connection, which belongs to another user,
			// to make room for a new one
			request.pooled = (PooledConnection) available.first();
			request.discard = true;
			sourceUserContention++;
			return true;
		}

		if (total >= max) {
			// can't create any connections; keep polling
			return false;
		}

		// Between limit and max, a request may connect only on its first try or after it has
		// waited.
		if (delayed || request.retries == 0) {
			// allow a new connection up to max
			request.connect = true;
			return true;
		}

		// a retry that hasn't waited yet must wait before connecting again
		return false;
	}


	/**
	 *	Compute how long to wait before polling again; throws when the connect timeout has passed.
	 **/
	private long delay(Request request) throws Throwable {
		if (timeout == 0) {
			return 0;
		}

		// times out on schedule no matter what retries are being done for failing creates
		long time = timeout - elapsed(request.start);

		int total = total() + connecting;

		// if we've timed out
		if (time <= 0) {
			if (total < max && request.exception != null) throw request.exception;
			requestTimeouts ++;
			throw new SQLException("Timed out waiting to connect");
		}

		// wait a little past the timeout so the next pass detects it
		time += 100;

		// while more connections may be created, back off exponentially with each retry
		if (total < max) time = Math.min(time, 100 << request.retries);

		return time;
	}


	/**
	 *	Validate a connection that was just obtained from the pool. If for some reason the
	 *	validation fails, close the underlying connection of the given PooledConnection and
	 *	return false. Otherwise, return true.
	 **/
	private boolean validate(PooledConnection pooled, boolean rollback) {
		try {
			// Without a validation query only the closed state is checked.
			if (!pooled.hasQuery()) {
				boolean closed = pooled.closed();

				if (closed) {
					// the connection has closed itself
				
					synchronized (this) {
						sourceSelfClosed++;
				
						// Detached under the lock, then discarded outside it, because discard()
						// can block.
						pooled.detach();
					}
				
					pooled.discard();
					
					return false;
				}
				else {
					return true;
				}
			}
			else {
				int elapsed = pooled.validate(rollback);
		
				// a connection has been validated
		
				synchronized (this) {
					validationCount++;
					validationTime += elapsed;
					validationLongest = Math.max(validationLongest, elapsed);
				}
		
				return true;

			}
		} catch(Throwable t) {
			// the datasource has gone down or something else internal has gone wrong

			synchronized (this) {
				// A failure is counted as a validation only when a query was run.
				if (pooled.hasQuery()) validationCount++;

				sourceValidationFailed++;

				pooled.detach();
			}

			pooled.discard();

			return false;
		}
	}


	/**
	 *	Return true if the pooled connection has expired (exceeded the expiration
	 *	period), which means it will be destroyed rather than reused.
	 **/
	private boolean expired(PooledConnection pooled) {
		// An expiration of zero disables age-based expiry.
		return expiration > 0 && elapsed(pooled.created()) >= expiration;
	}


	/**
	 *	Return true if a failure has occurred on the connection and failed connections
	 *	are to be discarded.
	 **/
	private boolean failed(PooledConnection pooled) {
		return discardFailed && pooled.failed();
	}


	/**
	 *	Called when a leased connection is closed or has leaked; returns it to the pool.
	 **/
	void closed(PooledConnection pooled, boolean leaked, boolean rollback) {

		if (leaked) {
			synchronized (this) {
				leakCount++;
			}
		}

		// Bit 2 asks close() for a rollback; leaked connections aren't forced to discard here.
		close(pooled, rollback ? 2 : 0);
	}


	/**
	 *	Return a leased connection to the pool or discard it.
	 *	options: bit 1 forces a discard, bit 2 requests a rollback.
	 **/
	private void close(PooledConnection pooled, int options) {

		// Octal literals; 0001 and 0002 are simply 1 and 2.
		boolean discard = (options & 0001) != 0;

		// whether the calling connection requires a rollback
		boolean rollback = requireRollback || (options & 0002) != 0;

		boolean validate = false;

		// whether this connection can be reused after a successful reset
		boolean usable = false;
		// whether a reset should be performed on this connection
		boolean reset = false;
		// a failure occurred on reset
		boolean resetFailed = false;

		/** stats and actions leading up to reset and validation go in this block **/

		synchronized (this) {

			// Returns if the connection isn't leased, so a second close, or one after
			// forceClosed(), does nothing.
			if (pooled.queue() != leased) return;

			pooled.release();

			long elapsed = elapsed(pooled.time());
			leasedTime += elapsed;
			leasedLongest = Math.max(leasedLongest, elapsed);

			if (discard) {
				sourcePoolReset++;
			}
			else if (stopped) {
				// if the pool has been stopped, ensure that the connection is discarded
				sourcePoolReset++;
				discard = true;
			}
			else if (total() > max) {
				// leased connection won't fit in to pool, so discard it rather than reset/validate it
				sourceMaxExceeded++;
				discard = true;
			}
			else if (failed(pooled)) {
				sourceFailed++;
				discard = true;
			}
			else if (expired(pooled)) {
				// connection is good, but it's too old; discard
				sourceExpired++;
				discard = true;
			}
			else if (!pooled.used() && pooled.fresh()) {
				// fresh connection that hasn't been used; reset but don't validate
				validating++;
				reset = true;
			}
			else {
				// stale or used connection; validate, then reset
				validating++;
				validate = true;
			}

			// From here until it is added to available, the connection is only counted through
			// validating.
			leased.remove(pooled);
		}

		if (discard) {
			// discard connection
			pooled.discard();
		}
		else if (validate) {
			// validate connection; reset only if it is valid
			reset = validate(pooled, !pooled.used() || !rollback);
		}

		if (reset) {
			// reset connection
			try {
				pooled.reset(rollback);
				usable = true;
			} catch (Throwable t) {
				pooled.discard();
				resetFailed = true;
			}
		}

		/** any reset and validation that will occur, has. statistics can be updated **/

		synchronized (this) {

			// Matches the validating++ done for either reset or validate above, whether or not
			// they succeeded.
			if (reset || validate) validating--;

			if (usable) {
				// The pool may have stopped while the reset ran outside the lock.
				if (stopped) {
					pooled.discard();
					sourcePoolReset++;
				}
				else {
					available.add(pooled);
				}
			}
			else if (resetFailed) {
					sourceResetFailed++;
			}

			statementHighest = Math.max(statementHighest, pooled.statements());
		}
	}


	/**
	 *	Perform statistics updates.
	 **/
	synchronized void discarded(PooledConnection pooled) {

		sourceClosed++;
	}


	/**
	 *	Return the ReferenceQueue to be used for leased connection leak detection.
	 **/
	ReferenceQueue leaked() {
		return leaked;
	}


	/**
	 *	Clean up leaked connections using the ReferenceQueue.
	 **/
	void scrub() {

		// poll() doesn't block; it returns only references already enqueued.
		ManagedReference reference = (ManagedReference) leaked.poll();

		while (reference != null) {

			Pooled pooled = reference.pooled();

			// let the pooled object handle its leaked reference
			pooled.finalize(reference);

			// Connections are handled by finalize(); only other pooled objects are traced here.
			if (!(pooled instanceof PooledConnection)) pooled.trace("leaked");

			reference = (ManagedReference) leaked.poll();
		}
	}


	/** Return the number of available, leased and validating connections. **/
	private int total() {
		// validating covers connections being validated or reset outside both queues, so they
		// still count against min and max.
		return available.size() + leased.size() + validating;
	}


	/** get the current time **/
	private static long now() {
		return System.currentTimeMillis();
	}


	/** get the time elapsed *since* start. **/
	private static long elapsed(long since) {
		return System.currentTimeMillis() - since;
	}


	public void testConnection() throws SQLException {
		testConnection(NOUSER, null);
	}


	public void testConnection(String user, String password) throws SQLException {
		Connection connection = getSourceConnection(user, password);

		try {
			String query = config.getValidationQuery();

			// An empty validation query skips the check; the connection is opened and closed
			// directly, outside the pool.
			if (query.length() > 0) {
				Statement statement = connection.createStatement();
				ResultSet results = statement.executeQuery(query);
				results.next();
				results.close();
				statement.close();
			}
		} finally {
			connection.close();
		}
	}


	/**
	 *	Stop the pool. Available connections are discarded; leased
	 *	connections are discarded when they are returned.
	 **/
	public synchronized void stop() {
		if (stopped) return;

		stopped = true;

		// stop timer
		if(timer != null) timer.cancel();

		// discard available queued connections
		sourcePoolReset += available.size();
		// Leased connections are discarded by close() when they come back, because it checks
		// stopped.
		available.discard();

		// wake up any waiting threads
		notifyAll();

		stopTime = now();
	}


	/**
	 *	Flush the pool of available connections.
	 *	Blocks until all connections return to the queue.
	 *	@see StandardPool#stop()
	 **/
	public synchronized void flush() throws SQLException {

		// increase flushing count
		flushing++;

		try {
			long start = now();

			// Waits until every connection is idle and no request is waiting or connecting.
			while (available.size() < total() || waiting > 0 || connecting > 0) {
				// give leaked connections a chance to be collected
				try {
					// Gives unreachable leases a chance to be enqueued on leaked, so a later
					// scrub() can return them.
					System.gc();
				} catch (Throwable t) {
					// don't want something weird to prevent completion of flush()
				}

				// Zero timeout waits until notified; otherwise e.g. 30000 ms with 10000 elapsed
				// waits 20100 ms.
				long delay = timeout == 0 ? 0 : timeout - elapsed(start) + 100;
				if (timeout > 0 && delay <= 0)
					throw new SQLException("Timed out waiting to flush connections");
				// wait for remaining connections to show up and be flushed
				wait(delay);
				// wake up any waiters just in case
				notify();
			}

			sourcePoolReset += available.size();
			available.discard();
		}
		catch (InterruptedException e) {
			throw new SQLException("Interrupted waiting to flush connections");
		}
		finally {
			flushing--;
			// flushing > 0 blocks grow(); a thread waiting on the pool is woken now that the flush
			// is over.
			notify();
		}
	}


	/**
	 *	expire aged connections and grow to min connections
	 **/
	void timerEvent() {
		// Expire first, so grow() replaces what was pruned.
		expire();

		grow();
	}


	/**
	 *	Walk the available connections from the oldest, discarding expired connections and
	 *	stale connections beyond min, and validating the remaining stale connections.
	 *	Validation is done outside the synchronized block.
	 **/
	private void expire() {
		PooledConnection pooled = null;
		boolean discard = false;
		boolean validate = false;

		for(;;) {
			synchronized (this) {

				// finish the discard or validation from the previous pass
				if (discard) {
					// Nothing to undo: a discarded connection was already removed from available.
					discard = false;
				} else if (validate) {
					validating--;
					validate = false;
				
					// if validation succeeded, reuse the connection
					if (pooled != null) {
						// Re-added at the end; the walk stops when it reaches a fresh connection
						// again.
						refreshedCount++;
				
						if (stopped) {
							sourcePoolReset++;
							pooled.discard();
						}
						else {
							available.add(pooled);
						}
					}
				}

				// peek at the front of the queue
				pooled = (PooledConnection) available.first();
	
				// no connection in the queue
				if (pooled == null) return;
	
				// stop expiring and verifying connections if neither is needed
				if (!expired(pooled) && pooled.fresh()) return;
	
				// take the oldest connection out of the queue
				available.remove(pooled);
	
				// available keeps the least recently returned at the front, so the walk ends at
				// the first connection needing no work.
				if (expired(pooled)) {
					// prune expired connections
					sourceExpired++;
					discard = true;
				}
				else if (total() > min) {
					// more than min connections; prune the stale connection
					sourceExcessStale++;
					discard = true;
				}
				else {
					// queue up for validation
					validating++;
					validate = true;
				}
			}
	
			// prune or verify connections
			if (discard) {
				pooled.discard();
				pooled = null;
			} else if (validate) {
				// a connection that fails validation has been discarded
				if (!validate(pooled, true)) {
					pooled = null;
				}
			} else {
				throw new IllegalStateException();
			}
		}
	}


	/**
	 *	Grow the pool to the minimum number of connections if necessary. Pruning of
	 *	connections may have resulted in the pool shrinking below the minimum.
	 **/
	private void grow() {
		PooledConnection pooled = null;
		Throwable exception = null;
		int count = 0;

		for(;;) {
			synchronized (this) {
				// count > 0 means the previous pass ran create() and its connecting++ must be
				// undone.
				if (count > 0) connecting--;

				// return if pool is stopping or being flushed
				if (stopped || flushing > 0) {
					if (pooled != null) {
						sourcePoolReset++;
						pooled.discard();
					}
					return;
				}
	
				if (count > 0) {
					// see if obtaining a connection succeeded
					if (pooled == null) {
						if (exception != null) {
							// The first failure ends growth, and limit is lowered by failed(); the
							// next timer run tries again.
							failed(exception);
							return;
						}
						else {
							// no connection or exception
							throw new IllegalStateException();
						}
					}
					// add the new connection to the pool
					created(pooled);
					available.add(pooled);
				}
	
				// return if there are enough connections
				if (total() + connecting >= min) return;
	
				// queue up for creation
				connecting++;
			}
	
			try {
				pooled = create(NOUSER, null);
			} catch (Throwable t) {
				// hold onto failure; it stops the growth
				pooled = null;
				exception = t;
			}
	
			count++;
		}
	}


	/**
	 *	Reset the connection pool.
	 **/
	public void resetConnections() {
		// close first, then prime the pool again

		closeConnections();
		// closeConnections() is static and closes every registered pool, not only this one.
		primeConnections();

		// wait for pending creations, then trim the pool down to min

		synchronized (this) {
			// sleep() waits on the monitor, so other threads can finish their creations meanwhile.
			while (connecting > 0) {
				// contention here no big deal
				sleep(Math.max(2 * sourceLongest, 1));
			}

			while (total() > min && available.size() > 0) {
				PooledConnection pooled = (PooledConnection) available.first();
				pooled.discard();
				sourcePoolReset++;
			}
		}
	}


	/**
	 *	Prime the connection pool: expire aged connections and grow to min connections.
	 **/
	public void primeConnections() {
		expire();
		grow();
	}


	/**
	 *	Force-close the connections of every registered pool.
	 **/
	public static void closeConnections() {
		// Iterating a synchronized map's key set needs the map's own lock; each pool's lock is
		// then taken while it is held.
		synchronized (pools) {
			Iterator i = pools.keySet().iterator();
			while (i.hasNext()) {
				StandardPool pool = (StandardPool) i.next();
				pool.forceClosed();
			}
		}
	}


	/**
	 *	Close all leased and available connections, repeating until the pool is empty
	 *	or the timeout has passed.
	 **/
	private synchronized void forceClosed() {

		// increase flushing count
		flushing++;

		try {
			long start = now();
			// Zero timeout means keep trying until the pool is empty.
			long delay = timeout > 0 ? timeout : Long.MAX_VALUE;

			while (delay > 0 && (total() > 0 || waiting > 0 || connecting > 0)) {
				// Option 1 forces a discard; close() takes this lock again reentrantly.
				while (leased.size() > 0)
					close((PooledConnection) leased.first(), 1);

				sourcePoolReset += available.size();
				available.discard();

				// Waits about twice the longest DataSource connect, at least 1 ms, capped by the
				// remaining timeout; e.g. sourceLongest 40 gives 80 ms.
				delay = Math.min(Math.max(2 * sourceLongest, 1), delay);

				sleep(delay);

				delay = timeout > 0 ? timeout - elapsed(start) : Long.MAX_VALUE;
			}
		}
		finally {
			flushing--;
		}
	}


	/**
	 *	Delay the calling thread for delay ms.
	 **/
	private void sleep(long delay) {
		// Callers hold the pool lock; wait() releases it meanwhile.
		long entered = now();
		long remaining = delay;

		while (remaining > 0) {
			try {
				wait(remaining);
			} catch (Throwable t) {
				// ignore interruption and keep waiting
			}
			// Passes any notification on, so a waiter isn't left sleeping because this thread
			// consumed its wakeup.
			notify();
			// Computed from the entry time, so early wakeups still wait the full delay.
			remaining = delay - elapsed(entered);
		}
	}


	public synchronized long getRunningTime() { return (stopped ? stopTime : now()) - startTime; }

	public synchronized long getConnectRequestCount() { return requestCount; }
	public synchronized long getConnectFailureCount() { return requestFailures; }
	public synchronized long getConnectTimeoutCount() { return requestTimeouts; }
	public synchronized double getAverageConnectTime() { return requestCount == 0 ? 0.0d : (double) connectTime / requestCount; }
	public synchronized int getHighestConnectTime() { return connectLongest; }

	public synchronized long getDataSourceConnectRequestCount() { return sourceCount; }
	public synchronized long getDataSourceConnectFailureCount() { return sourceFailures; }
	public synchronized long getDataSourceConnectionClosedCount() { return sourceClosed; }
	public synchronized long getDataSourceConnectionFailedCount() { return sourceFailed; }
	public synchronized long getDataSourceConnectionSelfClosedCount() { return sourceSelfClosed; }
	public synchronized long getDataSourceConnectionValidateFailedCount() { return sourceValidationFailed; }
	public synchronized long getDataSourceConnectionResetFailedCount() { return sourceResetFailed; }
	public synchronized long getDataSourceConnectionExpiredCount() { return sourceExpired; }
	public synchronized long getDataSourceConnectionExcessStaleCount() { return sourceExcessStale; }
	public synchronized long getDataSourceConnectionMaxExceededCount() { return sourceMaxExceeded; }
	public synchronized long getDataSourceConnectionUserContentionCount() { return sourceUserContention; }
	public synchronized long getDataSourceConnectionPoolResetCount() { return sourcePoolReset; }
	public synchronized double getAverageDataSourceConnectTime() { return sourceCount == 0 ? 0.0d : (double) sourceTime / sourceCount; }
	public synchronized int getHighestDataSourceConnectTime() { return sourceLongest; }

	public synchronized int getCurrentWaitCount() { return waiting; }
	public synchronized int getHighestWaitCount() { return waitingHighest; }

	public synchronized int getCurrentConnectionCount() { return total(); }
	public synchronized double getAverageConnectionCount() { return leasedSamples == 0 ? 0.0d : (double) connectionCount / leasedSamples; }
	public synchronized int getHighestConnectionCount() { return connectionHighest; }

	public synchronized int getCurrentConnectionInUseCount() { return leased.size(); }
	public synchronized double getAverageConnectionInUseCount() { return leasedSamples == 0 ? 0.0d : (double) leasedCount / leasedSamples; }
	public synchronized int getHighestConnectionInUseCount() { return leasedHighest; }
	public synchronized double getAverageConnectionInUseTime() { return leasedSamples == 0 ? 0.0d : (double) leasedTime / leasedSamples; }
	public synchronized long getHighestConnectionInUseTime() {
		// Also counts leases still out, so a long-running lease shows before it is returned.
		for (PooledConnection pooled = (PooledConnection) leased.first(); pooled != null; pooled = (PooledConnection) pooled.nextQueued())
			leasedLongest = Math.max(leasedLongest, elapsed(pooled.time()));
		return leasedLongest;
	}

	public synchronized int getHighestPooledStatementCount() { return statementHighest; }

	public synchronized long getConnectionRefreshedCount() { return refreshedCount; }

	public synchronized long getConnectionLeakCount() { return leakCount; }

	public synchronized long getValidationCount() { return validationCount; }
	public synchronized double getAverageValidationTime() { return validationCount == 0 ? 0.0d : (double) validationTime / validationCount; }
	public synchronized int getHighestValidationTime() { return validationLongest; }


	public synchronized void traceConnectionsInUse() {
		if (!logger.isInfoEnabled()) return;

		StringPrintWriter writer = new StringPrintWriter();

		traceConnectionsInUse(writer);

		logger.info(writer);
	}


	public synchronized void traceConnectionsInUse(PrintWriter writer) {

		PooledConnection pooled = (PooledConnection) leased.first();

		if (pooled != null) {
			writer.println("Tracing " + leased.size() + " connection(s) currently in use: " + this);
			while (pooled != null) {
				pooled.trace(pooled);
				pooled = (PooledConnection) pooled.nextQueued();
			}
		}
		else {
			writer.println("No connections are currently in use: " + this);
		}

		writer.flush();
	}


	public synchronized void traceStatistics() {
		if (!logger.isInfoEnabled()) return;

		StringPrintWriter writer = new StringPrintWriter();

		traceStatistics(writer);

		logger.info(writer);
	}


	public synchronized void traceStatistics(PrintWriter writer) {

		DecimalFormat formatter = new DecimalFormat("0.000");

		writer.println("Connection pool statistics: " + this);
		writer.println("  Configured Minimum Connections = " + config.getMinimumConnections());
		writer.println("  Configured Maximum Connections = " + config.getMaximumConnections());
		writer.println("  Configured Maximum Statements = " + config.getMaximumPooledStatements());
		writer.println("  Configured Login Timeout = " + config.getConnectTimeout() + " s");
		writer.println("  Configured Freshness Expiration = " + config.getFreshnessExpiration() + " s");
		writer.println("  Configured Liveness Expiration = " + config.getLivenessExpiration() + " s");
		writer.println("  Configured Validate Query = " + config.getValidationQuery());
		writer.println("  Configured Discard Failed = " + config.getDiscardFailedConnections());
		writer.println("  Running Time (total) = " + getRunningTime() + " ms");
		writer.println("  Connect Requests (total) = " + getConnectRequestCount());
		writer.println("  Connect Requests (failed) = " + getConnectFailureCount());
		writer.println("  Connect Requests (timeout) = " + getConnectTimeoutCount());
		writer.println("  Connect Request Time (total) = " + connectTime + " ms");
		writer.println("  Connect Request Time (average) = " + formatter.format(getAverageConnectTime()) + " ms");
		writer.println("  Connect Request Time (highest) = " + getHighestConnectTime() + " ms");
		writer.println("  Data Source Connect Requests (total) = " + getDataSourceConnectRequestCount());
		writer.println("  Data Source Connect Requests (failed) = " + getDataSourceConnectFailureCount());
		writer.println("  Data Source Connect Request Time (total) = " + sourceTime + " ms");
		writer.println("  Data Source Connect Request Time (average) = " + formatter.format(getAverageDataSourceConnectTime()) + " ms");
		writer.println("  Data Source Connect Request Time (highest) = " + getHighestDataSourceConnectTime() + " ms");
		writer.println("  Data Source Connections Closed (total) = " + getDataSourceConnectionClosedCount());
		writer.println("  Data Source Connections Closed (failed) = " + getDataSourceConnectionFailedCount());
		writer.println("  Data Source Connections Closed (self closed) = " + getDataSourceConnectionSelfClosedCount());
		writer.println("  Data Source Connections Closed (validation failed) = " + getDataSourceConnectionValidateFailedCount());
		writer.println("  Data Source Connections Closed (reset failed) = " + getDataSourceConnectionResetFailedCount());
		writer.println("  Data Source Connections Closed (expired) = " + getDataSourceConnectionExpiredCount());
		writer.println("  Data Source Connections Closed (excess stale) = " + getDataSourceConnectionExcessStaleCount());
		writer.println("  Data Source Connections Closed (max exceeded) = " + getDataSourceConnectionMaxExceededCount());
		writer.println("  Data Source Connections Closed (user contention) = " + getDataSourceConnectionUserContentionCount());
		writer.println("  Data Source Connections Closed (pool reset) = " + getDataSourceConnectionPoolResetCount());
		writer.println("  Waiting Connect Requests (current) = " + getCurrentWaitCount());
		writer.println("  Waiting Connect Requests (highest) = " + getHighestWaitCount());
		writer.println("  Connections Pooled (current) = " + getCurrentConnectionCount());
		writer.println("  Connections Pooled (average) = " + formatter.format(getAverageConnectionCount()));
		writer.println("  Connections Pooled (highest) = " + getHighestConnectionCount());
		writer.println("  Connections In Use (current) = " + getCurrentConnectionInUseCount());
		writer.println("  Connections In Use (average) = " + formatter.format(getAverageConnectionInUseCount()));
		writer.println("  Connections In Use (highest) = " + getHighestConnectionInUseCount());
		writer.println("  Connection In-Use Time (total) = " + leasedTime + " ms");
		writer.println("  Connection In-Use Time (average) = " + formatter.format(getAverageConnectionInUseTime()) + " ms");
		writer.println("  Connection In-Use Time (highest) = " + getHighestConnectionInUseTime() + " ms");
		writer.println("  Statements Pooled (highest) = " + getHighestPooledStatementCount());
		writer.println("  Connections Leaked (total) = " + getConnectionLeakCount());
		writer.println("  Connections Refreshed (total) = " + getConnectionRefreshedCount());
		writer.println("  Connections Validated (total) = " + getValidationCount());
		writer.println("  Connection Validation Time (total) = " + validationTime + " ms");
		writer.println("  Connection Validation Time (average) = " + formatter.format(getAverageValidationTime()) + " ms");
		writer.println("  Connection Validation Time (highest) = " + getHighestValidationTime() + " ms");

		writer.flush();
	}


	public synchronized void resetStatistics() {
		startTime = System.currentTimeMillis();
		// If stopped, running time restarts at zero and stays there.
		stopTime = stopped ? startTime : 0;

		requestCount = 0;
		requestFailures = 0;
		requestTimeouts = 0;
		connectTime = 0;
		connectLongest = 0;

		sourceCount = 0;
		sourceFailures = 0;
		sourceClosed = 0;
		sourceFailed = 0;
		sourceSelfClosed = 0;
		sourceValidationFailed = 0;
		sourceResetFailed = 0;
		sourceExpired = 0;
		sourceExcessStale = 0;
		sourceMaxExceeded = 0;
		sourceUserContention = 0;
		sourcePoolReset = 0;
		sourceTime = 0;
		sourceLongest = 0;

		waitingHighest = 0;

		connectionCount = 0;
		connectionHighest = 0;

		leasedCount = 0;
		leasedSamples = 0;
		leasedHighest = 0;
		leasedTime = 0;

		leasedLongest = 0;

		statementHighest = 0;

		leakCount = 0;

		refreshedCount = 0;

		validationCount = 0;
		validationTime = 0;
		validationLongest = 0;
	}
}
