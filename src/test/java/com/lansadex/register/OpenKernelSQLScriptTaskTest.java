package com.lansadex.register;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** SQL scripts run on the database that the config store names, by both copies of the task. */
public class OpenKernelSQLScriptTaskTest {

  private static File work() throws Exception {
    return new File(OpenKernelSQLScriptTaskTest.class.getResource("/db/build.xml").toURI()).getParentFile();
  }

  private static List<Integer> ids(String url) throws Exception {
    List<Integer> ids = new ArrayList<Integer>();
    try (Connection c = DriverManager.getConnection(url, "sa", "");
         ResultSet rs = c.createStatement().executeQuery("SELECT ID FROM ITEMS ORDER BY ID")) {
      while (rs.next()) ids.add(rs.getInt(1));
    }
    return ids;
  }

  @Test
  public void scriptWithGoDelimitersHonoursOnerror() throws Exception {
    AntRun.run(work(), "script", "onerror", "continue");
    assertEquals("[1, 3]", ids("jdbc:h2:mem:script;DB_CLOSE_DELAY=-1").toString());

    AntRun.fails(work(), "script", "NO_SUCH_TABLE", "onerror", "abort");
    assertEquals("[1]", ids("jdbc:h2:mem:script;DB_CLOSE_DELAY=-1").toString());
  }

  @Test
  public void sqlPlusScriptGoesOnPastErrorsUntilWheneverOrOnerrorSaysAbort() throws Exception {
    String url = "jdbc:h2:mem:sqlplus;MODE=Oracle;DB_CLOSE_DELAY=-1";
    AntRun.fails(work(), "sqlplus", "NO_SUCH_TABLE");
    assertEquals("errors pass until WHENEVER SQLERROR EXIT", "[1, 3]", ids(url).toString());

    AntRun.fails(work(), "sqlplus-abort", "NO_SUCH_TABLE");
    assertEquals("an explicit onerror wins over the default", "[1]", ids(url).toString());
  }
}
