package com.bea.baseappkit.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bea.baseappkit.manager.BaseLoaderFactoryMgr;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The bootstrap reads the settings folder named by bid.application.config. */
public class BaseAppTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private static final String IMAGESERVER = "http://www.lansadex.com/config/component/types/imageserver";

  @After
  public void clear() {
    System.clearProperty("bid.application.config");
  }

  /** Starts the base loader on the folder (null: property unset); returns what it printed. */
  private static String start(String folder) {
    if (folder != null) System.setProperty("bid.application.config", folder);
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      BaseLoaderFactoryMgr.INSTANCE.getBaseLoaderImpl().init("runner", "runnercontext", IMAGESERVER);
    } finally {
      System.setOut(out);
    }
    return printed.toString();
  }

  @Test
  public void readsTheSettingsFolder() {
    String folder = new File("src/test/resources/baseapp/settings").getAbsolutePath();
    assertEquals("", start(folder));
    assertTrue(BaseLoaderFactoryMgr.INSTANCE.getBaseLoaderImpl().getSystemStartupSuccessful());
    assertEquals(folder, BaseApp.getSettingAsString("PathOKConfigSettings"));
    assertEquals(8080, BaseApp.getOKConfigContext()
        .getComponentByType("http://www.lansadex.com/config/component/type/runnerproxyserver/proxyserver")
        .getSettingValue("port", 0));
    assertEquals("Settings read", BaseApp.getResourceManager().GetString(1, "ptmsgs_core", "en"));
  }

  @Test
  public void reportsAMissingOrWrongFolder() {
    assertTrue(start(null).contains("The configuration directory was not set"));
    assertTrue(start("/no/such/folder").contains("The configuration folder was set to /no/such/folder but this directory does not exist."));
    assertFalse(BaseLoaderFactoryMgr.INSTANCE.getBaseLoaderImpl().getSystemStartupSuccessful());
    assertNull(BaseApp.getOKConfigContext());
    assertTrue(BaseApp.GenerateDiagnosticErrorPage(null).contains("/no/such/folder but this directory does not exist."));
    assertTrue(start("src/test/resources/baseapp/settings/runner.xml").contains("exists but is not a folder"));
    assertTrue(start(tmp.getRoot().getPath()).contains("no context runnercontext"));
  }
}
