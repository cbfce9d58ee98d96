/*
 * Wraps a pooled InputStream so each read-side call passes through the pool's lifecycle checks
 * before it reaches the real stream. Each delegating method calls setUsed(null), takes the shared
 * monitor, calls checkOpen(null) and only then forwards to the wrapped stream. This makes calls
 * from different threads run one at a time. Failures go through evaluateIOException, while close
 * uses the inherited close(null) and translateIOException. The underlying stream is closed only by
 * discard.
 */
package com.lansadex.connectionpool.pool;

import java.io.IOException;
import java.io.InputStream;

final class PooledInputStream extends Pooled {
    /**
     * Held as an InputStream, alongside the reference given to the superclass, so the delegating
     * methods can call InputStream methods on it directly.
     */
    private final InputStream stream;

    PooledInputStream(final Managed parent, final InputStream stream) {
        super(parent, stream, true);
        this.stream = stream;
    }

    // Parent methods

    protected final Managed lease(final Managed managed) {
        // The managed argument is ignored; every lease wraps a new ManagedInputStream around this
        // pooled instance.
        return super.lease(new ManagedInputStream(this));
    }

    // InputStream methods

    public void close()
            throws IOException {
        try {
            // Unlike the read methods, close neither calls setUsed nor takes the monitor here, and
            // it converts failures with translateIOException instead of evaluateIOException.
            close(null);
        } catch (final Throwable t) {
            throw translateIOException(t);
        }
    }

    void discard() {
        // The pool-side discard runs first; closing the real stream afterwards is best effort, and
        // any Throwable from it is dropped.
        super.discard();
        try {
            stream.close();
        } catch (final Throwable x) { /* ignored */ }
    }

    public int available()
            throws IOException {
        setUsed(null);
        try {
            synchronized (monitor) {
                checkOpen(null);
                return stream.available();
            }
        } catch (final Throwable t) {
            throw evaluateIOException(t);
        }
    }

    public void mark(final int readlimit) {
        setUsed(null);
        try {
            synchronized (monitor) {
                checkOpen(null);
                stream.mark(readlimit);
            }
        } catch (final Throwable t) {
            // InputStream.mark declares no IOException, so the evaluated exception is not thrown
            // and mark returns normally after a failure.
            evaluateIOException(t);
        }
    }

    public boolean markSupported() {
        setUsed(null);
        try {
            synchronized (monitor) {
                checkOpen(null);
                return stream.markSupported();
            }
        } catch (final Throwable t) {
            evaluateIOException(t);
            // After any caught failure, mark support is reported as false instead of an exception
            // being thrown.
            return false;
        }
    }

    public int read()
            throws IOException {
        setUsed(null);
        try {
            synchronized (monitor) {
                checkOpen(null);
                return stream.read();
            }
        } catch (final Throwable t) {
            throw evaluateIOException(t);
        }
    }

    public int read(byte[] b)
            throws IOException {
        setUsed(null);
        try {
            synchronized (monitor) {
                checkOpen(null);
                return stream.read(b);
            }
        } catch (final Throwable t) {
            throw evaluateIOException(t);
        }
    }

    public int read(byte[] b, int off, int len)
            throws IOException {
        setUsed(null);
        try {
            synchronized (monitor) {
                checkOpen(null);
                return stream.read(b, off, len);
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
                stream.reset();
            }
        } catch (final Throwable t) {
            throw evaluateIOException(t);
        }
    }

    public long skip(long n)
            throws IOException {
        setUsed(null);
        try {
            synchronized (monitor) {
                checkOpen(null);
                return stream.skip(n);
            }
        } catch (final Throwable t) {
            throw evaluateIOException(t);
        }
    }
}
