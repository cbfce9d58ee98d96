package com.lansadex.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKConfig;
import com.lansadex.openkernel.factory.OKConfigFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.tools.ant.Project;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The OpenConfig tasks on the made-up config folders under openconfig. */
public class OpenConfigTasksTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void getsSettingsAndSettingsForType() throws Exception {
    File w = AntRun.copy(tmp);
    Project p = AntRun.run(w, "openconfig-get");
    assertEquals("Linux", p.getProperty("os.name"));
    assertEquals("8", p.getProperty("os.cores"));
    assertEquals("true", p.getProperty("os.server"));
    assertEquals("0.5", p.getProperty("os.load"));
    assertNull(p.getProperty("os.nothing"));
    assertEquals("type matched without case", "3,7", p.getProperty("versions"));
    assertEquals("8", p.getProperty("next"));
  }

  @Test
  public void setsAndRemovesSettings() throws Exception {
    File w = AntRun.copy(tmp);
    AntRun.run(w, "openconfig-set");
    Project p = AntRun.run(w, "openconfig-get");
    assertEquals("BSD", p.getProperty("os.name"));
    assertEquals("16", p.getProperty("os.cores"));
    assertEquals("false", p.getProperty("os.server"));

    String settings = new File(w, "openconfig/settings").getPath();
    AntRun.run(w, "openconfig-remove");
    IOKConfig cfg = OKConfigFactory.createConfigInstance(settings);
    assertFalse(cfg.contextExists("appB"));
    assertEquals(2, cfg.queryComponents().length);
    assertEquals("moduleA", cfg.getContext("appA").getSubscriptions()[0].getName());

    AntRun.run(w, "openconfig-removebytype");
    cfg = OKConfigFactory.createConfigInstance(settings);
    assertEquals(1, cfg.queryComponents().length);
    assertFalse(cfg.contextExists("appA"));
    assertTrue(cfg.contextExists("Global"));
  }

  @Test
  public void mergesByDescriptorsAndUndoesTheMerge() throws Exception {
    File w = AntRun.copy(tmp);
    String dest = new File(w, "openconfig/merge/dest").getPath();
    AntRun.run(w, "openconfig-merge");
    IOKConfig cfg = OKConfigFactory.createConfigInstance(dest);
    IOKComponent db = cfg.getContext("collab").getComponentByType("http://www.lansadex.com/config/component/types/database");
    assertEquals("the shared usage lets collab subscribe to the portal's database", "db", db.getName());
    assertEquals("dbserver", db.getSettingValue("host", ""));
    assertEquals(10, db.getSettingValue("pool", 0));
    IOKComponent collab = cfg.getContext("collab").getComponentByType("http://www.lansadex.com/config/component/types/collab");
    assertEquals("collab_1", collab.getName());
    assertEquals(1209645000000L, collab.getSetting("since").getDateValue().GetTimeInMilliSeconds());

    AntRun.run(w, "openconfig-unmerge");
    cfg = OKConfigFactory.createConfigInstance(dest);
    assertFalse(cfg.contextExists("collab"));
    assertEquals(2, cfg.queryComponents().length);
    assertEquals(1, cfg.getContext("portal").getComponentByType("http://www.lansadex.com/config/component/types/database").getSubscribers().length);
  }

  @Test
  public void aContextWithItsOwnComponentGetsTheNewSettingsInIt() throws Exception {
    File w = AntRun.copy(tmp);
    File dest = new File(w, "openconfig/merge/dest");
    String db = "http://www.lansadex.com/config/component/types/database";
    Files.write(new File(dest, "collab.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<openconfig>\n"
        + "  <component name=\"collab-db\" type=\"" + db + "\">\n    <subscriber context=\"collab\"/>\n"
        + "    <setting name=\"host\">collabserver</setting>\n  </component>\n</openconfig>\n").getBytes(StandardCharsets.UTF_8));
    AntRun.run(w, "openconfig-merge");
    IOKConfig cfg = OKConfigFactory.createConfigInstance(dest.getPath());
    assertEquals(10, cfg.getContext("collab").getComponentByType(db).getSettingValue("pool", 0));
    assertFalse(cfg.getContext("portal").getComponentByType(db).settingExists("pool"));
  }

  @Test
  public void errorPaths() throws Exception {
    File w = AntRun.copy(tmp);
    AntRun.fails(w, "openconfig-get-no-context", "The Context Nowhere must exist.");
    AntRun.fails(w, "openconfig-get-no-component", "Component type module does not have context Global subscribed to it.");
    AntRun.fails(w, "openconfig-get-date", "is a date/time format, but this is not supported");
    AntRun.fails(w, "openconfig-set-bad-int", "The setting many is expected to be an integer, but isn't.");
    assertEquals("a failed set saves nothing", "Linux", AntRun.run(w, "openconfig-get").getProperty("os.name"));
  }
}
