package com.lansadex.connectionpool.pool;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.SQLException;

/**
 * OutputStream handed to callers in place of the PooledOutputStream. All writes, flush and close
 * go to the pooled stream, and equality, hash and text come from it too.
 */
final class ManagedOutputStream extends OutputStream implements Managed
{
  private final PooledOutputStream pooled;

  ManagedOutputStream(PooledOutputStream pooled)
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

  public final int version()
  {
    return pooled.version();
  }

  public void close() throws IOException
  {
    pooled.close();
  }

  public void flush() throws IOException
  {
    pooled.flush();
  }

  public void write(byte b[]) throws IOException
  {
    pooled.write(b);
  }

  public void write(byte b[], int off, int len) throws IOException
  {
    pooled.write(b, off, len);
  }

  public void write(int b) throws IOException
  {
    pooled.write(b);
  }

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
