package com.bea.security.css;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/*
 * Stand-in for the application server's security framework (not available here): the key that
 * the saved framework configuration (with its credentials) is encrypted with (AES).
 */
public class CSSLegacyEncryptionKey {

    private static final int KEY_BYTES = 16;
    private static final int IV_BYTES = 12;

    private byte[] keyData;

    /** Makes a new random key. */
    public void generateKeyData() {
        keyData = new byte[KEY_BYTES];
        new SecureRandom().nextBytes(keyData);
    }

    public void getKeyData(OutputStream out) throws IOException {
        out.write(key());
    }

    public void setKeyData(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        if (bytes.size() != KEY_BYTES) {
            throw new IOException("Key data must be " + KEY_BYTES + " bytes");
        }
        keyData = bytes.toByteArray();
    }

    byte[] encrypt(byte[] plain) throws IOException {
        byte[] iv = new byte[IV_BYTES];
        new SecureRandom().nextBytes(iv);
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE, iv, plain);
        byte[] out = new byte[IV_BYTES + sealed.length];
        System.arraycopy(iv, 0, out, 0, IV_BYTES);
        System.arraycopy(sealed, 0, out, IV_BYTES, sealed.length);
        return out;
    }

    byte[] decrypt(byte[] data) throws IOException {
        if (data.length < IV_BYTES) {
            throw new IOException("Configuration data is too short");
        }
        byte[] iv = new byte[IV_BYTES];
        System.arraycopy(data, 0, iv, 0, IV_BYTES);
        byte[] sealed = new byte[data.length - IV_BYTES];
        System.arraycopy(data, IV_BYTES, sealed, 0, sealed.length);
        return cipher(Cipher.DECRYPT_MODE, iv, sealed);
    }

    private byte[] cipher(int mode, byte[] iv, byte[] data) throws IOException {
        try {
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(mode, new SecretKeySpec(key(), "AES"), new GCMParameterSpec(128, iv));
            return c.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IOException("Configuration data does not fit the key", e);
        }
    }

    private byte[] key() {
        if (keyData == null) {
            throw new IllegalStateException("No key data: generate or set it first");
        }
        return keyData;
    }
}
