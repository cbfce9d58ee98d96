package com.lansadex.uiinfrastructure.interpreter.filter.utils;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IHTTPControl;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.activityspace.utils.LoginHandlers;
import com.lansadex.uiinfrastructure.interpreter.IExpressionEvaluator;
import com.lansadex.uiinfrastructure.interpreter.Interpreter;
import com.lansadex.uiinfrastructure.interpreter.MVCController;
import com.lansadex.uiinfrastructure.interpreter.RequestData;
import com.lansadex.uiinfrastructure.interpreter.filter.ExpressionEngineFilter;
import com.lansadex.uiinfrastructure.login.Authenticator;
import com.lansadex.uiinfrastructure.login.HTTPBasicAuthenticator;
import com.lansadex.uiinfrastructure.login.LoginHelper;
import com.lansadex.uiinfrastructure.login.SSOHelper;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.HttpUtils;
import com.lansadex.uiinfrastructure.web.PerfCounters;

/**
 * <p>Handlers for requests going to the gateway.</p>
 */

public class GatewayHandlers {
    // Declare logger for this class
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService
            .GetComponent("Gateway"),
            "com.lansadex.uiinfrastructure.activityspace.utils.GatewayHandlers");

    public static final String GATEWAY_UNIQUE = "/gateway/PTARGS_";
    public static final String GATEWAY_FAILURE_FLAG = "GWAccessDenied";
    private static final String STR_GATEWAY = "Gateway";
    public static final String RESPONSE_TYPE_HEADER_NAME = "PT-HTTPResponse-Type";
    public static final String SESSION_TIMEOUT_HEADER_VALUE = "SESSION_TIMEOUT";
    public static final String REQUEST_TYPE_HEADER_NAME = "PT-HTTPRequest-Type";
    public static final String PORTLET_REFRESH_HEADER_VALUE = "PORTLET_REFRESH";
    public static final String CLIENT_SIDE_HEADER_VALUE = "CLIENT_SIDE";
    public static final String PORTAL_LOGIN_URL_HEADER_NAME = "PT-Login-URL";
    public static final String DPROFILE_EDITOR_SESSION_FLAG = "DefProfEditorActiveFlag";

    /**
     * <p>This method handles all requests going to gateway.</p>
     *
     * <p>During proccessing, we treat this url like a normal activity space url and rely upon
     * existing interpreter routines to execute control actions and display pages.</p>
     *
     * @return false if control flow is returned to the interpreter, otherwise true
     */
    public static boolean HandleGatewayRequest(RequestData tempData) {
        if (log.IsActionEnabled())
            log.Action("Entering HandleGatewayRequest: "
                    + tempData.m_xpRequest.GetMethod() + " "
                    + tempData.GetRequestFullURL());

        String strUserID = "";

        // Set the space and control for this request.
        tempData.SetSpaceName(STR_GATEWAY);
        tempData.m_sControl = STR_GATEWAY;

        // this variable stays true when the request has been completely processed.
        // It is set to false when control flow is returned to the interpreter.
        boolean bProcessingCompleted = true;

        try {
            // Run expression engine
            ExpressionEngineFilter.RunExpressionEngine(tempData);
            //Increase total requests in global counter
            PerfCounters.INSTANCE.IncrementCounter(4);

            // check to see if an auth redirect was issued
            Redirect loginPEIRedirect = null;

            loginPEIRedirect = Interpreter.CheckSessionAuth(tempData);

            if (null != loginPEIRedirect) {
                tempData.SetRedirect(loginPEIRedirect);
                bProcessingCompleted = false;
            } else // !Ptauthredir
            {
                // If the current user is the guest user and basic authentication is needed.
                // We need to log user in as another (non-guest) user at an early stage.
                if ((null == tempData.GetUserSession() || LoginHelper.INSTANCE
                        .GetIsGuestUser(tempData.GetUserSession()))
                        && HTTPBasicAuthenticator.GetInstance()
                        .UseThisAuth(tempData)) {
                    if (null == HTTPBasicAuthenticator.GetInstance()
                            .GetOrSendLoginChallenge(tempData)) {
                        // The basic auth challenge was sent instead of doing any more
                        // work on this request
                        bProcessingCompleted = true;
                        return bProcessingCompleted;
                    }
                }

                // The session has timed out if the user is the guest user
                // but the login-occurred cookie is still present.
                boolean bIsGuest = (null == tempData.GetUserSession() || LoginHelper.INSTANCE.GetIsGuestUser(tempData.GetUserSession()));
                boolean bLoginOccurredCookiePresent = LoginHandlers.IsLoginOccurredCookiePresent(tempData.m_xpRequest);
             
                      
                strUserID = LoginHelper.INSTANCE.GetUserSessionID(tempData.GetUserSession());

                /* Log the current user for debugging purposes. */
                log.Info("Current user: "
                        + LoginHelper.INSTANCE.GetUserSessionID(tempData.GetUserSession()) + ", "
                        + LoginHelper.INSTANCE.GetUserSessionName(tempData.GetUserSession()));

                log.Debug("LoginHelper.INSTANCE.GetUserSessionID(tempData.GetUserSession())" + LoginHelper.INSTANCE.GetUserSessionID(tempData.GetUserSession()) + "]");
                log.Debug("bLoginOccuredCookiePresent is [" + (bLoginOccurredCookiePresent ? "true" : "false") + "]");                     
                
                boolean bIsEditingDefaultProfile = null != tempData.m_smPersistentSandbox
                        && null != tempData.m_smPersistentSandbox.GetAttribute(DPROFILE_EDITOR_SESSION_FLAG);

                log.Debug("DPROFILE_EDITOR_SESSION_FLAG is [" + (bIsEditingDefaultProfile ? (String) tempData.m_smPersistentSandbox.GetAttribute(DPROFILE_EDITOR_SESSION_FLAG) : "not present") + "]");                

                if (bIsGuest && bLoginOccurredCookiePresent && !bIsEditingDefaultProfile) {
                    log.Info("Redirecting to login page due to session timeout.");
                    bProcessingCompleted = HandleGatewayLogin(tempData);
                } // if the session hasn't timed-out
                else {
                    MVCController.GetInstance().CreateSpace(tempData);

                    // Get the control object.
                    IHTTPControl myControl = (IHTTPControl) tempData.m_asSpace.GetControl(tempData.m_sControl);

                    // set additional private members
                    myControl.SetHTTPItems(tempData.m_xpRequest, tempData.m_wdPageData);

                    // Now execute the control to let it work on this request.
                    Redirect redirectFlag = myControl.CheckActionSecurityAndExecute(null);

                    // if the redirectFlag was not set to a valid URL, we can then determine whether to move forward and view
                    // the page, or send them to the login page
                    if (redirectFlag != null) {
                        log.Info("Redirecting to login page due to insufficient privileges.");
                        bProcessingCompleted = HandleGatewayLogin(tempData);
                    } // if they have the rights to view the page
                    else {
                        // EPI HOOK: Display Logic
                        IExpressionEvaluator expressionEvaluator = (IExpressionEvaluator) tempData.m_Application
                                .GetCachingManager().GetEntry(
                                        "ExpressionEvaluator");

                        if (null != expressionEvaluator) {
                            expressionEvaluator
                                    .EvaluateExpressionForSubportalAction(
                                            tempData.m_asSpace,
                                            tempData.m_Application,
                                            tempData.m_xpRequest,
                                            tempData.GetUserSession());
                        } else {
                            log
                                    .Warn("The Expression Evaluator was not found.");
                        }

                        // Then display the next page
                        IDisplayPage nextDisplay = tempData.m_asSpace
                                .GetCurrentPage();

                        // Display the page of interest.
                        if (nextDisplay != null) {
                            log.Info("Displaying page " + nextDisplay.GetName());
                            // Set current page
                            tempData.m_asSpace.SetCurrentPage(nextDisplay);

                            // if enabled,set the Content-Language header on the response
                            Interpreter.SetContentLanguageOnPageData(tempData);

                            // Call the Display method on this page
                            nextDisplay.Display(tempData.m_wdPageData);

                            // Show it to the client.
                            tempData.m_wdPageData.OutputData();
                            tempData.m_xpResponse.GetOutputStream().Close();
                        }

                        // Clean up the temp data
                        // And very important, clean up any persistent data that needed
                        // cleaning up because a request has just finished.
                        tempData.m_asSpace.CleanupTempData();
                    }
                }
            }
        } catch (Exception e) {
            log.Error(e, "Error in HandleGatewayRequest.");
            Interpreter.HandleError(e, tempData);
            return true;
        } finally {
            // Clear the page data for the request if the request processing was actually completed.
            if (bProcessingCompleted) {
                if (null != tempData.m_wdPageData) {
                    tempData.m_wdPageData.ClearAllData();
                }
                log.Action("Leaving HandleGatewayRequest (request completed) - User ID: "
                        + strUserID);
            } else // request processing turned over to further processing in the interpreter
            {
                log.Action("Leaving HandleGatewayRequest (returning control flow to the interpreter) - User ID: "
                        + strUserID);
            }
        }

        //Signal to the interpreter that this request has been processed.
        return bProcessingCompleted;
    }

    private static boolean HandleGatewayLogin(RequestData tempData) {
        // Remove the LoginOccurredCookie
        LoginHandlers.ClearLoginOccurredCookiePresent(tempData.m_xpResponse);

        boolean bJSXML = IsJSXMLRequest(tempData);
        Redirect loginRedirect = Authenticator
                .GetGuestLoginRedirect(tempData);
        loginRedirect.SetIsHTTPRedirect(true);

        // See if this is an SSO redirection
        Redirect ssoRedirect = SSOHelper.INSTANCE.DoLoginRedirect(tempData,
                tempData.m_xpRequest.GetQueryString());

        if (null != ssoRedirect) {
            String ssoRedirectURL = ssoRedirect.GetExternalURL();

            // JSON request
            if (bJSXML) {
                HandleJSXMLSessionTimeout(tempData, ssoRedirectURL);
                return true;
            }
            log
                    .Info("Issuing redirect to the SSO login page due to a non-existent session.");
            log.Info("Redirecting to: " + ssoRedirectURL);

            tempData.SetRedirect(ssoRedirect);
            return true;
        } else {
            // Set the redirect URL as an arg on the login redirect.
            String strRedirectURL = GetRedirectToURL(tempData, bJSXML);

            loginRedirect.AddControlArgument("redirect", strRedirectURL);

            tempData.SetRedirect(loginRedirect);

            // JSON request
            if (bJSXML) {
                // Make sure the client pre-appends the proxy prepend url.
                String sRedirectURL = ConfigHelper.GetApplicationBaseURLToAS(
                        ConfigHelper.GetNormalizedBaseURL(tempData
                                .GetRequestFullURL()), loginRedirect
                                .GetSpaceName(), ConfigHelper
                                .IsGoingToSubSpace(loginRedirect));

                sRedirectURL = sRedirectURL + loginRedirect.GetQueryString();
                sRedirectURL = tempData.AppendRedirectURLTo302URL(loginRedirect
                        .GetSpaceName(), sRedirectURL);

                HandleJSXMLSessionTimeout(tempData, sRedirectURL);
                return true;
            }
        }

        // Let the interpreter know that the gateway doesn't want to
        // send the redirect yet and wants to process the page.
        log
                .Info("HandleGatewayRequest returning control to Interpreter to process login page.");
        return false;
    }

    /**
     * Returns the URL to send the user back to after login: the referer for POST or
     * JSXML requests when it is on the request's host, otherwise the normalized request URL.
     */
    public static String GetRedirectToURL(RequestData tempData, boolean isIsPageJSXMLRequest) {
        // For POST and JSXML requests, get the originating page path from the referer.
        if ("POST".compareToIgnoreCase(tempData.m_xpRequest.GetMethod()) == 0 ||  isIsPageJSXMLRequest) {
            String strReferer = tempData.m_xpRequest.GetHeader("Referer");

            if (null != strReferer && HttpUtils.IsURLOnRequestHost(tempData.m_xpRequest, strReferer)) {
                log.Debug("POST or JSXML request caused a redirect to login page. Using referer header to redirect back.");
                log.Debug("Original URL was [" + tempData.GetRequestFullURL() + "]");
                log.Debug("Value of the referer header is [" + tempData.m_xpRequest.GetHeader("Referer") + "]");

                return strReferer;
            }
        }

        // Normalize and clean the redirect URL that will be passed to the
        // Interpreter.
        return HttpUtils.GetNormalizedURL(HttpUtils.GetSafeURL(tempData
                .GetRequestFullURL()));
    }

    public static boolean IsJSXMLRequest(RequestData tempData) {
        // Determine whether this request is a JSON/XML request or regular
        // browser (non-JS) request.
        // Check for "PT-HTTPRequest-Type" header.
        String strRequestType = tempData.m_xpRequest.GetHeader(
                REQUEST_TYPE_HEADER_NAME);
        boolean bJSXML = false;

        if (null != strRequestType) {
            if (strRequestType.equalsIgnoreCase(PORTLET_REFRESH_HEADER_VALUE)
                    || strRequestType.equalsIgnoreCase(CLIENT_SIDE_HEADER_VALUE)) {
                bJSXML = true;
            }
        }

        return bJSXML;
    }

    public static void HandleJSXMLSessionTimeout(RequestData tempData, Redirect loginRedirect) {
        tempData.m_xpResponse.AddHeader(RESPONSE_TYPE_HEADER_NAME,
                SESSION_TIMEOUT_HEADER_VALUE);
        tempData.m_xpResponse
                .SetStatus(200);

        // Make sure the client pre-appends the proxy prepend url.
        String sRedirectURL = ConfigHelper.GetApplicationBaseURLToAS(ConfigHelper
                .GetNormalizedBaseURL(tempData.GetRequestFullURL()),
                loginRedirect.GetSpaceName(), ConfigHelper
                        .IsGoingToSubSpace(loginRedirect));
        sRedirectURL = sRedirectURL + loginRedirect.GetQueryString();
        sRedirectURL = tempData.AppendRedirectURLTo302URL(loginRedirect
                .GetSpaceName(), sRedirectURL);

        tempData.m_xpResponse.AddHeader(PORTAL_LOGIN_URL_HEADER_NAME,
                sRedirectURL);
    }

    private static void HandleJSXMLSessionTimeout(RequestData tempData,
            String redirectURL) {
        tempData.m_xpResponse.AddHeader(RESPONSE_TYPE_HEADER_NAME,
                SESSION_TIMEOUT_HEADER_VALUE);
        tempData.m_xpResponse.SetStatus(200);
        tempData.m_xpResponse.AddHeader(PORTAL_LOGIN_URL_HEADER_NAME,
                redirectURL);
    }
}
