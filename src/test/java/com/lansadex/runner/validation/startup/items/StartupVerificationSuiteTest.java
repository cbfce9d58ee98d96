package com.lansadex.runner.validation.startup.items;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/** Runs the startup verification's own test, which sits beside it in src/main/java. */
@RunWith(Suite.class)
@Suite.SuiteClasses(TestStartupVerification.class)
public class StartupVerificationSuiteTest {
}
