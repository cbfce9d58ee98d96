/*
 * Wraps a driver Array so each read goes through the pool's checks: setUsed, then checkOpen and
 * the driver call under the monitor, with any failure sent through evaluate. No handle is passed,
 * so only the released flags of this array and its owner decide whether it is open. Result sets
 * drawn from the array are wrapped and leased with this array as their parent, while the getArray
 * forms return driver values as they are.
 */
package com.lansadex.connectionpool.pool;

import java.sql.Array;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

final class PooledArray extends Pooled implements Array
{
	/**
	 * The driver array; the superclass holds the same object.
	 */
	private final Array array;

	/**
	 * Passing false as the initial released flag makes the wrapper usable as soon as it is built;
	 * owner and monitor come from the parent.
	 */
	PooledArray(Managed parent, Array array)
	{
		super(parent, array, false);
        
        this.array = array;
	}
	
	public Object getArray() throws SQLException
    {
        setUsed(null);
        
        try
        {
            synchronized (monitor)
            {
                checkOpen(null);
                return array.getArray();
            }
        }
        catch (Throwable e)
        {
            throw evaluate(null, e);
        }
    }

    public Object getArray(Map map) throws SQLException
    {
        setUsed(null);
        
        try
        {
            synchronized (monitor)
            {
                checkOpen(null);
                return array.getArray(map);
            }
        }
        catch (Throwable e)
        {
            throw evaluate(null, e);
        }
    }

    /**
     * index and count go to the driver unchanged; JDBC counts array positions from 1.
     */
    public Object getArray(long index, int count) throws SQLException
    {
        setUsed(null);
        
        try
        {
            synchronized (monitor)
            {
                checkOpen(null);
                return array.getArray(index, count);
            }
        }
        catch (Throwable e)
        {
            throw evaluate(null, e);
        }
    }

    public Object getArray(long index, int count, Map map) throws SQLException
    {
        setUsed(null);
        
        try
        {
            synchronized (monitor)
            {
                checkOpen(null);
                return array.getArray(index, count, map);
            }
        }
        catch (Throwable e)
        {
            throw evaluate(null, e);
        }
    }

    public int getBaseType() throws SQLException
    {
        setUsed(null);
        
        try
        {
            synchronized (monitor)
            {
                checkOpen(null);
                return array.getBaseType();
            }
        }
        catch (Throwable e)
        {
            throw evaluate(null, e);
        }
    }

    public String getBaseTypeName() throws SQLException
    {
        setUsed(null);
        
        try
        {
            synchronized (monitor)
            {
                checkOpen(null);
                return array.getBaseTypeName();
            }
        }
        catch (Throwable e)
        {
            throw evaluate(null, e);
        }
    }

    public ResultSet getResultSet() throws SQLException
    {
        setUsed(null);
        
        try
        {
            synchronized (monitor)
            {
                checkOpen(null);
                // The result set is wrapped with this array as parent, so it resolves its owner
                // and connection through this array, and the wrapping happens while the monitor is
                // held.
                return getResultSet(this, array.getResultSet());
            }
        }
        catch (Throwable e)
        {
            throw evaluate(null, e);
        }
    }

    public ResultSet getResultSet(Map map) throws SQLException
    {
        setUsed(null);
        
        try
        {
            synchronized (monitor)
            {
                checkOpen(null);
                return getResultSet(this, array.getResultSet(map));
            }
        }
        catch (Throwable e)
        {
            throw evaluate(null, e);
        }
    }

    public ResultSet getResultSet(long index, int count) throws SQLException
    {
        setUsed(null);
        
        try
        {
            synchronized (monitor)
            {
                checkOpen(null);
                return getResultSet(this, array.getResultSet(index, count));
            }
        }
        catch (Throwable e)
        {
            throw evaluate(null, e);
        }
    }

    public ResultSet getResultSet(long index, int count, Map map) throws SQLException
    {
        setUsed(null);
        
        try
        {
            synchronized (monitor)
            {
                checkOpen(null);
                return getResultSet(this, array.getResultSet(index, count, map));
            }
        }
        catch (Throwable e)
        {
            throw evaluate(null, e);
        }
    }

    // JDBC 4: handed on to the driver Array

    public void free() throws SQLException
    {
        // run applies the same setUsed, checkOpen and evaluate steps as the methods above; this
        // frees the driver array but does not release the wrapper.
        run(null, (Array a) -> a.free());
    }
}
