package com.lansadex.connectionpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lansadex.connectionpool.pool.PoolManager;

import java.lang.management.ManagementFactory;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.sql.DataSource;

import org.junit.Test;

/** A pooled DataSource from DataSourceFactory.getDataSource over the embedded database. */
public class DataSourceFactoryTest {

  private static Hashtable config(String id, String validationQuery) {
    Hashtable config = new Hashtable();
    config.put("com.lansadex.connectionpool.ID", id);
    config.put("com.lansadex.connectionpool.URL", "jdbc:h2:mem:" + id + ";DB_CLOSE_DELAY=-1");
    config.put("com.lansadex.connectionpool.User", "sa");
    config.put("com.lansadex.connectionpool.Password", "");
    config.put("com.lansadex.connectionpool.MinConnections", Integer.valueOf(2));
    config.put("com.lansadex.connectionpool.MaxConnections", Integer.valueOf(3));
    config.put("com.lansadex.connectionpool.LoginTimeout", Integer.valueOf(1));
    config.put("com.lansadex.connectionpool.ValidationQuery", validationQuery);
    return config;
  }

  private static Object waitFor(MBeanServer server, ObjectName name, String attribute, Object value) throws Exception {
    Object current = null;
    for (int i = 0; i < 100; i++) {
      if (server.isRegistered(name) && value.equals(current = server.getAttribute(name, attribute))) break;
      Thread.sleep(50);
    }
    return current;
  }

  @Test
  public void leasesAndReturnsConnectionsWithinMinAndMaxAndValidatesThem() throws Exception {
    MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    try (Connection setup = DriverManager.getConnection("jdbc:h2:mem:pool;DB_CLOSE_DELAY=-1", "sa", "")) {
      setup.createStatement().execute("CREATE SEQUENCE VALIDATIONS");
    }
    DataSource ds = DataSourceFactory.getDataSource(config("pool", "SELECT NEXT VALUE FOR VALIDATIONS"));
    ObjectName name = new ObjectName("connectionpool.lansadex.com:component=PoolManager,id=pool");
    assertEquals("the pool grows to its minimum", 2, waitFor(server, name, "CurrentConnectionCount", 2));

    Connection first = ds.getConnection();
    Object physical = PoolManager.getDataSourceObject(first);
    Statement statement = first.createStatement();
    statement.executeUpdate("CREATE TABLE T (ID INT)");
    ResultSet rs = statement.executeQuery("SELECT COUNT(*) FROM T");
    assertTrue(rs.next());
    assertEquals(1, server.getAttribute(name, "CurrentConnectionInUseCount"));
    first.close();
    assertTrue(first.isClosed());
    assertTrue("statements close with their connection", statement.isClosed());
    assertTrue("result sets close with their connection", rs.isClosed());
    try {
      rs.next();
      fail("a result set of a returned connection is closed");
    } catch (SQLException e) {
      assertEquals("ResultSet is closed", e.getMessage());
    }

    Connection[] leased = new Connection[3];
    boolean reused = false;
    for (int i = 0; i < leased.length; i++) {
      leased[i] = ds.getConnection();
      reused |= PoolManager.getDataSourceObject(leased[i]) == physical;
    }
    assertTrue("the returned connection is leased again", reused);
    assertEquals(3, server.getAttribute(name, "CurrentConnectionInUseCount"));
    try {
      ds.getConnection();
      fail("no fourth connection past the maximum");
    } catch (SQLException e) {
      assertEquals("Timed out waiting to connect", e.getMessage());
    }
    assertEquals(1L, server.getAttribute(name, "ConnectTimeoutCount"));
    for (Connection c : leased) c.close();
    assertEquals(0, server.getAttribute(name, "CurrentConnectionInUseCount"));

    try (Connection check = DriverManager.getConnection("jdbc:h2:mem:pool", "sa", "");
         ResultSet next = check.createStatement().executeQuery("SELECT NEXT VALUE FOR VALIDATIONS")) {
      next.next();
      long validations = ((PoolManager) ds).getValidationCount();
      assertTrue("used connections are validated on return", validations > 0);
      assertEquals("by the configured query", validations + 1, next.getLong(1));
    }
  }

  @Test
  public void cachedPreparedStatementsBelongToTheLeaseThatTookThem() throws Exception {
    Hashtable config = config("poolcache", "");
    config.put("com.lansadex.connectionpool.MinConnections", Integer.valueOf(1));
    config.put("com.lansadex.connectionpool.MaxConnections", Integer.valueOf(1));
    DataSource ds = DataSourceFactory.getDataSource(config);
    Connection first = ds.getConnection();
    PreparedStatement ps = first.prepareStatement("SELECT 1");
    assertSame(first, ps.getConnection());
    first.close();
    Connection second = ds.getConnection();
    PreparedStatement again = second.prepareStatement("SELECT 1");
    assertSame(second, again.getConnection());
    assertTrue(again.executeQuery().next());
    second.close();
  }

  @Test
  public void discardsConnectionsThatFailTheValidationQuery() throws Exception {
    PoolManager ds = (PoolManager) DataSourceFactory.getDataSource(config("poolbad", "SELECT * FROM NO_SUCH_TABLE"));
    Connection c = ds.getConnection();
    Object physical = PoolManager.getDataSourceObject(c);
    c.createStatement().executeQuery("SELECT 1").close();
    c.close();
    assertEquals(1L, ds.getDataSourceConnectionValidateFailedCount());
    assertTrue(((Connection) physical).isClosed());
    Connection again = ds.getConnection();
    assertFalse(PoolManager.getDataSourceObject(again) == physical);
    again.close();
  }
}
