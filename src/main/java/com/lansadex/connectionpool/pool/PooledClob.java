/*
 * Wraps a driver Clob so each read or write goes through setUsed, then checkOpen and the driver
 * call under the monitor, with failures sent through evaluate. ASCII streams, readers and writers
 * that the clob opens are wrapped and leased with this clob as parent, and a null from the driver
 * stays null. No handle is passed, so only the released flags of this clob and its owner decide
 * whether it is open.
 */
package com.lansadex.connectionpool.pool;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.sql.Clob;
import java.sql.SQLException;

final class PooledClob extends Pooled implements Clob
{
    private final Clob clob;

    /**
     * Passing false as the initial released flag leaves the wrapper open from creation; owner and
     * monitor come from the parent.
     */
    PooledClob(Managed parent, Clob clob)
    {
        super(parent, clob, false);
        
        this.clob = clob;
    }
    
    public InputStream getAsciiStream() throws SQLException
    {
        setUsed(null);
        
        try
        {
            synchronized (monitor)
            {
                checkOpen(null);
                // The ASCII input stream comes back as a leased input stream wrapper, not the
                // driver stream.
                return getInputStream(this, clob.getAsciiStream());
            }
        }
        catch (Throwable e)
        {
            throw evaluate(null, e);
        }
    }

    public Reader getCharacterStream() throws SQLException
    {
        setUsed(null);
        
        try
        {
            synchronized (monitor)
            {
                checkOpen(null);
                // The reader is wrapped through getReader, so reads from it go through the pool's
                // checks rather than straight to the driver.
                return getReader(this, clob.getCharacterStream());
            }
        }
        catch (Throwable e)
        {
            throw evaluate(null, e);
        }
    }

    public String getSubString(long pos, int length) throws SQLException
    {
        setUsed(null);
        
        try
        {
            synchronized (monitor)
            {
                checkOpen(null);
                // pos goes to the driver as given; JDBC counts Clob characters from 1.
                return clob.getSubString(pos, length);
            }
        }
        catch (Throwable e)
        {
            throw evaluate(null, e);
        }
    }

    public long length() throws SQLException
    {
        setUsed(null);
        
        try
        {
            synchronized (monitor)
            {
                checkOpen(null);
                return clob.length();
            }
        }
        catch (Throwable e)
        {
            throw evaluate(null, e);
        }
    }

    public long position(String searchstr, long start) throws SQLException
    {
        setUsed(null);
        
        try
        {
            synchronized (monitor)
            {
                checkOpen(null);
                return clob.position(searchstr, start);
            }
        }
        catch (Throwable e)
        {
            throw evaluate(null, e);
        }
    }

    public long position(Clob searchstr, long start) throws SQLException
    {
        setUsed(null);
        
        try
        {
            synchronized (monitor)
            {
                checkOpen(null);
                return clob.position(searchstr, start);
            }
        }
        catch (Throwable e)
        {
            throw evaluate(null, e);
        }
    }

    public OutputStream setAsciiStream(long pos) throws SQLException
    {
        setUsed(null);
        
        try
        {
            synchronized (monitor)
            {
                checkOpen(null);
                // The ASCII output stream is wrapped through getOutputStream with this clob as
                // parent, created while the monitor is held.
                return getOutputStream(this, clob.setAsciiStream(pos));
            }
        }
        catch (Throwable e)
        {
            throw evaluate(null, e);
        }
    }

    public Writer setCharacterStream(long pos) throws SQLException
    {
        setUsed(null);
        
        try
        {
            synchronized (monitor)
            {
                checkOpen(null);
                // The writer is wrapped and leased through getWriter with this clob as parent.
                return getWriter(this, clob.setCharacterStream(pos));
            }
        }
        catch (Throwable e)
        {
            throw evaluate(null, e);
        }
    }

    public int setString(long pos, String str) throws SQLException
    {
        setUsed(null);
        
        try
        {
            synchronized (monitor)
            {
                checkOpen(null);
                return clob.setString(pos, str);
            }
        }
        catch (Throwable e)
        {
            throw evaluate(null, e);
        }
    }

    public int setString(long pos, String str, int offset, int len) throws SQLException
    {
        setUsed(null);
        
        try
        {
            synchronized (monitor)
            {
                checkOpen(null);
                // offset and len select part of str and are forwarded to the driver as given.
                return clob.setString(pos, str, offset, len);
            }
        }
        catch (Throwable e)
        {
            throw evaluate(null, e);
        }
    }

    public void truncate(long len) throws SQLException
    {
        setUsed(null);
        
        try
        {
            synchronized (monitor)
            {
                checkOpen(null);
                clob.truncate(len);
            }
        }
        catch (Throwable e)
        {
            throw evaluate(null, e);
        }
    }

    // JDBC 4: handed on to the driver Clob

    public Reader getCharacterStream(final long pos, final long length) throws SQLException
    {
        // call adds the same checks; the lambda parents the new reader on this wrapper, not on the
        // driver clob.
        return call(null, (Clob c) -> getReader(this, c.getCharacterStream(pos, length)));
    }

    public void free() throws SQLException
    {
        // Frees the driver clob through run; the wrapper itself is not released.
        run(null, (Clob c) -> c.free());
    }
}
