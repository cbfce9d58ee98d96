/*
 * Wraps a pooled Reader so that character reads go through the pool's lifecycle handling. Each
 * delegating method calls setUsed(null), then takes the shared monitor, checks the handle with
 * checkOpen(null) and forwards to the real reader. Failures pass through evaluateIOException.
 * close uses the inherited close(null) with translateIOException, and the real reader is closed
 * only when discard runs.
 */
package com.lansadex.connectionpool.pool;

import java.io.IOException;
import java.io.Reader;

final class PooledReader extends Pooled {
    /**
     * The wrapped reader is kept as a Reader so that the character methods can be called on it
     * directly.
     */
    private final Reader reader;

    PooledReader(final Managed parent, final Reader reader) {
        super(parent, reader, true);
        this.reader = reader;
    }

    // Parent methods

    protected final Managed lease(final Managed managed) {
        // The managed argument is ignored; each lease wraps a new ManagedReader around this
        // instance.
        return super.lease(new ManagedReader(this));
    }

    // Reader methods

    public void close()
            throws IOException {
        try {
            // close does not call setUsed or lock the monitor here; failures from close(null) are
            // turned into IOExceptions by translateIOException.
            close(null);
        } catch (final Throwable t) {
            throw translateIOException(t);
        }
    }

    void discard() {
        // The pool-side discard runs before the reader is closed; a failing close, even one
        // throwing an Error, is swallowed.
        super.discard();
        try {
            reader.close();
        } catch (final Throwable x) { /* ignored */ }
    }

    public void mark(final int readAheadLimit)
            throws IOException {
        setUsed(null);
        try {
            synchronized (monitor) {
                checkOpen(null);
                reader.mark(readAheadLimit);
            }
        } catch (final Throwable t) {
            // Reader.mark declares IOException, so unlike the input stream wrapper a failed mark
            // is thrown to the caller.
            throw evaluateIOException(t);
        }
    }

    public boolean markSupported() {
        setUsed(null);
        try {
            synchronized (monitor) {
                checkOpen(null);
                return reader.markSupported();
            }
        } catch (final Throwable t) {
            // markSupported cannot throw a checked exception, so the evaluated exception is
            // dropped and control falls through to return false.
            evaluateIOException(t);
        }
        return false;
    }

    public int read()
            throws IOException {
        setUsed(null);
        try {
            synchronized (monitor) {
                checkOpen(null);
                return reader.read();
            }
        } catch (final Throwable t) {
            throw evaluateIOException(t);
        }
    }

    public int read(final char[] cbuf)
            throws IOException {
        setUsed(null);
        try {
            synchronized (monitor) {
                checkOpen(null);
                return reader.read(cbuf);
            }
        } catch (final Throwable t) {
            throw evaluateIOException(t);
        }
    }

    public int read(final char[] cbuf, final int off, final int len)
            throws IOException {
        setUsed(null);
        try {
            synchronized (monitor) {
                checkOpen(null);
                return reader.read(cbuf, off, len);
            }
        } catch (final Throwable t) {
            throw evaluateIOException(t);
        }
    }

    public boolean ready()
            throws IOException {
        setUsed(null);
        try {
            synchronized (monitor) {
                checkOpen(null);
                // The reader's readiness is reported unchanged; a closed handle fails at checkOpen
                // before the reader is asked.
                return reader.ready();
            }
        } catch (final Throwable t) {
            throw evaluateIOException(t);
        }
    }

    public void reset()
            throws IOException {
        setUsed(null);
        try {
            synchronized (monitor) {
                checkOpen(null);
                reader.reset();
            }
        } catch (final Throwable t) {
            throw evaluateIOException(t);
        }
    }

    public long skip(final long n)
            throws IOException {
        setUsed(null);
        try {
            synchronized (monitor) {
                checkOpen(null);
                // The skip count goes to the reader as given, and the reader's own count of
                // skipped characters is returned.
                return reader.skip(n);
            }
        } catch (final Throwable t) {
            throw evaluateIOException(t);
        }
    }
}
