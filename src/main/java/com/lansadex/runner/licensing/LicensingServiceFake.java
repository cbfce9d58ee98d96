/*
 * Licensing service that accepts every license: each of the three interface overloads returns true
 * without reading any file or calling the process manager. The constructor sets up a logger and a
 * session data utility the same way LicensingService does, and logAllow only writes a fixed
 * warning line.
 */
package com.lansadex.runner.licensing;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.ProxyHttpSessionDataUtility;
import com.lansadex.runner.resource.IResourceAuthenticationInfo;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.IProxyHttpSessionDataUtility;
import com.lansadex.runner.sso.IProxyUserSession;

import javax.servlet.http.HttpServletRequest;

public class LicensingServiceFake implements ILicensingService {

    public static final String LICENSING_SERVICE_OPENLOG_COMPONENT_NAME =
        "Licensing";

    protected IRunnerApplication application = null;
    protected IOKLogger logger = null;
    protected IProxyHttpSessionDataUtility proxyHttpSessionDataUtility =
        null;

    /**
     * The application must be non-null and return a working logger, since that logger is used at
     * once for the creation message.
     */
    public LicensingServiceFake(IRunnerApplication applicationParam) {
        this.application = applicationParam;
        logger = application.getLogger(LICENSING_SERVICE_OPENLOG_COMPONENT_NAME, this);
        proxyHttpSessionDataUtility = new ProxyHttpSessionDataUtility();
        logger.Debug("Creating new LicensingServiceFake");
    }

    /**
     * All four arguments are ignored, and the same fixed Info message is logged whatever the
     * request, resource, authentication info or session.
     */
    protected void logAllow(
        HttpServletRequest request,
        IRunnerResource currentRequestedResource,
        IResourceAuthenticationInfo currentAuthInfo,
        IProxyUserSession userSession) {

        String allowMessage = "Fake licensing service - do not use in released product";
        logger.Info(allowMessage);
    }

    /* (non-Javadoc)
     * @see com.lansadex.runner.licensing.ILicensingService#doLicenseValidityTest()
     */
    public boolean doLicenseValidityTest() {
        return(true);
    }

    /**
     * License validity test for the given file location and name.
     * 
     * @return always <b>true</b>.
     */
    public boolean doLicenseValidityTest(String licenseFileLocation, String licenseFileName) {
        return(true);
    }

    /**
     * License validity test for the given file name.
     * 
     * @return always <b>true</b>.
     */
    public boolean doLicenseValidityTest(String licenseFileName) {
        return(true);
    }

}
