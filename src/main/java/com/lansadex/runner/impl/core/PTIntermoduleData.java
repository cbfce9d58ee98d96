/*
 * Acts as a per-request holder in which processing modules leave data for one another: resources,
 * the fetched response, cookies, URLs, login headers and errors, pagelet identifiers and flags.
 * Nearly every member is a plain get/set pair. The constructor fixes the application, the logger,
 * the request and a ProxyHttpSessionDataUtility, and the user session and session preference
 * methods delegate to that utility. The login header map and the error list are created only on
 * first add, so their getters return null before then. getMatchedExternalURLPrefix(boolean)
 * rebuilds the stored external prefix for the scheme the caller asks for.
 */
package com.lansadex.runner.impl.core;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openkernel.http.IOKHttpResponse;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.IErrorInfo;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.pagelets.PageletInjectRequest;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.IProxyHttpSessionDataUtility;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.ISessionPrefs;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public class PTIntermoduleData implements IIntermoduleData 
{
    // member variables:
    protected IRunnerResource originalRequestedResource = null;
    /**
     * The original and current resources are kept separately. Only the original one is consulted
     * when getMatchedExternalURLPrefix(boolean) searches for a prefix with the wanted scheme.
     */
    protected IRunnerResource currentRequestedResource = null;
    protected IOKHttpResponse response = null;
    protected PageletInjectRequest pageletInjectRequest = null;
    protected Exception error = null;
    protected XPArrayList transformedContent = null;
    protected IRunnerApplication application = null;
    protected Cookie ssoCookie = null; 
    /**
     * Unlike its neighbours this field is private, so subclasses reach it only through
     * setPersistedSSOCookie and getPersistedSSOCookie.
     */
    private Cookie persistedSSOCookie = null;
    protected Cookie loginRedirectOriginalDestinationCookie = null;
    protected boolean ssoLogoutRequested = false;
    protected IOKUrl internalRequestURL = null;
    protected String internalRequestURLPath = null;
    protected String internalRequestURLQS = null;
    protected IOKUrl matchedExternalURLPrefix = null;
    protected IOKUrl responseRedirectURL = null;
    protected IOKLogger logger = null;
    protected Map<String, String> loginHeadersToSend = null;
    protected List<IErrorInfo> loginPageErrors = null;
    protected IProxyHttpSessionDataUtility proxyHttpSessionDataUtil = null;
    /**
     * Starts at 0 and changes only through setResourceTimeoutRemaining; nothing in this class
     * counts it down.
     */
    protected int iResourceResponseTimeoutRemaining = 0;
    /**
     * This level and the two pagelet identifiers below start at -1 and keep that value until their
     * setters are called.
     */
    protected int requestedAuthenticationLevel = -1;
    protected boolean bUseDefaultExperience = false;
    protected IRequestLoginStateMachine currentSSORequest;
    protected boolean isSecure = false;
    /**
     * The constructor assigns an empty list here, so getRolesMatchedForRequestedResource returns a
     * non-null list until a setter replaces it.
     */
    protected List<String> roles;
    protected HttpServletRequest m_request;
    protected int pageletInstanceIDfromRequestUrl = -1;
    protected int pageletDatabaseIdFromRequestUrl = -1;
    /**
     * This flag and the other boolean flags start false and stay false until their setters run.
     */
    protected boolean bPageletRefreshMode = false;
    protected boolean bIsBinaryDownloadData = false;
    protected boolean bIsGatewayedRequestFromPortal = false;
    
    
    // constants:
    public static final String INTERMODULE_DATA_OPENLOG_COMPONENT = "Intermodule Data";    
  
    public PTIntermoduleData(IRunnerApplication applicationParam, HttpServletRequest request)
    {
        application = applicationParam;
        // The logger is obtained once here and reused for the warnings in the URL prefix and login
        // header methods.
        logger = application.getLogger(INTERMODULE_DATA_OPENLOG_COMPONENT, this);
        // Session data is not held in this object. The utility created here reads and writes it
        // through the HttpServletRequest passed to each session method, which need not be the
        // request stored on the next line.
        proxyHttpSessionDataUtil = new ProxyHttpSessionDataUtility();
        roles = new LinkedList<String>();
        m_request = request;
    }
   
    public void setOriginalRequestedResource(IRunnerResource originalRequestedResourceParam)
    {
        originalRequestedResource = originalRequestedResourceParam;
    }
    
    public IRunnerResource getOriginalRequestedResource()
    {
        return originalRequestedResource;
    }
    
    public IRunnerResource getCurrentRequestedResource()
    {
        return currentRequestedResource;
    }
    
    public void setCurrentRequestedResource(IRunnerResource currentRequestedResourceParam)
    {
        currentRequestedResource = currentRequestedResourceParam;
    }

    public void setResponse(IOKHttpResponse response)
    {
        this.response = response;
    }
    
    public void setPageletInjectRequest(PageletInjectRequest request)
    {
        this.pageletInjectRequest = request;
    }
    
    public IOKHttpResponse getResponse()
    {
        return response;
    }

    public PageletInjectRequest getPageletInjectRequest()
    {
        return pageletInjectRequest;
    }

    public IProxyUserSession getProxyUserSession(HttpServletRequest request)
    {
        return proxyHttpSessionDataUtil.getProxyUserSession(request);        
    }
    
    @Override
    /**
     * Method should be called at most once per request from any module that will set the user session state during request processing
     */
    public void setProxyUserSession(IProxyUserSession userSession, HttpServletRequest request)
    {
        proxyHttpSessionDataUtil.setProxyUserSession(request, userSession);
    }
    
    public ISessionPrefs getSessionPrefs(HttpServletRequest request)
    {
        return proxyHttpSessionDataUtil.getSessionPrefs(request);
    }

    public Exception getError()
    {
        return error;
    }
    
    public void setError(Exception error)
    {
        this.error = error;
    }
    
    public XPArrayList getTransformedContent()
    {
        return transformedContent;
    }
    
    public void setTransformedContent(XPArrayList content)
    {
        transformedContent = content;
    }
    
    public void setSSOCookie(Cookie ssoCookieParam)
    {
        ssoCookie = ssoCookieParam;
    }

    public Cookie getSSOCookie()
    {
        return ssoCookie;
    }

    public boolean isSSOLogoutRequested()
    {
        return ssoLogoutRequested;
    }
    
    public void setSSOLogoutRequested(boolean value)
    {
        ssoLogoutRequested = value;
    }
    
    public void setLoginRedirectCookie(Cookie loginRedirectOriginalDestinationCookieParam)
    {
        loginRedirectOriginalDestinationCookie = loginRedirectOriginalDestinationCookieParam;
    }

    public Cookie getLoginRedirectCookie()
    {
        return loginRedirectOriginalDestinationCookie;
    }
    
    public IOKUrl getInternalRequestURL()
    {
        return internalRequestURL;
    }
    
    public void setInternalRequestURL(IOKUrl internalRequestURL)
    {
        this.internalRequestURL = internalRequestURL;
    }
    
    public String getInternalRequestURLPath()
    {
        return internalRequestURLPath;
    }
    
    public void setInternalRequestURLPath(String internalRequestURLPath)
    {
        this.internalRequestURLPath = internalRequestURLPath;
    }

    public String getInternalRequestURLQS()
    {
        return internalRequestURLQS;
    }
    
    public void setInternalRequestURLQS(String internalRequestURLQS)
    {
        this.internalRequestURLQS = internalRequestURLQS;
    }
    
    public boolean getUrlIsSecure()
    {
        return this.isSecure;
    }
    
    public void setUrlIsSecure(boolean isSecure)
    {
        this.isSecure = isSecure;
    }
    
    public void setMatchedExternalURLPrefix(IOKUrl matchedExternalURL)
    {
        this.matchedExternalURLPrefix = matchedExternalURL;
    }
    // based on https requested or not, reset the scheme/port properly, from configuration...
    public IOKUrl getMatchedExternalURLPrefix(boolean bSecure)
    {
        // Without a stored prefix there is nothing to adapt, so both overloads log a warning and
        // return null instead of throwing.
        if (matchedExternalURLPrefix == null)
        {
            logger.Warn("Matched external prefix was null. Did the resource mapper set it after determining the resource?");
            return null;
        }
     
        
        // must match bSecure or construct a constructed one with similar prefix...
        String strPrefix = null;
        
        // if the one that's stored matches this secure, parameterized value, then return it!!  easy case...
        if (matchedExternalURLPrefix.IsSecure() == bSecure)
        {
            // When the stored prefix already has the wanted scheme, its canonical form is used
            // unchanged.
            strPrefix = matchedExternalURLPrefix.GetCanonicalForm();
        }
        else
        {        
            // what's the secure equivalent?
            // 1st look to see if there's one listed among the resource's external URL prefixes
            if (originalRequestedResource != null)
            {
                List<String> rreup = originalRequestedResource.getTransformedExternalURLPrefixStrings();
                if (rreup != null)
                {
                    for (int i = 0; i < rreup.size(); i++)
                    {
                        if (bSecure == true)
                        {
                            if (rreup.get(i).indexOf("https://") >= 0)
                            {
                                strPrefix = rreup.get(i);
                                break;
                            }
                        }
                        else
                        {
                            // request is NON-secure
                            if (rreup.get(i).indexOf("http://") >= 0)
                            {
                                strPrefix = rreup.get(i);
                                break;
                            }                       
                        }
                    }
                }
            }
           
            // if no secure equivalent found, then construct one
            if (strPrefix == null)
            {
                String strScheme = bSecure ? "https://" : "http://";
                
                // lookup server port
                ServerConfigData config =  new ServerConfigData(application);
                // ServerConfigData is built anew on every call that reaches this branch; no
                // configuration is kept on this object.
                String strPort = bSecure ? config.GetProxyServerSecurePort() : config.GetProxyServerPort();
                
                strPrefix = strScheme + matchedExternalURLPrefix.GetAuthorityWithoutPort() + ":" +
                 strPort + matchedExternalURLPrefix.GetPath();
            }
        }
        
        // Every branch ends here, so the caller receives an object made by application.createURL
        // from the chosen string.
        return application.createURL(strPrefix); 
    }
    
    // if the one that's stored, return it!!  easy case...
    public IOKUrl getMatchedExternalURLPrefix()
    {
        if (matchedExternalURLPrefix == null)
        {
            logger.Warn("Matched external prefix was null. Did the resource mapper set it after determining the resource?");
            return null;
        }
        
        String strPrefix = null;
        
        // Unlike the boolean overload, no scheme or port is adjusted; the URL is built straight
        // from the stored prefix's canonical form.
        strPrefix = matchedExternalURLPrefix.GetCanonicalForm();
        return application.createURL(strPrefix); 
    }

    public IOKUrl getResponseRedirectURL()
    {
        return responseRedirectURL;
    }
    
    public void setResponseRedirectURL(IOKUrl responseRedirectURL)
    {
        this.responseRedirectURL = responseRedirectURL;
    }
    
    public void setResourceTimeoutRemaining(int iTime)
    {
        iResourceResponseTimeoutRemaining = iTime;
    }
    
    public int getResourceTimeoutRemaining()
    {
        return iResourceResponseTimeoutRemaining;
    }
    
    public void setInteractiveLoginHeaderToSend(String header, String value)
    {
        // A null or empty header name is refused with only a warning, but a null value is
        // accepted. The map is created on the first accepted header, so
        // getInteractiveLoginHeadersToSend returns null until then.
        if (header == null || header.length() == 0)
        {
            logger.Warn("Refused to add null interactive header.");
        }
        else
        {
            if (loginHeadersToSend == null)
                loginHeadersToSend = new HashMap<String, String>();
    
            // HashMap keys match exactly. Setting the same header name twice keeps only the last
            // value, while names that differ only in case are kept as separate entries.
            loginHeadersToSend.put(header, value);
        }
    }
    
    public Map<String, String> getInteractiveLoginHeadersToSend()
    {
        return loginHeadersToSend;
    }
    
    public List<IErrorInfo> getLoginPageErrorInfo()
    {
        return loginPageErrors;
    }
    
    public void addLoginPageErrorInfo(IErrorInfo errorInfo) {
        // The error info is checked by RunnerAssert before the list is touched. The list is
        // created on first add, so getLoginPageErrorInfo returns null until then. Later additions,
        // duplicates included, are kept in insertion order.
        RunnerAssert.assertNotNullParameter("GenericErrorInfo", errorInfo);
        
        if (loginPageErrors == null) {
            loginPageErrors = new ArrayList<IErrorInfo>();
        }
        
        loginPageErrors.add(errorInfo);
    }
    
    public void setRequestedAuthenticationLevel(int _nLevel)
    {
        requestedAuthenticationLevel = _nLevel;
    }
    
    public int getRequestedAuthenticationLevel()
    {
        return requestedAuthenticationLevel;
    }
    
    public boolean getUseDefaultExperienceDefinition()
    {
        return bUseDefaultExperience;
    }

    public void setUseDefaultExperienceDefinition(boolean _bUseDefault)
    {
        bUseDefaultExperience = _bUseDefault;
    }
    
    public IRequestLoginStateMachine getSSORequestState()
    {
        return currentSSORequest;
        
    }

    public void setSSORequestState(IRequestLoginStateMachine _currentState)
    {
        currentSSORequest = _currentState;
        
    }
    
    public void setRolesMatchedForRequestedResource(List<String> _roles)
    {
        RunnerAssert.assertNotNull(RunnerErrorCode.ILLEGAL_ARGUMENT, 
            "The role set can be empty, but you cannot be null." , roles);

        // Only the reference is stored, so later changes made through the caller's list or through
        // the getter's result are seen by both.
        this.roles = _roles;
    }
    
    public List<String> getRolesMatchedForRequestedResource()
    {
        return roles;
    }

    
    public void setPersistedSSOCookie(Cookie persistedSSOCookie)
    {
        this.persistedSSOCookie = persistedSSOCookie;
    }


    public Cookie getPersistedSSOCookie()
    {
        return persistedSSOCookie;
    }
    
    @Override
    public HttpServletRequest getRequest() 
    {
        return this.m_request;
    }

    @Override
    public void setPageletInstanceIDfromRequestUrl(int _pageletInstanceIDfromRequestUrl) 
    {
        this.pageletInstanceIDfromRequestUrl = _pageletInstanceIDfromRequestUrl;  
    }

    @Override
    public int getPageletInstanceIDfromRequestUrl() 
    {
        return this.pageletInstanceIDfromRequestUrl;  
    }

    @Override
    public void setPageletDatabaseIdFromRequestUrl(
            int _pageletDatabaseIdFromRequestUrl) 
    {
        this.pageletDatabaseIdFromRequestUrl = _pageletDatabaseIdFromRequestUrl;  
        
    }

    @Override
    public int getPageletDatabaseIdFromRequestUrl() 
    {
        return this.pageletDatabaseIdFromRequestUrl;  
    }

    @Override
    public void setPageletRefreshMode(boolean _bRefresh) 
    {
        this.bPageletRefreshMode = _bRefresh;  
    }

    @Override
    public boolean getPageletRefreshMode() 
    {
        return this.bPageletRefreshMode;     
    }

    @Override
    public void setIsBinaryDownloadData(boolean _bIsBinaryDownloadData) 
    {
        this.bIsBinaryDownloadData = _bIsBinaryDownloadData;
    }

    @Override
    public boolean getIsBinaryDownloadData() 
    {
        return this.bIsBinaryDownloadData;
    }

    @Override
    public void setIsGatewayedRequestFromPortal(boolean _val) 
    {
        this.bIsGatewayedRequestFromPortal = _val;
    }

    @Override
    public boolean getIsGatewayedRequestFromPortal() 
    {
        return this.bIsGatewayedRequestFromPortal;
    }

    
}
