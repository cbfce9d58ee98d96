package com.lansadex.security.client.impl.entity.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts credential values with a key string (AES-128 in CBC mode, the key taken from the
 * SHA-256 digest of the key string, a random IV before the cipher text, all in Base64).
 */
public class EncryptionImpl implements IXPEncryption {

    private static final int IV_BYTES = 16;

    private String key;

    public void setKey(String key) {
        this.key = key;
    }

    public String encrypt(String clearText) {
        if (clearText == null) {
            return null;
        }
        byte[] iv = new byte[IV_BYTES];
        new SecureRandom().nextBytes(iv);
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE, iv, clearText.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV_BYTES + sealed.length];
        System.arraycopy(iv, 0, out, 0, IV_BYTES);
        System.arraycopy(sealed, 0, out, IV_BYTES, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }

    public String decrypt(String cipherText) {
        if (cipherText == null) {
            return null;
        }
        byte[] data = Base64.getDecoder().decode(cipherText);
        if (data.length <= IV_BYTES) {
            throw new IllegalArgumentException("Not an encrypted value");
        }
        byte[] plain = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(data, IV_BYTES), Arrays.copyOfRange(data, IV_BYTES, data.length));
        return new String(plain, StandardCharsets.UTF_8);
    }

    private byte[] cipher(int mode, byte[] iv, byte[] data) {
        if (key == null) {
            throw new IllegalStateException("No encryption key set");
        }
        try {
            byte[] k = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), 16);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
            return c.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("The value cannot be " + (mode == Cipher.ENCRYPT_MODE ? "encrypted" : "decrypted") + " with this key", e);
        }
    }
}
