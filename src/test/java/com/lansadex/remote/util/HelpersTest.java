package com.lansadex.remote.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.lansadex.remote.util.xp.LoginTokenUtil;

/**
 * The local helpers: CSP header coding, login tokens, user information and preferences.
 */
public class HelpersTest {

    @Test
    public void codesHeaderValues() {
        String encoded = CSPCodec.encode("Café au lait+%");
        assertEquals("caf%u00e9%u0020au%u0020lait%u002b%u0025", encoded.toLowerCase());
        assertEquals("Café au lait+%", CSPCodec.decode(encoded));
        assertEquals("a b", CSPCodec.decode("a+b"));
        assertEquals("%u007c", CSPCodec.encode('|').toLowerCase());
    }

    @Test
    public void readsTheUserIDOfALoginToken() {
        assertEquals(205, LoginTokenUtil.extractUserID("205|abc|def"));
        try {
            LoginTokenUtil.extractUserID("|abc");
            org.junit.Assert.fail();
        } catch (RuntimeException e) {
            // no user ID
        }
    }

    @Test
    public void keepsUserInformationAndPreferences() {
        UserInfo info = new UserInfo(new NamedValue[] {new NamedValue("FULLNAME", "Ann Lee"), new NamedValue("Email", "ann@example.com"),
                new NamedValue("Email", "lee@example.com")});
        assertEquals("Ann Lee", info.get(UserInfo.USERINFO_FULLNAME));
        assertEquals("ann@example.com", new UserInfoMap(info.toArray()).getEmail());
        UserPrefs prefs = new UserPrefs();
        prefs.put("Color", new String[] {"red", "blue"});
        prefs.remove("Color", "red");
        NamedValue[] stored = new UserPrefs(prefs.toArray()).toArray();
        assertEquals(1, stored.length);
        assertEquals("blue", stored[0].getValue());
    }
}
