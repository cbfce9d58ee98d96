package com.lansadex.remote.prc;

import java.net.URL;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import standin.portal.PortalServer;

/**
 * Base of the remote API tests: a portal stand-in on 127.0.0.1 (a free port) for the test class,
 * and a session of the administrator for each test.
 */
public abstract class PortalStandInTest {

    protected static PortalServer portal;

    protected static URL endpoint;

    protected IRemoteSession session;

    @BeforeClass
    public static void startPortal() throws Exception {
        portal = new PortalServer(0);
        portal.start();
        endpoint = new URL(portal.getEndpoint());
    }

    @AfterClass
    public static void stopPortal() {
        portal.stop();
    }

    @Before
    public void logIn() throws Exception {
        session = RemoteSessionFactory.getExplicitLoginContext(endpoint, "administrator", "admin");
    }
}
