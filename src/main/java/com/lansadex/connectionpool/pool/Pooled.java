/*
 * Wraps a JDBC driver object, such as a connection, statement, result set, LOB, array or stream,
 * so a pool can lease it, tell whether it is still open, and close its children along with it.
 * Each wrapper finds its owner, which is the nearest connection or statement up the parent chain,
 * and a monitor that serializes its driver calls. Leasing registers a child in the owner's
 * dependents, so release and discard on the owner cascade to it. Forwarding calls run setUsed,
 * then checkOpen and the driver call under the monitor, and send failures through evaluate, which
 * may mark the connection failed before the error is translated. Wrappers can also be linked into
 * a Queue, and all logging is prefixed with the wrapper's identity.
 */
package com.lansadex.connectionpool.pool;

import com.lansadex.connectionpool.logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

abstract class Pooled implements Managed, Logger, Constants
{
    /**
     * The pooled connection at the root of this tree; the connection wrapper refers to itself
     * here.
     */
    protected final PooledConnection connection;

    /**
     * Nearest connection or statement above this object, or this object for a connection; its
     * released flag also closes this object, and its dependents hold this object once leased.
     */
    protected final Pooled owner;

    /**
     * Object this wrapper was created from; null only for the connection.
     */
    protected final Managed parent;

    /**
     * Lock for this object's state and driver calls, chosen once in the constructor; objects that
     * share it never run driver calls at the same time.
     */
    protected final Object monitor;

    /**
     * The raw driver object; call forwards to it, and only getDataSourceObject hands it out
     * unwrapped.
     */
    private final Object object;

    private ManagedReference reference;

    private Queue dependents;

    /**
     * Bumped by each release, so a handle whose version no longer matches is treated as closed.
     */
    private int version;

    private boolean released;

    /**
     * Bit set of flags from setChange; -1, with every bit set, means compromised.
     */
    private int changes;

    /**
     * Queue this object is linked into, with next and prev as its neighbours; null when detached.
     */
    private Queue queue;

    private Pooled next;

    private Pooled prev;

    protected final Logger logger;

    /**
     * Lazily cached names for log lines and error messages.
     */
    private String name;

    private String identity;

    private String objectName;

    /**
     * Root constructor for the connection wrapper: it is its own connection, owner and monitor,
     * has no parent, and starts released, so it is open only after a lease.
     */
    protected Pooled(StandardPool pool, Connection connection)
    {
        // This constructor only works for a PooledConnection; any other subclass fails this cast
        // with ClassCastException.
        this.connection = (PooledConnection)this;
        owner = this;
        parent = null;
        object = connection;
        monitor = this;
        released = true;
        this.logger = pool.getLogger();
    }

    /**
     * The owner is the parent itself when the parent is a leased connection or statement,
     * otherwise the parent's owner. The releaseable argument becomes the initial released flag,
     * and the LOB and array wrappers pass false, so they are open from creation.
     */
    protected Pooled(Managed parent, Object object, boolean releaseable)
    {
        if (parent instanceof LeasedConnection)
        {
            owner = parent.pooled();
        }
        else if (parent instanceof LeasedStatement)
        {
            owner = parent.pooled();
        }
        else
        {
            owner = parent.pooled().owner();
        }

        this.parent = parent; 
        this.object = object;
        // Connection and logger come from the owner, so the owner must be fully built first.
        this.connection = ((Pooled)owner).connection;
        this.logger = owner.logger;
        
        released = releaseable;

        // With a serialized connection, every object in the tree locks the connection. Otherwise,
        // objects owned by the connection each lock themselves, and objects under a statement
        // share the statement's lock.
        if (connection.serialized())
        {
            this.monitor = connection;
        }
        else if (owner == connection)
        {
            this.monitor = this;
        }
        else
        {
            this.monitor = owner;
        }
    }

    /**
     * The object this one is leased as now; null when it is not leased or its lessee let go of it.
     */
    final Managed leased()
    {
        ManagedReference reference = this.reference;
        return reference == null ? null : (Managed) reference.get();
    }

    final PooledConnection connection()
    {
        return connection;
    }

    final Pooled owner()
    {
        return owner;
    }

    final Object parent()
    {
        return parent;
    }

    /**
     * Created on first use, so owners with no leased children carry no queue.
     */
    final Queue dependents()
    {
        if (dependents == null)
        {
            dependents = new Queue();
        }

        return dependents;
    }

    public final int version()
    {
        return version;
    }

    protected static LeasedResultSet getResultSet(Managed parent, ResultSet resultSet)
    {
        PooledResultSet pooledResultSet = new PooledResultSet(parent, resultSet);
        return (LeasedResultSet) pooledResultSet.lease();
    }

    /**
     * Null gives null. LOB and array wrappers come back without a lease, so they never join the
     * owner's dependents; they close with the owner only through its released flag.
     */
    protected static PooledBlob getBlob(Managed parent, Blob blob)
    {
        if (blob == null)
        {
            return null;
        }

        return new PooledBlob(parent, blob);
    }

    protected static PooledClob getClob(Managed parent, Clob clob)
    {
        if (clob == null)
        {
            return null;
        }

        return new PooledClob(parent, clob);
    }

    protected static PooledArray getArray(Managed parent, Array array)
    {
        if (array == null)
        {
            return null;
        }

        return new PooledArray(parent, array);
    }

    /**
     * Streams, unlike LOBs, are returned through lease, and the result is cast to the managed
     * stream type.
     */
    protected static ManagedInputStream getInputStream(Managed parent, InputStream inputStream)
    {
        if (inputStream == null)
        {
            return null;
        }

        PooledInputStream pooledInputStream = new PooledInputStream(parent, inputStream);

        return (ManagedInputStream) pooledInputStream.lease();
    }

    protected static ManagedOutputStream getOutputStream(Managed parent, OutputStream outputStream)
    {
        if (outputStream == null)
        {
            return null;
        }

        PooledOutputStream pooledOutputStream = new PooledOutputStream(parent, outputStream);

        return (ManagedOutputStream) pooledOutputStream.lease();
    }

    protected static ManagedReader getReader(Managed parent, Reader reader)
    {
        if (reader == null)
        {
            return null;
        }

        PooledReader pooledReader = new PooledReader(parent, reader);

        return (ManagedReader) pooledReader.lease();
    }

    protected static ManagedWriter getWriter(Managed parent, Writer writer)
    {
        if (writer == null)
        {
            return null;
        }

        PooledWriter pooledWriter = new PooledWriter(parent, writer);

        return (ManagedWriter) pooledWriter.lease();
    }

    /**
     * Wraps a driver value by its runtime type: Blob, Clob and Array wrappers are built directly,
     * while streams and readers go through their leasing helpers. Anything else, including null,
     * comes back unchanged. Blob is tested before Clob, so an object implementing both becomes a
     * PooledBlob.
     */
    protected static Object getObject(Managed parent, Object object)
    {
        if (object instanceof Blob)
        {
            return new PooledBlob(parent, (Blob) object);
        }
        else if (object instanceof Clob)
        {
            return new PooledClob(parent, (Clob) object);
        }
        else if (object instanceof InputStream)
        {
            return getInputStream(parent, (InputStream) object);
        }
        else if (object instanceof Reader)
        {
            return getReader(parent, (Reader) object);
        }
        else if (object instanceof Array)
        {
            return new PooledArray(parent, (Array) object);
        }

        return object;
    }

    public final PoolManager getPoolManager()
    {
        return connection.pool().getManager();
    }

    public final Object getDataSourceObject() throws SQLException
    {
        return getDataSourceObject(null);
    }

    /**
     * Locks the connection before this object, the same order setUsed, evaluateException and
     * finalize use. Handing out the raw object marks this object, its owner and the connection
     * compromised, and the connection exposed, which stops finalize from closing anything later.
     * Failures are only translated, not evaluated, so the connection is not marked failed here.
     */
    Object getDataSourceObject(Leased using) throws SQLException
    {
        synchronized (connection.monitor)
        {
            synchronized (monitor)
            {
                try
                {
                    checkOpen(using);
                    setCompromised();
                    connection.setExposed();
                    return object;
                }
                catch (Throwable t)
                {
                    throw translate(t);
                }
            }
        }
    }

    public final Pooled pooled()
    {
        return this;
    }

    /**
     * Scrubs the pool before taking any lock. The base lease(Managed) returns its argument, so the
     * result is whatever the runtime class's lease(Managed) yields for null.
     */
    final Managed lease()
    {
        connection.pool().scrub();

        Managed lease;

        // The owner's monitor is taken first, so registering with the owner's dependents happens
        // under the same lock that the owner's release and discard hold.
        synchronized (owner.monitor)
        {
            synchronized (monitor)
            {
                lease = lease(null);
            }
        }

        trace("leased");

        return lease;
    }

    /**
     * Given a lessee, this object joins the owner's dependents, though the owner never joins its
     * own, and a reference to the lessee is kept. Given null, it is only marked open. Callers hold
     * the owner's and this object's monitors.
     */
    protected Managed lease(Managed managed)
    {
        if (managed != null)
        {
            if (this != owner)
            {
                owner.dependents().add(this);
            }

            reference = new ManagedReference(managed);
        }

        released = false;

        return managed;
    }

    /**
     * A second release returns false and does nothing. Otherwise, the lessee is dropped, release
     * passes on to the dependents, and the version is bumped. Tracing happens after the lock is
     * let go.
     */
    boolean release()
    {
        synchronized (monitor)
        {
            if (released)
            {
                return false;
            }

            if (reference != null)
            {
                reference.clear();
                reference = null;
            }

            if (dependents != null)
            {
                dependents.release();
            }

            version++;

            released = true;
        }

        trace("released");

        return true;
    }

    /**
     * Open only while this object and its owner are unreleased and the handle's version still
     * matches. Example: release moves version from 3 to 4, then a new lease follows; a handle
     * still reporting 3 counts as closed, while the new lessee's calls go through. A null handle
     * skips the version test.
     */
    protected final boolean released(Managed using)
    {
        return released || owner.released || (using != null && using.version() != version);
    }

    /**
     * A stale or released handle returns with no effect. Otherwise, this object is released under
     * its own lock, and that lock is dropped before the owner discards it under the owner's lock.
     */
    void close(Managed using) throws SQLException
    {
        synchronized (monitor)
        {
            if (released(using))
            {
                return;
            }

            release();
        }

        owner.closed(this);
    }

    /**
     * Runs on the owner: discards the closed child under the owner's monitor, which discards the
     * child's dependents and unlinks it from any queue.
     */
    void closed(Pooled pooled) throws SQLException
    {
        synchronized (monitor)
        {
            pooled.discard();
        }
    }

    /**
     * Closes for the given handle under the connection's lock, except once the connection has been
     * exposed through getDataSourceObject. Any failure is traced and swallowed, so nothing reaches
     * the caller.
     */
    void finalize(Managed using)
    {
        try
        {
            synchronized (connection.monitor)
            {
                if (connection.exposed())
                {
                    return;
                }

                close(using);
            }
        }
        catch (Throwable e)
        {
            trace("Error during finalize", e);
        }
    }

    /**
     * Compares versions only and ignores the released flags, unlike released(using); the handle
     * must not be null.
     */
    final boolean isClosed(Leased using) throws SQLException
    {
        synchronized (monitor)
        {
            return using.version() != version;
        }
    }

    /**
     * Dependents are discarded first, then this object leaves its queue if it is in one; the
     * released flag and version stay as they are.
     */
    void discard()
    {
        if (dependents != null)
        {
            dependents.discard();
        }

        if (queue != null)
        {
            detach(queue);
        }
    }

    /**
     * A call on the driver object, for the JDBC methods that newer JDKs added to the interfaces.
     */
    interface Call<T, R>
    {
        R on(T object) throws SQLException;
    }

    /**
     * A call on the driver object that returns nothing.
     */
    interface Run<T>
    {
        void on(T object) throws SQLException;
    }

    /**
     * The steps of every forwarder: record use, check the lease under the monitor, call the
     * driver object while still holding it, and evaluate whatever it throws.
     */
    @SuppressWarnings("unchecked")
    final <T, R> R call(Leased using, Call<T, R> call) throws SQLException
    {
        // setUsed runs before the monitor is taken because it locks the connection first, and
        // taking it inside would reverse the lock order.
        setUsed(using);
        try
        {
            synchronized (monitor)
            {
                checkOpen(using);
                // The driver call runs while the monitor is held, so it cannot overlap a release
                // of this object or another call under the same monitor; the cast to T is
                // unchecked.
                return call.on((T) object);
            }
        }
        catch (Throwable t)
        {
            throw evaluate(using, t);
        }
    }

    /**
     * Adapts a void driver call to call by returning null.
     */
    final <T> void run(Leased using, Run<T> run) throws SQLException
    {
        call(using, (T object) -> {
            run.on(object);
            return null;
        });
    }

    protected static long now()
    {
        return System.currentTimeMillis();
    }

    protected static long elapsed(long previous)
    {
        return System.currentTimeMillis() - previous;
    }

    /**
     * Flags accumulate: setChange(1) then setChange(4) leaves 5, for which isChanged(4) is true
     * and isChanged(2) is false.
     */
    protected final void setChange(int change)
    {
        changes |= change;
    }

    protected final boolean isChanged(int change)
    {
        return (changes & change) != 0;
    }

    protected final boolean anyChanges()
    {
        return changes != 0;
    }

    protected final void clearChanges()
    {
        changes = 0;
    }

    // Marks this object, its owner and the connection as changed in every respect
    protected final void setCompromised()
    {
        changes = -1;

        owner.changes = -1;

        ((Pooled)connection).changes = -1;
    }

    /**
     * True only when every bit is set, as setCompromised leaves them; ordinary flags such as 3 do
     * not count.
     */
    protected final boolean isCompromised()
    {
        return changes == -1;
    }

    protected final void checkOpen(Leased using) throws Closed
    {
        if (released(using))
        {
            throw new Closed();
        }
    }

    /**
     * The unsynchronized check skips locking once the connection is marked used. Otherwise, the
     * connection's lock is taken before this object's, and the mark is set only if this object is
     * still open for the handle.
     */
    protected final void setUsed(Leased using)
    {
        if (connection.used())
        {
            return;
        }

        synchronized (connection.monitor)
        {
            synchronized (monitor)
            {
                if (!released(using))
                {
                    connection.setUsed();
                }
            }
        }
    }

    protected final SQLException evaluate(Leased using, Throwable throwable)
    {
        evaluateException(using, throwable);

        return translate(throwable);
    }

    /**
     * Marks the connection failed for any error except a Closed from checkOpen, and only while
     * this object is still open for the handle. A connection already failed is left alone without
     * locking.
     */
    private void evaluateException(Leased using, Throwable throwable)
    {
        if (connection.failed() || throwable instanceof Closed)
        {
            return;
        }

        synchronized (connection.monitor)
        {
            synchronized (monitor)
            {
                if (!released(using))
                {
                    connection.setFailed();
                }
            }
        }
    }

    /**
     * A driver SQLException passes through unchanged, and a Closed becomes a message such as "Blob
     * is closed". Anything else becomes a new SQLException carrying only its toString text.
     */
    protected final SQLException translate(Throwable throwable)
    {
        if (throwable instanceof SQLException)
        {
            return (SQLException) throwable;
        }
        else if (throwable instanceof Closed)
        {
            return new SQLException(objectName() + " is closed");
        }
        else
        {
            return new SQLException(throwable.toString());
        }
    }

    /**
     * Stream counterpart of evaluate: with no handle, only the released flags decide whether the
     * connection is marked failed.
     */
    protected final IOException evaluateIOException(Throwable throwable)
    {
        evaluateException(null, throwable);

        return translateIOException(throwable);
    }

    protected final IOException translateIOException(Throwable throwable)
    {
        if (throwable instanceof IOException)
        {
            return (IOException) throwable;
        }
        else if (throwable instanceof Closed)
        {
            return new IOException(objectName() + " is closed");
        }
        else
        {
            return new IOException(throwable.toString());
        }
    }

    /**
     * Cached simple class name: com.lansadex.connectionpool.pool.PooledBlob gives PooledBlob.
     */
    final String name()
    {
        if (name == null)
        {
            String name = getClass().getName();
            this.name = name.substring(name.lastIndexOf('.') + 1);
        }

        return name;
    }

    final String identity()
    {
        if (identity == null)
        {
            // Name plus identity hash in hex, such as PooledBlob@1b6d3586, which tells wrappers of
            // one class apart in the log.
            identity = name() + "@" + Integer.toHexString(System.identityHashCode(this));
        }

        return identity;
    }

    /**
     * Drops a leading Pooled, so PooledClob yields Clob for error messages; other names are kept
     * whole.
     */
    final String objectName()
    {
        if (objectName == null)
        {
            String name = name();

            if (name.startsWith("Pooled"))
            {
                objectName = name.substring("Pooled".length());
            }
            else
            {
                objectName = name;
            }
        }

        return objectName;
    }

    /**
     * Level checks pass through to the pool's logger. Each log method below checks the level
     * before formatting, so no string is built for a disabled level.
     */
    public final boolean isFatalEnabled()
    {
        return logger.isFatalEnabled();
    }

    public final boolean isErrorEnabled()
    {
        return logger.isErrorEnabled();
    }

    public final boolean isWarnEnabled()
    {
        return logger.isWarnEnabled();
    }

    public final boolean isInfoEnabled()
    {
        return logger.isInfoEnabled();
    }

    public final boolean isDebugEnabled()
    {
        return logger.isDebugEnabled();
    }

    public final boolean isTraceEnabled()
    {
        return logger.isTraceEnabled();
    }

    public final void fatal(Object message)
    {
        if (logger.isFatalEnabled())
        {
            logger.fatal(format(message));
        }
    }

    public final void fatal(Object message, Throwable throwable)
    {
        if (logger.isFatalEnabled())
        {
            logger.fatal(format(message), throwable);
        }
    }

    public final void error(Object message)
    {
        if (logger.isErrorEnabled())
        {
            logger.error(format(message));
        }
    }

    public final void error(Object message, Throwable throwable)
    {
        if (logger.isErrorEnabled())
        {
            logger.error(format(message), throwable);
        }
    }

    public final void warn(Object message)
    {
        if (logger.isWarnEnabled())
        {
            logger.warn(format(message));
        }
    }

    public final void warn(Object message, Throwable throwable)
    {
        if (logger.isWarnEnabled())
        {
            logger.warn(format(message), throwable);
        }
    }

    public final void info(Object message)
    {
        if (logger.isInfoEnabled())
        {
            logger.info(format(message));
        }
    }

    public final void info(Object message, Throwable throwable)
    {
        if (logger.isInfoEnabled())
        {
            logger.info(format(message), throwable);
        }
    }

    public final void debug(Object message)
    {
        if (logger.isDebugEnabled())
        {
            logger.debug(format(message));
        }
    }

    public final void debug(Object message, Throwable throwable)
    {
        if (logger.isDebugEnabled())
        {
            logger.debug(format(message), throwable);
        }
    }

    public final void trace(Object message)
    {
        if (logger.isTraceEnabled())
        {
            logger.trace(format(message));
        }
    }

    public final void trace(Object message, Throwable throwable)
    {
        if (logger.isTraceEnabled())
        {
            logger.trace(format(message), throwable);
        }
    }

    /**
     * Prefixes the identity and a space; a null message prints as null through String.valueOf, and
     * the buffer is sized for the exact result.
     */
    protected String format(Object message)
    {
        String string = String.valueOf(message);
        String identity = identity();
        StringBuffer buffer = new StringBuffer(identity.length() + 1 + string.length());
        buffer.append(identity);
        buffer.append(' ');
        buffer.append(string);

        return buffer.toString();
    }

    final Queue queue()
    {
        return queue;
    }

    final Pooled nextQueued()
    {
        return next;
    }

    final Pooled prevQueued()
    {
        return prev;
    }

    /**
     * Leaves any current queue first, then links this object after the target queue's last
     * element. next points at this object only while queue.attaching runs and is then cleared,
     * since the new element becomes the tail. The queue field is set last.
     */
    void attach(Queue queue)
    {
        detach(this.queue);

        next = this;
        prev = queue.last();

        queue.attaching(this);

        next = null;

        if (prev != null)
        {
            prev.next = this;
        }

        this.queue = queue;
    }

    void detach()
    {
        detach(queue);
    }

    /**
     * A detached object returns at once, so a second detach is a no-op. Naming a queue other than
     * the attached one throws IllegalStateException. The queue field is cleared before detaching
     * is called, then the neighbours are joined around this object and its links are cleared.
     */
    void detach(Queue queue)
    {
        if (this.queue == null)
        {
            return;
        }
        else if (this.queue != queue)
        {
            throw new IllegalStateException("Not attached to the given queue: " + queue);
        }

        this.queue = null;

        queue.detaching(this);

        if (prev != null)
        {
            prev.next = next;
        }

        if (next != null)
        {
            next.prev = prev;
        }

        prev = null;
        next = null;
    }

    /**
     * Shows the wrapped driver object's own text in logs and string concatenation.
     */
    public final String toString()
    {
        return object.toString();
    }
}
