/*
 * Startup task with two steps that check a portal installation before the application relies on
 * it. Step 0 requires both the version the server reports and the version stored in the
 * PTSERVERCONFIG table to equal "6.50.000", ignoring case. Step 1 fetches a series of object
 * managers from a guest read-only session and, when the PT_VERIFY environment variable contains
 * TRUE, logs row counts from many tables. Callers run init and then executeStep with step IDs 0
 * and 1; any failure inside a step's try block comes back as a FATAL ReturnValue rather than as an
 * exception. The static m_diag table holds one recommendation per step, keyed by those same step
 * IDs.
 */
package com.lansadex.uiinfrastructure.application.startup;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPEnvironment;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openkernel.db.IOKDBCursor;
import com.lansadex.openkernel.db.IOKDBResultSet;
import com.lansadex.openkernel.db.IOKDBRow;
import com.lansadex.openkernel.db.IOKDatabaseService;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.IPTAdminCatalog;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTSession;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.server.impl.core.InternalSession;
import com.lansadex.uiinfrastructure.application.notification.IStartupTask;
import com.lansadex.uiinfrastructure.application.notification.PT_STARTUP_RESULTCODES;
import com.lansadex.uiinfrastructure.application.notification.ReturnValue;
import com.lansadex.uiinfrastructure.application.startup.exceptions.StackTracer;
import com.lansadex.uiinfrastructure.application.startup.messages.RecommendationHelper;
import com.lansadex.uiinfrastructure.application.startup.messages.StartupTaskMessage;
import com.lansadex.uiinfrastructure.diagnostic.reporter.Reporter;
import com.lansadex.uiinfrastructure.util.Platform;
import com.lansadex.uiinfrastructure.web.IApplication;

/**
 * Startup task that checks the portal server and database versions
 * and exercises the portal object managers.
 */
public class CheckDBVersion implements IStartupTask
{
    /**
     * One static logger shared by all instances; each step writes an Info line through it before
     * its try block.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.application.startup.CheckDBVersion");

    /**
     * Holds whatever string init receives; the interface names that parameter basePath.
     */
    private String m_applicationName = "";
    private IApplication m_application = null;
    private IPTSession m_session = null;
    /**
     * Set to true by exerciseObjectManagers when PT_VERIFY contains TRUE and never set back to
     * false, so once set it stays on for later calls on the same instance.
     */
    private boolean m_bVerbose = false;


    @Override
    public String getTaskName() {
        return "CheckDBVersion";
    }

    @Override
    public int getTaskID() {
        // Fixed ID from PTStartupTasks, used when reporting to group results of the same task.
        return PTStartupTasks.CHECKDBVER.getOrdinal();
    }

    @Override
    public int getNumSteps() {
        // Valid step IDs are therefore 0 and 1, which are also the step numbers of the two entries
        // in m_diag.
        return 2;   // this needs to match the max switch statement below
    }

    @Override
    public ReturnValue init(String applicationName) {
        // Only stores the name and always reports OK; nothing here can fail.
        m_applicationName = applicationName;
        return new ReturnValue(PT_STARTUP_RESULTCODES.OK, getTaskName() + " init successful", null);
    }

    @Override
    public ReturnValue executeStep(int sequentialStepID) {
        // Pre-set to FATAL so that a step ID the switch does not match, such as 2 or -1, returns
        // "Incorrect step request on init" with an internally built exception instead of throwing.
        ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,
                "Incorrect step request on init", StackTracer.MakeXPException("(internal stacktrace)"));

        // No default branch is needed because retVal already holds the failure result for unknown
        // IDs.
        switch(sequentialStepID)
        {
            case 0: retVal = executeStepCheckDBVersion(); break;
            case 1: retVal = exerciseObjectManagers(); break;
        }

        return retVal;
    }



    /**
     * Starts from an OK result and replaces it with FATAL if either version check throws; the
     * server check runs first, so a wrong server version means the database is never queried.
     */
    public ReturnValue executeStepCheckDBVersion()
    {
        // Return an ok result now
        ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "CheckDBVersion successful.", null);

        log.Info("Initializing CheckDBVersion.");

        // Catching Throwable also turns runtime errors into FATAL, for example the
        // NullPointerException that compareToIgnoreCase raises if the reported version is null.
        try
        {
            // 1. ensure the server version is the one this build supports
            // 2. read the version stored in the database and compare it as well

            IPTSession ptSession =  PortalObjectsFactory.GetGuestReadOnlySession();

            String portalVersion = ptSession.GetVersion();

            // A result other than 0 means the strings differ: "6.50.000" and "6.50.000" in another
            // case pass, while "6.50.001" or "6.5.0" throw with both values in the message.
            if (portalVersion.compareToIgnoreCase("6.50.000") != 0)
                throw new XPException("Incorrect server version: bad installation or build.  Should be '6.50.000' but was '" + portalVersion + "'");


            String strDatabaseVersion = "";

            // direct database call, bypassing the object model
            IOKDatabaseService testDBService = InternalSession.GetDatabaseService();

            String strSql = "SELECT VALUE FROM PTSERVERCONFIG WHERE SETTINGID=?";
            IOKDBCursor cursor = testDBService.CreatePTCursor(strSql);
            int nSetting = 45; // database version setting
            // Binds the setting number to the single ? placeholder at index 0, keeping the value
            // out of the SQL text.
            cursor.SetInt(0, nSetting);
            IOKDBResultSet resultset = cursor.Open(1);

            // Only the first row of the result is read; any further rows for the same setting are
            // ignored.
            IOKDBRow row = resultset.GetRow(0);
            strDatabaseVersion = row.GetString("VALUE");

            // Same exact, case-insensitive match as the server check, applied to the stored VALUE
            // column.
            if (strDatabaseVersion.compareToIgnoreCase("6.50.000") != 0)
                throw new XPException("Incorrect Database Version: Should be '6.50.000' but was '" + strDatabaseVersion + "'");
        }
        catch(Throwable e)
        {
            String errorMessage = "Database Version Problem: ";
            // The message is only a prefix; the mismatch text thrown above travels in the wrapped
            // exception made by XPException.GetInstance.
            retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, errorMessage, XPException.GetInstance(e));
        }



        return retVal;
    }



    /**
     * This task will exercise several important object managers
     * now that we know the database schema and version.
     * When PT_VERIFY contains "TRUE", database sizing statistics are also reported.
     * @return the result of this step
     */
    public ReturnValue exerciseObjectManagers()
    {
        // Starts as OK and becomes FATAL only through the catch block below.
        ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK, "excerciseObjectManagers successful.", null);


        log.Info("Initializing excerciseObjectManagers.");

        // See if we're verbose
        String verifyValue = XPEnvironment.GetEnvironmentVariable("PT_VERIFY");
        // The value is upper-cased and then searched for TRUE anywhere in it, so "true", "True" or
        // "NOT_TRUE" all enable verbose mode, while "yes" or an unset variable (null) leave the
        // flag as it was.
        if ((null != verifyValue) && (-1 != XPStringUtility.IndexOf(XPStringUtility.ToUpperCase(verifyValue), "TRUE")))
        {
            m_bVerbose = true;
        }

        try
        {
            // A new guest read-only session is fetched for this step rather than reusing the one
            // from step 0.
            IPTSession ptSession =  PortalObjectsFactory.GetGuestReadOnlySession();

            IPTAdminCatalog ptAdminCatalog = ptSession.GetAdminCatalog();

            // Each manager is fetched and checked in turn; the first null throws at once, so later
            // managers are never requested and the exception text names the one that failed.
            if (ptAdminCatalog == null)
                throw new XPException("Cannot retrieve admin catalog");

            IPTObjectManager ptAuthSources = ptSession.GetAuthSources();

            if (ptAuthSources == null)
                throw new XPException("Cannot retrieve AuthSources");

            IPTObjectManager ptCommunityTemplates = ptSession.GetCommunityTemplates();

            if (ptCommunityTemplates == null)
                throw new XPException("Cannot retrieve CommunityTemplates");

            IPTObjectManager ptCommunities = ptSession.GetCommunities();

            if (ptCommunities == null)
                throw new XPException("Cannot retrieve Communities");

            IPTObjectManager ptDataSources = ptSession.GetDataSources();

            if (ptDataSources == null)
                throw new XPException("Cannot retrieve DataSources");

            IPTObjectManager ptExpressions = ptSession.GetExpressions();

            if (ptExpressions == null)
                throw new XPException("Cannot retrieve Expressions");

            IPTObjectManager ptDocTypes = ptSession.GetDocumentTypes();

            if (ptDocTypes == null)
                throw new XPException("Cannot retrieve DocTypes");

            IPTObjectManager ptExtOps = ptSession.GetExternalOperations();

            if (ptExtOps == null)
                throw new XPException("Cannot retrieve ExtOps");

            IPTObjectManager ptFedPorts = ptSession.GetFederatedPortals();

            if (ptFedPorts == null)
                throw new XPException("Cannot retrieve FedPorts");

            IPTObjectManager ptCrawlers = ptSession.GetCrawlers();

            if (ptCrawlers == null)
                throw new XPException("Cannot retrieve Crawlers");

            IPTObjectManager ptFilters = ptSession.GetFilters();

            if (ptFilters == null)
                throw new XPException("Cannot retrieve Filters");

            IPTObjectManager ptGadgetBundles = ptSession.GetGadgetBundles();

            if (ptGadgetBundles == null)
                throw new XPException("Cannot retrieve GadgetBundles");

            IPTObjectManager ptGadgetContentServers = ptSession.GetGadgetContentServers();

            if (ptGadgetContentServers == null)
                throw new XPException("Cannot retrieve GadgetContentServers");

            IPTObjectManager ptGuestLogins = ptSession.GetGuestLogins();

            if (ptGuestLogins == null)
                throw new XPException("Cannot retrieve GuestLogins");

            IPTObjectManager ptInvitations = ptSession.GetInvitations();

            if (ptInvitations == null)
                throw new XPException("Cannot retrieve Invitations");

            IPTObjectManager ptPages = ptSession.GetPages();

            if (ptPages == null)
                throw new XPException("Cannot retrieve Pages");

            IPTObjectManager ptPageTemplates = ptSession.GetPageTemplates();

            if (ptPageTemplates == null)
                throw new XPException("Cannot retrieve PageTemplates");

            IPTObjectManager ptProfilePages = ptSession.GetProfilePages();

            if (ptProfilePages == null)
                throw new XPException("Cannot retrieve ProfilePages");

            IPTObjectManager ptProfileSections = ptSession.GetProfileSections();

            if (ptProfileSections == null)
                throw new XPException("Cannot retrieve ProfileSections");

            IPTObjectManager ptProfileSources = ptSession.GetProfileSources();

            if (ptProfileSources == null)
                throw new XPException("Cannot retrieve ProfileSources");

            IPTObjectManager ptProperties = ptSession.GetProperties();

            if (ptProperties == null)
                throw new XPException("Cannot retrieve Properties");

            IPTObjectManager ptSavedSearches = ptSession.GetSavedSearches();

            if (ptSavedSearches == null)
                throw new XPException("Cannot retrieve SavedSearches");

            IPTObjectManager ptSiteMapFolders = ptSession.GetSiteMapFolders();

            if (ptSiteMapFolders == null)
                throw new XPException("Cannot retrieve SiteMapFolders");

            IPTObjectManager ptSubPortals = ptSession.GetSubPortals();

            if (ptSubPortals == null)
                throw new XPException("Cannot retrieve SubPortals");

            IPTObjectManager ptUserGroups = ptSession.GetUserGroups();

            if (ptUserGroups == null)
                throw new XPException("Cannot retrieve UserGroups");

            IPTObjectManager ptWebServices = ptSession.GetWebServices();

            if (ptWebServices == null)
                throw new XPException("Cannot retrieve WebServices");

            // Sizing statistics run only after every manager above was found; a failing query here
            // also lands in the catch block and makes the whole step FATAL.
            if (m_bVerbose)
            {
                // SQL NOTE: direct database calls, bypassing the object model
                IOKDatabaseService testDBService = InternalSession.GetDatabaseService();

                // Each query counts rows whose key is greater than a bound value, here 199, and
                // stores the count in its own local; the cursor, result set and row variables are
                // reused, with a new cursor built per query.
                String strSql = "SELECT COUNT(*) AS NUMPAGES FROM PTPAGES WHERE OBJECTID > ?";
                IOKDBCursor cursor = testDBService.CreatePTCursor(strSql);
                int nSetting = 199;
                cursor.SetInt(0, nSetting);
                IOKDBResultSet resultset = cursor.Open(1);
                IOKDBRow row = resultset.GetRow(0);
                int numpages = row.GetInt("NUMPAGES");

                // Communities use a lower bound of 2 instead of 199.
                strSql = "SELECT COUNT(*) AS NUMCOMM FROM PTCOMMUNITIES WHERE OBJECTID > ?";
                cursor = testDBService.CreatePTCursor(strSql);
                nSetting = 2;
                cursor.SetInt(0, nSetting);
                resultset = cursor.Open(1);
                row = resultset.GetRow(0);
                int numcommunities = row.GetInt("NUMCOMM");

                strSql = "SELECT COUNT(*) AS NUMGADGETS FROM PTGADGETS WHERE OBJECTID > ?";
                cursor = testDBService.CreatePTCursor(strSql);
                nSetting = 199;
                cursor.SetInt(0, nSetting);
                resultset = cursor.Open(1);
                row = resultset.GetRow(0);
                int numgadgets = row.GetInt("NUMGADGETS");

                strSql = "SELECT COUNT(*) AS NUMUSERS FROM PTUSERS WHERE OBJECTID > ?";
                cursor = testDBService.CreatePTCursor(strSql);
                nSetting = 199;
                cursor.SetInt(0, nSetting);
                resultset = cursor.Open(1);
                row = resultset.GetRow(0);
                int numusers = row.GetInt("NUMUSERS");

                strSql = "SELECT COUNT(*) AS NUMCARDS FROM PTCARDS WHERE OBJECTID > ?";
                cursor = testDBService.CreatePTCursor(strSql);
                nSetting = 199;
                cursor.SetInt(0, nSetting);
                resultset = cursor.Open(1);
                row = resultset.GetRow(0);
                int numcards = row.GetInt("NUMCARDS");

                // Group memberships are filtered on USERID rather than OBJECTID.
                strSql = "SELECT COUNT(*) AS NUMGROUPMEM FROM PTVGROUPMEMBERSHIP WHERE USERID > ?";
                cursor = testDBService.CreatePTCursor(strSql);
                nSetting = 199;
                cursor.SetInt(0, nSetting);
                resultset = cursor.Open(1);
                row = resultset.GetRow(0);
                int numgroupmem = row.GetInt("NUMGROUPMEM");

                // Job logs use a not-equal test, so every row whose INSTANCEID is not 0 is
                // counted.
                strSql = "SELECT COUNT(*) AS NUMJOBLOGS FROM PTJOBLOGS WHERE INSTANCEID <> ?";
                cursor = testDBService.CreatePTCursor(strSql);
                nSetting = 0;
                cursor.SetInt(0, nSetting);
                resultset = cursor.Open(1);
                row = resultset.GetRow(0);
                int numjoblogs = row.GetInt("NUMJOBLOGS");

                strSql = "SELECT COUNT(*) AS NUMPTObjectSecurity FROM PTObjectSecurity WHERE OBJECTID > ?";
                cursor = testDBService.CreatePTCursor(strSql);
                nSetting = 199;
                cursor.SetInt(0, nSetting);
                resultset = cursor.Open(1);
                row = resultset.GetRow(0);
                int numobsec = row.GetInt("NUMPTObjectSecurity");

                strSql = "SELECT COUNT(*) AS NUMPROPS FROM PTOBJECTPROPERTIES WHERE OBJECTID > ?";
                cursor = testDBService.CreatePTCursor(strSql);
                nSetting = 199;
                cursor.SetInt(0, nSetting);
                resultset = cursor.Open(1);
                row = resultset.GetRow(0);
                int numobprops = row.GetInt("NUMPROPS");

                // Preferences are filtered on USERID with a bound of 2.
                strSql = "SELECT COUNT(*) AS NUMPREFS FROM PTPREFS WHERE USERID > ?";
                cursor = testDBService.CreatePTCursor(strSql);
                nSetting = 2;
                cursor.SetInt(0, nSetting);
                resultset = cursor.Open(1);
                row = resultset.GetRow(0);
                int numprefs = row.GetInt("NUMPREFS");

                strSql = "SELECT COUNT(*) AS NUMSVCS FROM PTWEBSERVICES WHERE OBJECTID > ?";
                cursor = testDBService.CreatePTCursor(strSql);
                nSetting = 199;
                cursor.SetInt(0, nSetting);
                resultset = cursor.Open(1);
                row = resultset.GetRow(0);
                int numwebsvcs = row.GetInt("NUMSVCS");

                strSql = "SELECT COUNT(*) AS NUMSERVERS FROM PTGCSERVERS WHERE OBJECTID > ?";
                cursor = testDBService.CreatePTCursor(strSql);
                nSetting = 199;
                cursor.SetInt(0, nSetting);
                resultset = cursor.Open(1);
                row = resultset.GetRow(0);
                int numremservers = row.GetInt("NUMSERVERS");

                // The count from PTSUBPORTALS is the one reported below as experience definitions.
                strSql = "SELECT COUNT(*) AS NUMEXP FROM PTSUBPORTALS WHERE OBJECTID > ?";
                cursor = testDBService.CreatePTCursor(strSql);
                nSetting = 199;
                cursor.SetInt(0, nSetting);
                resultset = cursor.Open(1);
                row = resultset.GetRow(0);
                int numexpdef = row.GetInt("NUMEXP");

                // PTEXPRESSIONS is counted here and added to the nested-expression count from the
                // next query when reported.
                strSql = "SELECT COUNT(*) AS NUMRULES FROM PTEXPRESSIONS WHERE OBJECTID > ?";
                cursor = testDBService.CreatePTCursor(strSql);
                nSetting = 199;
                cursor.SetInt(0, nSetting);
                resultset = cursor.Open(1);
                row = resultset.GetRow(0);
                int numrules = row.GetInt("NUMRULES");

                // Counts rows whose PARENTEXPRESSIONID is above 0.
                strSql = "SELECT COUNT(*) AS NUMRULES2 FROM PTEXPRESSIONSINEXPRESSIONS WHERE PARENTEXPRESSIONID > ?";
                cursor = testDBService.CreatePTCursor(strSql);
                nSetting = 0;
                cursor.SetInt(0, nSetting);
                resultset = cursor.Open(1);
                row = resultset.GetRow(0);
                int numrulesinrules = row.GetInt("NUMRULES2");

                strSql = "SELECT COUNT(*) AS NUMJOBS FROM PTJOBS WHERE OBJECTID > ?";
                cursor = testDBService.CreatePTCursor(strSql);
                nSetting = 199;
                cursor.SetInt(0, nSetting);
                resultset = cursor.Open(1);
                row = resultset.GetRow(0);
                int numjobs = row.GetInt("NUMJOBS");

                // The lines are written in a fixed order that differs from the query order, for
                // example jobs before joblogs, and the cards, group membership and other counts
                // appear under their own labels.
                Reporter.log(true,"----------- DATABASE SIZING STATISTICS ------------");
                Reporter.log(true,"pages: " + new Integer(numpages).toString());
                Reporter.log(true,"communities: " + new Integer(numcommunities).toString());
                Reporter.log(true,"portlets: " + new Integer(numgadgets).toString());
                Reporter.log(true,"users: " + new Integer(numusers).toString());
                Reporter.log(true,"cards: " + new Integer(numcards).toString());
                Reporter.log(true,"group memberships: " + new Integer(numgroupmem).toString());
                Reporter.log(true,"jobs: " + new Integer(numjobs).toString());
                Reporter.log(true,"joblogs: " + new Integer(numjoblogs).toString());
                Reporter.log(true,"object security: " + new Integer(numobsec).toString());
                Reporter.log(true,"object properties: " + new Integer(numobprops).toString());
                Reporter.log(true,"preferences: " + new Integer(numprefs).toString());
                Reporter.log(true,"web services: " + new Integer(numwebsvcs).toString());
                Reporter.log(true,"remote servers: " + new Integer(numremservers).toString());
                Reporter.log(true,"experience definitions: " + new Integer(numexpdef).toString());
                // Experience rules are the sum of both expression counts, e.g. 10 top-level rows
                // plus 4 nested rows reports 14.
                Reporter.log(true,"experience rules: " + new Integer(numrules + numrulesinrules).toString());
                Reporter.log(true,"----------------------------------------------------");


            }

        }
        catch(Throwable e)
        {
            String errorMessage = "Database Version Problem: ";
            // Uses the same prefix as step 0; the detail, such as "Cannot retrieve Pages", comes
            // from the wrapped exception.
            retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL, errorMessage, XPException.GetInstance(e));
        }

        return retVal;
    }


    public XPArrayList getMsg(int stepid, Platform platform, ReturnValue ret) {
       // Passes the step ID, the platform, the result code of ret and this task's message table to
       // RecommendationHelper.getList, which builds the list; ret must not be null because its
       // result code is read.
       return RecommendationHelper.getList(stepid, platform, ret.getResultCode(), m_diag);
    }


    @Override
    public StartupTaskMessage[] getMsgArray() {
       // Returns the static table itself, shared by all instances, not a copy.
       return m_diag;
    }

    @Override
    public int getNumMsgs() {
        // Two entries, one per step.
        return m_diag.length;
    }

    //-----------------------------------------
    // Diag
    //-----------------------------------------
    private static StartupTaskMessage[] m_diag =
    {
        new StartupTaskMessage(
                0,
                Platform.ALL,
                PT_STARTUP_RESULTCODES.FATAL,
                "Check Database Version", "RECOMMENDATION: You must upgrade your portal database schema to the latest version before the portal will operate correctly (I.E. A 6.0 portal will not work with a 5.0.4 database).  Please review the Aqualogic Interaction Upgrade Guide."
        ),
        new StartupTaskMessage(
                1,
                Platform.ALL,
                PT_STARTUP_RESULTCODES.FATAL,
                "Exercise Object Managers", "RECOMMENDATION: This failure indicates you are missing tables, or the data in your tables is corrupt.  You should rescript your database completely using the SQL scripts installed to your PORTAL_HOME/sql directory."
        )
    };


    /**
     * Builds a query filter from an operand, an operator and a value
     */
    public static Object [][]
    GetQueryFilter(int nOperand, int nOperator, Object objValue)
    {
        // Three rows of one column each: row 0 holds the operand, row 1 the operator and row 2 the
        // value, e.g. GetQueryFilter(5, 7, "x") gives {{5}, {7}, {"x"}}.
        Object[][] ptqf = new Object[3][1];

        // The ints are boxed so that all three slots can sit in the same Object array.
        ptqf[0][0] = new Integer(nOperand);
        ptqf[1][0] = new Integer(nOperator);
        ptqf[2][0] = objValue;

        return ptqf;
    }


    /**
     * This is used to compute the mgr count
     * @param mgr - the object manager to enumerate for count
     * @return the number of matching objects
     */
    public static int
    GetObjectCount(IPTObjectManager mgr)
    {
        // Build the query filter
        Object[] nLevels = new Object[1];
        nLevels[0] = new Integer(1);
        // The value slot here is itself a one-element array holding 1, passed with the operand
        // 8192 and operator 13.
        Object[][] ptqf = GetQueryFilter(8192, 13, nLevels);

        // Do the count query
        int numObjects = mgr.QueryCount(-1, ptqf);

        // Returns the count as given by QueryCount for this filter, with -1 passed as its first
        // argument.
        return numObjects;
    }


}
