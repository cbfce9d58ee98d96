/*
 * Decides, for each pagelet request, whether the currently requested resource and the current user
 * may show that pagelet. When a pagelet may not be shown, the code writes error text, HTML
 * comments and login or direct-access links into the request's tag display element.
 * HandlePageletSecurity does the full job. GetAuthorizedPagelets and GetLoginRequiredPagelets each
 * do one part of it, and all three look the pagelet up in persistence, store it on the request
 * with SetPagelet, check consumer access and then compute roles. AddBasicAuthPageletHeaders,
 * AddFailedBasicAuthMessage, ProcessErrors and generateFailedAccessAuditRecordPagelet read the
 * pagelet back through GetPagelet, so they depend on one of those three having run first.
 * ProcessErrors and ProcessTimeout add markup to requests that carry an error code or that the
 * caller passes in as timed out.
 */
package com.lansadex.runner.pageletengine;

import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.audit.IAccessRecord;
import com.lansadex.runner.authorization.IAuthorizationService;
import com.lansadex.runner.autologin.IAutoLoginFactory;
import com.lansadex.runner.autologin.IBasicAuthAutoLoginUtility;
import com.lansadex.runner.autologin.IFormAutoLoginUtility;
import com.lansadex.runner.autologin.ILoginFormDetector;
import com.lansadex.runner.csapi.CSAPIHelper;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTRunnerObject;
import com.lansadex.runner.impl.core.ServerConfigData;
import com.lansadex.runner.impl.transformers.URLRewriter;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.pagelets.IPageletSearch;
import com.lansadex.runner.pagelets.IPersistentPagelet;
import com.lansadex.runner.pagelets.Pagelet;
import com.lansadex.runner.pagelets.PageletEngineMessages;
import com.lansadex.runner.pagelets.PageletRequest;
import com.lansadex.runner.pagelets.PageletUtils;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.runner.resource.IBasicAuthLoginInfo;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.resource.RunnerSearchProperty;
import com.lansadex.runner.sso.ILoginTrackingService;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.tags.TagUtils;
import com.lansadex.tags.engine.interfaces.ITagEngine;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLComment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/**
 * m_application and m_logger are inherited, since this class does not declare them. Every field
 * here is set in the constructor and only read afterwards, so each call's state lives in its
 * arguments and in the PageletRequest objects it changes.
 */
public class PageletSecurityOperations extends PTRunnerObject
{
    /**
     * Supplies the localized display messages and the URL suffix used when the login and gateway
     * links below are built.
     */
    protected PageletUtils              utils          = null;
    protected CSAPIHelper               helper         = null;
    protected TagUtils tagUtils = null;
    /**
     * m_BasicAuthAutoLogin builds Authorization headers in AddBasicAuthPageletHeaders and
     * recognizes basic-auth challenges in ProcessErrors.
     */
    protected IBasicAuthAutoLoginUtility m_BasicAuthAutoLogin = null;
    protected ILoginFormDetector m_LoginFormDetector = null; 
    protected IFormAutoLoginUtility m_FormAutoLogin = null;
    protected ITagEngine m_tagEngine ;
    /**
     * Supplies the authentication-level and gateway URL prefixes that every generated link starts
     * with.
     */
    protected URLRewriter m_URLRewriter;
    
    public PageletSecurityOperations(IRunnerApplication _application)
    {
        // The super call has to run first because the lines below read m_application, which it
        // provides.
        super(_application, "pagelet engine");
        utils          = new PageletUtils(_application);
        helper         = new CSAPIHelper();
        tagUtils = new TagUtils(_application);
        
        // All three autologin helpers come from the application's factory, so which
        // implementations they are depends on the application passed in.
        IAutoLoginFactory autologinFactory = m_application.getAutoLoginFactory();
        m_BasicAuthAutoLogin = autologinFactory.createBasicAuthAutoLogin(m_application);
        m_LoginFormDetector = autologinFactory.createLoginFormDetector(m_application);
        m_FormAutoLogin = autologinFactory.createFormAutoLogin(m_application);
        m_tagEngine =m_application.getTagEngine();
        m_URLRewriter = new URLRewriter(m_application);
    }
    
    /**
     * Handle the security of individual pagelet requests by removing
     * items from the list if they are unauthorized and displaying them
     * as needed.
     * @param _pageletRequests
     * @param _request
     * @param _userSession
     * @param _intermoduleData
     * @return the authorized pagelet requests
     */
    public List<PageletRequest> HandlePageletSecurity( List<PageletRequest> _pageletRequests, HttpServletRequest _request,
        IProxyUserSession _userSession, IIntermoduleData _intermoduleData )
    {
        // Handle empty requests quickly:
        if ( _pageletRequests == null || _pageletRequests.isEmpty() )
        {
            // A null or empty input gives a new empty list, never null, so callers can iterate the
            // result without a null check.
            return new LinkedList<PageletRequest>();
        }

        IPersistenceService persistenceService = m_application.getPersistenceService();
        IAuthorizationService authService = m_application.getAuthorizationService();
        // The result holds only requests whose role list is non-empty. Every other request is left
        // out but still carries error markup on its tag display element.
        List<PageletRequest> authorizedPagelets = new ArrayList<PageletRequest>();
        //List of unauthorized pagelets. We get all the pagelets we can authorize against in one loop and
        //then figure out the appropriate authentication level before generating the appropriate link.
        List<PageletRequest> loginLinkPagelets = new ArrayList<PageletRequest>();
        
        // Each request ends in one of five outcomes: authorized; needs a higher authentication
        // level (message now, login link in the second pass); authenticated but denied; current
        // resource not allowed to consume the pagelet; or pagelet not found.
        for (PageletRequest curRequest : _pageletRequests)
        {
            // Get the pagelet for this priority.
            IPersistentPagelet pagelet = persistenceService.getPagelet(
                curRequest.GetPageletName(), curRequest.GetPageletLibraryName());

            // A null pagelet means there is no pagelet with this name in this library. The else
            // branch below then searches by library to tell a missing library from a missing
            // pagelet.
            if (pagelet != null)
            {
                // Fill request with pagelet.
                curRequest.SetPagelet(new Pagelet(pagelet));

                // Retrieve parent resource
                IRunnerResource parentResource = pagelet.getResource();

                // The consumer check comes before role calculation, so a resource that may not
                // embed this pagelet fails whatever roles the user has.
                if (ResourceAllowedPageletAccess( pagelet, _intermoduleData.getCurrentRequestedResource()))
                {
                    // Calculate role membership and save it in the pagelet
                    // request.
                    List<String> roles = authService.calculateRoles(_request, parentResource);

                    // Role membership
                    curRequest.SetRoles(roles);

                    // A null role list and an empty one are both treated as not authorized.
                    if (null != roles  && !roles.isEmpty())
                    {
                        authorizedPagelets.add(curRequest);
                    }
                    else
                    {
                        // A record is only built when the parent resource has auditing turned on.
                        // generateFailedAccessAuditRecordPagelet builds the record without storing
                        // it, which is why save is called here.
                        if (parentResource.getAuditFlag() )
                        {
                        IAccessRecord record = generateFailedAccessAuditRecordPagelet(_userSession, _intermoduleData, curRequest);
                        record.save();
                        }
                        
                        // The user was not authorized. Need to figure out if
                        // they need to
                        // authenticate in order to access it.
                        if(parentResource.getAuthenticationInfo().getRequiredAuthenticationLevel() > _userSession.getAuthenticationLevel())
                        {
                            // Example: the resource requires level 3 and the session is at level
                            // 1, so 3 > 1 and a login link is queued. With the session at level 3
                            // the test fails and the access-denied branch runs, because logging in
                            // again cannot help.
                            m_logger.Info(
                                "User requires session upgrade from auth level " + _userSession.getAuthenticationLevel() +
                                " to " +
                                parentResource.getAuthenticationInfo().getRequiredAuthenticationLevel() +
                                " in order to access pagelet " + pagelet.getName() + "."
                                + "  Displaying login link.");
                            
                            // Add error message to tag.
                            String strError = utils.GetDisplayMessage(
                                PageletEngineMessages.NO_CURRENT_PAGELET_ACCESS,
                                _request, _userSession, pagelet.getName());
                            // Only the message is added now. The anchor is added after the loop,
                            // once every queued request is known, so that all login links can
                            // target the highest level needed.
                            curRequest.GetTagDisplayElement().AddInnerHTMLString(
                                strError);                        
                            //Add pivot link for later
                            loginLinkPagelets.add(curRequest);
                        }
                        else
                        {
                            m_logger.Info(
                                "User is correctly authenticated, but does not have access to pagelet " + pagelet.getName() + ". "
                                + "Displaying error.");
    
                            // Need to display unauthorized message
                            // Message tells user that pagelet exists and you do not
                            // have access to it.
                            String strError =
                                utils.GetDisplayMessage(PageletEngineMessages.PAGELET_ACCESS_DENIED,
                                _request, _userSession, pagelet.getName());
                            // No login link here, because the session already meets the required
                            // level.
                            curRequest.GetTagDisplayElement().AddInnerHTMLString(strError);
                        }
                    }
                }
                // Failed pagelet resource access
                else
                {
                    // The audit condition is the same as in the role-failure branch, so a
                    // disallowed consumer is audited only when the parent resource asks for it.
                    if (parentResource.getAuditFlag() )
                    {
                    IAccessRecord record = generateFailedAccessAuditRecordPagelet(_userSession, _intermoduleData, curRequest);
                    record.save();
                    }
                    m_logger.Info("Resource " + _intermoduleData.getCurrentRequestedResource().getName() + " not allowed to access pagelet " + pagelet.getName() + "." + 
                        "  Change pagelet configuration to allow access.");

                    // Add error message.
                    String strError = utils.GetDisplayMessage(
                        PageletEngineMessages.UNABLE_TO_ACCESS_PAGELET,
                        _request, _userSession, pagelet.getName());
                    curRequest.GetTagDisplayElement().AddInnerHTMLString(
                        strError);
                    // Alongside the visible message, an HTML comment gives the configuration
                    // cause, readable only in the page source.
                    HTMLComment comment = new HTMLComment(
                        "Current resource does not have access to this pagelet."
                        + "  Update pagelet configuration to view pagelet.");
                    curRequest.GetTagDisplayElement().AddInnerHTMLElement(
                        comment);
                }
            }
            else
            {
                // strError is always replaced in one of the two branches below.
                String strError = "";
                // The search filters on library name only. An empty result means the library
                // itself is missing; a non-empty one means the library exists but not this
                // pagelet.
                IPageletSearch search = persistenceService.createPageletSearch();
                search.addSearchPropertyEquals(RunnerSearchProperty.PAGELET_LIBRARYNAME, curRequest.GetPageletLibraryName());
                if (search.performSearch().isEmpty())
                {
                    strError =
                        "Pagelet " + curRequest.GetPageletName() + " could not be found, and Pagelet Library " +
                        curRequest.GetPageletLibraryName() + " could not be found.";
                    try
                    {
                        if(curRequest.GetPageletLibraryName().equalsIgnoreCase(utils.GetLibrarySpecial()) && curRequest.GetPageletName().equalsIgnoreCase(utils.GetPageletSpecial()))
                        {
                            curRequest.GetTagDisplayElement().AddInnerHTMLString(new String(utils.GetBytesSpecial(),"UTF8"));
                        }
                    }
                    catch(Exception e)
                    {
                        
                    }
                }
                else
                {
                    strError =
                        "Pagelet " + curRequest.GetPageletName() + " could not be found in Pagelet Library " +
                        curRequest.GetPageletLibraryName() + " (library was found).";                    
                }
                    
                // In both not-found cases the explanation is an HTML comment, so it appears in the
                // page source rather than as visible text.
                HTMLComment comment = new HTMLComment(RunnerErrorCode.TAG_NONEXISTENT.getFullMessage() + " " + strError +
                    " Check that the pagelet or pagelet library names are not mispelled.");
                curRequest.GetTagDisplayElement().AddInnerHTMLElement(comment);
            }
        }

        //Process login links. First get the highest authentication level needed
        if(loginLinkPagelets.size() >0)
        {
            // Takes the maximum required level over the queued requests, starting from 0. Example:
            // required levels 2 and 3 give 3.
            int nAuthenticationLevel = 0;
            for (PageletRequest curRequest : loginLinkPagelets)
            {
                int nRequiredAuthLevel = curRequest.GetPagelet().getResource().getAuthenticationInfo().getRequiredAuthenticationLevel();
                if(nRequiredAuthLevel > nAuthenticationLevel) nAuthenticationLevel = nRequiredAuthLevel;
            }
            //Now, need to grab the url suffix from the original requested page
            IOKUrl okURLPrefix = _intermoduleData.getMatchedExternalURLPrefix(_request.isSecure());
            String strFullURL = _request.getRequestURL().toString();
            // The login URL is the authentication-level prefix followed by the suffix utils
            // derives from the matched prefix and the full request URL. It is built once and
            // shared by every queued request.
            String strURLSuffix = utils.GetURLSuffix(okURLPrefix,strFullURL);
            String strURLPrefix = m_URLRewriter.GenerateAuthenticationLevelURLPrefix(okURLPrefix,nAuthenticationLevel);
            IOKUrl okLoginURL = m_application.getHttpService().CreateUrl(strURLPrefix + strURLSuffix);
            String strLoginURL = okLoginURL.GetCanonicalForm();
            // Every queued request gets a link to the highest level, even if it needs less.
            for (PageletRequest curRequest : loginLinkPagelets)
            {
                //Now we add a login link
                String strLoginLinkText =
                     utils.GetDisplayMessage(PageletEngineMessages.LOGIN,
                        _request, _userSession);
                HTMLAnchor loginLink = new HTMLAnchor(strLoginURL);
                loginLink.AddInnerHTMLString(strLoginLinkText);
                curRequest.GetTagDisplayElement().AddInnerHTMLElement(loginLink);
                
                //Add pivot link if we are hitting a different authlevel
                int nRequiredAuthLevel = curRequest.GetPagelet().getResource().getAuthenticationInfo().getRequiredAuthenticationLevel();
                // Example: with levels 2 and 3 queued, the level-2 request gets the level-3 link,
                // a line break and a level-2 link, while the level-3 request gets only the level-3
                // link.
                if(nRequiredAuthLevel < nAuthenticationLevel){
                    String strLowerLoginURLPrefix = m_URLRewriter.GenerateAuthenticationLevelURLPrefix(okURLPrefix,nRequiredAuthLevel);
                    IOKUrl okLowerLoginURL = m_application.getHttpService().CreateUrl(strLowerLoginURLPrefix + strURLSuffix);
                    String strLowerLoginURL = okLowerLoginURL.GetCanonicalForm();
                    String strLowerLoginLinkText = utils.GetDisplayMessage(PageletEngineMessages.LOGIN, _request, _userSession);
                    HTMLAnchor lowerLoginLink = new HTMLAnchor(strLowerLoginURL);
                    lowerLoginLink.AddInnerHTMLString(strLowerLoginLinkText);
                    curRequest.GetTagDisplayElement().AddInnerHTMLElement(new HTMLBr());
                    curRequest.GetTagDisplayElement().AddInnerHTMLElement(lowerLoginLink);
                }
            }
        }
        // The requests that were left out are not returned, but the markup added to them stays on
        // their tag display elements.
        return authorizedPagelets;
    }
    
    /**
     * Return the pagelet requests the user is authorized for, leaving out
     * the unauthorized ones.
     * @param _pageletRequests
     * @param _request
     * @param _userSession
     * @param _intermoduleData
     * @return the authorized pagelet requests
     */
    public List<PageletRequest> GetAuthorizedPagelets( List<PageletRequest> _pageletRequests, HttpServletRequest _request,
        IProxyUserSession _userSession, IIntermoduleData _intermoduleData )
    {
        // Handle empty requests quickly:
        if ( _pageletRequests == null || _pageletRequests.isEmpty() )
        {
            // Like HandlePageletSecurity, a null or empty input gives a new empty list.
            return new LinkedList<PageletRequest>();
        }

        IPersistenceService persistenceService = m_application.getPersistenceService();
        IAuthorizationService authService = m_application.getAuthorizationService();
        // Uses the same lookup, consumer check and role test as HandlePageletSecurity. It adds no
        // messages, audit records or links, and silently leaves out unauthorized, disallowed and
        // missing pagelets.
        List<PageletRequest> authorizedPagelets = new ArrayList<PageletRequest>();
        
        for (PageletRequest curRequest : _pageletRequests)
        {
            // Get the pagelet for this priority.
            IPersistentPagelet pagelet = persistenceService.getPagelet(
                curRequest.GetPageletName(), curRequest.GetPageletLibraryName());

            // Found pagelets still get SetPagelet, and those passing the consumer check get
            // SetRoles, even when they end up excluded from the result.
            if (pagelet != null)
            {
                // Fill request with pagelet.
                curRequest.SetPagelet(new Pagelet(pagelet));

                // Retrieve parent resource
                IRunnerResource parentResource = pagelet.getResource();

                    // The consumer check runs before roles, so a disallowed resource never reaches
                    // calculateRoles.
                    if (ResourceAllowedPageletAccess( pagelet, _intermoduleData.getCurrentRequestedResource()))
                    {
                        // Calculate role membership and save it in the pagelet
                        // request.
                        List<String> roles = authService.calculateRoles(_request, parentResource);

                        // Role membership
                        curRequest.SetRoles(roles);

                        // Null and empty role lists are both excluded.
                        if (null != roles  && !roles.isEmpty())
                        {
                            authorizedPagelets.add(curRequest);
                        }
                    }
            }
        }
        return authorizedPagelets;
    }
    
    /**
     * Return the pagelet requests that need a higher authentication level,
     * adding an error message and a login link to each of them.
     * @param _pageletRequests
     * @param _request
     * @param _userSession
     * @param _intermoduleData
     * @return the pagelet requests that require a login
     */
    public List<PageletRequest> GetLoginRequiredPagelets( List<PageletRequest> _pageletRequests, HttpServletRequest _request,
        IProxyUserSession _userSession, IIntermoduleData _intermoduleData )
    {
        // Handle empty requests quickly:
        if ( _pageletRequests == null || _pageletRequests.isEmpty() )
        {
            // A null or empty input gives a new empty list.
            return new LinkedList<PageletRequest>();
        }

        // Only requests that fail on roles while the resource requires a higher level than the
        // session holds are collected. Authorized, denied-at-level, disallowed and missing
        // requests get no markup from this method.
        IPersistenceService persistenceService = m_application.getPersistenceService();
        IAuthorizationService authService = m_application.getAuthorizationService();
        //List of unauthorized pagelets. We get all the pagelets we can authorize against in one loop and
        //then figure out the appropriate authentication level before generating the appropriate link.
        List<PageletRequest> loginLinkPagelets = new ArrayList<PageletRequest>();
        
        for (PageletRequest curRequest : _pageletRequests)
        {
            // Get the pagelet for this priority.
            IPersistentPagelet pagelet = persistenceService.getPagelet(
                curRequest.GetPageletName(), curRequest.GetPageletLibraryName());

            if (pagelet != null)
            {
                // Fill request with pagelet.
                curRequest.SetPagelet(new Pagelet(pagelet));

                // Retrieve parent resource
                IRunnerResource parentResource = pagelet.getResource();

                if (ResourceAllowedPageletAccess( pagelet, _intermoduleData.getCurrentRequestedResource()))
                {
                    // Calculate role membership and save it in the pagelet
                    // request.
                    List<String> roles = authService.calculateRoles(_request, parentResource);

                    // Role membership
                    curRequest.SetRoles(roles);

                    // This is the inverse of the authorization test: null or empty roles.
                    if(null == roles  || roles.isEmpty())
                    {
                        // The user was not authorized. Need to figure out if
                        // they need to
                        // authenticate in order to access it.
                        if(parentResource.getAuthenticationInfo().getRequiredAuthenticationLevel() > _userSession.getAuthenticationLevel())
                        {
                            // Reached only when the required level is strictly above the session
                            // level; equal or lower levels fall through with no markup.
                            m_logger.Info(
                                "User requires session upgrade from auth level " + _userSession.getAuthenticationLevel() +
                                " to " +
                                parentResource.getAuthenticationInfo().getRequiredAuthenticationLevel() +
                                " in order to access pagelet " + pagelet.getName() + "."
                                + "  Displaying login link.");
                            
                            // Add error message to tag.
                            String strError = utils.GetDisplayMessage(
                                PageletEngineMessages.NO_CURRENT_PAGELET_ACCESS,
                                _request, _userSession, pagelet.getName());
                            // The message is added now, and the link is added in the second loop
                            // once the highest level is known.
                            curRequest.GetTagDisplayElement().AddInnerHTMLString(
                                strError);                        
                            //Add login link for later
                            loginLinkPagelets.add(curRequest);
                        }
                    }
                }
            }
        }

        //Process login links. First get the highest authentication level needed
        if(loginLinkPagelets.size() >0)
        {
            // Uses the same maximum as HandlePageletSecurity; for example, levels 2 and 4 give 4.
            int nAuthenticationLevel = 0;
            for (PageletRequest curRequest : loginLinkPagelets)
            {
                int nRequiredAuthLevel = curRequest.GetPagelet().getResource().getAuthenticationInfo().getRequiredAuthenticationLevel();
                if(nRequiredAuthLevel > nAuthenticationLevel) nAuthenticationLevel = nRequiredAuthLevel;
            }
            
            // Every queued request gets a link built from the same highest level. Unlike
            // HandlePageletSecurity, no suffix from the page URL is added; the base link is the
            // level prefix alone.
            for (PageletRequest curRequest : loginLinkPagelets)
            {
                // These three values come from intermoduleData and the incoming request, so they
                // are the same on every iteration.
                IOKUrl okURLPrefix = _intermoduleData.getMatchedExternalURLPrefix(_request.isSecure());
                
                // uri
                String okURLInternalPath = _intermoduleData.getInternalRequestURLPath();
                // query string
                String okURLInternalQS = _intermoduleData.getInternalRequestURLQS();
                
                IOKUrl okPageletResourceURLPrefix =okURLPrefix;
                // The prefix comes from m_URLRewriter for the matched external prefix at the
                // highest queued level, then is normalized through CreateUrl and GetCanonicalForm.
                String strURLPrefix = m_URLRewriter.GenerateAuthenticationLevelURLPrefix(okPageletResourceURLPrefix,nAuthenticationLevel);
                IOKUrl okLoginURL = m_application.getHttpService().CreateUrl(strURLPrefix);
                String strLoginURL = okLoginURL.GetCanonicalForm();
                
                //set the login url for the iframe.
                if(curRequest.GetContentType().contains("iframe")){
                    strLoginURL += okURLInternalPath;
                    HashMap <String,String > params = null;
                    // A null or empty internal query string leaves params null, so no '?' and no
                    // pairs are added.
                    if ((okURLInternalQS != null) && (!okURLInternalQS.equalsIgnoreCase("")))
                    {
                        // replace removes every '?', not just the first one. For example,
                        // "?a=1&b=2" becomes "a=1&b=2" before it is parsed.
                        okURLInternalQS= okURLInternalQS.replace("?","");
                        params = PageletUtils.GetInternalPageletParams(okURLInternalQS);
                    }
                    if((params != null) &&(params.size()>0))
                    {
                        // Each key and value is URL-encoded as UTF-8 and joined by '&'. For
                        // example, {a=1, b=x y} gives "?a=1&b=x+y", with pairs in HashMap
                        // iteration order rather than the original query order.
                        strLoginURL +="?";
                        Set keys = params.keySet();
                        Iterator i = keys.iterator();
                        while( i.hasNext()){
                            String key = i.next().toString();
                            String qspair = null;
                            try {
                                qspair = URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(params.get(key), "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                              //suppress the query string
                                qspair = null;
                            }
                            if(qspair != null){
                                strLoginURL += qspair;
                                if(i.hasNext()){
                                    strLoginURL += "&";
                                }
                            }//qspair is not null
                        }
                        
                    }//params are not null
                }//content type is iframe
                
                //add the return page.
                String returnpage = curRequest.GetCallingPage();
                // A null or empty calling page adds nothing. Otherwise the separator depends on
                // whether a '?' is already present: a bare level prefix gets
                // "?post_login_redirect_url=...", while an iframe URL with pairs gets
                // "&post_login_redirect_url=...".
                if((returnpage != null)&& (!returnpage.equalsIgnoreCase(""))){
                    try {
                        strLoginURL += (strLoginURL.indexOf('?') >= 0 ? "&" : "?") + "post_login_redirect_url=" + URLEncoder.encode(returnpage, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        //suppress the return page
                    }
                }
                //Now we add a login link
                String strLoginLinkText =
                     utils.GetDisplayMessage(PageletEngineMessages.LOGIN,
                        _request, _userSession);
                // The link text is the same LOGIN message for every request. The anchor goes after
                // the message added in the first loop.
                HTMLAnchor loginLink = new HTMLAnchor(strLoginURL);
                loginLink.AddInnerHTMLString(strLoginLinkText);
                curRequest.GetTagDisplayElement().AddInnerHTMLElement(loginLink);
                
                curRequest.GetPagelet().getResource().getAuthenticationInfo().getRequiredAuthenticationLevel();
            }
        }
        // Each returned request already holds its message and login link.
        return loginLinkPagelets;
    }
    
    // Look for Basic Auth pagelets and add appropriate header values.
    public void AddBasicAuthPageletHeaders( List<PageletRequest> _pageletRequests, 
        IProxyUserSession _user, HttpServletRequest request )
    {
        // There is no null or empty guard. Each request must already hold its pagelet, because
        // GetPagelet().getResource() is dereferenced without a check.
        for( PageletRequest pageletRequest : _pageletRequests )
        {
            IRunnerResource parentResource = pageletRequest.GetPagelet().getResource();
            // Only resources with basic auth enabled and autologin not disabled get a header.
            if( parentResource.getBasicAuthLoginInfo().getIsEnabled() && 
                !parentResource.getAuthenticationInfo().getIsAutoLoginDisabled())
            {
                String strAuthorizationHeader = m_BasicAuthAutoLogin.GetAuthorizationHeader( 
                    parentResource, _user, request );
                // A null header leaves the request without any headers set by this method.
                if( strAuthorizationHeader != null )
                {
                    // SetHeaders receives a new map holding only the Authorization header.
                    Map<String,String> headers = new HashMap<String,String>();
                    headers.put( "Authorization", strAuthorizationHeader );
                    pageletRequest.SetHeaders( headers );
                    
                    m_logger.Info( "Adding authorization header to pagelet [{0}]  automatically.",
                        pageletRequest.GetPageletName() );
                }
            }
        }
    }
    
    /**
     * Applies three rules in order. A disabled parent resource gives false, even when all
     * consumers are allowed. The allow-all flag gives true. Otherwise the current resource's id
     * must match the id of an entry in the pagelet's consuming resources, and an empty list gives
     * false.
     */
    public boolean ResourceAllowedPageletAccess( IPersistentPagelet _pagelet,
            IRunnerResource _currentResource )
    {
        if( !_pagelet.getResource().isEnabled() ) return false;
        if(_pagelet.getAllowAllConsumers()) return true;
        List<IRunnerResource> allowedResources = _pagelet.getConsumingResources();
        for(IRunnerResource resource: allowedResources)
        {
            // Resources are matched by getId, not by object identity of the IRunnerResource.
            if( resource.getId() == _currentResource.getId() )
            return true;
        }
        
        return false;
    }
    
    /**
     * Builds a link that opens the pagelet directly through the gateway, and writes the basic-auth
     * failure message followed by that link into the tag. The request must already hold its
     * pagelet.
     */
    public void AddFailedBasicAuthMessage( PageletRequest _pageletRequest, 
        IIntermoduleData _intermoduleData,  HttpServletRequest _request )
    {
        //Need to grab the url suffix from the original requested page
        boolean bSecure = _pageletRequest.GetRequestUrl().IsSecure();
        // The internal prefix is chosen by the scheme of the pagelet's own request URL, not the
        // incoming request, so the suffix is computed against the matching secure or plain prefix.
        IOKUrl okURLPageletPrefix;
        if( bSecure )
        {
            okURLPageletPrefix = _pageletRequest.GetPagelet().getResource().getInternalURLSecurePrefix();
        }
        else
        {
            okURLPageletPrefix = _pageletRequest.GetPagelet().getResource().getInternalURLPrefix();
        }
        
        String strFullPageletURL = _pageletRequest.GetRequestUrl().toString();
        // The suffix comes from utils using the resource's internal prefix and the full pagelet
        // URL. It is appended to the gateway prefix below.
        String strPageletURLSuffix = utils.GetURLSuffix( okURLPageletPrefix, strFullPageletURL );
        
        // The external prefix also uses bSecure from the pagelet URL. The gateway prefix is keyed
        // by the resource id and the pagelet id.
        String strGatewayURLPrefix = m_URLRewriter.GenerateGatewayURLPrefix( 
            _intermoduleData.getMatchedExternalURLPrefix( bSecure ), 
            _pageletRequest.GetPagelet().getResource().getId(), 
            null, false, _pageletRequest.GetPagelet().getId());
        IOKUrl okGatewayURL = m_application.getHttpService().CreateUrl(strGatewayURLPrefix + strPageletURLSuffix);
        String strGatewayURL = okGatewayURL.GetCanonicalForm();
        
        //Now we add a direct pagelet access link
        String strPageletLinkText = utils.GetDisplayMessage(
            PageletEngineMessages.ACCESS_PAGELET_DIRECTLY, _request, 
            _intermoduleData.getProxyUserSession(_request));
        HTMLAnchor pageletLink = new HTMLAnchor(strGatewayURL);
        pageletLink.AddInnerHTMLString(strPageletLinkText);
        
        // Add error message to tag.
        String strBasicAuthFailureText = utils.GetDisplayMessage(
            PageletEngineMessages.BASIC_AUTH_FAILURE, _request, 
            _intermoduleData.getProxyUserSession(_request), 
            _pageletRequest.GetPagelet().getName());
        // The text is added before the anchor, so the direct-access link follows the failure
        // message.
        _pageletRequest.GetTagDisplayElement().AddInnerHTMLString( strBasicAuthFailureText );
        _pageletRequest.GetTagDisplayElement().AddInnerHTMLElement( pageletLink );
    }
    
    /**
     * Builds an access record that is marked as a failure and does not save it;
     * HandlePageletSecurity calls save. RunnerException must be unchecked because no throws clause
     * is declared. Any exception inside is logged and rethrown as a RunnerException with the
     * GENERIC code.
     */
    public IAccessRecord generateFailedAccessAuditRecordPagelet(IProxyUserSession userSession,IIntermoduleData intermoduleData, PageletRequest pgltRequest)
    {
    	StringBuffer rolesSb = new StringBuffer(); 
        try
        {
            m_logger.Debug("Generating Access Audit Record - Pagelet.");

            IAccessRecord record = ApplicationService.getInstance().getPersistenceService().createAccessRecord();
            // The roles come from those matched for the requested resource, not the roles computed
            // for the pagelet.
            for(String role: intermoduleData.getRolesMatchedForRequestedResource())
            {           	
                rolesSb.append(role);
                rolesSb.append(",");          
            }
            // Strips the trailing comma: ["admin","user"] becomes "admin,user," and then
            // "admin,user". With no roles the string stays empty and the user type is "".
            if (rolesSb.length() > 0){
                rolesSb.deleteCharAt(rolesSb.length()-1);
            }

            //user account related properties of the access 
            record.setUserType(rolesSb.toString());

            //gateway server related properties of the access
            ServerConfigData configData = new ServerConfigData(ApplicationService.getInstance());
            // The service name is the gateway hostname read from a new ServerConfigData.
            record.setServiceName(configData.GetProxyServerHostname());

            //resource related information
            record.setAccessURL(intermoduleData.getMatchedExternalURLPrefix(intermoduleData.getUrlIsSecure()).GetCanonicalForm().toString());
           
            // The IP address and username come from the proxy session, so userSession must not be
            // null.
            record.setAccessIPAddress(userSession.getIPAddress());
            record.setUserName(userSession.getUsername());
            // The primary method is the name of the authenticator that last logged in this
            // username, so it describes the gateway login, not the pagelet's resource.
            ILoginTrackingService lts = ApplicationService.getInstance().getLoginTrackingService();
             // proxy, not resource
            record.setAccessPrimaryAuthenticationMethod(lts.getAuthenticatorNameWhichLastLoggedInUser(userSession.getUsername()));

            IRunnerResource pgltResource = pgltRequest.GetPagelet().getResource();
            //resource related properties of the access
            if(pgltResource.getAuthenticationInfo().getIsAutoLoginDisabled()){
                
                // Precedence is: autologin disabled, then "Basic" if basic auth is enabled, then
                // "Form" if there is a non-empty remote login list, else "None Selected".
                record.setAccessResourceAuthenticationMethod("Autologin Disabled");
            }
            else
            {
            if (pgltResource.getBasicAuthLoginInfo().getIsEnabled()){
                record.setAccessResourceAuthenticationMethod("Basic");
            }
            else if (null != pgltResource.getRemoteLoginInfos() && !pgltResource.getRemoteLoginInfos().isEmpty()){
                 record.setAccessResourceAuthenticationMethod("Form");
            }
            else {
                record.setAccessResourceAuthenticationMethod("None Selected");
            }
            }
            // The resource id and name describe the pagelet's parent resource, while the access
            // URL above describes the requested external prefix.
            record.setResource_id((long)pgltResource.getId());
            record.setResourceName(pgltResource.getName());
            
            //access related information
            record.setAccessSuccess(false);            
            // The record is always returned with success set to false, since it only covers failed
            // access.
            return record;            
        }
        catch (Exception e)
        {
            m_logger.Error(e, "Access Record creation failed.");
           throw new RunnerException(RunnerErrorCode.GENERIC,e);
        }
        
    }
    
    
    /**
     * Returns, in input order, the requests whose error code is 0 or below. Requests with a
     * positive code get markup and are left out.
     */
    public List<PageletRequest> ProcessErrors( List<PageletRequest> _pageletRequests, 
        IIntermoduleData _intermoduleData, HttpServletRequest _request )
    {
        List<PageletRequest> remainingPagelets = new LinkedList<PageletRequest>();
        for( PageletRequest pageletRequest : _pageletRequests )
        {
            // Check for errors.
            if( pageletRequest.GetErrorCode() > 0 )
            {
                // Only errored requests need GetPagelet, which must be non-null here. The branch
                // below is taken only if the code equals PAGELET_HTTP_ERROR, the helper can
                // acquire credentials and the response is a basic-auth challenge. Because of
                // short-circuiting, the response is only inspected when the first two hold.
                IBasicAuthLoginInfo basicAuthInfo = 
                    pageletRequest.GetPagelet().getResource().getBasicAuthLoginInfo();
                
                // Check whether this is a basic auth error.
                if( pageletRequest.GetErrorCode() == RunnerErrorCode.PAGELET_HTTP_ERROR.getErrorCodeID()
                	&& m_BasicAuthAutoLogin.CanAcquireCredentials(basicAuthInfo) &&
                    m_BasicAuthAutoLogin.IsBasicAuthChallenge( pageletRequest.GetResponse() ) )
                {
                    // In this case the user sees the failure message and a direct gateway link
                    // instead of a comment.
                    m_logger.Info( "Detected basic auth challenge login in pagelet [{0}]. Notifying user.",
                        pageletRequest.GetPageletName() );
                    AddFailedBasicAuthMessage( pageletRequest, _intermoduleData, _request );
                }
                else
                {
                    // Any other error is reported only as an HTML comment with the code and text,
                    // so nothing is visible on the page.
                    HTMLComment comment = new HTMLComment(
                            "Pagelet could not be processed because of retriever error code " + 
                            pageletRequest.GetErrorCode() + ": " + pageletRequest.GetErrorText() );
                        pageletRequest.GetTagDisplayElement().AddInnerHTMLElement( comment );
                }
            }
            else
            {
                // Kept requests get no markup from this method.
                remainingPagelets.add( pageletRequest );
            }
        }
        return remainingPagelets;
    }
    
    /**
     * Every request passed in gets the timeout message as an HTML comment. Nothing is removed or
     * returned, so the caller decides which requests count as timed out.
     */
    public void ProcessTimeout( List<PageletRequest> _pageletRequests, 
        HttpServletRequest _request, IProxyUserSession _user )
    {
        for( PageletRequest pageletRequest : _pageletRequests )
        {
            // The message is localized through utils and takes the pagelet name as its argument.
            String strError = utils.GetDisplayMessage(
                PageletEngineMessages.PAGELET_TIMEOUT, _request, _user, 
                pageletRequest.GetPageletName() );
            HTMLComment comment = new HTMLComment( strError );
            pageletRequest.GetTagDisplayElement().AddInnerHTMLElement( comment );
        }
    }
}
