/*
 * Wraps a PooledReader as a Reader. Each Reader method it overrides, close included, is passed
 * unchanged to that pooled reader. The Managed methods return that same pooled object, along with
 * its pool manager, its data source object and its version.
 */
package com.lansadex.connectionpool.pool;

import java.io.IOException;
import java.io.Reader;
import java.sql.SQLException;

final class ManagedReader extends Reader implements Managed
{
  private final PooledReader pooled;

  ManagedReader(PooledReader pooled)
  {
    this.pooled = pooled;
  }
  
  public PoolManager getPoolManager()
  {
    return pooled.getPoolManager();
  }

  public Object getDataSourceObject() throws SQLException
  {
    return pooled.getDataSourceObject();
  }
  
  public final Pooled pooled()
  {
    return pooled;
  }

  /**
   * The version is read from the pooled reader on every call, so it tracks that object instead of
   * being fixed when the wrapper was made.
   */
  public final int version()
  {
    return pooled.version();
  }

  public void close() throws IOException
  {
    pooled.close();
  }

  public void mark(int readAheadLimit) throws IOException
  {
    pooled.mark(readAheadLimit);
  }

  public boolean markSupported()
  {
    return pooled.markSupported();
  }

  public int read() throws IOException
  {
    return pooled.read();
  }

  public int read(char cbuf[]) throws IOException
  {
    return pooled.read(cbuf);
  }

  public int read(char cbuf[], int off, int len) throws IOException
  {
    return pooled.read(cbuf, off, len);
  }

  public boolean ready() throws IOException
  {
    return pooled.ready();
  }

  public void reset() throws IOException
  {
    pooled.reset();
  }

  public long skip(long n) throws IOException
  {
    return pooled.skip(n);
  }

  /**
   * Equality, hash code and text all come from the pooled reader, so this wrapper hashes the same
   * as the object it wraps.
   */
  public boolean equals(Object obj)
  {
    return pooled.equals(obj);
  }

  public int hashCode()
  {
    return pooled.hashCode();
  }

  public String toString()
  {
    return pooled.toString();
  }
}
