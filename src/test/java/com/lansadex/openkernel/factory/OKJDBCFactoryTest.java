package com.lansadex.openkernel.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lansadex.openkernel.impl.openjdbc.OpenJDBCService;
import com.lansadex.openkernel.log.IOKLogLevel;
import com.lansadex.openkernel.log.synchronous.IOKLogSynchMessage;
import com.lansadex.openkernel.log.synchronous.IOKLogSynchReceiver;
import com.lansadex.openkernel.openjdbc.IOKJDBCService;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The database service of a config context runs SQL on the embedded database and logs it. */
public class OKJDBCFactoryTest {

  @Test
  public void serviceOfTheContextRunsQueriesAndUpdatesAndLogsThem() throws Exception {
    String settings = new File(getClass().getResource("/db/settings/database.xml").toURI()).getParent();
    IOKJDBCService service = OKJDBCFactory.getInstance(OKConfigFactory.createInstance(settings, "okjdbc"));
    assertFalse(service.isOracle() || service.isMSSQL() || service.isDB2());
    assertEquals(2, ((OpenJDBCService) service).getMaxConnections());

    final List<String> logged = new ArrayList<String>();
    service.getLogService().AddSynchronousReceiver(new IOKLogSynchReceiver() {
      public boolean IsEnabled(IOKLogLevel level) {
        return true;
      }

      public void ReceiveMessage(IOKLogSynchMessage message) {
        logged.add(message.GetComponent() + " " + message.GetLevel() + " " + message.GetMessage());
      }
    });

    Connection connection = service.getDSConnection();
    Statement statement = connection.createStatement();
    assertEquals(0, statement.executeUpdate("CREATE TABLE ITEMS (ID INT PRIMARY KEY, NAME VARCHAR(20))"));
    PreparedStatement insert = connection.prepareStatement("INSERT INTO ITEMS VALUES (?, ?)");
    insert.setInt(1, 1);
    insert.setString(2, "one");
    assertEquals(1, insert.executeUpdate());
    ResultSet rs = statement.executeQuery("SELECT NAME FROM ITEMS WHERE ID = 1");
    assertTrue(rs.next());
    assertEquals("one", rs.getString("NAME"));
    assertFalse(rs.next());
    rs.close();
    connection.close();

    assertTrue(logged.toString(), logged.contains("OpenKernel.Database Debug prepareStatement: 'INSERT INTO ITEMS VALUES (?, ?)'"));
    boolean query = false;
    for (String line : logged) query |= line.startsWith("OpenKernel.Database Debug executeQuery: 'SELECT NAME FROM ITEMS WHERE ID = 1', elapsed ms: ");
    assertTrue(logged.toString(), query);
    assertTrue(logged.toString(), logged.contains("OpenKernel.Database Debug close()"));

    // Closed connections go back to the pool of at most two: more than two come one after the other.
    for (int i = 0; i < 3; i++) {
      service.getDSConnection().close();
    }
  }
}
