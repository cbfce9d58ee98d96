package com.lansadex.deploytool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lansadex.deploytool.common.AppServerManager;
import com.lansadex.deploytool.common.IAppServer;
import com.lansadex.deploytool.common.IAppServerInfo;
import com.lansadex.deploytool.error.DeployException;
import com.lansadex.deploytool.error.EErrorCode;
import com.lansadex.deploytool.util.props.EPropInfo;
import com.lansadex.deploytool.util.props.PropHelper;
import com.lansadex.deploytool.util.supported.ESupportedAppServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Properties;
import java.util.stream.Stream;

import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The deploy tool's jobs against one appserver, each through deploytool/build.xml in Ant. The
 * appserver is a copy of its stand-in folder in stubs/, started by its own start script.
 */
public abstract class DeployToolJobs
{
    @Rule
    public TemporaryFolder m_tfWork = new TemporaryFolder();

    /** The copy of the stand-in server's folder */
    protected File m_fServer;

    protected File m_fPropfile;

    /** The appserver attribute of the tasks */
    protected abstract String getAppServer();

    /** The stand-in server's folder under stubs/ */
    protected abstract String getStandIn();

    /** Points the stand-in at m_fServer and starts it with its own script. */
    protected abstract void startServer() throws Exception;

    /** The appserver's settings in the property file, besides dt.hostname */
    protected abstract Properties getSettings();

    @Before
    public void setUp() throws Exception
    {
        m_fServer = m_tfWork.newFolder("server");
        Path pStandIn = new File(System.getProperty("basedir", "."), getStandIn()).toPath();
        try (Stream<Path> sFiles = Files.walk(pStandIn)) {
            for (Path pFrom : (Iterable<Path>) sFiles::iterator) {
                Path pTo = m_fServer.toPath().resolve(pStandIn.relativize(pFrom).toString());
                if (!Files.isDirectory(pTo)) {
                    Files.copy(pFrom, pTo);
                }
            }
        }
        Properties props = getSettings();
        props.setProperty(EPropInfo.ADMIN_HOSTNAME.getName(), "localhost");
        m_fPropfile = new File(m_tfWork.getRoot(), "appserver.properties");
        try (OutputStream os = new FileOutputStream(m_fPropfile)) {
            props.store(os, null);
        }
        startServer();
    }

    @Test
    public void deployListStopStartUndeploy() throws Exception
    {
        ant("deploy", m_fPropfile);
        assertRunning("after deploy", "hello");
        // a second deploy replaces the application
        ant("deploy", m_fPropfile);
        IAppServer asServer = connect();
        assertRunning("after a second deploy", "hello");
        asServer.StopApplication("hello", loadPropfile());
        assertRunning("after stop");
        asServer.StartApplication("hello", loadPropfile());
        assertRunning("after start", "hello");
        ant("undeploy", m_fPropfile);
        assertRunning("after undeploy");
    }

    @Test
    public void shutdownAndStartup() throws Exception
    {
        ant("shutdown", m_fPropfile);
        try {
            connect();
            fail("connected to a server that was shut down");
        } catch (DeployException de) {
            assertSame(EErrorCode.ERROR_LOGIN_FAILED, de.getErrorCode());
            System.out.println("[" + getAppServer() + "] after shutdown: " + de.getMessage());
        }
        ant("startup", m_fPropfile);
        assertRunning("after startup");
    }

    @Test
    public void createPropfile() throws Exception
    {
        File fNew = new File(m_tfWork.getRoot(), "new.properties");
        ant("propfile", fNew);
        String strText = new String(Files.readAllBytes(fNew.toPath()));
        System.out.println("[" + getAppServer() + "] " + fNew.getName() + ":\n" + strText);

        // the appserver's description heads the file, then every setting with its default
        IAppServerInfo asiInfo = new AppServerManager().LoadAppServerInfo(getSupported(), "");
        assertTrue(strText.contains("# " + asiInfo.getDescription().substring(0, 12)));
        Properties propsWritten = new Properties();
        try (InputStream is = new FileInputStream(fNew)) {
            propsWritten.load(is);
        }
        EPropInfo[] arProps = asiInfo.getExtendedArgs();
        for (int nIndex = 0; nIndex < arProps.length; nIndex++) {
            String strName = arProps[nIndex].getName();
            if (null == arProps[nIndex].getDefaultValue()) {
                assertTrue(strName, strText.contains("# " + strName + " = "));
            } else {
                assertEquals(strName, arProps[nIndex].getDefaultValue(), propsWritten.getProperty(strName));
            }
        }
    }

    /** Runs a target of deploytool/build.xml with the given property file. */
    protected void ant(String strTarget, File fPropfile) throws Exception
    {
        File fBuild = new File(getClass().getResource("/deploytool/build.xml").toURI());
        Project pBuild = new Project();
        DefaultLogger dlOut = new DefaultLogger();
        dlOut.setOutputPrintStream(System.out);
        dlOut.setErrorPrintStream(System.out);
        dlOut.setMessageOutputLevel(Project.MSG_INFO);
        pBuild.addBuildListener(dlOut);
        pBuild.setUserProperty("appserver", getAppServer());
        pBuild.setUserProperty("propfile", fPropfile.getAbsolutePath());
        pBuild.setUserProperty("work.dir", m_tfWork.getRoot().getAbsolutePath());
        pBuild.init();
        ProjectHelper.configureProject(pBuild, fBuild);
        pBuild.executeTarget(strTarget);
    }

    /** Connects to the appserver as the tasks do. */
    protected IAppServer connect() throws Exception
    {
        IAppServer asServer = new AppServerManager().LoadAppServer(getSupported(), "");
        Properties props = loadPropfile();
        asServer.Connect(props.getProperty(EPropInfo.ADMIN_HOSTNAME.getName()),
                props.getProperty(EPropInfo.ADMIN_USERNAME.getName()),
                props.getProperty(EPropInfo.ADMIN_PASSWORD.getName()), props);
        return asServer;
    }

    protected void assertRunning(String strWhen, String... arApps) throws Exception
    {
        String[] arRunning = connect().ListRunningApplications(loadPropfile());
        System.out.println("[" + getAppServer() + "] running " + strWhen + ": " + Arrays.toString(arRunning));
        assertArrayEquals(strWhen, arApps, arRunning);
    }

    protected Properties loadPropfile() throws DeployException
    {
        return PropHelper.loadPropertiesFile(m_fPropfile, null);
    }

    /** Runs a script of the stand-in with the shell, in the given folder. */
    protected static void runScript(File fDir, String... arArgs) throws Exception
    {
        String[] arCommand = new String[arArgs.length + 1];
        arCommand[0] = "sh";
        System.arraycopy(arArgs, 0, arCommand, 1, arArgs.length);
        Process p = new ProcessBuilder(arCommand).directory(fDir).redirectErrorStream(true).start();
        System.out.print(new String(p.getInputStream().readAllBytes()));
        assertEquals(0, p.waitFor());
    }

    private ESupportedAppServer getSupported()
    {
        return ESupportedAppServer.findSupportedAppServer(getAppServer());
    }
}
