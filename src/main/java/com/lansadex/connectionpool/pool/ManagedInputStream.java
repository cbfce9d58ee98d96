package com.lansadex.connectionpool.pool;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

/**
 * InputStream handed to callers in place of the PooledInputStream. Every call goes straight to the
 * pooled stream, including equals, hashCode and toString.
 */
final class ManagedInputStream extends InputStream implements Managed
{
  private final PooledInputStream pooled;

  ManagedInputStream(PooledInputStream pooled)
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

  public int available() throws IOException
  {
    return pooled.available();
  }

  public void mark(int readlimit)
  {
    pooled.mark(readlimit);
  }

  public boolean markSupported()
  {
    return pooled.markSupported();
  }

  public int read() throws IOException
  {
    return pooled.read();
  }

  public int read(byte b[]) throws IOException
  {
    return pooled.read(b);
  }

  public int read(byte b[], int off, int len) throws IOException
  {
    return pooled.read(b, off, len);
  }

  public void reset() throws IOException
  {
    pooled.reset();
  }

  public long skip(long n) throws IOException
  {
    return pooled.skip(n);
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
