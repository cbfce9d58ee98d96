package com.lansadex.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.tools.ant.Project;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Version and hot-fix files, version compare; JS component versions. */
public class VersionTasksTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void versionFilesAndCompare() throws Exception {
    File w = AntRun.copy(tmp);
    Project p = AntRun.run(w, "version");
    assertEquals("2.0", p.getProperty("v.product"));
    assertEquals("an older source does not downgrade", "2.0.0.1", p.getProperty("v.portal"));
    assertEquals("1.0.0.10", p.getProperty("v.search")); // 10 > 9 as numbers
    assertEquals("2.0.0.7", p.getProperty("v.installer"));
    String xml = AntRun.read(w, "version.xml");
    assertFalse("a replaced component drops its hot fixes", xml.contains("componentname=\"portal\""));
    assertTrue(xml.contains("oraversion=\"10.1\""));
    assertEquals("1", p.getProperty("cmp.newer"));
    assertEquals("0", p.getProperty("cmp.older"));
    assertEquals("0", p.getProperty("cmp.same"));
    assertEquals("0", p.getProperty("cmp.short"));
  }

  @Test
  public void jsComponentVersions() throws Exception {
    Project p = AntRun.run(AntRun.copy(tmp), "jscomponent");
    assertEquals("10", p.getProperty("js.latest"));
    assertEquals("10", p.getProperty("js.current"));
    assertEquals("10", p.getProperty("js.added"));
  }

  @Test
  public void errorPaths() throws Exception {
    File w = AntRun.copy(tmp);
    AntRun.fails(w, "compare-bad-current", "expected number of periods");
    AntRun.fails(w, "hotfix-no-name", "componentname");
    AntRun.fails(w, "hotfix-bad-version", "major.minor.servicepack.changelist");
    AntRun.fails(w, "jscomponent-bad-node", "Error reading the version node");
    AntRun.fails(w, "jscomponent-bad-file", "Error reading");
    AntRun.fails(w, "jscomponent-empty", "No version folders");
  }
}
