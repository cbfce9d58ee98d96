/*
 * Checks at startup that the portal host can reach the image server over HTTP by requesting a
 * diagnostic script URL and judging the reply. Step 0 reads ImageServerConnectionURL from the
 * application's ConfigVarPack, step 1 obtains a guest read-only session, and step 2 uses both to
 * send one HTTP/1.0 request through the kernel HTTP service. The steps share state only through
 * instance fields, so they must run in the order 0, 1, 2. Step 2 also requires ConfigHelper to be
 * initialized already, because the timeout and component version come from it. Results are
 * ReturnValue objects, and the recommendation text comes from the static m_diag table.
 */
package com.lansadex.uiinfrastructure.application.startup;

import com.lansadex.jsincluder.JSIncluder;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openkernel.http.IOKHttpRequest;
import com.lansadex.openkernel.http.IOKHttpResponse;
import com.lansadex.openkernel.http.IOKHttpService;
import com.lansadex.openkernel.http.IOKHttpSession;
import com.lansadex.openkernel.http.IOKRequestWaiter;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.http.OKHttpRequestState;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.IPTSession;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.server.impl.core.InternalSession;
import com.lansadex.uiinfrastructure.application.AppWarmUp;
import com.lansadex.uiinfrastructure.application.notification.IStartupTask;
import com.lansadex.uiinfrastructure.application.notification.PT_STARTUP_RESULTCODES;
import com.lansadex.uiinfrastructure.application.notification.ReturnValue;
import com.lansadex.uiinfrastructure.application.startup.exceptions.StackTracer;
import com.lansadex.uiinfrastructure.application.startup.messages.RecommendationHelper;
import com.lansadex.uiinfrastructure.application.startup.messages.StartupTaskMessage;
import com.lansadex.uiinfrastructure.application.varpacks.ConfigVarPack;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.util.Platform;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

/**
 * Checks whether the imageserver is accessible (resolves) to the portal machine.
 */
public class InitializeImageServerHelperPartII implements IStartupTask
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), InitializeImageServerHelperPartII.class.getName());

	private String m_applicationName = "";
	private ConfigVarPack m_vpConfig = null;
	/**
	 * Read in step 0; step 2 builds the JSIncluder and diagnostic URL from it and quotes it in the
	 * catch-all failure message.
	 */
	private String m_strImageServerConnectionURL = null;
	private IApplication m_application = null;
	/**
	 * Guest session from step 1; step 2 creates its request through this session's HTTP user
	 * session, so if step 1 is skipped the null here ends in the catch-all FATAL result.
	 */
	private IPTSession m_session = null;

	/**
	 * Raw header block sent with the check request; each header line ends in CRLF, and an extra
	 * CRLF closes the block.
	 */
	private static String DEFAULT_HEADERS = 
		"User-Agent: Mozilla/5.0 (Windows; U; Windows NT 5.0; en-US; rv:1.7) Gecko/20040707 Firefox/1.0.1\r\n" +
		"Accept: text/xml,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5\r\n" + 
		"Accept-Language: en-us\r\n" +
		"Accept-Charset: windows-1251,utf-8;q=0.7,*;q=0.7\r\n"+
		"\r\n";
	/**
	 * Overwritten in step 2 from ConfigHelper.GetImageserverConnectTimeout, so the 30 here
	 * survives only when that call is not reached. Values above 0 run the check; 0 or any negative
	 * value skips it.
	 */
	private int m_timeout = 30; // seconds
			
	public String getTaskName()
	{
		return "InitializeImageServerHelperPartII";
	}

	public int getTaskID()
	{
		return PTStartupTasks.INITIMGSERVERII.getOrdinal();
	}

	public int getNumSteps()
	{
		// Matches the three cases in executeStep.
		return 3;
	}

	public ReturnValue init(String _strApplicationName)
	{
		m_applicationName = _strApplicationName;
		return new ReturnValue(PT_STARTUP_RESULTCODES.OK,
				getTaskName() + " init successful", null);
	}

	public ReturnValue executeStep(int sequentialStepID)
	{
		// Returned unchanged for any step number outside 0..2.
		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,
				"Incorrect step request on init", StackTracer
						.MakeXPException("(internal stacktrace)"));

		switch (sequentialStepID)
		{
				case 0 :
					retVal = executeStepOne();
					break;
				case 1 :
					retVal = executeLogInAsGuest();
					break;
				case 2 :
					retVal = executeCheckImageserverJsincluderUrl();
					break;
				default :
					break;
		}

		return retVal;
	}

	private ReturnValue executeStepOne()
	{
		/*
		 * Execute Step One == Get Connection (test) URL
		 */

		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK,
				"InitializeImageServerHelper successful.", null);

		log.Info("Initializing ImageServerHelper.");

		try
		{
			// Get the application object
			String strApplicationName = XPConvert
					.ToString(AppWarmUp.s_htInitSettings
							.GetElement("ApplicationName"));
			// The ApplicationName init setting chooses the application; m_applicationName from
			// init is not used here.
			m_application = ApplicationManager.GetInstance().GetApplication(
					strApplicationName);

			// Get the necessary settings.
			m_vpConfig = (ConfigVarPack)m_application.GetVarPackManager()
					.GetVariablePackage("ConfigVarPack");
			// Only this URL is read, and nothing is written back to AppWarmUp.s_htInitSettings.
			m_strImageServerConnectionURL = m_vpConfig
					.GetConfigValueAsString("MainURLs",
							"ImageServerConnectionURL", "value");

		}
		catch (Throwable ex)
		{
			String errorMessage = "Failed to get ImageServerConnectionURL from ConfigVarPack: ";

			retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,
					errorMessage, XPException.GetInstance(ex));
		}

		return retVal;
	}

	private ReturnValue executeLogInAsGuest()
	{
		/*
		 * Execute Step Two: create a session object
		 */

		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK,
				"InitializeImageServerHelper successful.", null);
                
		try
		{
			// get the default guest session
			IPTSession session = com.lansadex.server.PortalObjectsFactory.GetGuestReadOnlySession();
			m_session = session;
		}
		catch (Throwable ex)
		{
			String errorMessage = "Could not log in as default guest: ";

			retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,
				errorMessage, XPException.GetInstance(ex));
			return retVal;
		}

		return retVal;

	}

	/**
	 * Verifies the machine's DNS resolves and that the port number given is
	 * valid. Fails if bad response code is returned, explains itself in finegrained 
	 * detail in success case.
	 * 
	 * @return retVal the status of running this check.
	 */
	private ReturnValue executeCheckImageserverJsincluderUrl()
	{
		ReturnValue retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK,
				"InitializeImageServerHelper successful.", null);
		try
		{

            // Checked first because the timeout and the component version both come from
            // ConfigHelper. This FATAL result is returned directly, with no exception attached.
            if (!ConfigHelper.IsInitialized()) {
                return new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,
                        "The ConfigHelper is not initialized. There is a problem with the order of execution of the startup tasks."+
                        "  Startup cannot continue. Please contact Acme Support.",null);
            }

			// Get time-out value for connections to imageserver from portalconfig.xml
			m_timeout = ConfigHelper.GetImageserverConnectTimeout();
			
			// Any value of 0 or below bypasses the check, not only -1. For example, a timeout of 0
			// reaches the else branch and reports OK with a bypass warning.
			if (m_timeout > 0) {
                            // -1 disables this entire check
                

                JSIncluder includer = JSIncluder.GetIncluder(m_strImageServerConnectionURL);
                String strVersion = ConfigHelper.GetJSIncluderComponentVersion("jsportlet");
                // The URL actually requested is the jsportlet diagnostic URL at the version
                // ConfigHelper reports; every message below quotes this URL, not the raw
                // connection URL.
                String strUrl = includer.GetDiagnosticURL("jsportlet",strVersion,m_strImageServerConnectionURL);
                   			
                IOKHttpService service = InternalSession.GetHttpService();
      			IOKHttpSession session = m_session.GetHttpUserSession();
      			IOKRequestWaiter waiter = service.GetWaiterObject();
      			IOKUrl url = service.CreateUrl(strUrl);
      			IOKHttpRequest request = session.CreateRequest(url);
      			// The request is added to the waiter before Submit, and the Wait below uses the
      			// same millisecond limit as the request.
      			waiter.AddRequest(request);
      			request.GetRequestHeaders().SetRawHeader(DEFAULT_HEADERS);
      			// Sets HTTP/1.0 in addition to the raw header block.
      			request.GetRequestHeaders().SetProtocolVersion("HTTP/1.0");
      			// The timeout is configured in seconds; for example, 30 becomes 30000 ms here and
      			// in the Wait call.
      			request.SetTimeout(m_timeout * 1000);
      			request.Submit();
      			waiter.Wait(m_timeout * 1000);
      			// Any state other than DONE after the wait is treated as a timeout and reported in
      			// the final else branch.
      			if (request.GetRequestState() == OKHttpRequestState.DONE)
      			{
      				IOKHttpResponse response = request.GetResponse();
          			// A response must be non-null and have a non-empty body before its status code
          			// is checked. For example, a 404 with an empty body is reported as an empty
          			// response, not as a bad code.
          			if (response != null && response.GetBodyAsString() != null && response.GetBodyAsString().length() > 0)
          			{
          				int code = response.GetResponseCode();
          				// Only 200 counts as success, so a redirect such as 302 also produces a
          				// FATAL result.
          				if (code != 200)
          				{
            		        String strCode = new Integer(code).toString();
                			retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,
                                   	"FAILURE: bad HTTP response code (HTTP " + strCode + ").  Check URL '" + strUrl+"'",
                                 	new XPException("Bad response from URL: " + strUrl + " HTTP Code: " + strCode));
          				}
          				else
          				{
            		    retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK,
                			"The imageserver responded with a valid HTTP response reflecting proper javascript structure.",
                			null);
          				}
          			} else {
                		// A null response and an empty body share the same exception text but get
                		// different messages.
                		if (response == null)
                		{
                			retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,
                                	"FAILURE: dead response; cannot resolve server.  Check URL '" + strUrl + "'",
                                	new XPException("No bytes returned from url: " + strUrl));
                		} else {
                			retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,
                                 	"FAILURE: empty response; key imageserver file is missing or empty.  Check URL '" + strUrl + "'",
                                 	new XPException("No bytes returned from url: " + strUrl));
                		}
          			}
      			} else {
      			    // Reports the configured seconds, for example 30, not the millisecond value
      			    // passed to the wait.
      			    String strSec = new Integer(m_timeout).toString();
      				retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,
                        "FAILURE: timeout (" + strSec + " seconds) on key imageserver request.  Check URL '" 
                        + strUrl + "'", new XPException("No response from url: " + strUrl));
      			}
			} else {
			    // Bypass all processing since disabled in config file!
       			retVal = new ReturnValue(PT_STARTUP_RESULTCODES.OK,
       			        "InitializeImageServerHelper successful (Warning: Bypassed " +
       			        "imageserver connect checking)",null);
                
			}
		}
		catch (Throwable ex)
		{
			// Catches everything from the block above, including null fields left by earlier steps
			// that did not run; the message quotes the connection URL, not the diagnostic URL.
			String errorMessage = "Primary failure testing ImageServerConnectionURL: '" +
			        m_strImageServerConnectionURL + "'";
			retVal = new ReturnValue(PT_STARTUP_RESULTCODES.FATAL,
					  errorMessage, XPException.GetInstance(ex));
		}
		return retVal;
	}

	public XPArrayList getMsg(int stepid, Platform platform, ReturnValue ret)
	{
		// Delegates to RecommendationHelper using this task's own m_diag table.
		return RecommendationHelper.getList(stepid,
				platform,
				ret.getResultCode(),
				m_diag);
	}

	public StartupTaskMessage[] getMsgArray()
	{
		return m_diag;
	}

	public int getNumMsgs()
	{
		return m_diag.length;
	}

	/**
	 * Step 2 has two entries, one for Platform.DOTNET and one for Platform.JAVA, with different
	 * text; steps 0 and 1 each have one Platform.ALL entry. All entries are FATAL.
	 */
	private static StartupTaskMessage[] m_diag = new StartupTaskMessage[] {
			new StartupTaskMessage(
					0,
					Platform.ALL,
					PT_STARTUP_RESULTCODES.FATAL,
					"Imageserver Initialization Problem",
					"RECOMMENDATION: This indicates previous startup steps have generated warnings that have been ignored."+
                    "  Either the imageserver has not initialized or the configuration manager has encountered a problem."),
			new StartupTaskMessage(
					1,
					Platform.ALL,
					PT_STARTUP_RESULTCODES.FATAL,
					"Session Initialization Problem",
					"RECOMMENDATION: When the guest user session cannot be initialized, this usually indicates corrupt, empty, or old tables in the portal database."+
                    "  It can also indicate an improperly configured portal server, so you should check each entry in serverconfig.xml."),
			new StartupTaskMessage(
					2,
					Platform.DOTNET,
					PT_STARTUP_RESULTCODES.FATAL,
					"Imageserver Inaccessible, or Missing Folder",
					"RECOMMENDATION: This error usually indicates your imageserver is not running, or is inaccessible due"+
                    " to network issues.<P>It may also indicate you are running against an old imageserver. "+
                    " Note that you cannot upgrade only the portal; the imageserver must also be upgraded to the same version.  Check the specific URL listed below.<P>" +
                    "Note: You can disable this check by setting ImageServerConnectionURLTimeout to -1 in portalconfig.xml."),
			new StartupTaskMessage(
					2,
					Platform.JAVA,
					PT_STARTUP_RESULTCODES.FATAL,
					"Imageserver Inaccessible, or Missing Folder",
					"RECOMMENDATION: This error usually indicates your imageserver is not running, or is inaccessible due"+
                    " to network issues.<P>It may also indicate you are running against an old imageserver. "+
                    " Note that you cannot upgrade only the portal; the imageserver must also be upgraded to the same version."+
                    "  Check the specific URL listed below.<P>" +
                    "Note 1: You can disable this check by setting ImageServerConnectionURLTimeout to -1 in portalconfig.xml.<P>" +
                    "Note 2: If you are serving your imageserver on the same instance of the Java web application server as the portal,"+
                    " you must disable this check (I.E. set ImageServerConnectionURLTimeout to -1), because the imageserver will not"+
                    " be available until all webapps on the application server have started up.")};
}
