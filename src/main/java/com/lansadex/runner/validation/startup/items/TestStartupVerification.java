/*
 * Smoke tests that build a service and manager by hand, run one check directly without
 * doValidation and print its results to standard output; outcomes depend on the machine running
 * them.
 */
package com.lansadex.runner.validation.startup.items;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.validation.startup.impl.StartupVerificationManager;
import com.lansadex.runner.validation.startup.impl.StartupVerificationService;

import junit.framework.TestCase;

import org.easymock.EasyMock;

public class TestStartupVerification extends TestCase
{
    public void testConfig()
    {
        IRunnerApplication app = EasyMock.createNiceMock(IRunnerApplication.class);
        // The stubbed path is returned for every call, so the result depends on whether that
        // directory exists on the test machine.
        EasyMock.expect(app.getConfigDir()).andStubReturn("C:\\app\\settings");
        EasyMock.replay(app);
                
        StartupVerificationService service = new StartupVerificationService();
        StartupVerificationManager mgr = new StartupVerificationManager();
        mgr.setService(service);
        StartupCheckConfig check = new StartupCheckConfig(mgr, app);
        check.doCheck();
        service.printResult(check);
    }
    
    public void testEnv()
    {
        IRunnerApplication app = EasyMock.createNiceMock(IRunnerApplication.class);
        // With no expectations the nice mock supplies defaults; this check reads only the process
        // environment and system properties, so those decide the outcome.
        EasyMock.replay(app);
                
        StartupVerificationService service = new StartupVerificationService();
        StartupVerificationManager mgr = new StartupVerificationManager();
        mgr.setService(service);
        StartupCheckEnvVars check = new StartupCheckEnvVars(mgr, app);
        check.doCheck();
        service.printResult(check);
    }
}
