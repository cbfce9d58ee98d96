/*
 * Puts a java.io.Writer behind the pool's checks. Every write and flush marks the object used,
 * checks it open under its monitor with a null lease, calls the underlying writer while locked,
 * and converts any Throwable through evaluateIOException. lease() always hands out a new
 * ManagedWriter, close() goes through the pooled close path, and discard() closes the underlying
 * writer.
 */
package com.lansadex.connectionpool.pool;

import java.io.IOException;
import java.io.Writer;

final class PooledWriter extends Pooled {
    
    private final Writer writer;
    
    PooledWriter(Managed parent, final Writer writer) {
        super(parent, writer, true);
        this.writer = writer;
    }

    protected final Managed lease(Managed that) {
        // The argument is ignored; each lease gets a fresh ManagedWriter around this object.
        return super.lease(new ManagedWriter(this));
    }

    public void close() throws IOException {
        try {
            // This closes through the pooled close with a null lease. Failures go through
            // translateIOException, not the evaluateIOException the write paths use, and its
            // result is what is thrown.
            close(null);
        } catch (Throwable x) {
            throw translateIOException(x);
        }
    }

    void discard() {
        // The superclass discard runs first, then the writer is closed; any failure from that
        // close is ignored.
        super.discard();
        try {
            writer.close();
        } catch (Throwable x) {
        }
    }

    public void flush() throws IOException {
        // The object is marked used before the lock and outside the try, so an error from setUsed
        // is not converted by evaluateIOException; each write method below does the same.
        setUsed(null);
        try {
            synchronized (monitor) {
                checkOpen(null);
                writer.flush();
            }
        } catch (Throwable x) {
            throw evaluateIOException(x);
        }
    }

    public void write(char[] cbuf) throws IOException {
        setUsed(null);
        try {
            synchronized (monitor) {
                checkOpen(null);
                writer.write(cbuf);
            }
        } catch (Throwable x) {
            throw evaluateIOException(x);
        }
    }

    public void write(char[] cbuf, int off, int len) throws IOException {
        setUsed(null);
        try {
            synchronized (monitor) {
                checkOpen(null);
                writer.write(cbuf, off, len);
            }
        } catch (Throwable x) {
            throw evaluateIOException(x);
        }
    }

    public void write(int c) throws IOException {
        setUsed(null);
        try {
            synchronized (monitor) {
                checkOpen(null);
                writer.write(c);
            }
        } catch (Throwable x) {
            throw evaluateIOException(x);
        }
    }

    public void write(String str) throws IOException {
        setUsed(null);
        try {
            synchronized (monitor) {
                checkOpen(null);
                writer.write(str);
            }
        } catch (Throwable x) {
            throw evaluateIOException(x);
        }
    }

    public void write(String str, int off, int len) throws IOException {
        setUsed(null);
        try {
            synchronized (monitor) {
                checkOpen(null);
                writer.write(str, off, len);
            }
        } catch (Throwable x) {
            throw evaluateIOException(x);
        }
    }

}
