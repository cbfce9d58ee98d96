package com.lansadex.ensemble.ssointegration;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/** Runs the servlet's own test, which sits beside it in src/main/java. */
@RunWith(Suite.class)
@Suite.SuiteClasses(PortalIntegrationServletTests.class)
public class PortalIntegrationServletSuiteTest {
}
