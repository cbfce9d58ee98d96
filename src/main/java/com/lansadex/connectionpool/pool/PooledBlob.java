/*
 * Wraps a driver Blob so each read or write goes through setUsed, then checkOpen and the driver
 * call under the monitor, with failures sent through evaluate. Binary streams the blob opens are
 * wrapped and leased with this blob as parent. No handle is passed, so only the released flags of
 * this blob and its owner decide whether it is open.
 */
package com.lansadex.connectionpool.pool;

import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;

final class PooledBlob extends Pooled implements Blob
{
    private final Blob blob;

    /**
     * Passing false as the initial released flag leaves the wrapper open from creation.
     */
    PooledBlob(Managed parent, Blob blob)
    {
        super(parent, blob, false);
        
        this.blob = blob;
    }
    
    public InputStream getBinaryStream() throws SQLException
    {
        setUsed(null);
        
        try
        {
            synchronized (monitor)
            {
                checkOpen(null);
                // A null stream from the driver stays null; otherwise the caller gets a leased
                // stream wrapper, not the driver stream.
                return getInputStream(this, blob.getBinaryStream());
            }
        }
        catch (Throwable e)
        {
            throw evaluate(null, e);
        }
    }

    public byte[] getBytes(long pos, int length) throws SQLException
    {
        setUsed(null);
        
        try
        {
            synchronized (monitor)
            {
                checkOpen(null);
                // pos goes to the driver as given; JDBC numbers Blob bytes from 1.
                return blob.getBytes(pos, length);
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
                return blob.length();
            }
        }
        catch (Throwable e)
        {
            throw evaluate(null, e);
        }
    }

    public long position(byte[] pattern, long start) throws SQLException
    {
        setUsed(null);
        
        try
        {
            synchronized (monitor)
            {
                checkOpen(null);
                return blob.position(pattern, start);
            }
        }
        catch (Throwable e)
        {
            throw evaluate(null, e);
        }
    }

    public long position(Blob pattern, long start) throws SQLException
    {
        setUsed(null);
        
        try
        {
            synchronized (monitor)
            {
                checkOpen(null);
                return blob.position(pattern, start);
            }
        }
        catch (Throwable e)
        {
            throw evaluate(null, e);
        }
    }

    public OutputStream setBinaryStream(long pos) throws SQLException
    {
        setUsed(null);
        
        try
        {
            synchronized (monitor)
            {
                checkOpen(null);
                // Writes go through a leased output stream wrapper parented on this blob, created
                // while the blob's monitor is held.
                return getOutputStream(this, blob.setBinaryStream(pos));
            }
        }
        catch (Throwable e)
        {
            throw evaluate(null, e);
        }
    }

    public int setBytes(long pos, byte[] bytes) throws SQLException
    {
        setUsed(null);
        
        try
        {
            synchronized (monitor)
            {
                checkOpen(null);
                return blob.setBytes(pos, bytes);
            }
        }
        catch (Throwable e)
        {
            throw evaluate(null, e);
        }
    }

    public int setBytes(long pos, byte[] bytes, int offset, int len) throws SQLException
    {
        setUsed(null);
        
        try
        {
            synchronized (monitor)
            {
                checkOpen(null);
                return blob.setBytes(pos, bytes, offset, len);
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
                blob.truncate(len);
            }
        }
        catch (Throwable e)
        {
            throw evaluate(null, e);
        }
    }

    // JDBC 4: handed on to the driver Blob

    public InputStream getBinaryStream(final long pos, final long length) throws SQLException
    {
        // call adds the same checks; the lambda passes this wrapper, not the driver blob, as
        // parent of the new stream.
        return call(null, (Blob b) -> getInputStream(this, b.getBinaryStream(pos, length)));
    }

    public void free() throws SQLException
    {
        // Frees the driver blob through run; the wrapper itself is not released.
        run(null, (Blob b) -> b.free());
    }
}
