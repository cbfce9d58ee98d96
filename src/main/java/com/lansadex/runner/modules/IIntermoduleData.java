/*
 * Per-request record passed between the processing modules, where a value stored through a setter
 * is read back through the matching getter. It carries the resource being served, the response and
 * pagelet injection request, SSO cookies and login state, internal and external URLs, login
 * headers and errors, timeout, authentication level and pagelet identifiers. The interface fixes
 * no order of calls, so what a getter returns before its setter runs depends on the
 * implementation.
 */
package com.lansadex.runner.modules;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openkernel.http.IOKHttpResponse;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.runner.exceptions.IErrorInfo;
import com.lansadex.runner.pagelets.PageletInjectRequest;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.ISessionPrefs;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;

import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * This is an interface for accessing data associated with a single request
 * flowing through the PT processing modules. It's primarily meant to be a container for the
 * intermodule signalling, but can hold other info as well.
 */

public interface IIntermoduleData {
    /**
     * The original and current resources are separate properties with their own setters, so the
     * current one can be replaced without losing the one first requested.
     */
    void setOriginalRequestedResource(
        IRunnerResource originalRequestedResource);

    IRunnerResource getOriginalRequestedResource();

    IRunnerResource getCurrentRequestedResource();
    
    void setCurrentRequestedResource(IRunnerResource resource);
    
    void setResponse(IOKHttpResponse response);
    
    void setPageletInjectRequest(PageletInjectRequest request);
    
    void setRolesMatchedForRequestedResource(List<String> strRoleList);
    
    List<String> getRolesMatchedForRequestedResource();
    
    IOKHttpResponse getResponse();
    
    PageletInjectRequest getPageletInjectRequest();

    /**
     * Unlike most accessors here, the session getters and setter take the servlet request as an
     * argument.
     */
    IProxyUserSession getProxyUserSession(HttpServletRequest request);
    
    void setProxyUserSession(IProxyUserSession session, HttpServletRequest request);
    
    ISessionPrefs getSessionPrefs(HttpServletRequest request);

    Exception getError();
    void setError(Exception value);
    
    XPArrayList getTransformedContent();
    void setTransformedContent(XPArrayList value);
    
    /**
     * The SSO cookie and the persisted SSO cookie are two separate properties, each with its own
     * getter and setter.
     */
    void setSSOCookie(Cookie sSOCookie);
    
    void setPersistedSSOCookie(Cookie sSOCookie);
    
    Cookie getSSOCookie();
    
    Cookie getPersistedSSOCookie();
    
    public boolean isSSOLogoutRequested();
    
    public void setSSOLogoutRequested(boolean value);
    
    public void setLoginRedirectCookie(Cookie value);
    
    public Cookie getLoginRedirectCookie();
    
    public IOKUrl getResponseRedirectURL();
    
    public void setResponseRedirectURL(IOKUrl responseRedirectURL);
    
    public IOKUrl getInternalRequestURL();
    
    public void setInternalRequestURL(IOKUrl requestURL);

    /**
     * Path and query string are stored apart from the full internal request URL, and nothing in
     * this interface keeps the three in agreement.
     */
    public String getInternalRequestURLPath();

    public void setInternalRequestURLPath(String requestURLPath);
    
    public String getInternalRequestURLQS();

    public void setInternalRequestURLQS(String requestURLQS);
    
    public boolean getUrlIsSecure();

    public void setUrlIsSecure(boolean urlIsSecure);
    
    public void setMatchedExternalURLPrefix(IOKUrl matchedExternalURLPrefix);

    /**
     * The prefix is set once but can be read with or without a secure flag, and how that flag
     * changes the result depends on the implementation.
     */
    public IOKUrl getMatchedExternalURLPrefix(boolean isSecure);

    public IOKUrl getMatchedExternalURLPrefix();
    
    /**
     * Headers are added one name and value at a time and read back all together as a map from name
     * to value.
     */
    public void setInteractiveLoginHeaderToSend(String name, String value);
    
    public Map<String, String> getInteractiveLoginHeadersToSend();
    
    /**
     * Errors build up through addLoginPageErrorInfo and are read back as a list, and no setter
     * replaces them.
     */
    public List<IErrorInfo> getLoginPageErrorInfo();
    
    public void addLoginPageErrorInfo(IErrorInfo value);
    
    public void setResourceTimeoutRemaining(int value);
    
    public int getResourceTimeoutRemaining();

    public void setRequestedAuthenticationLevel(int value);
    
    public int getRequestedAuthenticationLevel();
    
    public boolean getUseDefaultExperienceDefinition();

    public void setUseDefaultExperienceDefinition(boolean useDefaultExperienceDefinition);
    
    public IRequestLoginStateMachine getSSORequestState();
    
    public void setSSORequestState(IRequestLoginStateMachine value);
    
    public HttpServletRequest getRequest();
    
    public void setPageletInstanceIDfromRequestUrl(int value);
    
    public int getPageletInstanceIDfromRequestUrl();

    public void setPageletDatabaseIdFromRequestUrl(int value);
    
    public int getPageletDatabaseIdFromRequestUrl();
    
    public void setPageletRefreshMode(boolean value);
    
    public boolean getPageletRefreshMode();
    
    public void setIsBinaryDownloadData (boolean value);
    
    public boolean getIsBinaryDownloadData();
    
    public void setIsGatewayedRequestFromPortal (boolean value);
    
    public boolean getIsGatewayedRequestFromPortal();

}
