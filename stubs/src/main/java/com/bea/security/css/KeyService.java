package com.bea.security.css;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.bea.common.management.configuration.SAMLKeyServiceMBean;

/*
 * Stand-in for the application server's security framework (not available here): the key
 * service, a key store file whose keys sign SAML assertions and whose certificates verify them.
 */
class KeyService {

    private final SAMLKeyServiceMBean config;
    private final KeyStore store;

    KeyService(SAMLKeyServiceMBean config) throws GeneralSecurityException, IOException {
        this.config = config;
        this.store = KeyStore.getInstance(config.getType() == null ? KeyStore.getDefaultType() : config.getType());
        try (InputStream in = new FileInputStream(config.getFilename())) {
            store.load(in, chars(config.getPassphrase()));
        }
    }

    /** The private key under the alias (the default alias and passphrase when alias is empty). */
    PrivateKey privateKey(String alias, String passphrase) throws GeneralSecurityException {
        if (alias == null || alias.length() == 0) {
            alias = config.getDefaultAlias();
            passphrase = config.getDefaultPassphrase();
        }
        PrivateKey key = (PrivateKey) store.getKey(alias, chars(passphrase));
        if (key == null) {
            throw new GeneralSecurityException("No private key under alias " + alias);
        }
        return key;
    }

    X509Certificate certificate(String alias) throws GeneralSecurityException {
        if (alias == null || alias.length() == 0) {
            alias = config.getDefaultAlias();
        }
        Certificate c = store.getCertificate(alias);
        if (!(c instanceof X509Certificate)) {
            throw new GeneralSecurityException("No certificate under alias " + alias);
        }
        return (X509Certificate) c;
    }

    /** Every certificate in the store. */
    List<X509Certificate> certificates() throws GeneralSecurityException {
        List<X509Certificate> certs = new ArrayList<X509Certificate>();
        for (String alias : Collections.list(store.aliases())) {
            Certificate c = store.getCertificate(alias);
            if (c instanceof X509Certificate) {
                certs.add((X509Certificate) c);
            }
        }
        return certs;
    }

    private static char[] chars(String s) {
        return s == null ? null : s.toCharArray();
    }
}
