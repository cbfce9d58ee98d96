package com.lansadex.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** ApplicationConfig run from the command line on a made-up config store. */
public class ApplicationConfigTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String STORE = new File("src/test/resources/container/configstore").getAbsolutePath();

    /** Runs ApplicationConfig STORE context appBase with bid.application=app; returns exit code and output. */
    private static String[] run(File app, String context, File appBase) throws Exception {
        String classes = new File(ApplicationConfig.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "--add-exports", "java.base/sun.security.x509=ALL-UNNAMED",
                "--add-exports", "java.base/sun.security.tools.keytool=ALL-UNNAMED",
                "-Dbid.application=" + app, "-cp", classes, ApplicationConfig.class.getName(),
                STORE, context, appBase.getPath())
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        return new String[] {String.valueOf(p.waitFor()), out};
    }

    @Test
    public void writesServerXmlContextFileAndKeystore() throws Exception {
        File app = tmp.newFolder("app");
        new File(app, "webapp").mkdir();
        new File(app, "webapp/portal.war").createNewFile();
        File base = tmp.newFolder("base");
        String[] r = run(app, "EAS:portal", base);
        assertEquals(r[1], "0", r[0]);

        String server = new String(Files.readAllBytes(new File(base, "serverxml.gen").toPath()));
        assertTrue(server, server.contains("<Server port=\"8080\""));
        assertTrue(server, server.contains("port=\"8081\""));
        assertTrue(server, server.contains("redirectPort=\"8443\""));
        assertTrue(server, server.contains("maxThreads=\"50\""));
        assertTrue(server, server.contains("compression=\"on\""));
        String http = server.substring(server.indexOf("<Connector"), server.indexOf("/>"));
        assertFalse("Additional removes a key given without a value", http.contains("debug="));
        assertTrue(server, server.contains("keystoreFile=\"" + app + "/security/.keystore\""));
        assertTrue(server, server.contains("org.apache.catalina.realm.JAASRealm"));
        assertTrue(new File(app, "security/.keystore").isFile());
        String context = new String(Files.readAllBytes(new File(base, "portal.xml").toPath()));
        assertTrue(context, context.contains("<Context path=\"/portal\" docBase=\"" + app + "/webapp/portal.war\""));

        r = run(app, "EAS:off", tmp.newFolder("off"));
        assertEquals("255", r[0]);
        assertTrue(r[1], r[1].contains("Application is not enabled. Exiting"));
    }
}
