package com.bea.common.security.internal.utils.negotiate;

import java.util.Base64;

import com.bea.common.logger.spi.LoggerSpi;

/*
 * Stand-in for the application server's security framework (not available here): the token of an
 * "Authorization: Negotiate <base64>" header, told apart by its first bytes: an NTLM message
 * ("NTLMSSP\0"), an SPNEGO token (a GSS-API initial token, tag 0x60, or a negotiation reply, tag
 * 0xa1), or anything else.
 */
public class NegotiateToken {

    public static final int UNKNOWN = 0;
    public static final int SPNEGO = 1;
    public static final int NTLM = 2;

    private static final String[] NAMES = { "UNKNOWN", "SPNEGO", "NTLM" };
    private static final byte[] NTLM_SIGNATURE = { 'N', 'T', 'L', 'M', 'S', 'S', 'P', 0 };

    private final int type;
    private final byte[] bytes;

    protected NegotiateToken(int type, byte[] bytes) {
        this.type = type;
        this.bytes = bytes;
    }

    /** The token of the header's base64 text; of type UNKNOWN when the text is not base64. */
    public static NegotiateToken getInstance(String token, LoggerSpi logger) {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(token == null ? "" : token.trim());
        } catch (IllegalArgumentException e) {
            if (logger != null && logger.isDebugEnabled()) {
                logger.debug("Negotiate token is not base64: " + e.getMessage());
            }
            return new NegotiateToken(UNKNOWN, new byte[0]);
        }
        if (startsWith(bytes, NTLM_SIGNATURE)) {
            return new NegotiateToken(NTLM, bytes);
        }
        if (bytes.length > 0 && ((bytes[0] & 0xff) == 0x60 || (bytes[0] & 0xff) == 0xa1)) {
            return new SPNEGONegotiateToken(bytes);
        }
        return new NegotiateToken(UNKNOWN, bytes);
    }

    private static boolean startsWith(byte[] bytes, byte[] prefix) {
        if (bytes.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (bytes[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    public int getTokenType() {
        return type;
    }

    public String getTokenTypeName() {
        return NAMES[type];
    }

    public byte[] getBytes() {
        return bytes;
    }
}
