package com.lansadex.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.apache.tools.ant.Project;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** XML config values and nodes; properties file and Apache Include line. */
public class ConfigTasksTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void readsAndWritesValuesAndNodes() throws Exception {
    File w = AntRun.copy(tmp);
    Project p = AntRun.run(w, "config");
    assertEquals("9090", p.getProperty("port"));
    assertEquals("beta", p.getProperty("name"));
    assertEquals("b", p.getProperty("first")); // added before c, a deleted
    String xml = AntRun.read(w, "config.xml");
    assertEquals("adding the same node again replaces it", xml.indexOf("id=\"b\""), xml.lastIndexOf("id=\"b\""));
    assertFalse(xml.contains("id=\"a\""));
    assertTrue("the element after the node file's comment is added", xml.contains("<module id=\"d\"/>"));
  }

  @Test
  public void editsPropertiesAndApacheInclude() throws Exception {
    File w = AntRun.copy(tmp);
    AntRun.run(w, "edit-files");
    Properties props = new Properties();
    try (InputStream in = new FileInputStream(new File(w, "app.properties"))) {
      props.load(in);
    }
    assertEquals("C:\\apps\\portal", props.getProperty("home"));
    assertEquals("1", props.getProperty("port"));
    assertEquals("yes", props.getProperty("extra"));
    assertEquals("ServerRoot \"/srv\"\nInclude \"/old/one/\"\nListen 80\nInclude \"C:/apps/conf/\"\nLoadModule x\n",
        AntRun.read(w, "httpd.conf"));
  }

  @Test
  public void errorPaths() throws Exception {
    File w = AntRun.copy(tmp);
    AntRun.fails(w, "setconfig-bad-path", "/config/nothing does not exist");
    AntRun.fails(w, "setconfig-no-value", "must specify a path and value");
    assertTrue("a failed setconfig writes nothing", AntRun.read(w, "config.xml").contains("port=\"8080\""));
    AntRun.fails(w, "getconfig-no-file", "file attribute must be set");
    AntRun.fails(w, "apache-no-includedir", "includedir");
  }
}
