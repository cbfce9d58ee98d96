/*
 * Wraps a PooledWriter as a Writer. Each Writer method it overrides, including flush and close,
 * goes straight to that pooled writer, and the Managed calls are answered from the same object.
 */
package com.lansadex.connectionpool.pool;

import java.io.IOException;
import java.io.Writer;
import java.sql.SQLException;

final class ManagedWriter extends Writer implements Managed
{
  private final PooledWriter pooled;

  ManagedWriter(PooledWriter pooled)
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
   * The version is asked of the pooled writer on every call rather than stored here.
   */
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

  public void write(char cbuf[]) throws IOException
  {
    pooled.write(cbuf);
  }

  public void write(char cbuf[], int off, int len) throws IOException
  {
    pooled.write(cbuf, off, len);
  }

  public void write(int c) throws IOException
  {
    pooled.write(c);
  }

  public void write(String str) throws IOException
  {
    pooled.write(str);
  }

  public void write(String str, int off, int len) throws IOException
  {
    pooled.write(str, off, len);
  }

  /**
   * Equality, hash code and text are delegated, so this wrapper hashes like its pooled writer.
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
