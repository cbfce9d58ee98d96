package com.lansadex.deploytool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lansadex.deploytool.tomcat.httpcommands.ListHTTPCommand;
import com.lansadex.deploytool.util.platform.APlatformShellCommand;
import com.lansadex.deploytool.util.platform.Platform;

import stubs.tomcat.ManagerStandIn;

/** The deploy tool's tasks on the Tomcat 4.1 path, run from a build.xml against the manager stand-in. */
public class TomcatDeployToolTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ManagerStandIn manager;
    private int port;
    private File propfile;

    @Before
    public void setUp() throws IOException {
        propfile = new File(tmp.getRoot(), "tomcat.properties");
    }

    @After
    public void tearDown() {
        if (manager != null) {
            manager.stop();
        }
    }

    private void startManager() throws IOException {
        manager = new ManagerStandIn(0, "admin", "secret");
        port = manager.start();
    }

    private void writePropfile(String password, File tomcatHome) throws IOException {
        Properties p = new Properties();
        p.setProperty("dt.hostname", "127.0.0.1");
        p.setProperty("dt.adminusername", "admin");
        p.setProperty("dt.adminpassword", password);
        p.setProperty("tomcat.port", String.valueOf(port));
        p.setProperty("tomcat.home", tomcatHome.getAbsolutePath());
        try (FileWriter w = new FileWriter(propfile)) {
            p.store(w, null);
        }
    }

    private void ant(String target, String... properties) {
        Project project = new Project();
        project.init();
        project.setUserProperty("propfile", propfile.getAbsolutePath());
        project.setUserProperty("serverclass", FastTomcat41.class.getName());
        for (int i = 0; i < properties.length; i += 2) {
            project.setUserProperty(properties[i], properties[i + 1]);
        }
        ProjectHelper.configureProject(project, new File("src/test/resources/deploytool/tomcat-build.xml"));
        project.executeTarget(target);
    }

    private String list() throws Exception {
        return new ListHTTPCommand("http://127.0.0.1:" + port).runCommand("admin", "secret");
    }

    @Test
    public void createPropfileWritesTheSettingsWithTheirDefaults() throws Exception {
        ant("createpropfile");
        String text = new String(Files.readAllBytes(propfile.toPath()));
        assertTrue(text, text.contains("\ntomcat.port = 8080"));
        assertTrue(text, text.contains("\n# dt.adminusername = "));
        assertTrue(text, text.contains("\ndt.hostname = localhost"));
    }

    @Test
    public void deployStartsTheApplicationAndUndeployRemovesIt() throws Exception {
        startManager();
        writePropfile("secret", tmp.getRoot());
        File war = tmp.newFile("shop.war");
        Files.write(war.toPath(), new byte[] {1, 2, 3});

        ant("deploy", "package", war.getPath(), "appname", "shop");
        assertEquals("/shop:running:0:/shop\n", list());
        // A second deploy replaces the first.
        ant("deploy", "package", war.getPath(), "appname", "shop");
        assertEquals("/shop:running:0:/shop\n", list());

        ant("undeploy", "appname", "shop");
        assertEquals("", list());
        // Undeploying an application that is not there is no failure.
        ant("undeploy", "appname", "shop");
    }

    @Test
    public void aWrongPasswordFailsTheLogin() throws Exception {
        startManager();
        writePropfile("wrong", tmp.getRoot());
        File war = tmp.newFile("shop.war");
        try {
            ant("deploy", "package", war.getPath(), "appname", "shop");
            fail("deploy with a wrong password");
        } catch (BuildException e) {
            assertEquals("", list());
        }
    }

    @Test
    public void startupRunsTheStartScriptAndShutdownStopsTheServer() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // A copy of stubs/tomcat with its own port; it finds the build's classes through STANDIN_CLASSES (pom.xml).
        Path home = tmp.newFolder("tomcat").toPath();
        for (String file : new String[] {"bin/startup.sh", "bin/shutdown.sh", "conf/standin.conf"}) {
            Files.createDirectories(home.resolve(file).getParent());
            Files.copy(Paths.get("stubs/tomcat", file), home.resolve(file));
        }
        Path conf = home.resolve("conf/standin.conf");
        Files.write(conf, new String(Files.readAllBytes(conf)).replace("PORT=8080", "PORT=" + port).getBytes());
        writePropfile("admin", home.toFile());

        ant("startup");
        assertTrue("the server came up", waitForPort(true));
        ant("shutdown");
        assertTrue("the server went down", waitForPort(false));
    }

    @Test(timeout = 60000)
    public void aSynchronousCommandWithMoreOutputThanAPipeHoldsEnds() throws Exception {
        APlatformShellCommand command = new APlatformShellCommand() {
            public File getWorkingDir(Platform platCurrent) { return null; }
            public String getCommand(Platform platCurrent) { return "head -c 1000000 /dev/zero"; }
            public String[] getEnvironment(Platform platCurrent) { return null; }
        };
        assertEquals(0, command.runCommandSync(-1, null));
    }

    private boolean waitForPort(boolean open) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                if (open) {
                    return true;
                }
            } catch (IOException e) {
                if (!open) {
                    return true;
                }
            }
            Thread.sleep(200);
        }
        return false;
    }
}
