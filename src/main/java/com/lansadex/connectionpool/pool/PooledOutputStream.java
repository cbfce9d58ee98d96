/*
 * Write-side wrapper for a pooled OutputStream: flush and each write overload call setUsed(null),
 * lock the shared monitor, check the handle with checkOpen(null), and then forward to the wrapped
 * stream, passing any Throwable to evaluateIOException.
 */
package com.lansadex.connectionpool.pool;

import java.io.IOException;
import java.io.OutputStream;

final class PooledOutputStream extends Pooled {
    private final OutputStream stream;

    PooledOutputStream(final Managed parent, final OutputStream stream) {
        super(parent, stream, true);
        this.stream = stream;
    }

    // Parent methods

    protected final Managed lease(final Managed managed) {
        // The managed argument is not used; each lease wraps a new ManagedOutputStream around this
        // instance.
        return super.lease(new ManagedOutputStream(this));
    }

    // OutputStream methods

    public void close()
            throws IOException {
        try {
            // close does not call setUsed or take the monitor itself; it calls the inherited
            // close(null) and converts failures with translateIOException.
            close(null);
        } catch (final Throwable t) {
            throw translateIOException(t);
        }
    }

    void discard() {
        // The real stream is closed only after the pool-side discard, and its failures are
        // swallowed so that a failing close cannot interrupt discard.
        super.discard();
        try {
            stream.close();
        } catch (final Throwable x) { /* ignored */ }
    }

    public void flush()
            throws IOException {
        setUsed(null);
        try {
            synchronized (monitor) {
                checkOpen(null);
                stream.flush();
            }
        } catch (final Throwable t) {
            throw evaluateIOException(t);
        }
    }

    public void write(byte[] b)
            throws IOException {
        setUsed(null);
        try {
            synchronized (monitor) {
                checkOpen(null);
                stream.write(b);
            }
        } catch (final Throwable t) {
            throw evaluateIOException(t);
        }
    }

    public void write(byte[] b, int off, int len)
            throws IOException {
        setUsed(null);
        try {
            synchronized (monitor) {
                checkOpen(null);
                stream.write(b, off, len);
            }
        } catch (final Throwable t) {
            throw evaluateIOException(t);
        }
    }

    public void write(int b)
            throws IOException {
        setUsed(null);
        try {
            synchronized (monitor) {
                checkOpen(null);
                stream.write(b);
            }
        } catch (final Throwable t) {
            throw evaluateIOException(t);
        }
    }
}
