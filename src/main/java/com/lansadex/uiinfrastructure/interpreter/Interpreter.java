/*
 * Runs each portal page request from start to the closed output stream, and renders the pages
 * shown when system startup has failed. HandleRequest checks the startup state, builds a
 * RequestData and runs the pre-filters. It then settles authentication and any login, logout or
 * default-page redirect, and lets the shared MVCController run page-start actions and resolve
 * redirects before it either sends an HTTP redirect or displays a page. Once past the pre-filters,
 * a finally block stores the previous URL unless a redirect went out, runs the post-filters in
 * reverse, flushes page data and diagnostic comments, and releases the request and response. State
 * is shared through static singletons, the static list of non-form URL patterns, and sandbox
 * session attributes such as ISNS4, bSessionValid and PreviousRequestURL. The startup-failure
 * methods show task, exception and log detail only to a client on a local address, or to any
 * client when PT_REMOTE_ERR is "true".
 */
package com.lansadex.uiinfrastructure.interpreter;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPEnvironment;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openfoundation.web.IXPResponse;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.ASCache;
import com.lansadex.uiinfrastructure.activityspace.ASManager;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.activityspace.utils.BrowserType;
import com.lansadex.uiinfrastructure.activityspace.utils.LoginHandlers;
import com.lansadex.uiinfrastructure.application.AppWarmUp;
import com.lansadex.uiinfrastructure.application.startup.messages.RecommendationHelper;
import com.lansadex.uiinfrastructure.diagnostic.reporter.EventLog;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.helpers.ConfigService;
import com.lansadex.uiinfrastructure.interpreter.filter.IInterpreterFilter;
import com.lansadex.uiinfrastructure.login.Authenticator;
import com.lansadex.uiinfrastructure.login.IAuthenticator;
import com.lansadex.uiinfrastructure.login.LoginHelper;
import com.lansadex.uiinfrastructure.login.LoginResult;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.statichelpers.HttpUtils;
import com.lansadex.uiinfrastructure.statichelpers.PersonalSettingsHelper;
import com.lansadex.uiinfrastructure.statichelpers.VersionHelper;
import com.lansadex.uiinfrastructure.util.Platform;
import com.lansadex.uiinfrastructure.util.PlatformDNS;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.ISessionManager;
import com.lansadex.uiinfrastructure.web.IXPPage;
import com.lansadex.uiinfrastructure.web.PerfCounters;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

/*******************************************************************************

 Function: Interpreter - code controller

 *******************************************************************************/
public class Interpreter implements IXPPage
{
    /**
     * One logger for the UI_Infrastructure component, used by every static method here, including
     * the Action entries that mark where each HandleRequest call starts and ends.
     */
    private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent("UI_Infrastructure"), Interpreter.class.getName() );

    /**
     * Name of the space used to show errors. DisplayServerErrorPage and the permission-denied path
     * create a space with this name. IsErrorPageRequired compares the root space name with it, so
     * a request already inside the error space is not retargeted into it again.
     */
    public static final String DEFAULTERRORSPACE = "ErrorAS";

    private static final int PT_TRACKER_REDIRECT_400_STATUS = 499;

    // Global Data - used by other code in the portal.  DO NOT CHANGE (or might break).
    public static final String HOSTNAME = "strHostName";
    /**
     * Sandbox key for the port of the request's server, stored as an Integer by
     * StoreHostPortSettings; the key above holds the server name from the same request.
     */
    public static final String HOSTPORT = "nHostPort";
    /**
     * Sandbox key read through XPConvert.ToBoolean in CheckSessionAuth; for an existing non-guest
     * session its value alone decides m_bGuest, so a false value makes the request run as a guest.
     */
    public static final String USERSESSIONVALID = "bSessionValid";
    /**
     * Sandbox key for the user's locale; SetContentLanguageOnPageData casts its value to String
     * and copies it onto the page data as the content language.
     */
    public static final String USERLOCALE = "strUserLocale";
    /**
     * Sandbox key for the BrowserType object built by StoreBrowserSettings; ClearSandbox carries
     * it across a clear together with the ISMAC, ISIE, ISNS, ISNS4 and ISNS67 flags.
     */
    public static final String BROWSERTYPE = "objBrowserType";

    // CHECKPOINT CONSTANTS
    public static final String CHECKPOINT_CONTROL_START = "StartControl";
    /**
     * Checkpoint names come in Start and End pairs; DisplayComments turns each pair into an
     * elapsed time, and measures the total request time from the timer start to
     * CHECKPOINT_DISPLAY_END.
     */
    public static final String CHECKPOINT_CONTROL_END = "EndControl";
    public static final String CHECKPOINT_PAGE_START = "StartPage";
    /**
     * Set around the Display call of the chosen page, both in HandleDisplayPage and in
     * DisplayServerErrorPage.
     */
    public static final String CHECKPOINT_PAGE_END = "EndPage";
    public static final String CHECKPOINT_DISPLAY_START = "StartDisplay";
    /**
     * Set around OutputData, both in the finally block of HandleRequest and in
     * DisplayServerErrorPage.
     */
    public static final String CHECKPOINT_DISPLAY_END = "EndDisplay";
    
    //Request type constants
    public static final String JSON_DATA_TYPE    = "application/json";
    
    /**
     * One authenticator serves all requests: Login in CheckSessionAuth, Logout on a doLogout
     * parameter, and GetOrSendLoginChallenge, whose null result means it has already answered the
     * request itself.
     */
    protected final static IAuthenticator m_Authenticator = Authenticator.GetInstance();
    /**
     * Shared controller that runs page-start and page-finish actions, resolves redirects, creates
     * spaces and picks the final display page.
     */
    protected final static MVCController m_MVCController = MVCController.GetInstance();
    /**
     * URL substrings whose requests are not parsed as form data. The list is static, so one
     * registration affects every later request on every thread, and no code here removes entries.
     */
    private static XPArrayList NON_FORM_PATTERNS = new XPArrayList();
    
    /**
     * Registers a URL substring for IsNotFormRequest. For example, after "/rest/" is added, a
     * request to "/portal/rest/items" matches it, and HandleRequest does not call ParseRequest for
     * that request.
     */
    public static void AddNonFormDataRequestPattern( String _strPattern )
    {
    	// Null and empty patterns are ignored; an empty pattern would match every URL, because
    	// indexOf("") returns 0 for any string.
    	if ( (null != _strPattern) && !("".equals( _strPattern )) )
    	{
    		// A repeated pattern is logged as a warning and not added, so each pattern is stored
    		// only once.
    		if ( NON_FORM_PATTERNS.Contains( _strPattern ) )
    		{
    			log.Warn( "Attempting to add Non-form Data Request pattern twice. [" + _strPattern + "]");
    		}
    		else
    		{
    			NON_FORM_PATTERNS.Add( _strPattern );
    		}
    	}
    }

    /**
     * Empties the sandbox session except for the AS cache, the browser flags with their
     * BrowserType object, and the gateway-denied flag. The values are read before Clear, because
     * Clear drops them; afterwards they are written back and the user-prefs sub-session is
     * requested again.
     */
    public static void ClearSandbox( ISessionManager smSandbox )
    {
        // Clears the sandbox but keeps the ASCache, the browser detection
        // attributes and the gateway access flag.
        ASCache cacheObject = (ASCache) smSandbox.GetAttribute ("SandboxASCache");
        // These are held as plain Objects and written back unchanged, so a Boolean flag keeps its
        // type, and a flag that was never set is passed back as null.
        Object bIsMac = smSandbox.GetAttribute ("ISMAC");
        Object bIsIE = smSandbox.GetAttribute ("ISIE");
        Object bIsNS = smSandbox.GetAttribute ("ISNS");
        Object bIsNS4 = smSandbox.GetAttribute ("ISNS4");
        Object bIsNS67 = smSandbox.GetAttribute ("ISNS67");
        Object strGWFlag = smSandbox.GetAttribute ("GWAccessDenied");
        Object browserType = smSandbox.GetAttribute ("objBrowserType");

        // Every attribute not captured above is dropped by this call.
        smSandbox.Clear ();

        smSandbox.SetAttribute ("SandboxASCache", cacheObject);
        smSandbox.SetAttribute ("ISMAC", bIsMac);
        smSandbox.SetAttribute ("ISIE", bIsIE);
        smSandbox.SetAttribute ("ISNS", bIsNS);
        smSandbox.SetAttribute ("ISNS4", bIsNS4);
        smSandbox.SetAttribute ("ISNS67", bIsNS67);
        smSandbox.SetAttribute ("objBrowserType", browserType);
        // Only the gateway flag is skipped when it was absent; the other captured values are set
        // again even when they are null.
        if (strGWFlag != null)
        {
            smSandbox.SetAttribute ("GWAccessDenied", strGWFlag);
        }

        // Requests the prefs sub-session again, so callers find it in place right after the
        // sandbox has been cleared.
        InitializePersonalSettingsSession( smSandbox );
    }

    /*******************************************************************************
     Function: InitializePersonalSettingsSession
     Desc: creates the user prefs sub session
     *******************************************************************************/
    public static void InitializePersonalSettingsSession(
        ISessionManager session )
    {
        // Create the user prefs session.
        session.GetSubSession ("userprefsss");
    }

    /*******************************************************************************
     Function: DoService
     Desc: services the request
     *******************************************************************************/
    public void DoService(
    	IXPRequest request,
        IXPResponse response,
        ISessionManager session,
        IApplication application)
    {
        // IXPPage entry point; all the work is in the static HandleRequest, so this path and the
        // static callers run the same code.
        HandleRequest(request, response, session, application);
    }

    /*******************************************************************************
     Function: HandleRequest
     Desc: handles the request - calls everything
     Returns: none
     *******************************************************************************/
    public static void HandleRequest(
        IXPRequest request,
        IXPResponse response,
        ISessionManager session,
        IApplication application)
    {
        // Index of the pre-filter that ended the request, or -1 when every pre-filter ran without
        // asking to stop.
        int nTerminatingFilterIndex;
        String strHostName;
        boolean bEvaluateRules;
        boolean bAddPageActionComments;
        // Stays null unless the page-finish actions ran and no HTTP redirect went out, so
        // DisplayComments writes no action comments for redirects or failures.
        HTMLElement pageActionComments = null;
        // Null until the first RequestData is built; from then on every step reads and writes
        // request state through this one object.
        RequestData tempData = null;
        String strUserID;
        // Set only when the main flow sends a redirect; the finally block then does not record
        // this URL as the previous request.
        boolean bRedirectSent;
        String strRequestFullURL;
        String sContentType;
        boolean bNonFormContentType;
        boolean bNonFormRequestURI;
        
        // A null session, a null application or an unsuccessful startup ends the request here with
        // the startup failure page. No filter runs, and nothing reaches the finally block below.
        if ((session == null) || (application == null) || (ASManager.INSTANCE.m_bSystemStartupSuccesful == false))
        {
        	if (session == null)
        		log.Error("In Handle Request: session is null.  Calling OutputStartupFailure");
        	if (application == null)
        		log.Error("In Handle Request: application is null.  Calling OutputStartupFailure");
        	if (ASManager.INSTANCE.m_bSystemStartupSuccesful == false)
        		log.Error("In Handle Request: ASManager.INSTANCE.m_bSystemStartupSuccesful is false.  Calling OutputStartupFailure");

        	// OutputStartupFailure throws when the response is null, and that exception leaves
        	// this method.
        	OutputStartupFailure( request, response );
            return;
        }

        // Stays true until the expression evaluator has run before display; the outer catch reads
        // it so the evaluator runs at most once more on the error path.
        bEvaluateRules = true;
        bRedirectSent = false;

        // Computed once; the same string feeds the non-form pattern match, the log, the
        // previous-URL record and the base URL for internal redirects.
        strRequestFullURL = HttpUtils.GetRequestFullURL (request);
        log.Action( "Entering handleRequest: " + request.GetMethod() + " " + strRequestFullURL );

        // Let's make a set of variables that makes it easy to pass things along
        // We make it so we can do this without creating tons of new objects
        try
        {
        	// A URL containing any registered pattern is not parsed as form data.
        	bNonFormRequestURI = IsNotFormRequest( strRequestFullURL );
        	sContentType = request.GetContentType();
        	// The content type is lower-cased before the prefix test. For example,
        	// "Application/JSON; charset=UTF-8" becomes "application/json; charset=utf-8", which
        	// starts with JSON_DATA_TYPE, so the body is not parsed either.
        	bNonFormContentType = false;
        	if ( (null != sContentType) && (XPStringUtility.StartsWith(XPStringUtility.ToLowerCase(sContentType), JSON_DATA_TYPE)) )
        		bNonFormContentType = true;
        	// ParseRequest runs only when neither test matched, and it runs before the RequestData
        	// is built from the request.
        	if ( !bNonFormRequestURI && !bNonFormContentType )
        		request.ParseRequest();  // ENSURE PARSE IS DONE
            // Query-string settings are loaded and the full URL is recorded before any later step
            // reads the RequestData.
            tempData = new RequestData(request, response, session, application);
            tempData.LoadQSSettings();
            tempData.SetRequestFullURL (strRequestFullURL);
        }
        catch (Exception e)
        {
            // Any failure during parsing or setup ends the request here. A fresh RequestData is
            // built, because the assignment above may not have completed, and it is handed to
            // HandleError.
            log.Error(e, "Unable to load request data.");
            // Most likely the temp data is null here so we need to create it
            tempData = new RequestData(request, response, session, application);
            // Passing false means no exception text is written as an HTML comment. The return
            // comes before browser detection, so filters and the finally block do not run for this
            // request.
            HandleError(e, false, tempData);
            return;
        }

        // Browser flags and host/port values are written to the sandbox before any pre-filter
        // runs.
        DetectBrowser(tempData);

        // A filter that returns true, or throws InterpreterException, stops the request.
        // Post-filters then run only from that index down to 0, so a filter whose PreFilter was
        // never called gets no PostFilter call. The main try and its finally are skipped, so no
        // page data is flushed and the output stream is not closed here.
        nTerminatingFilterIndex = DoPreFilter(tempData);
        if (nTerminatingFilterIndex != -1)
        {
            DoPostFilter(nTerminatingFilterIndex, tempData);
            log.Action( "Leaving handleRequest - pre filter terminated execution.");
            return;     // A pre-filter has asked us to stop.
        }

        try
        {
            // A failure to increment the counter is only logged and does not stop the request.
            PerfCounters.INSTANCE.IncrementCounter(12);
        }
        catch (Exception e)
        {
            log.Error(e, "Unable to increment performance counter.");
        }

        // Store off the user id here.  User id should be gotten in every
		// path through this function but in the happy path, so as to
		// keep the number of times the id is gotten to a minimum (this
		// is a performance-sensitive path).
		// The user id should thus be set to something to start to avoid any
		// null references occurring in capturing it in the log messages.
		strUserID = "";

        // Host name read once from the SystemProperties config; it is passed to the page-start and
        // page-finish actions and printed in the Hostname comment.
        strHostName = ConfigHelper.GetConfigVariableAsString("SystemProperties", "MachineName", "value", application);

        try
        {
            // Cache and cache list are set on RequestData before the session check, so every later
            // step in this try finds them in place.
            tempData.m_smCache = ASCache.GetASCache (session, tempData.m_smSandbox);
            tempData.m_xpmCacheList = ASCache.GetCacheList (session);
            // Copies the cached user locale onto the page data; when no locale is cached nothing
            // is set, and a lookup failure is only logged.
            SetContentLanguageOnPageData(tempData);

            // Holds the next target for the rest of the method. Null means no redirect is pending
            // yet, and only a redirect whose GetIsHTTPRedirect is true ends in SendHTTPRedirect.
            Redirect curRedirect = null;

            // Check the session to make sure we have a valid session.
            curRedirect = CheckSessionAuth (tempData);

            // Get the current user ID for logging.
            strUserID = LoginHelper.INSTANCE.GetUserSessionID (tempData.GetUserSession ());
            // ID and name come from the user session that CheckSessionAuth may have just set.
            log.Info("Current user: " + strUserID + ", " + LoginHelper.INSTANCE.GetUserSessionName(tempData.GetUserSession()));

            // If there was an external redirect, send it now.
            if (null != curRedirect && curRedirect.GetIsExternalURL())
            {
                // An external redirect from login goes out at once, before any login, logout or
                // controller handling. The finally block still runs, and because bRedirectSent is
                // still false, it stores this URL as the previous request.
                SendHTTPRedirect(curRedirect, tempData);
                return;
            }

            // This only happens if an external module wants to set
            // an error that will then cause the system to redirect
            // to the error page.  Note we also do this in other 
            // functions throughout the infrastructure.
            IsErrorPageRequired (tempData);

            // A guest asking for the login page gets the login challenge.
            if ( (tempData.m_xpRequest.GetParameterValue("login") != null) && (tempData.m_bGuest) )
            {
                // Guest with a login parameter: a null result means the authenticator already
                // answered, and returning still runs the finally block; otherwise the login-page
                // redirect goes on to the checks below.
                curRedirect = m_Authenticator.GetOrSendLoginChallenge (tempData);
                
                if (null == curRedirect)
                    return;     // Login has already been finished off.                
            }
            else if ( tempData.m_xpRequest.GetParameterValue( "doLogout") != null ) 
            {
                // log out from Ui and App.
                boolean loggedOut = m_Authenticator.Logout( tempData );
                                
                // True means logout has written its own response; false lets the request go on
                // with curRedirect unchanged.
                if( loggedOut )
                	return;		// logout has been handled.
                                
            } else if (null == tempData.GetRootSpaceName() && null == curRedirect)
            {
                //determine if guest users should be redirected to the login page
                boolean isGuestRedirectToLogin = LoginHandlers.GetIsGuestRedirectToLoginEnabled(tempData);
                // With no root space requested and no redirect pending, a guest is sent to log in
                // when that option is enabled; everyone else gets rule evaluation and a default
                // page.
                if (tempData.m_bGuest && isGuestRedirectToLogin)
                {
                    curRedirect = m_Authenticator.GetOrSendLoginChallenge (tempData);
                    if (curRedirect == null)
                        return;
                }
                else
                {
                    // The evaluator is looked up in the application cache on every use, and when
                    // it is absent only a warning is logged. This run leaves bEvaluateRules true,
                    // so the evaluator runs again before display or on the error path.
                    IExpressionEvaluator expressionEvaluator = (IExpressionEvaluator)tempData.m_Application.GetCachingManager().GetEntry( "ExpressionEvaluator" );
                    if( expressionEvaluator != null )
                        expressionEvaluator.EvaluateExpressionForSubportalAction( tempData.m_asSpace,
                                                                                                      tempData.m_Application,
                                                                                                      tempData.m_xpRequest,
                                                                                                      tempData.GetUserSession() );
                    else
                        log.Warn( "The Expression Evaluator was not found." );

                    // A default-page redirect takes priority. When there is none, the login
                    // challenge is used, and its null result again means the response has already
                    // been written.
                    Redirect tempRedirect = (Redirect) LoginHelper.INSTANCE.GetDefaultPageRedirect( new Redirect(), tempData.GetUserSession(), tempData.m_xpRequest );
                    if( tempRedirect != null )
                        curRedirect = tempRedirect;
                    else
                    {
                        curRedirect = m_Authenticator.GetOrSendLoginChallenge (tempData);
                        if (null == curRedirect)
                            return; // Login has already been finished off.
                    }
                }
            }

            // A redirect stored on RequestData during the steps above replaces curRedirect.
            if (tempData.GetHasHTTPRedirect())
            {
                curRedirect = tempData.GetRedirect();
            }

            // An HTTP redirect known at this point is sent before any page-start action runs.
            if (null != curRedirect  &&  curRedirect.GetIsHTTPRedirect())
            {
                SendHTTPRedirect(curRedirect, tempData);
                return;
            }

            // Do OnPageStartActions
            try
            {
                // On success curRedirect is cleared, so HandleRedirect below starts from null. If
                // page-start actions deny access, a redirect carried by the exception is used
                // instead, and an exception without one leaves curRedirect as it was.
                m_MVCController.DoOnPageStartActions(curRedirect, tempData, strHostName);
                curRedirect = null;
            }
            catch (UnauthorizedAccessException uae)
            {
                if (uae.GetRedirect() != null)
                    curRedirect = uae.GetRedirect();
            }
            
            // Pass the redirect through the controller, retrying with an
            // error or login redirect when access is denied.
            boolean retry = false;
            // A first HandleRedirect call that succeeds ends the loop at the break below. On
            // denied access, curRedirect becomes an error or login redirect and retry is set. If
            // that redirect is an HTTP redirect, this condition ends the loop and it is sent
            // below; otherwise HandleRedirect is called again with it. A curRedirect that is
            // already an HTTP redirect skips the loop entirely.
            while (null == curRedirect  ||  !curRedirect .GetIsHTTPRedirect())
            {
                try
                {
                    // Returns the redirect to follow, which is either an HTTP redirect or the
                    // target for the page display below.
                    curRedirect = m_MVCController.HandleRedirect(curRedirect, tempData);
                    retry = false;
                }
                catch (UnauthorizedAccessException uae)
                {   
                    // Access was denied: show the error page, or the login page for guests.
                    Redirect errorRedirect = uae.GetRedirect();

                    // The exception carried no redirect, so one is built from the user's state.
                    if (errorRedirect == null)
                    {
                        UIError myError = null;

                        // Try to find the error we raised in the controller
                        IXPEnumerator errors = UIErrorHandler.GetErrors(tempData.m_smSandbox,
                                tempData.m_Application, tempData.m_asSpace, true, false);
                        // The first pending error in the sandbox is taken and cleared, so it can
                        // be raised again below with separate-page settings.
                        if (errors.MoveNext())
                        {
                            myError = (UIError)errors.GetCurrent();
                            UIErrorHandler.ClearError(myError, tempData.m_smSandbox, tempData.m_Application);
                        }

                        // An authenticated user gets the error on a separate page in the error
                        // space; a guest is sent to log in instead.
                        if (! tempData.m_bGuest)
                        {
                            // Handle authenticated user request redirect
                            // Display error on separate permdenied page.
                            if (myError == null)
                            {
                                // Fallback when no error was pending: string 124 from the
                                // ptmsgs_infrastructure resource in the user's language, passed as
                                // both message texts of the new error.
                                String strErrorMessage = GetString(
                                    124,
                                    "ptmsgs_infrastructure",
                                    tempData);
                                myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, strErrorMessage, strErrorMessage);
                            }
                            // These settings keep the error across the redirect: it is shown on
                            // its own page, is not tied to any space, and is cleared neither on a
                            // space change nor immediately.
                            myError.SetDisplayOnSeparatePage(true);
                            myError.SetClearWithActivitySpaceChange(false);
                            myError.SetActivitySpace( null );
                            myError.SetImmediateClear( false );
                            UIErrorHandler.RaiseError(myError, tempData.m_smSandbox, tempData.m_Application);
                            // after the Exception is re-raised, the system needs to redirect to error page.
                            errorRedirect = new Redirect();
                            // The redirect creates a new error space with the current space as its
                            // parent.
                            errorRedirect.SetLinkCreateNewSpace(DEFAULTERRORSPACE, tempData.m_asSpace);
                        }
                        else
                        {
                            // The user is currently a guest.
                            // We need to redirect to login page.
                        	errorRedirect = m_Authenticator.GetOrSendLoginChallenge(tempData);
                        	// The authenticator has already answered the request, so nothing more
                        	// is written.
                        	if (errorRedirect == null) {
                        		return; // login has already been finished off.
                        	}
                        	else if (EqualRedirects(errorRedirect, curRedirect)) {
                        		// Null here makes the check below log the failure and call
                        		// HandleError.
                        		errorRedirect = null;	// prevent an infinite loop - if login page redirect is same as the
                        								// current redirect, we're seeing an error displaying the login page
                        								// itself. Giving up here avoids redirecting to login.aspx indefinitely.
                        		log.Error("Error displaying a login page - UserID: " + strUserID );
                        	} else {
                        		// Tell the client the session timed out and where the login page is.
                        		tempData.m_xpResponse.AddHeader("PT-HTTPResponse-Type", "SESSION_TIMEOUT");
                        		// The login URL is built the way SendHTTPRedirect builds an
                        		// internal redirect, from the normalized base URL, space name,
                        		// sub-space flag and query string, but through the ConfigService
                        		// instance and without AppendRedirectURLTo302URL. Together with
                        		// the SESSION_TIMEOUT header it gives the client the login
                        		// location, while the redirect itself is still followed below.
                        		final String strLogiURL = ConfigService.getInstance().
                 						  GetApplicationBaseURLToAS(ConfigService.getInstance().GetNormalizedBaseURL(tempData.GetRequestFullURL()),
   									      errorRedirect.GetSpaceName(), ConfigHelper.IsGoingToSubSpace(errorRedirect)) +
   								          errorRedirect.GetQueryString(); 
                        		tempData.m_xpResponse.AddHeader("PT-Login-URL", strLogiURL);
                        		log.Info("redirecting to login page - space name " + errorRedirect.GetSpaceName());
                        	}
                        }
                    }
                    // Neither an error redirect nor a login redirect could be made, so HandleError
                    // shows the server error page without a stack-trace comment and the request
                    // ends.
                    if (null == errorRedirect)
                    {
                        log.Error("Error displaying an error or login page!");
                        HandleError(uae, false, tempData);
                        return;
                    }
                    // The new redirect replaces the current one, and the loop goes round again
                    // only if it is not an HTTP redirect.
                    curRedirect = errorRedirect;
                    retry = true;
                }
                catch(InterpreterException ie)
                {
                    // Send the error back to the client:
                    log.Error(ie, "Exception while invoking MVCController.HandleRedirect()");
                    // An ID of -1 means the exception has no string ID, so fixed message 97 from
                    // ptmsgs_infrastructure is written, or its non-localized text if localization
                    // fails. A status other than -1 is then set. DisplayBasicError marks the data
                    // as sent, so the finally block does not output page data again.
                    if (ie.GetMessageStringID() != -1)
                        DisplayBasicError(tempData, 
                                 ie.GetMessageStringID(), ie.GetResourceFileName(), ie.GetNonLocalizedMessage() );
                    else
                        DisplayBasicError(tempData,
                            97, 
                            "ptmsgs_infrastructure",
                            "The server has experienced an error.  Please try " +
                            "again, or contact your system administrator if " +
                            "you continue experiencing problems.");
                    if (ie.GetHTTPStatusCode() != -1)
                        tempData.m_xpResponse.SetStatus(ie.GetHTTPStatusCode());
                    return;
                }
                // Success ends the loop; only a retry after denied access goes round again.
                if (!retry)
                    break;
            }

            // Action comments are kept by default and dropped below when a redirect is sent.
            bAddPageActionComments = true;

            // Handle Redirects:
            if (null != curRedirect  &&  curRedirect.GetIsHTTPRedirect())
            {
                // Setting bRedirectSent keeps this URL out of PreviousRequestURL in the finally
                // block.
                SendHTTPRedirect(curRedirect, tempData);
                bRedirectSent = true;
                bAddPageActionComments = false; // Page actions may have changed by now or display page may not be set.
            }
            else
            {
                // Rules are evaluated before the page is displayed; clearing bEvaluateRules stops
                // the error path from running them a second time.
                IExpressionEvaluator expressionEvaluator = (IExpressionEvaluator)tempData.m_Application.GetCachingManager().GetEntry( "ExpressionEvaluator" );
                if( expressionEvaluator != null )
                {
                    expressionEvaluator.EvaluateExpressionForSubportalAction(tempData.m_asSpace,
                        tempData.m_Application,
                        tempData.m_xpRequest,
                        tempData.GetUserSession());
                    bEvaluateRules = false;
                }
                else
                    log.Warn( "The Expression Evaluator was not found." );

                // Chooses and renders the page. Denied access there may still send a redirect, and
                // that path does not set bRedirectSent.
                HandleDisplayPage(curRedirect, tempData);
            }

            try
            {
                // Do OnPageFinish and get the resulting comments:
                HTMLElement comments = m_MVCController.DoOnPageFinishActions(tempData, strHostName);
                // Finish actions run after both a redirect and a display, but their comments are
                // kept only for a displayed page; any exception from them is logged and the
                // request goes on.
                if (bAddPageActionComments)
                {
                    pageActionComments = comments;
                }
            }
            catch(Exception uae)
            {
                log.Error(uae, "Exception occurs while invoking OnPageFinish PEI.");
            }
        }
        catch (Exception e)
        {
            // Any exception in the main flow ends here. The space's temporary data is released,
            // rules are evaluated if that had not yet happened, and the server error page is
            // shown, with a stack-trace comment when that is enabled.
            log.Error(e, "Unable to process request.");

            // Clean up the current space to free up any available resources.
            if ( null != tempData.m_asSpace )
            	tempData.m_asSpace.CleanupTempData();

            try 
            {
                // A missing evaluator throws inside this try and is only logged as a warning, so
                // HandleError still runs.
                if (bEvaluateRules)
                {
                    IExpressionEvaluator expressionEvaluator = (IExpressionEvaluator)
                        tempData.m_Application.GetCachingManager().GetEntry( "ExpressionEvaluator" );
                    expressionEvaluator.EvaluateExpressionForSubportalAction(tempData.m_asSpace,
                        tempData.m_Application,
                        tempData.m_xpRequest,
                        tempData.GetUserSession());
                    bEvaluateRules = false;
                }
            }
            catch (Exception ex)
            {
                log.Warn(ex, "The Expression Evaluation did not occur.");
            }
            // This overload passes true, so the message and stack trace may be appended as an HTML
            // comment.
            HandleError(e, tempData);
        }
        finally
        {
            // Runs on every exit from the main try, including the early returns after login,
            // logout and external redirects.
            if ( !bRedirectSent ) 
            {
                StorePreviousRequestURL( tempData );
            }

            // With no index given, every filter's PostFilter runs, from the last filter down to
            // the first.
            DoPostFilter(tempData);

            try
            {
                // Page data is written at most once here: not when nothing was set, and not when
                // it was already sent, as after DisplayBasicError.
                if (tempData.m_wdPageData.IsDataSet() && !tempData.m_wdPageData.HasSentData())
                {
                    tempData.m_ttTimer.SetCheckpoint(CHECKPOINT_DISPLAY_START);
                    tempData.m_wdPageData.OutputData();
                    tempData.m_ttTimer.SetCheckpoint(CHECKPOINT_DISPLAY_END);
                }
                // Comments follow the page body in the stream, and closing the stream ends the
                // response; any Throwable is logged so the cleanup below still runs.
                DisplayComments(tempData, pageActionComments, strHostName);
                tempData.m_xpResponse.GetOutputStream().Close();
            }
            catch (Throwable t)
            {
                log.Error(t, "Exception thrown while sending out WebData output.");
            }
            // Page data and the wrapped request and response objects are cleared, so RequestData
            // holds nothing more from this request.
            if (null != tempData)
            {
                if (null != tempData.m_wdPageData)
                    tempData.m_wdPageData.ClearAllData();
                if (null != tempData.m_xpRequest)
            	    tempData.m_xpRequest.ClearUnderlyingObject();
                if (null != tempData.m_xpResponse)
                    tempData.m_xpResponse.ClearUnderlyingObject();
            }
            // The ID is read again because login or logout may have changed the user session
            // during the request.
            strUserID = LoginHelper.INSTANCE.GetUserSessionID( tempData.GetUserSession() );
            log.Action( "Leaving handleRequest - User ID: " + strUserID );
        }
    }

    /*******************************************************************************
     Function: IsNotFormRequest
     Desc: checks against list of Non-form Data Request pattern
     *******************************************************************************/
    protected static boolean IsNotFormRequest( String uri ) 
    {
        // A null or empty URI never matches. Each pattern is a plain substring test, not a
        // wildcard, and the first hit returns true; for example, "/rest/" is found in
        // "/portal/rest/items" at index 7.
        if( null == uri || "".equals(uri) )
            return false;
        
        for (int i=0; i<NON_FORM_PATTERNS.GetSize(); i++) 
        {
            String pattern = (String) NON_FORM_PATTERNS.GetElement(i);
            if ( uri.indexOf( pattern ) != -1 )
                return true;
        }
        
        return false;
    }
    
    /*******************************************************************************
     Function: OutputStartupFailure
     Desc: Called when the system has failed to start up properly.
     Returns: none
     *******************************************************************************/
    public static void OutputStartupFailure(
    	IXPRequest request,
        IXPResponse response)
    {
        if (response != null)
        {
        	boolean bIsSecure = false;
        	
        	// Trimmed so surrounding spaces do not defeat the exact comparisons below.
        	String clientIP = request.GetClientAddress();
        	clientIP = clientIP.trim();
        	
        	PlatformDNS localhost = new PlatformDNS();
        	// If the local address cannot be resolved, this check is skipped, and only the
        	// loopback and environment checks remain.
        	if (localhost.init()) {
        		String localhostIP = localhost.getLocalIPAddrAsString();
        		if (localhostIP.compareTo(clientIP) == 0) {
        			bIsSecure = true;
        		}
        	}
        		
        	if (clientIP.compareToIgnoreCase("127.0.0.1") == 0)
        		bIsSecure = true;
        	
        	String strVal = XPEnvironment.GetEnvironmentVariable("PT_REMOTE_ERR");
        	
        	if (strVal != null && strVal.compareToIgnoreCase("true") == 0) {
        		bIsSecure = true;
        	}
        	

        	// A local client gets the detailed page built from AppWarmUp data when a startup
        	// report exists. Otherwise it gets the older page, with the startup exception message
        	// inside an HTML comment that shows in the page source but is not rendered.
        	if (bIsSecure) {
	        	
        	// Try to output diagnostic new style message HTML.
        	String[] report = AppWarmUp.getStartupNotificationErrorReport();
        	if ( report != null ) {
        		String str = GenerateFailureHTML();
	            response.Write(str);
	            log.Error( "System did not startup successfully 6.  Full HTML failure: " + str );
	        // Else, output previous style error message HTML
        	} else {
		        if (null != ASManager.INSTANCE.m_StartupFailure)
		        {
		            response.Write("<HTML><head><title>Startup Failure Error Message</title><meta http-equiv='Content-Type' content='text/html; charset=iso-8859-1'></head><BODY><font face='verdana,arial,helvetica'>");
		            response.Write("<H1>The server has experienced an error on startup.</H1><br><p>Error details:<br>");
		            response.Write("<!-- Exception message: " + ASManager.INSTANCE.m_StartupFailure.getMessage() + " -->");
		            response.Write("</font></BODY></HTML>");
		            log.Error( ASManager.INSTANCE.m_StartupFailure, "System did not startup successfully 1; Exception: " + ASManager.INSTANCE.m_StartupFailure.getMessage() );
		        }
		        else
		        {
		            response.Write("<HTML><head><title>Startup Failure Error Message</title><meta http-equiv='Content-Type' content='text/html; charset=iso-8859-1'></head><BODY><font face='verdana,arial,helvetica'>");
		            response.Write("<H1>The server has experienced an error on startup.</H1><br><p>Error details: No further detail.<br>");
		            response.Write("</font></BODY></HTML>");
		            log.Error( ASManager.INSTANCE.m_StartupFailure, "System did not startup successfully 2." );
		        }
        	}
        } else {	// !bIsSecure
            
            // Try to output diagnostic new style message HTML.
        	String[] report = AppWarmUp.getStartupNotificationErrorReport();
        	// A remote client gets the restricted page, or a short message naming PT_REMOTE_ERR;
        	// the full exception is still written to the log.
        	if ( report != null ) {
        		String str = GenerateFailureHTMLInsecure();
	            response.Write(str);
	            log.Error( "System did not startup successfully 5.  Full HTML failure: " + str );
	        // Else, output previous style error message HTML
        	} else {
		        if (null != ASManager.INSTANCE.m_StartupFailure)
		        {
		            response.Write("<HTML><head><title>Startup Failure Error Message</title><meta http-equiv='Content-Type' content='text/html; charset=iso-8859-1'></head><BODY><font face='verdana,arial,helvetica'>");
		            response.Write("<H1>The server has experienced an error on startup.</H1><br><p>Error details:<br>");
		            response.Write("To enable the details of this specific error message to be viewable on remote machines, please create a system environment variable named PT_REMOTE_ERR and set it to 'true'.");
		            response.Write("</font></BODY></HTML>");
		            log.Error( ASManager.INSTANCE.m_StartupFailure, "System did not startup successfully 3; Exception: " + ASManager.INSTANCE.m_StartupFailure.getMessage() );
		        }
		        else
		        {
		            response.Write("<HTML><head><title>Startup Failure Error Message</title><meta http-equiv='Content-Type' content='text/html; charset=iso-8859-1'></head><BODY><font face='verdana,arial,helvetica'>");
		            response.Write("<H1>The server has experienced an error on startup.</H1><br><p>Error details: To enable the details of this specific error message to be viewable on remote machines, please create a system environment variable named PT_REMOTE_ERR and set it to 'true'.<br>");
		            response.Write("</font></BODY></HTML>");
		            log.Error( ASManager.INSTANCE.m_StartupFailure, "System did not startup successfully 4." );
		        }
        	}
            	
        }
        }
        else
        {
            // Reached only when the response is null.
            throw new XPException("STARTUP FAILED.  You cannot proceed.  Application, session, or response classes are null.");
        }
    }

    /**
     * The Interpreter's startup error page, built like OutputStartupFailure() but
     * returned as HTML elements for use on the client.
     * @return the error message as an HTML element collection.
     * @param request an IXPRequest user request object so we can check if displays need to be secured.
     */
	public static HTMLElementCollection GenerateDiagnosticErrorPage( IXPRequest request, EventLog[] eventVector, XPArrayList reportLog )
	{
		// Builds the same choice of startup-failure page as OutputStartupFailure, but returns it
		// wrapped in one element instead of writing it. The event logs and report log passed in
		// are handed to AppWarmUp before the report is read. Unlike OutputStartupFailure, neither
		// fallback here includes the startup exception message.
		HTMLElementCollection resultGroup = new HTMLElementCollection();
		// is the user or machine 'secure'?
    	boolean bIsSecure = false;
    	
    	// store this data off to static memory for other functions to 
    	// reference as needed.
    	AppWarmUp.setStartupNotificationErrorLogs( eventVector, reportLog );
    	
    	String clientIP = request.GetClientAddress();
    	clientIP = clientIP.trim();
    	
    	// other check; see if local IP address matches client's address.
    	PlatformDNS localhost = new PlatformDNS();
    	if (localhost.init()) {
    		String localhostIP = localhost.getLocalIPAddrAsString();
    		if (localhostIP.compareTo(clientIP) == 0) {
    			bIsSecure = true;
    		}
    	}
    		
    	// check; see if is running on localhost.
    	if (clientIP.compareToIgnoreCase("127.0.0.1") == 0)
    		bIsSecure = true;
    	
    	// check; see if environment variable grants security.
    	String strVal = XPEnvironment.GetEnvironmentVariable("PT_REMOTE_ERR");
    	if (strVal != null && strVal.compareToIgnoreCase("true") == 0) {
    		bIsSecure = true;
    	}
    	
    	// Only whether the report exists is used here, to choose between a generated page and the
    	// fixed fallback text.
    	String[] report = AppWarmUp.getStartupNotificationErrorReport();
		String errMsg = "";
    	
    	if ( bIsSecure )
    	{
        	// Try to output diagnostic new style message HTML.
        	if ( report != null )
	            errMsg = GenerateFailureHTML();            
	        // Else, output previous style error message HTML
        	else
        	{
                // Both branches use this same fixed text when no report exists.
                errMsg = "<HTML><head><title>Startup Failure Error Message</title><meta http-equiv='Content-Type' content='text/html; charset=iso-8859-1'></head><BODY><font face='verdana,arial,helvetica'>" +
                		 "<H1>The server has experienced an error on startup.</H1><br><p>Error details: No further detail.<br>" +
                		 "</font></BODY></HTML>";
            }
        }
		else // !bIsSecure
		{
        	// Try to output diagnostic new style message HTML.
        	if ( report != null )
	            errMsg = GenerateFailureHTMLInsecure();
	        // Else, output previous style error message HTML
        	else
        	{
                errMsg = "<HTML><head><title>Startup Failure Error Message</title><meta http-equiv='Content-Type' content='text/html; charset=iso-8859-1'></head><BODY><font face='verdana,arial,helvetica'>" +
                		 "<H1>The server has experienced an error on startup.</H1><br><p>Error details: No further detail.<br>" +
                		 "</font></BODY></HTML>";
            }
		}
		try
		{
            // The whole page string becomes a single generic element; if building it throws, an
            // element holding the failure message is added instead, so the collection still gets
            // one element.
            HTMLElement errorMsgElt = new HTMLGenericElement( errMsg );
            resultGroup.AddInnerHTMLElement( errorMsgElt );
		}
		catch ( Exception e )
		{
			resultGroup.AddInnerHTMLElement( new HTMLGenericElement( "Error generating error message HTMLElement: " + e.getMessage() ) );
		}
		log.Info( "Error message output as diagnostic." );
		return resultGroup;
	}

    /**
     * Generates an error HTML page representing the latest startup errors, based on
     * information stored in the static singleton AppWarmUp class.
     * @return a String containing an HTML error reporting page from static memory.
     */
    public static String GenerateFailureHTML()
    {
        // The page is built from the first EventLog only, and only when that entry has a task
        // name. Otherwise bErrDisplayed stays false and the generic "Task 'Unknown'" page is
        // produced instead. Values from the log are joined into the HTML as they are.
        String errorHtml = "";
        EventLog[] errLogs = AppWarmUp.getStartupNotificationErrorLogs();
        String[] logReport = AppWarmUp.getStartupNotificationErrorReport();
        boolean bErrDisplayed = false;

        if ( errLogs != null && errLogs.length > 0 )
        {
        	EventLog primaryErr = errLogs[ 0 ];	// task-phase shared primary logged error.
        	
        	if ( ( primaryErr != null ) && ( primaryErr.taskName != null ) ) {
                
        		// Print primary task-phase error information
        		errorHtml = "<HTML><HEAD><TITLE>Aqualogic Interaction Startup Error</TITLE>";
        		errorHtml += "<meta http-equiv='Content-Type' content='text/html; charset=iso-8859-1'></HEAD>";
        		errorHtml += "<BODY style='background-color: #FFFFFF; font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif;'>";
        		errorHtml += "<TABLE BORDER='0' WIDTH='95%' CELLPADDING='1' CELLSPACING='0'>";
        		errorHtml += "<HR style='width: 95%; text-align: left; color: #999; height: 1px;' align='left'>";
                errorHtml += "<H2 style='font-size: 18px; font-weight: bold;'>Task '" + primaryErr.taskName + "' Failed on Startup</H2>";
                // Task IDs and steps are shown one higher than stored; for example, taskID 0 and
                // taskStep 2 print "Task #1" and "Step #3".
                errorHtml += "<PRE>Task #" + (primaryErr.taskID + 1) + " (" + primaryErr.taskName + ")<br>";
                errorHtml += "   |<br>";
                errorHtml += "   +--<b>Step #" + (primaryErr.taskStep + 1) + "</b><br>";
                errorHtml += "</PRE>";
                errorHtml += "<HR style='width: 95%; text-align: left; color: #999; height: 1px;' align='left'><DL>";
                errorHtml += "<DT>error: ";
                errorHtml += "   <B>" + primaryErr.errorMessage + "</B></DL><P>";
                errorHtml += "<BR/>Platform: <I>" + primaryErr.platformName + "</I><BR/><BR/>";
                errorHtml += "</P><HR style='width: 95%; text-align: left; color: #999; height: 1px;' align='left'>";
                
                String exceptionStr = "";
                String messageStr = "";
                String secondLine = "";

        		// The three strings render the same exception with the flag pairs (false,false),
        		// (true,false) and (false,true), and fill the exception, message and secondary
        		// exception rows. With no exception, all three stay empty.
        		XPException ex = primaryErr.retVal.getException();
                if ( ex != null )
                {
                	exceptionStr = RecommendationHelper.ConvertExceptionToShortString( ex, false, false );
                	messageStr = RecommendationHelper.ConvertExceptionToShortString( ex, true, false );
                	secondLine = RecommendationHelper.ConvertExceptionToShortString( ex, false, true );
                }
                errorHtml += "<TABLE style='solid #C9CAB7;' BORDER='1' CELLPADDING='3' CELLSPACING='0' WIDTH='95%'>";
                errorHtml += "\t<TR BGCOLOR='#CCCCFF' style='background: #DDE4D9;' width='95%'>";
                errorHtml += "\t\t<TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' COLSPAN=2>";
                errorHtml += "\t\t\t<H1 style='font-size: 15px; font-weight: bold; display: inline-block; padding: 3px;'>Recommendation Summary</H1>";
                errorHtml += "\t\t</TD>";
                errorHtml += "\t</TR>";

                // Build simple table of Result and Recommendation Codes:
                errorHtml += "\t<TR BGCOLOR='white' style='background: #FFFFFF;' width='95%'>";
                errorHtml += "\t\t<TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' ALIGN='right' VALIGN='top' WIDTH='22%' >";
                errorHtml += "\t\t<FONT SIZE='-1'>";
                errorHtml += "\t\t\t<CODE style='font-size: 12px; font-family: \"courier new\", courier, monospace;'>&nbsp;";
                errorHtml += "\t\t    \t<SPAN style='color: #007711;'>failure</SPAN>";
                errorHtml += "\t\t    </CODE>";
                errorHtml += "\t\t </FONT>";
                errorHtml += "\t      </TD>";
                errorHtml += "\t      <TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;'>";
                // The failure row joins the result code name and the error message, as "NAME:
                // message".
                errorHtml += "\t\t " + primaryErr.retVal.getResultCode().getName() + ": " + primaryErr.errorMessage;
                errorHtml += "\t      </TD>";
                errorHtml += "\t   </TR>";
                errorHtml += "\t<TR BGCOLOR='white' style='background: #FFFFFF;' width='95%'>";
                errorHtml += "\t\t<TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' ALIGN='right' VALIGN='top' WIDTH='22%' >";
                errorHtml += "\t\t<FONT SIZE='-1'>";
                errorHtml += "\t\t\t<CODE style='font-size: 12px; font-family: \"courier new\", courier, monospace;'>&nbsp;";
                errorHtml += "\t\t    \t<SPAN style='color: #007711;'>recommendation</SPAN>";
                errorHtml += "\t\t    </CODE>";
                errorHtml += "\t\t </FONT>";
                errorHtml += "\t      </TD>";
                errorHtml += "\t      <TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;'>";
                errorHtml += "\t\t " + primaryErr.errorDescription + "";
                errorHtml += "\t      </TD>";
                errorHtml += "\t   </TR>";
                errorHtml += "\t   <TR BGCOLOR='white' style='background: #FFFFFF;' width='95%'>";
                errorHtml += "\t      <TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' ALIGN='right' VALIGN='top' WIDTH='22%' >";
                errorHtml += "\t\t\t<FONT SIZE='-1'>";
                errorHtml += "\t\t\t\t<CODE style='font-size: 12px; font-family: \"courier new\", courier, monospace;'>&nbsp;";
                errorHtml += "\t\t\t\t\t<SPAN style='color: #007711;'>exception</SPAN>";
                errorHtml += "\t    \t\t\t<B>" + exceptionStr + "</B>";
                errorHtml += "\t\t\t\t</CODE>";
                errorHtml += "\t\t\t</FONT>";
                errorHtml += "\t\t</TD>";
                errorHtml += "\t\t<TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' WIDTH='100%' >";
                errorHtml += "\t\t\t" + primaryErr.exceptionRecommendation + "";
                errorHtml += "\t\t</TD>";
                errorHtml += "\t  </TR>";
                // The message row is written only when its text is longer than one character, so
                // an empty string leaves it out; the secondary row below uses the same rule.
                if ( messageStr.length() > 1 )
                {
                	errorHtml += "\t   <TR BGCOLOR='white' style='background: #FFFFFF;' width='95%'>";
                	errorHtml += "\t      <TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' ALIGN='right' VALIGN='top' WIDTH='22%' >";
                	errorHtml += "\t\t\t<FONT SIZE='-1'>";
                	errorHtml += "\t\t\t\t<CODE style='font-size: 12px; font-family: \"courier new\", courier, monospace;'>&nbsp;";
                	errorHtml += "\t\t\t\t\t<SPAN style='color: #007711;'>message</SPAN>";
                	errorHtml += "\t\t\t\t</CODE>";
                	errorHtml += "\t\t\t</FONT>";
                	errorHtml += "\t\t</TD>";
                	errorHtml += "\t\t<TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' WIDTH='100%' >";
                	errorHtml += "\t\t\t" + messageStr + "";
                	errorHtml += "\t\t</TD>";
                	errorHtml += "\t  </TR>";
                }
                if ( secondLine.length() > 1 )
                {
                	errorHtml += "\t   <TR BGCOLOR='white' style='background: #FFFFFF;' width='95%'>";
                	errorHtml += "\t      <TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' ALIGN='right' VALIGN='top' WIDTH='22%' >";
                	errorHtml += "\t\t\t<FONT SIZE='-1'>";
                	errorHtml += "\t\t\t\t<CODE style='font-size: 12px; font-family: \"courier new\", courier, monospace;'>&nbsp;";
                	errorHtml += "\t\t\t\t\t<SPAN style='color: #007711;'>secondary exception</SPAN>";
                	errorHtml += "\t\t\t\t</CODE>";
                	errorHtml += "\t\t\t</FONT>";
                	errorHtml += "\t\t</TD>";
                	errorHtml += "\t\t<TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' WIDTH='100%' >";
                	errorHtml += "\t\t\t" + secondLine + "";
                	errorHtml += "\t\t</TD>";
                	errorHtml += "\t  </TR>";
                }
                errorHtml += "</TABLE>";

                // Build simple Task Phase Startup Log dump
                if ( logReport.length > 1 )
                {
	                // The startup log table is added only when the report has more than one line.
	                errorHtml += "<TABLE style='solid #C9CAB7;' BORDER='1' CELLPADDING='3' CELLSPACING='0' WIDTH='95%'>";
	                errorHtml += "\t<TR style='background: #CCCCEE;'>";
	                errorHtml += "\t\t<TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' COLSPAN=2 WIDTH='100%' >";
	                errorHtml += "\t\t<H1 style='font-size: 15px; font-weight: bold; display: inline-block; padding: 3px;'>Startup Log</H1>";
	                errorHtml += "\t\t</TD>";
	                errorHtml += "\t</TR>";
	                errorHtml += "\t<TR BGCOLOR='white' style='background: #FFFFFF;'>";
	                errorHtml += "\t      <TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' ALIGN='right' VALIGN='top' WIDTH='22%' >";
	                errorHtml += "\t\t\t<FONT SIZE='-1'>";
	                errorHtml += "\t\t\t\t<CODE style='font-size: 12px; font-family: \"courier new\", courier, monospace;'>&nbsp;";
	                errorHtml += "\t\t\t\t\t<SPAN style='color: #007711;'>raw startup logs</SPAN>";
	                errorHtml += "\t\t\t\t</CODE>";
	                errorHtml += "\t\t\t</FONT>";
	                errorHtml += "\t\t</TD>";
	                errorHtml += "\t\t<TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' ALIGN='left' VALIGN='top' WIDTH='100%' >";
	                errorHtml += "\t\t\t<FONT SIZE='-1'>";
	                errorHtml += "\t\t\t<CODE style='font-size: 12px; font-family: \"courier new\", courier, monospace;'>&nbsp;";
	                errorHtml += "\t\t\t\t<SPAN style='color: #666666;'>";
	        		for ( int loop = 0; loop < logReport.length; loop++ )
	        		{
	        			// Null lines are skipped; each line is trimmed and ended with a br tag, so
	        			// it shows on its own line inside the CODE block.
	        			if ( logReport[ loop ] != null )
	        			{
	        				String str = logReport[ loop ];
	        				errorHtml += XPStringUtility.Trim( str );
	        				errorHtml += "<br>";
	        			}
	        		}
	                errorHtml += "</SPAN>";
	                errorHtml += "\t\t\t</CODE>";
	                errorHtml += "\t\t\t</FONT>";
	                errorHtml += "\t\t</TD>";
	                errorHtml += "\t</TR>";
	                errorHtml += "</TABLE>";
	                errorHtml += "</TABLE>";
	                errorHtml += "</BODY>";
	                errorHtml += "</HTML>";
                }
                // Set only after the page from the primary error is complete; this is the one path
                // that skips the generic page below.
                bErrDisplayed = true;
        	}
        }
        // In the event there *WASN'T* an associated EventLog error, 
        if ( !bErrDisplayed ) 
        {
	    	// The generic page uses fixed texts for failure, recommendation and exception, the
	    	// current platform's name, and an empty startup log table; nothing read from AppWarmUp
	    	// appears in it.
	    	Platform platform = Platform.getCurPlatform();
	        // Print primary task-phase error information
            errorHtml  = "<HTML><HEAD><TITLE>Aqualogic Interaction Startup Error</TITLE>";
            errorHtml += "<meta http-equiv='Content-Type' content='text/html; charset=iso-8859-1'></HEAD>";
            errorHtml += "<BODY style='background-color: #FFFFFF; font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif;'>";
            errorHtml += "<TABLE BORDER='0' WIDTH='95%' CELLPADDING='1' CELLSPACING='0'>";
            errorHtml += "<HR style='width: 95%; text-align: left; color: #999; height: 1px;' align='left'>";
            errorHtml += "<H2 style='font-size: 18px; font-weight: bold;'>Task 'Unknown' Failed on Startup</H2>";
            errorHtml += "<PRE>Task #0 (unknown or undefined)<br>";
            errorHtml += "</PRE>";
            errorHtml += "<HR style='width: 95%; text-align: left; color: #999; height: 1px;' align='left'><DL>";
            errorHtml += "<DT>error: ";
            errorHtml += "   <B>General Failure</B></DL><P>";
            errorHtml += "<BR/>Platform: <I>" + platform.getName() + "</I><BR/><BR/>";
            errorHtml += "</P><HR style='width: 95%; text-align: left; color: #999; height: 1px;' align='left'>";
            
            String exceptionStr = "Run the diagnostic tool for more detail.";
            String messageStr = "";
            String secondLine = "";
            
            errorHtml += "<TABLE style='solid #C9CAB7;' BORDER='1' CELLPADDING='3' CELLSPACING='0' WIDTH='95%'>";
            errorHtml += "\t<TR BGCOLOR='#CCCCFF' style='background: #DDE4D9;' width='95%'>";
            errorHtml += "\t\t<TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' COLSPAN=2>";
            errorHtml += "\t\t\t<H1 style='font-size: 15px; font-weight: bold; display: inline-block; padding: 3px;'>Recommendation Summary</H1>";
            errorHtml += "\t\t</TD>";
            errorHtml += "\t</TR>";
            
            // Build simple table of Result and Recommendation Codes:
            errorHtml += "\t<TR BGCOLOR='white' style='background: #FFFFFF;' width='95%'>";
            errorHtml += "\t\t<TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' ALIGN='right' VALIGN='top' WIDTH='22%' >";
            errorHtml += "\t\t<FONT SIZE='-1'>";
            errorHtml += "\t\t\t<CODE style='font-size: 12px; font-family: \"courier new\", courier, monospace;'>&nbsp;";
            errorHtml += "\t\t    \t<SPAN style='color: #007711;'>failure</SPAN>";
            errorHtml += "\t\t    </CODE>";
            errorHtml += "\t\t </FONT>";
            errorHtml += "\t      </TD>";
            errorHtml += "\t      <TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;'>";
            errorHtml += "\t\t FATAL: Startup halted.";
            errorHtml += "\t      </TD>";
            errorHtml += "\t   </TR>";
            errorHtml += "\t<TR BGCOLOR='white' style='background: #FFFFFF;' width='95%'>";
            errorHtml += "\t\t<TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' ALIGN='right' VALIGN='top' WIDTH='22%' >";
            errorHtml += "\t\t<FONT SIZE='-1'>";
            errorHtml += "\t\t\t<CODE style='font-size: 12px; font-family: \"courier new\", courier, monospace;'>&nbsp;";
            errorHtml += "\t\t    \t<SPAN style='color: #007711;'>recommendation</SPAN>";
            errorHtml += "\t\t    </CODE>";
            errorHtml += "\t\t </FONT>";
            errorHtml += "\t      </TD>";
            errorHtml += "\t      <TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;'>";
            errorHtml += "\t\t Unknown or undefined error.";
            errorHtml += "\t      </TD>";
            errorHtml += "\t   </TR>";
            errorHtml += "\t   <TR BGCOLOR='white' style='background: #FFFFFF;' width='95%'>";
            errorHtml += "\t      <TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' ALIGN='right' VALIGN='top' WIDTH='22%' >";
                errorHtml += "\t\t\t<FONT SIZE='-1'>";
                errorHtml += "\t\t\t\t<CODE style='font-size: 12px; font-family: \"courier new\", courier, monospace;'>&nbsp;";
                errorHtml += "\t\t\t\t\t<SPAN style='color: #007711;'>exception</SPAN>";
                errorHtml += "\t    \t\t\t<B>Unknown</B>";
                errorHtml += "\t\t\t\t</CODE>";
                errorHtml += "\t\t\t</FONT>";
                errorHtml += "\t\t</TD>";
                errorHtml += "\t\t<TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' WIDTH='100%' >";
                errorHtml += "\t\t\t" + exceptionStr + "";
                errorHtml += "\t\t</TD>";
                errorHtml += "\t  </TR>";
                if ( messageStr.length() > 1 )
                {
                	errorHtml += "\t   <TR BGCOLOR='white' style='background: #FFFFFF;' width='95%'>";
                	errorHtml += "\t      <TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' ALIGN='right' VALIGN='top' WIDTH='22%' >";
                	errorHtml += "\t\t\t<FONT SIZE='-1'>";
                	errorHtml += "\t\t\t\t<CODE style='font-size: 12px; font-family: \"courier new\", courier, monospace;'>&nbsp;";
                	errorHtml += "\t\t\t\t\t<SPAN style='color: #007711;'>message</SPAN>";
                	errorHtml += "\t\t\t\t</CODE>";
                	errorHtml += "\t\t\t</FONT>";
                	errorHtml += "\t\t</TD>";
                	errorHtml += "\t\t<TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' WIDTH='100%' >";
                	errorHtml += "\t\t\t" + messageStr + "";
                	errorHtml += "\t\t</TD>";
                	errorHtml += "\t  </TR>";
                }
                if ( secondLine.length() > 1 )
                {
                	errorHtml += "\t   <TR BGCOLOR='white' style='background: #FFFFFF;' width='95%'>";
                	errorHtml += "\t      <TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' ALIGN='right' VALIGN='top' WIDTH='22%' >";
                	errorHtml += "\t\t\t<FONT SIZE='-1'>";
                	errorHtml += "\t\t\t\t<CODE style='font-size: 12px; font-family: \"courier new\", courier, monospace;'>&nbsp;";
                	errorHtml += "\t\t\t\t\t<SPAN style='color: #007711;'>secondary exception</SPAN>";
                	errorHtml += "\t\t\t\t</CODE>";
                	errorHtml += "\t\t\t</FONT>";
                	errorHtml += "\t\t</TD>";
                	errorHtml += "\t\t<TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' WIDTH='100%' >";
                	errorHtml += "\t\t\t" + secondLine + "";
                	errorHtml += "\t\t</TD>";
                	errorHtml += "\t  </TR>";
                }
                errorHtml += "</TABLE>";
            // Build simple Task Phase Startup Log dump
            errorHtml += "<TABLE style='solid #C9CAB7;' BORDER='1' CELLPADDING='3' CELLSPACING='0' WIDTH='95%'>";
            errorHtml += "\t<TR style='background: #CCCCEE;'>";
            errorHtml += "\t\t<TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' COLSPAN=2 WIDTH='100%' >";
            errorHtml += "\t\t<H1 style='font-size: 15px; font-weight: bold; display: inline-block; padding: 3px;'>Startup Log</H1>";
            errorHtml += "\t\t</TD>";
            errorHtml += "\t</TR>";
            errorHtml += "\t<TR BGCOLOR='white' style='background: #FFFFFF;'>";
            errorHtml += "\t      <TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' ALIGN='right' VALIGN='top' WIDTH='22%' >";
            errorHtml += "\t\t\t<FONT SIZE='-1'>";
            errorHtml += "\t\t\t\t<CODE style='font-size: 12px; font-family: \"courier new\", courier, monospace;'>&nbsp;";
            errorHtml += "\t\t\t\t\t<SPAN style='color: #007711;'>raw startup logs</SPAN>";
            errorHtml += "\t\t\t\t</CODE>";
            errorHtml += "\t\t\t</FONT>";
            errorHtml += "\t\t</TD>";
            errorHtml += "\t\t<TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' ALIGN='left' VALIGN='top' WIDTH='100%' >";
            errorHtml += "\t\t\t<FONT SIZE='-1'>";
            errorHtml += "\t\t\t<CODE style='font-size: 12px; font-family: \"courier new\", courier, monospace;'>&nbsp;";
            errorHtml += "\t\t\t\t<SPAN style='color: #666666;'>";
            errorHtml += "</SPAN>";
            errorHtml += "\t\t\t</CODE>";
            errorHtml += "\t\t\t</FONT>";
            errorHtml += "\t\t</TD>";
            errorHtml += "\t</TR>";
            errorHtml += "</TABLE>";
            errorHtml += "</TABLE>";
            errorHtml += "</BODY>";
            errorHtml += "</HTML>";
    	}
    	return errorHtml;
    }

    /**
     * Generates an error HTML page for the latest startup errors, without the
     * error details, for clients that may not see them.
     * @return a String containing an HTML error reporting page.
     */
    public static String GenerateFailureHTMLInsecure()
    {
        // Chooses the page the same way as GenerateFailureHTML: a first EventLog with a task name
        // gives the restricted page, and anything else gives the fallback. The restricted page
        // shows only the task and step numbers and advice to use a local browser or set
        // PT_REMOTE_ERR. It has no task name, message, platform, exception or log lines.
        String errorHtml = "";
        EventLog[] errLogs = AppWarmUp.getStartupNotificationErrorLogs();
        boolean bErrDisplayed = false;

        if ( errLogs != null && errLogs.length > 0 )
        {
        	EventLog primaryErr = errLogs[ 0 ];	// task-phase shared primary logged error.
        	
        	if ( ( primaryErr != null ) && ( primaryErr.taskName != null ) ) {
                
        		// Print primary task-phase error information
        		errorHtml = "<HTML><HEAD><TITLE>Aqualogic Interaction Startup Error</TITLE>";
        		errorHtml += "<meta http-equiv='Content-Type' content='text/html; charset=iso-8859-1'></HEAD>";
        		errorHtml += "<BODY style='background-color: #FFFFFF; font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif;'>";
        		errorHtml += "<TABLE BORDER='0' WIDTH='95%' CELLPADDING='1' CELLSPACING='0'>";
        		errorHtml += "<HR style='width: 95%; text-align: left; color: #999; height: 1px;' align='left'>";
        		errorHtml += "<H2 style='font-size: 18px; font-weight: bold;'>Task Failed on Startup</H2>";
                // Numbers are shown one higher, as in GenerateFailureHTML; for example, taskID 4
                // prints "Task #5".
                errorHtml += "<PRE>Task #" + (primaryErr.taskID + 1) + " <br>";
                errorHtml += "   |<br>";
                errorHtml += "   +--<b>Step #" + (primaryErr.taskStep + 1) + "</b><br>";
                errorHtml += "</PRE>";
                errorHtml += "<HR style='width: 95%; text-align: left; color: #999; height: 1px;' align='left'><DL>";
                errorHtml += "<DT>error: ";
                errorHtml += "   <B>please refer to system administrator</B></DL><P>";
                errorHtml += "<BR/>";
                errorHtml += "</P><HR style='width: 95%; text-align: left; color: #999; height: 1px;' align='left'>";
                
                errorHtml += "<TABLE style='solid #C9CAB7;' BORDER='1' CELLPADDING='3' CELLSPACING='0' WIDTH='95%'>";
                errorHtml += "\t<TR BGCOLOR='#CCCCFF' style='background: #DDE4D9;' width='95%'>";
                errorHtml += "\t\t<TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' COLSPAN=2>";
                errorHtml += "\t\t\t<H1 style='font-size: 15px; font-weight: bold; display: inline-block; padding: 3px;'>Recommendation Summary</H1>";
                errorHtml += "\t\t</TD>";
                errorHtml += "\t</TR>";

                // Build simple table of Result and Recommendation Codes:
                errorHtml += "\t<TR BGCOLOR='white' style='background: #FFFFFF;' width='95%'>";
                errorHtml += "\t\t<TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' ALIGN='right' VALIGN='top' WIDTH='22%' >";
                errorHtml += "\t\t<FONT SIZE='-1'>";
                errorHtml += "\t\t\t<CODE style='font-size: 12px; font-family: \"courier new\", courier, monospace;'>&nbsp;";
                errorHtml += "\t\t    \t<SPAN style='color: #007711;'>failure</SPAN>";
                errorHtml += "\t\t    </CODE>";
                errorHtml += "\t\t </FONT>";
                errorHtml += "\t      </TD>";
                errorHtml += "\t      <TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;'>";
                errorHtml += "\t\t An application error occurred on the portal.<P>" +
                		"The portal by default prevents the details of the application error from being viewed remotely " +
                		"(for security reasons). It could, however, be viewed by browsers running on the local server machine. ";
                errorHtml += "\t      </TD>";
                errorHtml += "\t   </TR>";
                errorHtml += "\t<TR BGCOLOR='white' style='background: #FFFFFF;' width='95%'>";
                errorHtml += "\t\t<TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' ALIGN='right' VALIGN='top' WIDTH='22%' >";
                errorHtml += "\t\t<FONT SIZE='-1'>";
                errorHtml += "\t\t\t<CODE style='font-size: 12px; font-family: \"courier new\", courier, monospace;'>&nbsp;";
                errorHtml += "\t\t    \t<SPAN style='color: #007711;'>recommendation</SPAN>";
                errorHtml += "\t\t    </CODE>";
                errorHtml += "\t\t </FONT>";
                errorHtml += "\t      </TD>";
                errorHtml += "\t      <TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;'>";
                errorHtml += "\t\t The detailed error message can be viewed by accessing the portal using a browser " +
                		"on the <i>local</i> machine.<P>To enable the details of this specific error message " +
                		"to be viewable on <i>remote</i> machines, please create a system environment " +
                		"variable named PT_REMOTE_ERR and set it to 'true'.";
                errorHtml += "\t      </TD>";
                errorHtml += "\t   </TR>";
                errorHtml += "</TABLE>";

                errorHtml += "</TABLE>";
                errorHtml += "</BODY>";
                errorHtml += "</HTML>";
                bErrDisplayed = true;
        	}
        }
        // In the event there *WASN'T* an associated EventLog error, 
        if ( !bErrDisplayed ) 
        {
	    	// Print primary task-phase error information
            errorHtml  = "<HTML><HEAD><TITLE>Aqualogic Interaction Startup Error</TITLE>";
            // The fallback follows the detailed fallback but leaves out the platform and the
            // startup log table, and points to PT_REMOTE_ERR in the exception row.
            errorHtml += "<meta http-equiv='Content-Type' content='text/html; charset=iso-8859-1'></HEAD>";
            errorHtml += "<BODY style='background-color: #FFFFFF; font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif;'>";
            errorHtml += "<TABLE BORDER='0' WIDTH='95%' CELLPADDING='1' CELLSPACING='0'>";
            errorHtml += "<HR style='width: 95%; text-align: left; color: #999; height: 1px;' align='left'>";
            errorHtml += "<H2 style='font-size: 18px; font-weight: bold;'>Task 'Unknown' Failed on Startup</H2>";
            errorHtml += "<PRE>Task #0 (unknown or undefined)<br>";
            errorHtml += "</PRE>";
            errorHtml += "<HR style='width: 95%; text-align: left; color: #999; height: 1px;' align='left'><DL>";
            errorHtml += "<DT>error: ";
            errorHtml += "   <B>General Failure</B></DL><P>";
            errorHtml += "</P><HR style='width: 95%; text-align: left; color: #999; height: 1px;' align='left'>";
            
            errorHtml += "<TABLE style='solid #C9CAB7;' BORDER='1' CELLPADDING='3' CELLSPACING='0' WIDTH='95%'>";
            errorHtml += "\t<TR BGCOLOR='#CCCCFF' style='background: #DDE4D9;' width='95%'>";
            errorHtml += "\t\t<TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' COLSPAN=2>";
            errorHtml += "\t\t\t<H1 style='font-size: 15px; font-weight: bold; display: inline-block; padding: 3px;'>Recommendation Summary</H1>";
            errorHtml += "\t\t</TD>";
            errorHtml += "\t</TR>";
            
            // Build simple table of Result and Recommendation Codes:
            errorHtml += "\t<TR BGCOLOR='white' style='background: #FFFFFF;' width='95%'>";
            errorHtml += "\t\t<TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' ALIGN='right' VALIGN='top' WIDTH='22%' >";
            errorHtml += "\t\t<FONT SIZE='-1'>";
            errorHtml += "\t\t\t<CODE style='font-size: 12px; font-family: \"courier new\", courier, monospace;'>&nbsp;";
            errorHtml += "\t\t    \t<SPAN style='color: #007711;'>failure</SPAN>";
            errorHtml += "\t\t    </CODE>";
            errorHtml += "\t\t </FONT>";
            errorHtml += "\t      </TD>";
            errorHtml += "\t      <TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;'>";
            errorHtml += "\t\t FATAL: Startup halted.";
            errorHtml += "\t      </TD>";
            errorHtml += "\t   </TR>";
            errorHtml += "\t<TR BGCOLOR='white' style='background: #FFFFFF;' width='95%'>";
            errorHtml += "\t\t<TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' ALIGN='right' VALIGN='top' WIDTH='22%' >";
            errorHtml += "\t\t<FONT SIZE='-1'>";
            errorHtml += "\t\t\t<CODE style='font-size: 12px; font-family: \"courier new\", courier, monospace;'>&nbsp;";
            errorHtml += "\t\t    \t<SPAN style='color: #007711;'>recommendation</SPAN>";
            errorHtml += "\t\t    </CODE>";
            errorHtml += "\t\t </FONT>";
            errorHtml += "\t      </TD>";
            errorHtml += "\t      <TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;'>";
            errorHtml += "\t\t Unknown or undefined error.";
            errorHtml += "\t      </TD>";
            errorHtml += "\t   </TR>";
            errorHtml += "\t   <TR BGCOLOR='white' style='background: #FFFFFF;' width='95%'>";
            errorHtml += "\t      <TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' ALIGN='right' VALIGN='top' WIDTH='22%' >";
            errorHtml += "\t\t\t<FONT SIZE='-1'>";
            errorHtml += "\t\t\t\t<CODE style='font-size: 12px; font-family: \"courier new\", courier, monospace;'>&nbsp;";
            errorHtml += "\t\t\t\t\t<SPAN style='color: #007711;'>exception</SPAN>";
            errorHtml += "\t    \t\t\t<B>Unknown</B>";
            errorHtml += "\t\t\t\t</CODE>";
            errorHtml += "\t\t\t</FONT>";
            errorHtml += "\t\t</TD>";
            errorHtml += "\t\t<TD style='font-size: 9pt; font-family: Verdana, Helvetica, Arial, sans-serif; padding-left: 3px;' WIDTH='100%' >";
            errorHtml += "\t\t\tTo enable the details of this specific error message to be viewable on remote " +
            		"machines, please create a system environment variable named PT_REMOTE_ERR and set it to 'true'.";
            errorHtml += "\t\t</TD>";
            errorHtml += "\t  </TR>";
            errorHtml += "</TABLE>";

            errorHtml += "</TABLE>";
            errorHtml += "</BODY>";
            errorHtml += "</HTML>";
    	}
    	return errorHtml;
    }

    /*******************************************************************************
     Function: HandleError
     Desc: handles errors (dumps data, cleans up what it can,
     and sends reply to client)
     Parameters: tempData - requestData object
     Returns: none
     *******************************************************************************/
    public static void HandleError(
        Exception e, RequestData tempData)
    {
        // The public overload always asks for the stack-trace comment; it is written only when the
        // config enables stack traces and the page is HTML.
        HandleError(e, true, tempData);
    }

	/*******************************************************************************
     Function: HandleError
     Desc: handles errors (dumps data, cleans up what it can,
     and sends reply to client)
     Parameters: tempData - requestData object
     Returns: none
     *******************************************************************************/
    private static void HandleError(
        Exception e,
        boolean bDisplayErrorInComments,
        RequestData tempData)
    {
        // Exceptions raised while showing the error page are logged, not rethrown, so the caller
        // goes on to its own cleanup.
        try
        {
            log.Error( e, "Server error." );
            
            // Cleared first, so any partial output of the failed page is not sent together with
            // the error page.
            tempData.m_wdPageData.ClearOutputData();
            DisplayServerErrorPage(tempData);
            if (bDisplayErrorInComments && (ConfigHelper.GetPerformanceStacktracesEnabled()))
            {
                if (tempData.m_wdPageData.IsHTMLData())
                {
                    // Message and stack trace are HTML-encoded, so characters such as < and & in
                    // them are not read as markup; the comment is written straight to the stream
                    // after the error page.
                    String exceptionCommentString = XPHttpUtility.HtmlEncode(e.getMessage() + ": " + XPException.GetInstance(e).GetStackTrace());
                    HTMLComment exceptionComment = new HTMLComment(exceptionCommentString);
                    tempData.m_xpResponse.GetOutputStream().Write(HTMLElement.ToByteArray(exceptionComment.GetDisplayString()));
                }
            }
        }
        catch (Exception errorPageException)
        {
            log.Error( errorPageException, "Error displaying error page." );
        }
    }

    /*******************************************************************************
     Function: StorePreviousRequestURL
     Desc: store away the URL that was requested by the user
     so we can return here if needed, e.g. after an error
     that redirects.
     Parameters: RequestData
     Returns: void
     *******************************************************************************/
    private static void StorePreviousRequestURL( RequestData tempData )
    {
        // Stored so a later request can refer back to this one. The POST flag is true only when
        // the method equals "post" in any letter case, so "POST" gives true and "GET" gives false.
        tempData.m_smSandbox.SetAttribute(
            "PreviousRequestURL", tempData.GetRequestFullURL());

        Boolean bIsPost = new Boolean(0 == XPStringUtility.CompareIgnoreCase("post", tempData.m_xpRequest.GetMethod()));
        tempData.m_smSandbox.SetAttribute("PreviousRequestIsPost", bIsPost);
    }

    /*******************************************************************************
     Function: DisplayServerErrorPage
     Desc: If we have an error within the middle of handling
     the request, we want to display the server error
     page to the user.  So we redirect here, get the page,
     and dump it to the user.
     Parameters: RequestData
     Returns: void
     *******************************************************************************/
    private static void DisplayServerErrorPage(RequestData tempData)
    {
        // Cache and cache list are loaded again because this can run before HandleRequest has
        // loaded them, as on the request-setup failure path.
        tempData.m_smCache =
            ASCache.GetASCache (tempData.m_SessionManager, tempData.m_smSandbox);
        tempData.m_xpmCacheList =
            ASCache.GetCacheList (tempData.m_SessionManager);

        // redirect to next page
        log.Info("Server error, redirecting to error page.");
        // The current space becomes the parent, and the target becomes the error space;
        // CreateSpace then builds the space from these RequestData fields.
        tempData.m_sParentName = tempData.GetSpaceName();
        tempData.m_sParentID = tempData.m_sSpaceID;
        tempData.SetSpaceName(DEFAULTERRORSPACE);

        m_MVCController.CreateSpace(tempData);
        
        // An error needs to be on the page for the user to see.
        // If a control has set one, should be ok.  Otherwise,
        // we set up a generic one.
        UIError myError = null;
        // The first pending error is reused and cleared before it is raised again; when there is
        // none, string 97 from ptmsgs_infrastructure is used as both message texts.
        IXPEnumerator errors = UIErrorHandler.GetErrors(tempData.m_smSandbox,
                tempData.m_Application, tempData.m_asSpace, true, false);
        if (errors.MoveNext())
        {
            myError = (UIError)errors.GetCurrent();
            UIErrorHandler.ClearError(myError, tempData.m_smSandbox, tempData.m_Application);
        }
        if (null == myError)
        {
            String strError = GetString(
                97,
                "ptmsgs_infrastructure",
                tempData);
            myError = new UIError (
                UIErrorLevel.FRIENDLY,
                UIErrorScope.CURRENT_USER,
                strError,
                strError);

        }
        // Unlike the permission-denied path, this error is cleared immediately, because the error
        // page is rendered within this same request.
        myError.SetDisplayOnSeparatePage(true);
        myError.SetImmediateClear(true);
        UIErrorHandler.RaiseError(myError, tempData.m_smSandbox, tempData.m_Application);

        // get page to display
        tempData.m_dpNextDisplay = tempData.m_asSpace.GetCurrentPage();

        // call the display
        tempData.m_ttTimer.SetCheckpoint(CHECKPOINT_PAGE_START);
        // The error space's current page is rendered and output here directly, timed with the page
        // and display checkpoints.
        tempData.m_dpNextDisplay.Display(tempData.m_wdPageData);
        tempData.m_ttTimer.SetCheckpoint(CHECKPOINT_PAGE_END);

        // output display
        tempData.m_ttTimer.SetCheckpoint(CHECKPOINT_DISPLAY_START);
        tempData.m_wdPageData.OutputData();
        tempData.m_ttTimer.SetCheckpoint(CHECKPOINT_DISPLAY_END);
    }

    /**
     * Language comes from the strLanguage personal setting, and the resource manager from the
     * "ResourceManager" application cache entry. A missing manager or failed lookup throws to the
     * caller: DisplayBasicError catches it, while HandleRequest and DisplayServerErrorPage rely on
     * their surrounding catch blocks.
     */
    private static String GetString(
        int _nStringID,
        String _strResourceFileName,
        RequestData tempData )
    {
        String strLanguage = XPConvert.ToString(
            PersonalSettingsHelper.GetPersonalSettingValue(
                "strLanguage",
                tempData.m_smSandbox,
                tempData.m_Application));

        XPResourceManager rm = (XPResourceManager)
           tempData.m_Application.GetCachingManager().GetEntry("ResourceManager");
        return rm.GetString(_nStringID, _strResourceFileName, strLanguage);
    }

    /*******************************************************************************
     Function: DisplayBasicError
     Desc: Writes the error message back to the client as plain output.
     Parameters: nStringID
     - the ID of the string to print out
     Parameters: strResource
     - the resource file, or null to use the non-localized message
     Returns: void
     *******************************************************************************/
    private static void DisplayBasicError(RequestData tempData,
         int nStringID, String strResource, String strNonLocalizedMessage )
    {
        // With a resource file, the string ID is localized; with a null resource, or when
        // localization fails, the non-localized text is written instead. For example, an
        // InterpreterException with ID 5 and no resource file writes its non-localized message.
        String strErrorMessage;
        try
        {
        	if ( null != strResource )
        		strErrorMessage = GetString( nStringID, strResource, tempData );
        	else
        		strErrorMessage = strNonLocalizedMessage;
        }
        catch ( Exception localizeException )
        {
        	strErrorMessage = strNonLocalizedMessage;
        	log.Error( localizeException, "Localization error." );
        }

        try
        {
	        // The content type is UTF-8 unless the ISNS4 sandbox flag converts to true, in which
	        // case the 8859_1 label is used; a failure while setting it is only logged.
	        boolean bIsNetscape4 = false;
	        if (null != tempData.m_smSandbox.GetAttribute("ISNS4"))
	            bIsNetscape4 = XPConvert.ToBoolean(tempData.m_smSandbox.GetAttribute("ISNS4"));
	        if (!bIsNetscape4)
	            tempData.m_xpResponse.SetContentType( "text/html; charset=utf-8");
	        else
	            tempData.m_xpResponse.SetContentType( "text/html; charset=8859_1");
        }
        catch(Exception e)
        {
            log.Error(e, "Could not set i18n content-type");
        }
        // The text is encoded as UTF-8 and written straight to the output stream, not through the
        // page data.
        tempData.m_xpResponse.GetOutputStream().Write(XPConvert.ToByteArray(strErrorMessage, "UTF-8"));
        // Marks the data as sent, so the finally block in HandleRequest does not output page data
        // after this message.
        tempData.m_wdPageData.SetDataSent();
    }

    /*******************************************************************************
     Function: IsErrorPageRequired
     Desc: sees if an error is set in the ASCache.  If so,
     then redirects to the error AS.
     Parameters: tempData - requestData object
     Returns: true if the error space still has to be created
     *******************************************************************************/
    public static boolean IsErrorPageRequired(RequestData tempData)
    {
        // When the error handler reports that an error page is required (with admin errors decided
        // by the user session), RequestData is pointed at the error space, with the current space
        // as parent and page and control cleared. A true result means the error space still has to
        // be created, as HandleDisplayPage then does with CreateSpace.
        if (UIErrorHandler.IsErrorPageRequired(
                tempData.m_smSandbox, tempData.m_Application,
                UIErrorHandler.GetDisplayAdminErrors(tempData.GetUserSession())))
        {
            // Redirect to error page:

            // Space interaction parameters:
            tempData.m_sParentName = tempData.GetSpaceName();
            // Parent fields are set even when the root space is already the error space.
            tempData.m_sParentID = tempData.m_sSpaceID;

            // We only want to redirect if we aren't already in a redirect:
            if (!DEFAULTERRORSPACE.equals(tempData.GetRootSpaceName()))
            {
                // Retargeted only when the root space is not already the error space, so an
                // existing error space is not replaced by a new one.
                tempData.SetSpaceName(DEFAULTERRORSPACE);
                tempData.m_bGetCacheNoID = true;

                // Page interaction parameters:
                tempData.m_sPage = null;

                // Control interaction parameters:
                tempData.m_sControl = null;

                log.Info("Redirecting to error page.");
            }

            // Determine return value:
            if (tempData.m_asSpace != null  &&
                tempData.m_asSpace.GetName().equals(DEFAULTERRORSPACE))
            {
                // For example, with m_asSpace named "ErrorAS" the result is false even though an
                // error is pending; with a null m_asSpace it is true.
                return false;
            }
            else
            {
                return true;
            }
        }
        else
        {
            return false;
        }
    }

    /*******************************************************************************
     Function: StoreHostPortSettings
     Desc: stores away the host and port settings from the request
     Parameters: subSession
     - subsession to store stuff in
     Parameters: request
     - object that contains the request
     Returns: none
     *******************************************************************************/
    public static void StoreHostPortSettings (
        ISessionManager subSession,
        IXPRequest request)
    {
        // Store away the hostname and port for later use:
        subSession.SetAttribute(HOSTNAME, request.GetServerName());
        // DetectBrowser calls this on every request, so the values always match the latest
        // request; the port is boxed as an Integer.
        subSession.SetAttribute(HOSTPORT, new Integer(request.GetServerPort()));
    }

    /*******************************************************************************
     Function: StoreBrowserSettings
     Desc: stores away the browser info
     Parameters: subSession
     - subsession to store stuff in
     Parameters: request
     - object that contains the request
     Returns: none
     *******************************************************************************/    
    public static void StoreBrowserSettings (
        ISessionManager subSession,
        IXPRequest request)
    {
        // Store away the browser type info, if not already stored:
        if (null == subSession.GetAttribute("ISIE"))
        {
            // Runs only while ISIE is absent, so the values are computed once per sandbox;
            // ClearSandbox keeps them, so they survive a clear. Each flag is stored as a Boolean
            // and read back elsewhere through XPConvert.ToBoolean.
            BrowserType browserType = new BrowserType(request);
            subSession.SetAttribute(BROWSERTYPE, browserType);
            subSession.SetAttribute("ISMAC", new Boolean(browserType.IsMac()));
            subSession.SetAttribute("ISIE", new Boolean(browserType.IsIE()));
            subSession.SetAttribute("ISNS", new Boolean(browserType.IsNetscape()));
            subSession.SetAttribute("ISNS4", new Boolean(browserType.IsNetscape4()));
            subSession.SetAttribute("ISNS67", new Boolean(browserType.IsNetscape67()));
        }
    }

    /**
     * Set's the content language on the page data object.
     * 
     * @param _tempData The RequestData object that contains all needed information 
     *        about this requests.
     * 
     */
    public static void SetContentLanguageOnPageData(RequestData _tempData)
    {
        // The cast fails for a locale that is not a String; that failure, like any other here, is
        // logged and the page data is left unchanged.
        try
        {
            ISessionManager smSandbox = _tempData.m_smSandbox;
            if (null != smSandbox.GetAttribute(USERLOCALE))
            {
                String sLocale = (String)smSandbox.GetAttribute(USERLOCALE);
                _tempData.m_wdPageData.SetContentLanguage(sLocale);
            }
        }
        catch (Exception e)
        {
            log.Error(e, "Unable to find cached user locale.");
        }
    }

    /*******************************************************************************
     Function: detectBrowser
     Desc: stores away the browser and host/port info of the request
     Parameters: tempData
     - the requestData object
     Returns: none
     *******************************************************************************/
    private static void DetectBrowser(RequestData tempData)
    {
        // Browser flags are set once per sandbox, while host and port are rewritten on each
        // request.
        StoreBrowserSettings(tempData.m_smSandbox, tempData.m_xpRequest);
        StoreHostPortSettings(tempData.m_smSandbox, tempData.m_xpRequest);
        boolean bIsNetscape = false;
        if (null != tempData.m_smSandbox.GetAttribute("ISNS"))
            bIsNetscape = XPConvert.ToBoolean(tempData.m_smSandbox.GetAttribute("ISNS"));
    }

    /*******************************************************************************
     Function: doPreFilter
     Desc: Calls the PreFilter method on all InterpreterFilters that
     are stored in the application Cache and returns the index of the last Filter executed
     before one /the last filter terminated further execution or -1 if no Filter chose
     to terminate execution by returning true.
     Parameters: tempData
     - the requestData object
     Returns: int
     *******************************************************************************/
    private static int DoPreFilter (RequestData tempData)
    {
        // Filters come from the "InterpreterFilters" application cache entry as an Object array
        // and run in array order. With no array the result is -1, and null entries are skipped.
        // For example, with filters [A, B, C] where B returns true, the result is 1: C's PreFilter
        // is not called, and post-filters run on B, then A.
        Object o = null;
        Object[] oa = (Object[]) tempData.m_Application.GetCachingManager().GetEntry("InterpreterFilters");
        int nFilterIndex = 0;
        try
        {
            if (oa != null)
            {
                for (nFilterIndex = 0; nFilterIndex < oa.length; nFilterIndex++ )
                {
                    o = oa[nFilterIndex];
                    log.Debug("Interpreter - About to execute PreFilter on "+o);
                    if ( o != null )
                    {
                        IInterpreterFilter filter = (IInterpreterFilter) o;
                        if (filter.PreFilter(tempData))
                            return nFilterIndex;  // If the filter returned true, do not call any more Filters.
                    }
                }
            }
        }
        catch ( InterpreterException ie)
        {
            // An InterpreterException also stops the chain. Its message and HTTP status are sent
            // as in the controller path, and the index of the throwing filter is returned, so that
            // filter still gets its PostFilter call. Other exception types are not caught here.
            log.Error(ie, "Exception while executing PreFilter on "+o+" , error message ID "+ie.GetMessageStringID());
            if ( ie.GetMessageStringID() != -1 )
                DisplayBasicError( tempData,
                    ie.GetMessageStringID(), ie.GetResourceFileName(), ie.GetNonLocalizedMessage());
            if ( ie.GetHTTPStatusCode() != -1 )
                tempData.m_xpResponse.SetStatus(ie.GetHTTPStatusCode());
            log.Action("Leaving handleRequest due to filter throwing InterpreterException.");
            return nFilterIndex;
        }
        // -1 only when every filter ran without asking to stop.
        return -1;
    }

    /*******************************************************************************
     Function: doPostFilter
     Desc: Calls the PostFilter method on all Filters stored in the
     application Cache.
     Parameters: tempData
     - the requestData object
     Returns: void
     *******************************************************************************/
    private static void DoPostFilter(RequestData tempData)
    {
        // -1 stands for every filter.
        DoPostFilter(-1, tempData);
    }
    
    /*******************************************************************************
     Function: doPostFilter
     Desc: Calls a filter's PostFilter method on all Filters stored in the
     application Cache, up to and including the given index, in reverse order. If
     the parameter is -1, executes all Filters.
     Parameters: nLastExecutedPreFilter, the index of the last called PreFilter.
     Parameters: tempData
     - the requestData object
     Returns: void
     *******************************************************************************/
    private static void DoPostFilter(int nLastExecutedPreFilter, RequestData tempData)
    {
        Object o = null;
        Object[] oa = (Object[]) tempData.m_Application.GetCachingManager().GetEntry("InterpreterFilters");
        // -1 is replaced by the last index, so three filters run as indexes 2, 1, 0; with no
        // filter array nothing runs, whatever index was passed.
        if ( -1 == nLastExecutedPreFilter && oa != null ) nLastExecutedPreFilter = oa.length-1;

        try
        {
            if (oa != null)
            {
                // An exception from any PostFilter ends the loop, so filters at lower indexes are
                // not called. Anything thrown, including a Throwable, is logged and not rethrown.
                for (int x = nLastExecutedPreFilter ; x >= 0; x--)
                {                    
                    o = oa[x];
                    log.Debug("Interpreter - About to execute PostFilter on "+o);
                    if ( o != null )
                    {
                        IInterpreterFilter filter = (IInterpreterFilter) o;
                        filter.PostFilter(tempData);
                    }
                }
            }
        }
        catch ( InterpreterException ie)
        {
            log.Error(ie, "Exception while executing PostFilter on "+o+" , error message ID "+ie.GetMessageStringID());
        }
        catch ( Throwable t )
        {
            log.Error(t, "Exception while executing PostFilter on "+o);
        }
    }

    /*******************************************************************************
     Function: CheckSessionAuth
     Desc: Checks the sandbox to see if the session is valid.  If
     it is not, then login must be run.
     Parameters: tempData
     - the requestData object
     Returns: the redirect from login, or null
     *******************************************************************************/    
    public static Redirect CheckSessionAuth(RequestData tempData)
    {
        // do we have a valid user session or not?
        Redirect curRedirect = null;
        // Three cases. A non-guest session without the ModeOneRedirectToLogin flag is kept, and
        // m_bGuest becomes the negation of bSessionValid. A valid guest session is treated as
        // impersonation and skips login. Anything else runs Login, whose result sets m_bGuest, the
        // redirect and the user session. The result is the redirect from login, or null.
        if (null != tempData.GetUserSession()  &&
            !LoginHelper.INSTANCE.GetIsGuestUser(tempData.GetUserSession())  &&
            null == tempData.m_smSandbox.GetAttribute("ModeOneRedirectToLogin"))
        {
            // Existing non-guest session: the guest flag follows the session's validity.
            tempData.m_bGuest = !XPConvert.ToBoolean(tempData.m_smSandbox.GetAttribute(USERSESSIONVALID));
        }
        else
        {
            // Validity is read only when a session exists; without a session the value stays
            // false, and Login runs.
            boolean validUserSession = false;
            if (null != tempData.GetUserSession())
            {
                validUserSession = XPConvert.ToBoolean(tempData.m_smSandbox.GetAttribute(USERSESSIONVALID));
            }
            // Check if the user is a guest and if the real user is about to log in
            // In that case we should not attempt to validate the credentials of the guest
            if (validUserSession && LoginHelper.INSTANCE.GetIsGuestUser(tempData.GetUserSession()))
            {
                // The current session is a guest session but we want to 
                // impersonate someone.  We don't want to do authentication
                // of the guest user
                tempData.m_bGuest = false;
                log.Info( "Detected guest user impersonation." );
            }
            else
            {
                // Log the user in.
                LoginResult loginResult = m_Authenticator.Login( tempData );
                // A null login result leaves m_bGuest and the user session unchanged, and null is
                // returned.
                if (loginResult != null)
                {
                    tempData.m_bGuest = loginResult.m_bIsGuest;
                    if (loginResult.m_Redirect != null)
                        curRedirect = loginResult.m_Redirect;
                    if (loginResult.m_bSuccess)
                    {
                        // A successful guest login whose result was redirected before login does
                        // not store the guest session, so the session manager does not get the
                        // guest session while the login page is shown.
                        if (loginResult.m_bIsGuest)
                        {
                            // If a guest user is seeing the login page, we don't want 
                            // the guest session to be set into the session manager.
                            if (!loginResult.m_bRedirectedBeforeLogin)
                            {
                                tempData.SetUserSession(loginResult.m_UserSession);
                            }
                        }
                        else
                            tempData.SetUserSession(loginResult.m_UserSession);
                    }
                    else
                    {
                        // If we couldn't do the guest login, fail out and propagate the error up.
                        if (loginResult.m_bIsGuest)
                        {
                           // A failed guest login throws an XPException; in HandleRequest this
                           // reaches the outer catch and the server error page.
                           log.Error("Couldn't log in as guest user. Failing: " + loginResult.m_strError);
                           throw new XPException("Couldn't log in as guest user. Failing.");
                        }
                        // A failed user login without a redirect raises a friendly error tied to
                        // the current space and cleared when the space changes.
                        if (loginResult.m_Redirect == null)
                        {
                            UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, loginResult.m_strError, loginResult.m_strError);
                            myError.SetActivitySpace(tempData.GetSpaceName());
                            myError.SetClearWithActivitySpaceChange(true);
                            UIErrorHandler.RaiseError(myError, tempData.m_smSandbox, tempData.m_Application);
                        }
                    }
                }
            }
        }
        return curRedirect;
    }
    
    /**
     * Sends the redirect either as a meta-refresh page or as an HTTP redirect. An external URL is
     * used as given. An internal URL is built from this request's normalized base URL, the space
     * name, the sub-space flag and the query string, and then passed through
     * AppendRedirectURLTo302URL.
     */
    public static void SendHTTPRedirect(Redirect myRedirect, RequestData tempData)
    {
        //A redirect needs to be applied (HTTP)
        String sRedirectURL;
        if (myRedirect.GetIsExternalURL())
        {
            sRedirectURL = myRedirect.GetExternalURL();
        }
        else
        {
            // Build the redirect to go to.  We always redirect to
            // an As, never a PS.
            sRedirectURL = ConfigHelper.GetApplicationBaseURLToAS
                (ConfigHelper.GetNormalizedBaseURL(tempData.GetRequestFullURL()),
                                   myRedirect.GetSpaceName(),
                                   ConfigHelper.IsGoingToSubSpace(myRedirect));
            sRedirectURL += myRedirect.GetQueryString();
            sRedirectURL = tempData.AppendRedirectURLTo302URL (
                   myRedirect.GetSpaceName(), sRedirectURL);
        }
        // For a meta refresh, the page is stored as page data, so the finally block in
        // HandleRequest outputs it. Each semicolon in the URL becomes %3B, because inside CONTENT
        // a semicolon separates the delay from the URL; for example, "x?a=1;b=2" becomes
        // "x?a=1%3Bb=2".
        if (tempData.RedirectWithMetaRefresh (sRedirectURL))
        {
            log.Info("Redirecting (meta refresh) to " + sRedirectURL);
            tempData.m_wdPageData.SetData("<html><head><meta HTTP-EQUIV=\"REFRESH\" CONTENT=\"0; URL=" +
                GeneralHelpers.Replace(sRedirectURL, ";", "%3B") + "\"></head></html>");
        }
        else
        {
            log.Info("Redirecting to "+sRedirectURL);
            // Otherwise the response itself issues the redirect.
            tempData.m_xpResponse.Redirect( sRedirectURL );
        }
    }
    
    /**
     * Catches error pages required by earlier control actions first, creating the error space
     * before the final page is chosen, and then renders the page the controller returns.
     */
    private static void HandleDisplayPage(Redirect myRedirect, RequestData tempData)
    {
        try
        {
            // Do a final check to see if we need to redirect to the error page due to any actions that
            // were performed in the calls to control actions.
            if (IsErrorPageRequired(tempData))
                m_MVCController.CreateSpace(tempData);

            // Ask the controller for the page to display.
            tempData.m_dpNextDisplay = m_MVCController.GetFinalDisplayPage(tempData);

            // The chosen page is stored as the space's current page before rendering, so the next
            // control request is handled against it; when no page is found, the server error page
            // is shown instead.
            if (tempData.m_dpNextDisplay != null)
            {

                log.Info("Displaying page " + tempData.m_dpNextDisplay.GetName());

                // store away the current page
                // so we know where we are for
                // next control request
                tempData.m_asSpace.SetCurrentPage(tempData.m_dpNextDisplay);

                // call the display
                tempData.m_ttTimer.SetCheckpoint(CHECKPOINT_PAGE_START);
                tempData.m_dpNextDisplay.Display(tempData.m_wdPageData);
                tempData.m_ttTimer.SetCheckpoint(CHECKPOINT_PAGE_END);
            }
            else
            {
                log.Error("Unable to find display page.");
                DisplayServerErrorPage(tempData);
            }
        }
        catch (UnauthorizedAccessException uae)
        {
            // Denied access during display sends the redirect carried by the exception, or shows
            // the server error page when it carries none.
            Redirect secureRedirect = uae.GetRedirect();
            if (secureRedirect != null)
            {
                SendHTTPRedirect(secureRedirect, tempData);                
            }
            else
            {
                log.Error("Unable to access display page (UnauthorizedAccessException).");
                DisplayServerErrorPage(tempData);       
            }
        }
    }

    /**
     * Writes diagnostic HTML comments straight to the output stream, only when performance
     * comments are enabled and the output is HTML: host name, page-action comments, timings and
     * the version message. It must run after page data is output and before the stream is closed,
     * as HandleRequest does.
     */
    private static void DisplayComments(RequestData tempData, HTMLElement pageActionComments, String strHostName)
    {
        // if comments are enabled, output them
        if (ConfigHelper.GetPerformanceCommentsEnabled())
        {
            if (tempData.m_wdPageData.IsHTMLData())
            {
                // hostname
                HTMLComment hostNameComment = new HTMLComment("Hostname: " + strHostName);
                tempData.m_xpResponse.GetOutputStream().Write(HTMLElement.ToByteArray(hostNameComment.GetDisplayString()));
                
                // page action times
                if (null != pageActionComments)
                    tempData.m_xpResponse.GetOutputStream().Write(HTMLElement.ToByteArray(pageActionComments.GetDisplayString()));

                // page times
                if (null == tempData.m_sDevicesSpaceNameSuffix)
                {
                    // Total time runs from the timer start to the display end; the other three
                    // values are the gaps between matching Start and End checkpoints. The timings
                    // are left out when a device space-name suffix is set.
                    HTMLComment pageDisplayTimeComment = new HTMLComment("Total Request Time: " + tempData.m_ttTimer.GetCheckpointTimeFromStart(CHECKPOINT_DISPLAY_END) + "\n"
                    + "Control Time: " + tempData.m_ttTimer.GetCheckpointTimeFromCheckpoint(CHECKPOINT_CONTROL_START, Interpreter.CHECKPOINT_CONTROL_END) + "\n"
                    + "Page Construction Time: " + tempData.m_ttTimer.GetCheckpointTimeFromCheckpoint(CHECKPOINT_PAGE_START, CHECKPOINT_PAGE_END) + "\n"
                    + "Page Display Time: " + tempData.m_ttTimer.GetCheckpointTimeFromCheckpoint(CHECKPOINT_DISPLAY_START, CHECKPOINT_DISPLAY_END) + "\n");
                    tempData.m_xpResponse.GetOutputStream().Write(HTMLElement.ToByteArray(pageDisplayTimeComment.GetDisplayString()));
                }
                
                // version
                HTMLComment versionComment = new HTMLComment(VersionHelper.GetVersionMessage());
                tempData.m_xpResponse.GetOutputStream().Write(HTMLElement.ToByteArray(versionComment.GetDisplayString()));
            }
        }
    }
    
    /**
     * @param str1
     * @param str2
     * @return  true if both are null, or equal, using XPStringUtility.Compare
     * (case-sensitive), false otherwise.
     **/
    private static boolean EqualStringsOrBothNull(String str1, String str2) {
        // For example, (null, null) gives true, (null, "a") gives false, and ("a", "A") gives
        // false because Compare is case-sensitive.
        if (null == str1  &&  null == str2)
            return true;
        else if (null != str1) {
            if (null != str2) {
               if (0 == XPStringUtility.Compare(str1, str2))
                  return true;
               else
                  return false;
            } else
               return false;
        } else
            return false;
    }
    
    /**
     * 
     * @param r1    the first redirect; may be null.
     * @param r2    the second redirect; may be null.
     * @return  true if both Redirects are non-null and lead to the same space, page
     * and control, false otherwise.
     */
    protected static boolean EqualRedirects(Redirect r1, Redirect r2) {
        // Redirects match only when both are non-null and agree on space name, space ID, the
        // GetCachedNoID value, parent name, parent ID, sub-space key, display page and control;
        // query string and external URL are not compared. A null on either side gives false, so in
        // HandleRequest a null current redirect never equals the login redirect.
        if (null != r1  &&  null != r2) {
            if (!EqualStringsOrBothNull(r1.GetSpaceName(), r2.GetSpaceName()))
                return false;
            if (!EqualStringsOrBothNull(r1.GetSpaceID(), r2.GetSpaceID()))
                return false;
            if (r1.GetCachedNoID() != r2.GetCachedNoID())
                return false;
            if (!EqualStringsOrBothNull(r1.GetParentSpaceName(), r2.GetParentSpaceName()))
                return false;
            if (!EqualStringsOrBothNull(r1.GetParentSpaceID(), r2.GetParentSpaceID()))
                return false;
            if (!EqualStringsOrBothNull(r1.GetSubSpaceKey(), r2.GetSubSpaceKey()))
                return false;
            if (!EqualStringsOrBothNull(r1.GetDisplayPage(), r2.GetDisplayPage()))
                return false;
            if (!EqualStringsOrBothNull(r1.GetControl(), r2.GetControl()))
                return false;
            return true;
        } else
            return false;
    }
}
