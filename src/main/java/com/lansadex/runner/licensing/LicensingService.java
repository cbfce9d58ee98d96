/*
 * Runs the runner's license checks as four numbered steps through executeStep, while the public
 * validity tests return true without running any step. Step one turns the environment variable
 * named by BEA_HOME into the license file's path and stores it in m_xpLicenseFile, step two checks
 * the version string, and step three checks that the stored file exists. Step four sends the
 * product, version, component and ip attributes with that file to the process manager's memCheck
 * and reads back the session limit. Steps three and four read the file set by step one, so id 0
 * must succeed before they can pass. Every step logs at Info and turns any Throwable into false
 * instead of throwing.
 */
package com.lansadex.runner.licensing;

import com.lansadex.openfoundation.io.XPFile;
import com.lansadex.openfoundation.util.XPEnvironment;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openkernel.factory.OKProcessManagerFactory;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.openkernel.procman.IOKProcess;
import com.lansadex.openkernel.procman.IOKProcessManagerService;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.ProxyHttpSessionDataUtility;
import com.lansadex.runner.sso.IProxyHttpSessionDataUtility;
import com.lansadex.uiinfrastructure.application.AppWarmUp;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;

public class LicensingService implements ILicensingService {

    public static final String LICENSING_SERVICE_OPENLOG_COMPONENT_NAME =
        "Licensing";

    private static final String BEA_HOME = "BEA_HOME";
    private static final String LICENSE_FILE = "license.bea";
    /**
     * The product, version, component and ip-range keys are written into the parameter table in
     * step four, and the type and sessions keys are read back from the returned process.
     */
    private static final String LICENSE_ATTRIBUTE_PRODUCT = "product";
    private static final String LICENSE_ATTRIBUTE_VERSION = "release";
    private static final String LICENSE_ATTRIBUTE_COMPONENT = "component";
    private static final String LICENSE_ATTRIBUTE_TYPE = "type";
    private static final String _LICENSE_ATTRIBUTE_PROCESSORS = "cpus";
    private static final String _LICENSE_ATTRIBUTE_EXPIRATION = "expiration";
    private static final String LICENSE_ATTRIBUTE_IPRANGE = "ip";
    private static final String _LICENSE_ATTRIBUTE_LICENSEE = "licensee";
    private static final String _LICENSE_ATTRIBUTE_SERIALNUMBER = "serial";
    private static final String LICENSE_ATTRIBUTE_SESSIONS = "sessions";
    private static final String _LICENSE_ATTRIBUTE_USERS = "users";
    private static final String _LICENSE_ATTRIBUTE_NODECOUNT = "nodecount";
    private static final String _LICENSE_TYPE_SDK = "SDK";
    private static final String _LICENSE_TYPE_EVAL = "EVAL";
    private static final String _LICENSE_TYPE_RTK = "RTK";

    /**
     * Step four sends these three values to memCheck and repeats them, with the version taken from
     * getVersion, in both its success and failure log lines.
     */
    public static final String LICENSE_PRODUCT = "AquaLogic Ensemble";
    public static final String LICENSE_PRODUCT_VERSION = "1.0";
    public static final String LICENSE_COMPONENT = "Proxy Server";

    protected IRunnerApplication application = null;
    protected IOKLogger log = null;
    protected IProxyHttpSessionDataUtility proxyHttpSessionDataUtility =
        null;
    /**
     * Set only by a successful step one and null until then, so steps three and four end in a
     * caught exception and return false if step one has not yet succeeded.
     */
    private XPFile m_xpLicenseFile;
    private boolean initialLicenseTestComplete = false;
    private boolean initialLicenseTestResult = false;
    /**
     * Session limit parsed in step four, where -1 means no number was read, both before step four
     * runs and when the property is missing or not an integer.
     */
    private int sessionRestriction = -1;

    /**
     * The application and the logger it returns are both dereferenced here at once, so neither may
     * be null.
     */
    public LicensingService(IRunnerApplication applicationParam) {
        this.application = applicationParam;
        log = application.getLogger(LICENSING_SERVICE_OPENLOG_COMPONENT_NAME, this);
        proxyHttpSessionDataUtility = new ProxyHttpSessionDataUtility();
        log.Debug("Creating new LicensingService");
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
    public boolean doLicenseValidityTest(String licenceFileLocation, String licenseFileName) {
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

    /**
     * Initial license test; always succeeds.
     */
    public boolean doExecuteInitialLicenceTest() {
        return(true);
    }

    /**
     * Session check against the given restriction; always succeeds.
     */
    public boolean doExecuteSessionCheck(int numSessionRestr) {
        return(true);
    }

    /**
     * Executes the step identified by the sequential id.
     * Unknown ids are treated as successful.
     * @param sequentialStepID the unique id for the step to be executed
     * @return true if the step was executed successfully 
     */

    public boolean executeStep(int sequentialStepID) {

        boolean retVal = true;

        // Ids 0 to 3 map onto steps one to four in order, so id 2 runs executeStepThree, while any
        // other id such as 4 or -1 keeps the default true and changes no state.
        switch(sequentialStepID) {
        case 0:
            retVal = executeStepOne();
            break;
        case 1:
            retVal = executeStepTwo();
            break;
        case 2:
            retVal = executeStepThree();
            break;
        case 3:
            retVal = executeStepFour();
            break;
        default:
            retVal = true;
        }

        return retVal;
    }

    private boolean executeStepOne() {
        try {
            log.Info("Begin License Validation.");

            // A null or empty value becomes an XPException, which the catch below logs with the
            // same message and reports as false.
            String strBEAHome = XPEnvironment.GetEnvironmentVariable(BEA_HOME);

            if (strBEAHome == null || strBEAHome.length() < 1) {
                //Capture the missing parameter
                throw new XPException("$" + BEA_HOME
                                    + " environment variable is not set or is empty.");
            }

            // The license file name is appended on the next line with no separator of its own, so
            // this formatted home path decides where the file is looked for.
            strBEAHome =
                GeneralHelpers.FormatPath(strBEAHome, AppWarmUp.PATH_SEPARATOR, true);
            String strFile = strBEAHome + LICENSE_FILE;
            log.Info("License file path is set to: " + strFile);
            this.m_xpLicenseFile = new XPFile(strFile);
            log.Info("$" + BEA_HOME + " environment variable is set.");

            return true;
        } catch (Throwable ex) {
            //Log exception
            log.Info("$" + BEA_HOME
                                + " environment variable is not set or is empty.");
            return false;
        }
    }

    private boolean executeStepTwo() {
        try {

            // getVersion returns the constant LICENSE_PRODUCT_VERSION, so with the current
            // constant this step returns true.
            if (getVersion() == null
                                || getVersion().equalsIgnoreCase("")) {
                //Log error    	
                log.Info("The Ensemble version cannot be determined.");
                return false;
            }

            log.Info("The Ensemble version is:" + getVersion());

            return true;

        } catch (Throwable ex) {
            //Log exception
            log.Info("The Ensemble version cannot be determined.");
            return false;
        }
    }

    private boolean executeStepThree() {
        // Also reached with a null file when step one has not succeeded, and the resulting
        // exception is caught and logged as the file not being found.
        try {

            //Check for existence of license file
            if (this.m_xpLicenseFile.Exists() == true) {
                //Log existence
                log.Info("license.bea found in the BEA home directory.");
                return true;
            }

            //Log can't find license file
            log.Info("No license.bea was found in the BEA home directory.");
            return false;
        } catch (Throwable ex) {
            //Log can't find license file
            log.Info("No license.bea was found in the BEA home directory.");
            return false;
        }
    }

    private boolean executeStepFour() {
        try {

            //Run the license utility
            XPHashtable htParams = new XPHashtable();
            // All four entries come from constants and getVersion, so every call sends the same
            // table along with the stored file.
            htParams.PutElement(LICENSE_ATTRIBUTE_PRODUCT, LICENSE_PRODUCT);
            htParams.PutElement(LICENSE_ATTRIBUTE_VERSION, getVersion());
            htParams.PutElement(LICENSE_ATTRIBUTE_COMPONENT, LICENSE_COMPONENT);
            htParams.PutElement(LICENSE_ATTRIBUTE_IPRANGE, "");
            // The process manager is looked up from the application service's configuration
            // context on each call rather than kept in a field.
            IOKProcessManagerService okProcManager =
                OKProcessManagerFactory.getInstance(ApplicationService.getInstance().getConfigurationContext());
            // Any failure from here on, including a null file, falls to the outer catch and is
            // logged as a missing, invalid or expired license.
            IOKProcess portalProcess = okProcManager.memCheck(htParams, this.m_xpLicenseFile);

            // the license type is read but not evaluated
            portalProcess.getProperty(LICENSE_ATTRIBUTE_TYPE);

            //Check if session restriction
            String strSessions;
            strSessions =
                portalProcess.getProperty(LICENSE_ATTRIBUTE_SESSIONS);

            // This inner catch keeps a bad sessions value from failing the step: "25" gives 25,
            // while null or "unlimited" throws and leaves -1, and the license still counts as
            // validated.
            try {
                this.sessionRestriction = new Integer(strSessions).intValue();
            } catch (Throwable ex) {
                this.sessionRestriction = -1;
            }

            log.Info("License for " + LICENSE_PRODUCT + "-"
                                + getVersion() + "-" + LICENSE_COMPONENT
                                + " has been validated.");
            return true;

        } catch (Throwable ex) {
            log.Info("Missing, invalid, or expired license for "
                                + LICENSE_PRODUCT + "-" + getVersion()
                                + "-" + LICENSE_COMPONENT + ".");
            return false;
        }
    }

    private String getVersion() {
        return (LICENSE_PRODUCT_VERSION);
    }

    /**
     * Stub for the number of active users.
     * @return always 0
     */
    private int getNumberOfActiveUsers() {
        return (0);
    }

    /**
     * Stub for the number of active web clients.
     * @return always 0
     */
    private int getNumberOfActiveClients() {
        return (0);
    }

}
