package com.bea.security.css;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import com.bea.common.management.configuration.CSSConfigMBean;

/*
 * Stand-in for the application server's security framework (not available here): the framework
 * configuration, built through its configuration beans and saved and loaded encrypted under a key.
 */
public class CSSConfig {

    private CSSConfigMBean config;
    private CSSLegacyEncryptionKey key;

    /** Starts an empty configuration that will be saved under the key. */
    public CSSConfigMBean createConfig(CSSLegacyEncryptionKey key) {
        this.key = key;
        this.config = new CSSConfigMBean();
        return config;
    }

    /** Writes the configuration, encrypted. */
    public void getConfig(OutputStream out) throws IOException {
        if (config == null) {
            throw new IllegalStateException("No configuration");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream oos = new ObjectOutputStream(bytes)) {
            oos.writeObject(config);
        }
        out.write(key.encrypt(bytes.toByteArray()));
    }

    /** Reads a configuration written by getConfig under the same key. */
    public void setConfig(CSSLegacyEncryptionKey key, InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(key.decrypt(bytes.toByteArray())))) {
            this.config = (CSSConfigMBean) ois.readObject();
            this.key = key;
        } catch (ClassNotFoundException e) {
            throw new IOException("Unknown configuration class", e);
        }
    }

    CSSConfigMBean getConfigMBean() {
        return config;
    }
}
