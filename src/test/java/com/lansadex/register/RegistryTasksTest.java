package com.lansadex.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.tools.ant.Project;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Product dependency registry and product install registry. */
public class RegistryTasksTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void dependencyRegistry() throws Exception {
    Project p = AntRun.run(AntRun.copy(tmp), "dependency");
    assertEquals("false", p.getProperty("after.set"));
    assertEquals("true", p.getProperty("after.remove"));
    assertEquals("a product whose folder is gone no longer counts", "true", p.getProperty("after.delete"));
  }

  @Test
  public void installRegistry() throws Exception {
    File w = AntRun.copy(tmp);
    Project p = AntRun.run(w, "pthome");
    assertEquals("/opt/portal1", p.getProperty("pt.path")); // name matched ignoring case
    assertEquals("1.0.0.5", p.getProperty("pt.full"));
    String xml = AntRun.read(w, "reg/ptreg.xml");
    assertFalse(xml.contains("version=\"2.0\""));
    assertTrue(xml.contains("<debug"));
  }

  @Test
  public void errorPaths() throws Exception {
    File w = AntRun.copy(tmp);
    AntRun.fails(w, "dependency-no-path", "must exist");
    AntRun.fails(w, "pthome-no-file", "Failed to locate");
  }
}
