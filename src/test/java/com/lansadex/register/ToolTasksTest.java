package com.lansadex.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.apache.tools.ant.Project;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Free local ports; ids, keys and string replace; Oracle home name. */
public class ToolTasksTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void freePortsSkipATakenOne() throws Exception {
    File w = AntRun.copy(tmp);
    try (ServerSocket taken = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      String start = String.valueOf(taken.getLocalPort());
      Project p = AntRun.run(w, "ports", "start", start, "range", "10");
      int local = Integer.parseInt(p.getProperty("localport"));
      assertTrue(local > taken.getLocalPort());
      assertTrue(Integer.parseInt(p.getProperty("securelocalport")) > local);
      AntRun.fails(w, "ports", "Cannot find available port", "start", start, "range", "1");
    }
  }

  @Test
  public void idsKeysAndReplace() throws Exception {
    Project p = AntRun.run(AntRun.copy(tmp), "ids");
    assertTrue(p.getProperty("id.uuid"), p.getProperty("id.uuid").matches("[0-9a-f]{16}-[0-9a-f]+"));
    assertNotEquals(p.getProperty("id.uuid"), p.getProperty("id.uuid2"));
    Long.parseLong(p.getProperty("id.long"));
    assertTrue(p.getProperty("id.key").matches("[A-Z]{12}"));
    assertEquals("/apps/site/conf/portal", p.getProperty("id.replaced"));
  }

  @Test
  public void oracleHomeName() throws Exception {
    File w = AntRun.copy(tmp);
    Project p = AntRun.run(w, "orahome", "home", "/opt/oracle/wci9");
    assertEquals("OraWCIntgHome9", p.getProperty("x.oracle.home.name.str"));
    assertEquals("true", p.getProperty("x.oracle.home.bool"));
    p = AntRun.run(w, "orahome", "home", "/opt/oracle/new");
    assertEquals("OraWCIntgHome11", p.getProperty("x.oracle.home.name.str"));
    assertEquals("false", p.getProperty("x.oracle.home.bool"));
  }
}
