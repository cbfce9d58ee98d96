package com.lansadex.security.client.impl.entity.util;

/**
 * This interface provides methods for encrypting and decrypting strings.  The content of the string needs to be
 * opaque, only requiring the ability to reconstruct the string.
 *
 *
 */
public abstract interface IXPEncryption {
    public abstract String encrypt(String paramString);


    /**
     * Must invert encrypt, so that decrypt(encrypt(s)) gives back s.
     */
    public abstract String decrypt(String paramString);
}
