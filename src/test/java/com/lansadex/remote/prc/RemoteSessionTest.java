package com.lansadex.remote.prc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Logging in with user name and password or with a token, the API version; the current
 * user's ID, groups and activity rights.
 */
public class RemoteSessionTest extends PortalStandInTest {

    @Test
    public void logsInWithPasswordAndWithToken() throws Exception {
        assertEquals(portal.getEndpoint(), session.getEndpointURI());
        assertEquals("Portal stand-in 1.0", session.getAPIVersion());
        int userID = session.getUserManager().getCurrentUserID();
        assertTrue(session.getLoginToken().startsWith(userID + "|"));

        IRemoteSession byToken = RemoteSessionFactory.getTokenContext(endpoint, session.getLoginToken());
        assertEquals(userID, byToken.getUserManager().getCurrentUserID());
        assertArrayEquals(session.getUserManager().getCurrentUserGroups(), byToken.getUserManager().getCurrentUserGroups());

        IRemoteSession timed = RemoteSessionFactory.getExplicitLoginContext(endpoint, "user", "user", 5);
        assertEquals(1, timed.getUserManager().getCurrentUserGroups().length);
    }

    @Test
    public void refusesABadPasswordAndABadDuration() throws Exception {
        try {
            RemoteSessionFactory.getExplicitLoginContext(endpoint, "administrator", "wrong");
            fail();
        } catch (PortalException e) {
            assertTrue(String.valueOf(e.getCause()), String.valueOf(e.getCause()).contains("Invalid user name or password"));
        }
        try {
            RemoteSessionFactory.getExplicitLoginContext(endpoint, "administrator", "admin", 24 * 60 + 1);
            fail();
        } catch (IllegalArgumentException e) {
            // the client checks the duration itself
        }
    }

    @Test
    public void readsTheCurrentUsersGroupsAndRights() throws Exception {
        IUserManager users = session.getUserManager();
        assertEquals(2, users.getCurrentUserGroups().length);
        assertTrue(users.checkCurrentUserActivityRight("http://www.lansadex.com/activityrights/CreateCommunities"));
        assertTrue(!users.checkCurrentUserActivityRight("http://www.lansadex.com/activityrights/Unknown"));
        assertEquals(2, java.util.Collections.list(users.getCurrentUserActivityRights()).size());
    }
}
