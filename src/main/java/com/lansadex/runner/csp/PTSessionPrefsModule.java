/*
 * Answers session-preference requests, which are tagged by the query parameter
 * pt-httprequest-type=SESSION_PREFS, and lets all other requests pass through. onMapResource wraps
 * the request and hands it to handleOnMapResource. That method checks the tag and the action
 * parameter, resolves an ISessionPrefs through findSessionPrefs, and then calls GetSessionPrefs,
 * which builds an XML document, or SetSessionPrefs, which returns the text true or false.
 * Preference names arrive as request parameters starting with an underscore, and the underscore is
 * stripped before the name reaches ISessionPrefs. Preferences written for a named user are also
 * stored with the login tracking service, which is where findSessionPrefs looks first on later
 * requests.
 */
package com.lansadex.runner.csp;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPFormat;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.remote.util.xp.HttpHeaderCoder;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.impl.core.PTProcessingModule;
import com.lansadex.runner.impl.core.ProxyHttpSessionDataUtility;
import com.lansadex.runner.impl.transformers.CharsetConverter;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.retriever.IPTWrappedRequest;
import com.lansadex.runner.sso.ILoginTrackingService;
import com.lansadex.runner.sso.IProxyHttpSessionData;
import com.lansadex.runner.sso.IProxyHttpSessionDataUtility;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.IProxyUserSessionManager;
import com.lansadex.runner.sso.ISessionPrefs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Request-processing module that ends the module chain for tagged requests after writing its own
 * response body.
 */
public class PTSessionPrefsModule extends PTProcessingModule
{
    /**
     * Name of the query string parameter that tags requests for this module.
     */
    public static final String SESSIONPREFS_HEADER_NAME = "pt-httprequest-type";


    /**
     * Value of the query string parameter that tags requests for this module.
     */
    public static final String SESSIONPREFS_HEADER_VALUE = "SESSION_PREFS";
    
    /**
     * {0} receives the concatenated field elements built in GetSessionPrefs.
     */
    private static final String RETURN_XML = "<?xml version=\"1.0\"?><preferences>{0}</preferences>";
    /**
     * {0} is the preference name and {1} its value; both pass through escapeCData first, so
     * neither can end its CDATA section early.
     */
    private static final String XML_PREF =  "<field><name><![CDATA[{0}]]></name><value><![CDATA[{1}]]></value></field>";
    
    
    /**
     * The value of this parameter is compared with setprefs and getprefs, ignoring case.
     */
    public static final String ACTION="action";
    public static final String SET_PREFS="setprefs";
    public static final String GET_PREFS="getprefs";
    
    
    private static final String STR_TRUE="true";
    private static final String STR_FALSE="false";
    private static final String EMPTY_STRING="";

    /**
     * Only parameters starting with this prefix count as preferences; for example, _theme is
     * handled as the preference theme.
     */
    private static final String PREF_NAME_PREFIX = "_";
    private static final int PREFIX_LENGTH = PREF_NAME_PREFIX.length();
    /**
     * Per-name starting capacity of the placeholder builder in GetSessionPrefs, enough for {0}
     * through {99}; longer placeholders only make the builder grow.
     */
    private static final int BRACKET_LENGTH = 4;
    private static final String LEFT_BRACKET = "{";
    private static final String RIGHT_BRACKET = "}";
    private static final String TEXT_HTML = "text/html;charset=UTF-8";
    /**
     * TEXT_XML is used for get responses and TEXT_HTML for set responses.
     */
    private static final String TEXT_XML = "text/xml;charset=UTF-8";

    /**
     * Request attribute key under which GetBodyFromInputStream caches the body bytes.
     */
    private static final String REQUEST_BODY = "com.lansadex.runner.request_body";

    @Override
    public boolean init(IRunnerApplication application)
    {
        Exception cause = null;
        try
        {
            if (super.init(application))
                return true;
        }
        catch (Exception anyException)
        {
            cause = anyException;
        }

        // Reached with a null cause when super.init returned false, and with the exception when it
        // threw.
        safeLogMessage(cause, "Failed to initialize module.");

        return false;
    }

    protected byte[] GetBodyFromInputStream(HttpServletRequest m_servletRequest) throws IOException
    {
        // The body is returned as bytes and cached on the request, since the stream can only be read once.
        byte[] arrBody = (byte[])m_servletRequest.getAttribute(PTSessionPrefsModule.REQUEST_BODY);
        if (null != arrBody)
            return arrBody;

        InputStream streamBody = m_servletRequest.getInputStream();

        int contentLength = m_servletRequest.getContentLength();

        // this might happen when the client does chunked encoding.
        if (-1 == contentLength)
            contentLength = Integer.MAX_VALUE;

        ByteArrayOutputStream bodyBuffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];

        // Counts down the bytes still wanted. For a content length of 10000, the first read takes
        // 8192 bytes and the second at most 1808. With the Integer.MAX_VALUE cap, only a read
        // returning -1 ends the loop.
        int remaining = contentLength;
        while (remaining > 0)
        {
            int count = streamBody.read(chunk, 0, Math.min(chunk.length, remaining));
            if (count < 0)
                break;
            bodyBuffer.write(chunk, 0, count);
            remaining -= count;
        }

        byte[] result = bodyBuffer.toByteArray();

        new String(result, 0, result.length, "UTF-8");

        // store it.
        m_servletRequest.setAttribute(PTSessionPrefsModule.REQUEST_BODY, result);

        return result;

    }




    /**
     * True only when the tag parameter equals SESSION_PREFS, ignoring case; a missing parameter
     * yields false.
     */
    public boolean isSessionPrefRequest(HttpServletRequest request)
    {
        String strHeaderValue = null;


            strHeaderValue = request.getParameter(PTSessionPrefsModule.SESSIONPREFS_HEADER_NAME);

        if (null!=strHeaderValue && strHeaderValue.equalsIgnoreCase(PTSessionPrefsModule.SESSIONPREFS_HEADER_VALUE))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Any action other than setprefs counts as a get. Callers run hasValidActionParam first,
     * because a missing action parameter would make equalsIgnoreCase throw.
     */
    public boolean isGetPrefRequest(HttpServletRequest request)
    {
        boolean bGetPrefs = true;
        
        String strAction = request.getParameter(ACTION);
        
        if (strAction.equalsIgnoreCase(SET_PREFS))
            return false;
        else 
            return true;
    }


    /**
     * Accepts only setprefs or getprefs, ignoring case; a null or empty action is rejected.
     */
    public boolean hasValidActionParam(HttpServletRequest request)
    {
        String strAction = request.getParameter(ACTION);
        if (null == strAction || strAction.length() == 0){
            return false;
        }else if (!strAction.equalsIgnoreCase(SET_PREFS) && !strAction.equalsIgnoreCase(GET_PREFS)){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Makes sure proxy HTTP session data exists, creating it if needed, and returns null if that
     * fails. A known username is looked up in the login tracking service. Without one, the
     * username becomes anonymous, and the code tries the user restored from the request cookies
     * and then the prefs held on the session data.
     */
    public ISessionPrefs findSessionPrefs(HttpServletRequest request){
        ISessionPrefs sessionPrefs = null;

        // Try and see if we have a Proxy HTTP Session Data
        IProxyHttpSessionDataUtility dataUtil = new ProxyHttpSessionDataUtility();
        IProxyHttpSessionData sessionData = dataUtil.getProxyHttpSessionData(request);
        ILoginTrackingService m_loginTrackingService = ApplicationService.getInstance().getLoginTrackingService();
        if (null == sessionData)
        {
            dataUtil.attemptCreateProxyHttpSessionData(request, ApplicationService.getInstance());
            sessionData = dataUtil.getProxyHttpSessionData(request);

            if (null == sessionData) {
                // we got a runner failure situation as we failed to create an IProxyHttpSessionData.
                m_logger.Error("Could not create IProxyHttpSessionData!");
                return null;
            }
        }

        IProxyUserSession userSession = sessionData.getProxyUserSession();
        String username = null;
        if (null != userSession) {
            username = sessionData.getProxyUserSession().getUsername();
         }

        if (null == username) {
            // This literal is the one compared with != below, so a request without a user session
            // or username always takes the cookie branch.
            username = "anonymous";
        }
        // A known user gets the session preferences tracked for that user.
        if ("anonymous" != username) {

            // Prefs stay null when the tracking service has nothing for this user, leaving the
            // final fallback to supply them.
            if ( null != m_loginTrackingService.getApplicationSessionPrefsOfGivenUser(username)  )
            {
                sessionPrefs = m_loginTrackingService.getApplicationSessionPrefsOfGivenUser(username);
            }
        } else {
            // look for things in the cookies.
            IProxyUserSessionManager userSessionManager =
                    ApplicationService.getInstance().getLoginLifecycle().getProxyUserSessionManager();

            IProxyUserSession restoredSession = null;
            if (userSessionManager != null)
            {
             // Rebuilds a user session from the request cookies, so an anonymous request can still
             // reach prefs tracked for the cookie's user.
             restoredSession = userSessionManager.createUserSessionFromCookie(request);
            }

            if (restoredSession != null) {
               String usernameFromRestoredSession = restoredSession.getUsername();
               if (usernameFromRestoredSession != "anonymous" ) {
                   sessionPrefs = m_loginTrackingService.getApplicationSessionPrefsOfGivenUser(usernameFromRestoredSession);
               }
            }
            // Prefs stored on the session data are used when the cookie path found no tracked
            // prefs.
            if (null!=sessionData && sessionPrefs == null) {
                      sessionPrefs = sessionData.getSessionPrefs();
            }
        }



        // Last fallback, mainly for a named user unknown to the tracking service: take the prefs
        // held on the proxy session data.
        if (null == sessionPrefs)
        {
            dataUtil.attemptCreateProxyHttpSessionData(request, ApplicationService.getInstance());
            sessionPrefs = sessionData.getSessionPrefs();
        }


        return sessionPrefs;

    }

    /**
     * Untagged requests return CONTINUE_TO_NEXT_MODULE without writing anything. An invalid action
     * returns SKIP_TO_DONE, also before writing. Any other tagged request writes a body and
     * returns SKIP_TO_DONE.
     */
    public PTModuleReturnCode handleOnMapResource(HttpServletRequest request, HttpServletResponse response,
                                                    IPTWrappedRequest wrappedRequest)
            throws Exception
    {
        String strBody = null;

        try
        {
        IIntermoduleData intermoduleData = getIntermoduleData(request);
        // The enumeration is consumed by whichever of GetSessionPrefs or SetSessionPrefs runs, so
        // it is read only once.
        Enumeration prefNames = wrappedRequest.GetRequestParameterNames();
        Map prefs = wrappedRequest.GetRequestParameterMap();

        if (!isSessionPrefRequest(request))
        {
            return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
        }
        else if (!hasValidActionParam(request)){
            m_logger.Warn("Cannot process session preferences request since action query string parameter is null or empty.");
            return PTModuleReturnCode.SKIP_TO_DONE;
        }

        // May be null; it is passed to ISessionPrefs, and SetSessionPrefs uses it to choose the
        // username.
        IProxyUserSession session = intermoduleData.getProxyUserSession(request);



        ISessionPrefs sessionPrefs = findSessionPrefs(request);

        // Processing continues with null prefs; both GetSessionPrefs and SetSessionPrefs then
        // answer false.
        if (sessionPrefs == null) {
            m_logger.Error("Could not find session prefs!");
        }
        
        if (isGetPrefRequest(request)){
            strBody = GetSessionPrefs(sessionPrefs, session, prefNames);
            response.setContentType(TEXT_XML);
        }else{
            strBody = SetSessionPrefs(sessionPrefs, session, prefNames, prefs);
            response.setContentType(TEXT_HTML);
        } 

        }
        catch (Exception ex)
        {
            m_logger.Error(ex, "General Exception in PTSessionPrefsModule");
            // An exception from anywhere in the try still yields a response, the body false.
            strBody = STR_FALSE;
        }

        // Written outside the try, so a failed get or set still sends a body to the client.
        response.getOutputStream().write(strBody.getBytes("UTF-8"));
        response.getOutputStream().flush();
        return PTModuleReturnCode.SKIP_TO_DONE;
    }

    /**
     * The wrapper is initialised with the request before handleOnMapResource reads parameter names
     * and values from it.
     */
    public PTModuleReturnCode onMapResource(HttpServletRequest request, HttpServletResponse response)
            throws Exception
    {
        IPTWrappedRequest wrappedRequest = wrapRequest(request);
        wrappedRequest.init(request);
        return handleOnMapResource(request, response, wrappedRequest);
    }

    /**
     * Only the first value of each parameter is used. For ?action=setprefs&_theme=dark&_lang=en,
     * the rows are {theme, dark} and {lang, en}. The method returns true only when at least one
     * prefixed parameter exists and AddSessionPreferences reports success.
     */
    public String SetSessionPrefs(ISessionPrefs sessionPrefs, IProxyUserSession session, Enumeration prefNames, Map prefs){
        boolean bSetPrefs;
        boolean bSetPref = false;
        String strBody = STR_FALSE;


        if (sessionPrefs == null) {
            return strBody;
        }
              
        // Sized by the total parameter count, so rows for parameters without the prefix are left
        // at the end. In the example above, three parameters give three rows, and the third keeps
        // a null name and value.
        String[][] arrPrefs = new String[prefs.size()][2];
        int i = 0;
        while (prefNames.hasMoreElements())
        {
            String strPrefName = (String) prefNames.nextElement();

            if (null!=strPrefName && strPrefName.startsWith(PREF_NAME_PREFIX))
            {

                String[] strPrefValue = (String[]) prefs.get(strPrefName);

                strPrefName = strPrefName.substring(PREFIX_LENGTH);
                arrPrefs[i][0] = strPrefName;
                arrPrefs[i][1] = strPrefValue[0];
                bSetPref = true;
                ++i;
            }
        }

        if (bSetPref)
        {
            bSetPrefs = sessionPrefs.AddSessionPreferences(session, arrPrefs, true);
            // Remember the preferences for a known user.
            ILoginTrackingService m_loginTrackingService = ApplicationService.getInstance().getLoginTrackingService();
            String username = null;
            if (null != session) {
              username =  session.getUsername();
            } else {
              username = "anonymous";
            }


            // Storing the prefs here is what lets findSessionPrefs return them for this user on
            // later requests.
            if ( "anonymous" != username  )
            {
                 m_loginTrackingService.setApplicationSessionPrefsForUser(username, sessionPrefs);
            }

            if (bSetPrefs)
            {
                strBody = STR_TRUE;
            }
        }
        return strBody;
    }
    /**
     * Returns false when prefs are missing or no prefixed names were requested. Otherwise it
     * returns a preferences XML document with one field element for each requested name, in
     * request order.
     */
    public String GetSessionPrefs(ISessionPrefs sessionPrefs, IProxyUserSession session,
                                   Enumeration prefNames) throws Exception
    {

        String strBody = STR_FALSE;

        if (sessionPrefs == null) {
            return strBody;
        }

        List<String> strSessionPrefNames = new LinkedList<String>();

        while (prefNames.hasMoreElements())
        {
            String strPrefName = (String) prefNames.nextElement();
            // Any incoming parms begin with PREF_NAME_PREFIX.
            // We only pass the name to query, not the prefix string. So, store only the name without the _.
            if (strPrefName.startsWith(PREF_NAME_PREFIX))
                strSessionPrefNames.add(strPrefName.substring(1)); // skip the prefix
        }

        // Nothing to look up when no preference names were requested.
        if (!strSessionPrefNames.isEmpty()){
            // Indexed as [0][j] for the name and [1][j] for the value of the j-th requested name.
            String[][] arrPrefValues = sessionPrefs.LookupSessionPreferences(session, strSessionPrefNames, true);

            String[] arrPrefElements = new String[strSessionPrefNames.size()];

            // Grows into "{0}{1}...{n-1}", so formatting it with arrPrefElements concatenates the
            // field elements in order; three names give "{0}{1}{2}".
            XPStringBuilder strPrefElementsFormatString =
                new XPStringBuilder(BRACKET_LENGTH * strSessionPrefNames.size());


            // One array is reused for every row and refilled before each Format call.
            String[] arrPrefNameValue = new String[2];
            for (int j=0; j<strSessionPrefNames.size(); j++)
            {
                arrPrefNameValue[0] = escapeCData(arrPrefValues[0][j]);
               String strKey = arrPrefValues[1][j];
               // Encode the value as %u escapes and decode every escape back to its character.
               String percentUEncoded = CharsetConverter.GetInstance(getApplication()).WSTR2PercentU(strKey);

              percentUEncoded.replaceAll("[u][0]","");
              String urlDecodedVal = HttpHeaderCoder.HeaderDecode(percentUEncoded);
              arrPrefNameValue[1] = escapeCData(urlDecodedVal);
              // escapeCData returns null for null input; an empty string keeps the value element
              // present and well formed.
              if (arrPrefNameValue[1] == null) {
                   arrPrefNameValue[1] = "";
              }

              arrPrefElements[j] = XPFormat.Format(XML_PREF,arrPrefNameValue);
              strPrefElementsFormatString.Append(LEFT_BRACKET);
              strPrefElementsFormatString.Append(XPConvert.ToString(j));
              strPrefElementsFormatString.Append(RIGHT_BRACKET);
            }

            // bundle the payload and return
            String[] arrAllFields = new String[1];
            // Expands the placeholders into the joined fields, which then fill the single {0} slot
            // of RETURN_XML.
            arrAllFields[0] = XPFormat.Format(strPrefElementsFormatString.toString(),arrPrefElements);
            strBody = XPFormat.Format(RETURN_XML,arrAllFields);
        }
        return strBody;
    }

    // Splits any "]]>" so the text cannot close the surrounding CDATA section.
    private static String escapeCData(String value)
    {
        // Null passes through, so the caller can substitute an empty value.
        if (value == null)
            return null;
        // For example, a]]>b becomes a]]]]><![CDATA[>b, which an XML parser reads back as a]]>b
        // split across two CDATA sections.
        return value.replace("]]>", "]]]]><![CDATA[>");
    }

}
