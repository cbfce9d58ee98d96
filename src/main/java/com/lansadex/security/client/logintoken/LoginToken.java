package com.lansadex.security.client.logintoken;

/**
 * A login token: its type (1 MAC token, 2 SAML 2 assertion), its text and the time, in
 * milliseconds since 1970, at which it expires.
 */
public class LoginToken {

    private final int type;
    private String value;
    private long expTimeInMilliSeconds;

    public LoginToken(int type, String value, long expTimeInMilliSeconds) {
        this.type = type;
        this.value = value;
        this.expTimeInMilliSeconds = expTimeInMilliSeconds;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getExpTimeInMilliSeconds() {
        return expTimeInMilliSeconds;
    }

    public void setExpTimeInMilliSeconds(long expTimeInMilliSeconds) {
        this.expTimeInMilliSeconds = expTimeInMilliSeconds;
    }

    /** The token's text. */
    public String toString() {
        return value;
    }
}
