package com.lansadex.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** SSLConfig run from the command line: a self-signed certificate first, then the user's certificates replace it. */
public class SSLConfigTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private void runSSLConfig(File application) throws Exception {
        String classes = new File(SSLConfig.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "--add-exports", "java.base/sun.security.x509=ALL-UNNAMED",
                "--add-exports", "java.base/sun.security.tools.keytool=ALL-UNNAMED",
                "-Dbid.application=" + application, "-cp", classes, SSLConfig.class.getName())
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, 0, p.waitFor());
        assertTrue(out, !out.contains("Exception"));
    }

    private KeyStore load(File application) throws Exception {
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        try (FileInputStream in = new FileInputStream(new File(application, "security/.keystore"))) {
            ks.load(in, "changeit".toCharArray());
        }
        return ks;
    }

    @Test
    public void createsASelfSignedKeyThenImportsTheUserCertificates() throws Exception {
        File app = tmp.getRoot();
        runSSLConfig(app);
        KeyStore ks = load(app);
        assertTrue(ks.isKeyEntry("tomcat"));
        assertTrue(((X509Certificate) ks.getCertificate("tomcat")).getIssuerDN().getName().contains("Lansadex EAS"));

        for (String name : new String[] {"ca.crt", "user.crt"}) {
            Files.copy(Paths.get("src/test/resources/container", name), app.toPath().resolve("security/" + name));
        }
        runSSLConfig(app);
        ks = load(app);
        X509Certificate user = (X509Certificate) CertificateFactory.getInstance("X509")
                .generateCertificate(new FileInputStream("src/test/resources/container/user.crt"));
        assertTrue(ks.isCertificateEntry("tomcat"));
        assertEquals(user, ks.getCertificate("tomcat"));
        assertTrue(ks.isCertificateEntry("root"));
    }
}
