/*
 * Runs HTTP Negotiate (SPNEGO) authentication for the runner's SSO module chain through one shared
 * instance. Each call to negotiateIdentity builds a NegotiateHandler for the current request. The
 * handler skips requests that are already authenticated to the needed level, reads the
 * Authorization headers, and then either answers 401 with WWW-Authenticate: Negotiate or passes
 * the client's SPNEGO token to the ChallengeIdentityAssertionService. Multi-leg exchanges keep
 * their ChallengeContext in the HTTP session between round trips, and a session flag records that
 * a first challenge was sent. When an exchange completes, the callback logs the user in and
 * records the identity; the return code stops the chain only when a 401 was sent.
 */
package com.lansadex.runner.sso.providers;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.service.ChallengeIdentityAssertionService;
import com.bea.common.security.service.Identity;
import com.bea.common.security.service.NegotiateIdentityAsserterService;
import com.bea.security.utils.negotiate.CredentialObject;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.css.CSSLoggerSpi;
import com.lansadex.runner.css.ICSSNegotiateToken;
import com.lansadex.runner.css.ICSSService;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.sso.ILoginTrackingService;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.interactive.InteractiveAuthenticationActionUtility;

import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import weblogic.security.spi.IdentityAssertionException;

public class CSSIdentityNegotiator
{
    /**
     * Source of the application whose CSS service, intermodule data and proxy user session the
     * negotiation relies on.
     */
    private IRunnerApplication runnerapp=null;
    private ISSOConfig ssoConfig=null;
		
	/**
	 * The CSS service, CIA service and CSS logger are filled in only by init(LoggerSpi, ...),
	 * which asserts each is non-null, so the getters below can rely on them.
	 */
	private ICSSService                       cssService=null;

	private LoggerSpi                         logger; 
	private IOKLogger                         oklogger=null;

	private ChallengeIdentityAssertionService ciaService;

	private InteractiveAuthenticationActionUtility interactiveAuthUtility=null;
	
	/**
	 * Defaults to false, so FORM-protected webapps are skipped unless
	 * setFormBasedAuthEnabled(true) is called. The check only triggers when the callback reports
	 * "FORM", which the default callback never does.
	 */
	private boolean formBasedAuthEnabled;
	
	private static final String WEBAPP_AUTHBASIC_NAME  = "BASIC";
	private static final String WEBAPP_AUTHFORM_NAME   = "FORM";
	private static final String WEBAPP_AUTHCERT_NAME   = "CLIENT_CERT";
	private static final String WEBAPP_AUTHDIGEST_NAME = "DIGEST";

	/**
	 * Codes produced by NegotiateHandler.getWebAppAuthType from the callback's auth type string.
	 * Only FORM (skip negotiation) and BASIC (add a Basic fallback header) change behaviour.
	 */
	private static final int WEBAPP_UNKNOWNAUTH 	   = -1;	
	private static final int WEBAPP_NOAUTH 			   = 0;
	private static final int WEBAPP_AUTHBASIC 		   = 1;
	private static final int WEBAPP_AUTHFORM 		   = 2;
	private static final int WEBAPP_AUTHCERT 		   = 3;
	private static final int WEBAPP_AUTHDIGEST 	 	   = 4;

	/**
	 * Session attribute keys are prefixed with this class's name. NEGOTIATING marks that an
	 * initial 401 challenge was sent in this session. CONTEXT holds an unfinished ChallengeContext
	 * between legs of a multi-round exchange.
	 */
	private static final String ATTRIBUTE_NEGOTIATING = CSSIdentityNegotiator.class.getName() + ".negotiateRequested";
	private static final String ATTRIBUTE_CONTEXT     = CSSIdentityNegotiator.class.getName() + ".negotiateContext";

	private static final String HEADER_AUTHORIZATION  = "Authorization";
	private static final String HEADER_WWW_AUTHENTICATE = "WWW-Authenticate";
	private static final String BASIC                 = "Basic";
	private static final String NEGOTIATE             = "Negotiate";

	/**
	 * 
	 * Template singleton accessor
	 */
	private static CSSIdentityNegotiator inst=null;
	/**
	 * Lazily creates the shared instance on first call. Later calls return that same instance and
	 * ignore their argument, so the first ISSOConfig passed in decides the application and logger
	 * for every request.
	 */
	public static CSSIdentityNegotiator getInstance(ISSOConfig _ssoConfig) {
      if (inst==null) {
          inst=new CSSIdentityNegotiator(_ssoConfig);
      }
      return inst;
	}

	/**
	 * ssoConfig must be assigned before init() runs, because init() calls getLogger(), which reads
	 * ssoConfig. The interactive login utility is built here once and shared by every default
	 * callback.
	 */
	private CSSIdentityNegotiator(ISSOConfig _ssoConfig) {
    	this.ssoConfig=_ssoConfig;
    	this.runnerapp=_ssoConfig.getApplication();
    	
    	interactiveAuthUtility = new InteractiveAuthenticationActionUtility(this.ssoConfig);
    	init();
	}

    private void init() {
        // Wraps the runner's IOKLogger in a CSSLoggerSpi, copying its current debug setting, so
        // the CSS layer logs through the same channel. It then hands the application's CSS
        // services to the checking overload.
        ICSSService cssservice = this.runnerapp.getCSSService();        
        ChallengeIdentityAssertionService cia=cssservice.getCSSChallengeIdentityAssertionService();
        LoggerSpi cssLogger=new CSSLoggerSpi(CSSIdentityNegotiator.class.getSimpleName(),
                                             this.getLogger().IsDebugEnabled(),
                                             this.getLogger());
        this.init(cssLogger,cia,cssservice);
	}

    private void init(LoggerSpi _logger,
                      ChallengeIdentityAssertionService _ciaService,
                      ICSSService _cssService) {

	    // A null argument fails here when the singleton is built, instead of later in the middle
	    // of a request.
	    RunnerAssert.assertNotNull(this.getClass().getSimpleName()+"::init: _logger cannot be null",
				    _logger );
        RunnerAssert.assertNotNull(this.getClass().getSimpleName()+"::init: _cssService cannot be null",
                _cssService );
        RunnerAssert.assertNotNull(this.getClass().getSimpleName()+"::init: _ciaService cannot be null",
                _ciaService );

		this.logger=_logger;
		this.cssService=_cssService;
		this.ciaService=_ciaService;
		
	}

    
    /**
     * Returns the ChallengeIdentityAssertionService
     */
    public ChallengeIdentityAssertionService getChallengeIdentityAssertionService() {
        
        RunnerAssert.assertNotNull(this.getClass().getSimpleName()+"::getChallengeIdentityAssertionService: this.ciaService cannot be null",
                                    this.ciaService);
        return this.ciaService;
    }
    
    /**
     * Returns the ICSSService 
     */
	public ICSSService getCSSService()
	{
        RunnerAssert.assertNotNull(this.getClass().getSimpleName()+"::getCSSService: this.cssService cannot be null",
                                    this.cssService);
		return this.cssService;
	}

    /**
     * Returns the internal CSS logger
     */
	public LoggerSpi getLoggerSpi() {
        RunnerAssert.assertNotNull(this.getClass().getSimpleName()+"::getLoggerSpi: this.logger cannot be null",
                                    this.logger);
		return this.logger;
	}    

    /**
     * Returns the OKLogger object
     */
    public IOKLogger getLogger() {
    	// Fetched on first use and cached. The constructor path depends on this, since init()
    	// needs a logger before any field other than ssoConfig is set.
    	if (this.oklogger==null) {
    		this.oklogger=this.ssoConfig.getLogger(this.getClass());
    	}
        return this.oklogger;
    }
    
    public InteractiveAuthenticationActionUtility getInteractiveAuthenticationActionUtility()  {
        RunnerAssert.assertNotNull(this.getClass().getSimpleName()+"::getInteractiveAuthenticationActionUtility: this.interactiveAuthUtility cannot be null",
                                    this.interactiveAuthUtility);
        return this.interactiveAuthUtility;
    }
    
    /**
     * Default behaviour to negotiate an identity
     * 
     * @param ssoParameter
     * @throws RunnerException
     */
    public PTModuleReturnCode negotiateIdentity(ISSORequestResponseParameter ssoParameter) 
		throws RunnerException 	        
    {
        // Builds a fresh callback per request, because the callback holds that request's
        // ssoParameter, request and response.
        NegotiateIdentityAsserterService.NegotiateIdentityAsserterCallback callback=new DefaultNegotiateIdentityAsserterCallback(ssoParameter,this.ssoConfig,interactiveAuthUtility);
        return this.negotiateIdentity(ssoParameter,callback);
    }

    /**
     * Negotiation with callbacks for custom handling of negotiated Identity
     * 
     * @param ssoParameter
     * @param callback
     * @throws RunnerException
     */
	public PTModuleReturnCode negotiateIdentity(ISSORequestResponseParameter ssoParameter,NegotiateIdentityAsserterService.NegotiateIdentityAsserterCallback callback) 
			throws RunnerException 	        
	{
		// A new handler is built per call, so the per-request state (headers, token, challenge
		// flags) is never shared between requests. Only the session attributes carry state across
		// round trips.
		HttpServletRequest req=ssoParameter.getRequest();
	    HttpServletResponse res=ssoParameter.getResponse();
	    
		NegotiateHandler handler = new NegotiateHandler(req, res,callback);
        handler.process();
        
		//
		// if Negotiate already challenged request with Unauthorized
		// signal to the chain that we are done.
		//
        if (handler.isInitialChallengeDone() || handler.isIdentityChallengeDone()) {
            return PTModuleReturnCode.SKIP_TO_DONE;
        }
		return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
	}

    /**
     * Default callback: reports no webapp auth type, treats a proxy user session with a high
     * enough authentication level as already authenticated, and on success performs the runner's
     * SSO login for the negotiated user name.
     */
    private class DefaultNegotiateIdentityAsserterCallback 
        implements NegotiateIdentityAsserterService.NegotiateIdentityAsserterCallback 
    {

        private ISSORequestResponseParameter       ssoParameter=null;
        private ISSOConfig                         ssoConfig=null;           

        private HttpServletRequest               req=null;
        private HttpServletResponse              res=null;
        private InteractiveAuthenticationActionUtility   loginUtil=null;
        
        public DefaultNegotiateIdentityAsserterCallback(ISSORequestResponseParameter _ssoParameter,ISSOConfig _ssoConfig, InteractiveAuthenticationActionUtility _utility) {
            ssoParameter=_ssoParameter;
            req=_ssoParameter.getRequest();
            res=_ssoParameter.getResponse();

            this.ssoConfig=_ssoConfig;
            this.loginUtil=_utility;
        }

        /**
         * currently not used, always returns null
         */
        public String getWebAppAuthType(HttpServletRequest req) {
            return null;
        }
        
        /**
         * Return true if this Runner application detects a previously
         * authenticated request.  
         */
        public boolean isAlreadyAuthenticated() {
			// True only when a proxy user session exists and the requested resource's required
			// level is at most the session's level. For example, required 2 and session 3 gives
			// true, so no negotiation happens. Required 5 and session 3 gives false, so
			// negotiation proceeds to raise the level.
			if (this.ssoConfig.getApplication().getIntermoduleData(req).getProxyUserSession(req)!=null &&
				this.ssoConfig.getApplication().getIntermoduleData(req).getCurrentRequestedResource().getAuthenticationInfo().getRequiredAuthenticationLevel()<=
					this.ssoConfig.getApplication().getIntermoduleData(req).getProxyUserSession(req).getAuthenticationLevel()) {
				return true;
			}  
			else {
				return false;            
			}
        }

        /**
         * Driver call back upon detecting a valid negotiated Identity.
         * Performs authentication on the PTUserSession 
         * 
         * @param identity
         * @param req
         */
        public void userAuthenticated(Identity identity, HttpServletRequest req) {

            // SPNEGO gives only a principal name, so the login uses no password, the fixed vendor
            // name "SPNEGO" and empty domain, provider and source strings.
            String username      = identity.getUsername();
            String password      = null;
            String ssoVendorName = "SPNEGO";
            String domainName    = "";
            String authenticationProvider = "";
            String portalAuthenticationSource = "";

            HttpSession session = req.getSession();
            if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
            	CSSIdentityNegotiator.this.getLogger().Debug("   userAuthenticated: " + "username : "  + username);
            }            
            if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
            	CSSIdentityNegotiator.this.getLogger().Debug("   userAuthenticated: " + "vendor   : "  + ssoVendorName);
            }
            if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
            	CSSIdentityNegotiator.this.getLogger().Debug("   userAuthenticated: " + "domain   : "  + domainName);
            }
            if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
            	CSSIdentityNegotiator.this.getLogger().Debug("   userAuthenticated: " + "provider : "  + authenticationProvider);
            }
            if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
            	CSSIdentityNegotiator.this.getLogger().Debug("   userAuthenticated: " + "source   : "  + portalAuthenticationSource);
            }            
            // The order matters: the user is authenticated on the session first, then the SSO
            // login is finalised, and only if both return normally is the CSS identity stored with
            // the login tracking service under the same user name.
            try {
                this.loginUtil.attemptUserAuthentication(this.ssoParameter,
                                                    username, password,
                                                    ssoVendorName ,
                                                    domainName,
                                                    authenticationProvider,
                                                    portalAuthenticationSource,
                                                    session);
                
                //complete the SSO login for the authenticated user
                this.loginUtil.performFinalSSOLogin(this.ssoParameter,"SPNEGO",this.ssoParameter.getRequest());
                
                ILoginTrackingService loginTrackingService =
                    ApplicationService.getInstance().getLoginTrackingService();
                loginTrackingService.storeCSSIdentity(username,identity);
            }
            catch(Throwable t) {
                if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
                	CSSIdentityNegotiator.this.getLogger().Debug("   userAuthenticated: " + "exception received : " + t.toString(),t);
                }
            }
        }
    }
    
    /**
     * Per-request worker that decides between skipping, sending a first 401 challenge, or
     * asserting the client's token. Its results are read through the two challenge flags after
     * process() returns.
     */
    private class NegotiateHandler {
        /**
         * Set only when an Authorization header uses the Negotiate scheme. A Basic or other
         * Authorization header leaves it false.
         */
        private boolean hasAuthorizationHeader = false;
        private ICSSNegotiateToken negotiateToken = null;
        private HttpServletRequest hreq = null;
        private HttpServletResponse hres = null;
        private HttpSession session = null;
        private NegotiateIdentityAsserterService.NegotiateIdentityAsserterCallback callback;
        /**
         * Written by getWebAppAuthType during process() and read by the two challenge methods to
         * decide whether to add the Basic fallback header.
         */
        private int webAppAuth = WEBAPP_UNKNOWNAUTH;
        private boolean initialChallengeDone = false;
        private boolean identityChallengeDone = false;
        
        public NegotiateHandler(HttpServletRequest _req,
                HttpServletResponse _resp,
                NegotiateIdentityAsserterService.NegotiateIdentityAsserterCallback _callback) {
            
            this.hreq = _req;
            this.hres = _resp;
            // getSession() creates a session when none exists. The handler needs one because the
            // negotiating flag and the challenge context are stored there.
            this.session = _req.getSession();
            this.callback = _callback;
            this.initialChallengeDone=false;
            this.identityChallengeDone=false;
        }
        
        public boolean isInitialChallengeDone() {
            return this.initialChallengeDone;
        }
        
        public boolean isIdentityChallengeDone() {
            return this.identityChallengeDone;
        }        

        public boolean process() 
        throws RunnerException 	        
        { 
            //
            // attempts to perform/process a negotiation
            // returns true: if this handler challenges the browser and performed a negotiation request
            // returns false: if this handler determines no negotiation took place, and hence was
            // not challenged.
            //
            
            //check if the runner application already detects an authenticated user
            if (this.callback.isAlreadyAuthenticated()) {
                return false;   
            }
            
            //check for ability to bypass FORM based requests
            int webAppAuth = this.getWebAppAuthType();
            if (!formBasedAuthEnabled && 
                webAppAuth == WEBAPP_AUTHFORM) {
                
                if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
                	CSSIdentityNegotiator.this.getLogger().Debug("NegotiateHandler::process: " + 
                                                   "WebApp uses FORM auth and Negotiate filter is " +
                                                   "configured to skip FORM auth requests");
                }
                return false;
            }
            
            if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) { 
            	CSSIdentityNegotiator.this.getLogger().Debug("NegotiateHandler::process: processing headers:");
            }
            processHeaders();
            
            // Prevents repeat challenges: once this session was sent an initial 401, a request
            // without a usable SPNEGO token is let through instead of challenged again. For
            // example, a browser that ignored the first challenge and sent no Authorization header
            // passes on to the next module.
            if(this.isNegotiating() && 
            		(!this.hasAuthorizationHeader || this.negotiateToken == null)) 
            {
                if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
                	CSSIdentityNegotiator.this.getLogger().Debug("NegotiateHandler::process: " + 
                                                   "Request doesn't have Negotiate response, " +
                                                   "Negotiate filter ignoring");
                }
                return false;
            }            
            // The session has not been challenged yet and has no Negotiate header (for example
            // only a Basic header, or none at all), so the first challenge is sent.
            if (!this.hasAuthorizationHeader) {

                if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
                	CSSIdentityNegotiator.this.getLogger().Debug("NegotiateHandler::process: " +
                                                   "no negotiation headers found: sending initial " +
                                                   "challenge");
                }

                this.initialChallengeDone = this.sendInitialChallenge();
                return this.initialChallengeDone;
            }
            else if (this.negotiateToken != null) {

                if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
                	CSSIdentityNegotiator.this.getLogger().Debug("NegotiateHandler::process: " +
                                                   "negotiate token is not null: challenge in process. " +
                                                   "Token: " + this.negotiateToken.getOutputToken());
                }
                if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
                	CSSIdentityNegotiator.this.getLogger().Debug("NegotiateHandler::process: " +
                                                   "asserting challenge context");
                }
                
                this.identityChallengeDone = this.assertChallengeContext();
                return this.identityChallengeDone;
            }
            else {
            	return false;
            }
        }
        
        private void logRequestHeaders() {
            
            // Returns at once unless debug is on, so header enumeration costs nothing in normal
            // operation.
            if (!CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) { return; }
            
            CSSIdentityNegotiator.this.getLogger().Debug("All request headers:");
            Enumeration headerNames = this.hreq.getHeaderNames();
            if (headerNames == null) {
            	CSSIdentityNegotiator.this.getLogger().Debug("No request header names were found");
            	return;
            }
            
            while (headerNames.hasMoreElements()) {
                String headerName = (String)headerNames.nextElement();
                if (headerName != null) {
                    String headerValue = this.hreq.getHeader(headerName);
                    // credentials are not written to the log
                    if (HEADER_AUTHORIZATION.equalsIgnoreCase(headerName) && headerValue != null) {
                        headerValue = "<hidden>";
                    }
                    CSSIdentityNegotiator.this.getLogger().Debug("  Header: " + headerName + " : " + (headerValue == null? "" : headerValue));
                }
                else {
                	CSSIdentityNegotiator.this.getLogger().Debug("  null headerName found");
                }
            }
        }

        private void processHeaders() {
            logRequestHeaders();
            
            // The Servlet API lets getHeaders return null when the container denies header access;
            // that is treated like having no Authorization header.
            Enumeration values = this.hreq.getHeaders(HEADER_AUTHORIZATION);
            if (values == null) {
                if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
                	CSSIdentityNegotiator.this.getLogger().Debug("Authorization Header not found.");
                }
                return;
            }
            
            while(values.hasMoreElements())
            {
                String current = (String)values.nextElement();
                if (current != null)
                {
                	if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
            		    CSSIdentityNegotiator.this.getLogger().Debug("    processing header: " + HEADER_AUTHORIZATION);
                	}
                    // Splits on whitespace: "Negotiate abc123" gives the scheme "Negotiate" and
                    // the token data "abc123". A blank header value has no tokens and is skipped.
                    StringTokenizer st = new StringTokenizer(current);
                    if (!st.hasMoreTokens()) continue;
                    String token = st.nextToken();
                    if(NEGOTIATE.equalsIgnoreCase(token))
                    {
                        this.hasAuthorizationHeader = true;
                        if(st.hasMoreTokens())
                        {
                            this.negotiateToken = CSSIdentityNegotiator.this.getCSSService().getCSSNegotiateToken(st.nextToken(),CSSIdentityNegotiator.this.getLoggerSpi());
                        }
                        // Happens when the header had no token data or the CSS service returned no
                        // token; later Authorization headers are still examined.
                        if (this.negotiateToken == null) continue;
                        
                        // token type 1 is SPNEGO
                        if (this.negotiateToken.getTokenType()==1) {
                        	if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
        						CSSIdentityNegotiator.this.getLogger().Debug("Found Negotiate with SPNEGO token");
        					}
                            // Stops at the first SPNEGO token, so any later Authorization headers
                            // are not examined.
                            return;                            
                        }
                        else {
                        	if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
        						CSSIdentityNegotiator.this.getLogger().Debug("Token not supported by Negotiate Filter, ignoring: " +
                                    this.negotiateToken.getTokenTypeName());
        					}
                            //do not assign token. ignore Negotiate token type
                            this.negotiateToken = null;
                        }
                    }
                    else {
                    	if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
    		                CSSIdentityNegotiator.this.getLogger().Debug("Authorization header for " + token + " not supported by Negotiate filter, ignoring");
                    	}
                    }
                }
            }
        }      
        
        private boolean sendInitialChallenge()
		throws RunnerException 
	    {
	    		// Once the response is committed, no headers or status can be set. The method then
	    		// returns false, initialChallengeDone stays false, and the chain continues.
	    		if (this.hres.isCommitted()) {
	    			
	    		    if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
	    		        CSSIdentityNegotiator.this.getLogger().Debug("Response was already committed, not responding with WWW-Authenticate: Negotiate");
	    		    }
	    			return false;
	    		}
	    		else {
	    			try {
		    			// The challenge token fetched here is only logged. The header sent below
		    			// carries the bare "Negotiate" scheme with no token data.
		    			if (CSSIdentityNegotiator.this.getChallengeIdentityAssertionService() != null) {

		    				Object theToken = CSSIdentityNegotiator.this.getChallengeIdentityAssertionService().getChallengeToken("WWW-Authenticate.Negotiate");
		    				if (theToken != null) {
		    					CSSIdentityNegotiator.this.getLogger().Debug("sendInitialChallenge: challenge token is: " + theToken.toString());
		    				}
		    				else {
		    					CSSIdentityNegotiator.this.getLogger().Debug("sendInitialChallenge: challenge token is null "); 
		    				}
		    			}	    				

		    			if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
		    				CSSIdentityNegotiator.this.getLogger().Debug("Unauthorized, sending WWW-Authenticate: Negotiate");
		    			}
	                	// The flag is set before the 401 is sent, so the client's next request in
	                	// this session is treated as a reply to this challenge by the
	                	// isNegotiating check in process().
	                	this.session.setAttribute(ATTRIBUTE_NEGOTIATING,Boolean.TRUE);
	                	this.hres.addHeader(HEADER_WWW_AUTHENTICATE,NEGOTIATE);
	                	// With a BASIC webapp, a second WWW-Authenticate header offers Basic so
	                	// clients that cannot do Negotiate can still log in.
	                	if (this.webAppAuth == WEBAPP_AUTHBASIC) {
                		    if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
		    		            CSSIdentityNegotiator.this.getLogger().Debug("Including header for basic auth " +
		                                               "for enabling fallback if negotiate not supported");
                		    }
	                		this.hres.addHeader(HEADER_WWW_AUTHENTICATE,BASIC);	                		
	                	}
	                	// sendError commits the response, which is why negotiateIdentity returns
	                	// SKIP_TO_DONE when this method returns true.
	                	this.hres.sendError(HttpServletResponse.SC_UNAUTHORIZED);
	                	return true;
	    			}
	    			catch(IdentityAssertionException iae) {
						throw new RunnerException(RunnerErrorCode.GENERIC,iae);
					}	    			
	                catch(IllegalStateException ise) {
	                    throw new RunnerException(RunnerErrorCode.GENERIC,ise);
	                }                    	
	                catch(IOException e) {
	                	throw new RunnerException(RunnerErrorCode.GENERIC,e);
	                }
	    		}
	    }

	    private boolean assertChallengeContext()
		throws RunnerException 
	    {	    	
	    		Identity identity = null;
	    		// A context left from an earlier leg in this session means the client is replying
	    		// to a continuation challenge; none means a new exchange starts.
	    		ChallengeIdentityAssertionService.ChallengeContext theContext = (ChallengeIdentityAssertionService.ChallengeContext) this.session.getAttribute(ATTRIBUTE_CONTEXT);
	    		
	    		try {
	    			// First leg: the service builds a new context from the client's token. Later
	    			// legs feed the new token into the stored context instead.
	    			if (theContext == null) {
	    				
	    				theContext = CSSIdentityNegotiator.this.getChallengeIdentityAssertionService().assertChallengeIdentity("Authorization.Negotiate",
	    								this.negotiateToken.getToken(),
	    								null);					
	    			}
	    			else {
	                    theContext.continueChallengeIdentity("Authorization.Negotiate",
	                                                        this.negotiateToken.getToken(),
	                                                        null);		    				
	    			}
	    		}
				catch(LoginException le) {
	                this.session.removeAttribute(ATTRIBUTE_CONTEXT);
	                if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
	    				CSSIdentityNegotiator.this.getLogger().Debug("LoginException when asserting ChallengeIdentity: "  + le.toString(),le);
	    			}
	    			return false;
	    		}
	    		catch(Throwable t) {
	                this.session.removeAttribute(ATTRIBUTE_CONTEXT);
	                if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
	    				CSSIdentityNegotiator.this.getLogger().Debug("Exception when asserting ChallengeIdentity: "  + t.toString(),t);
	    			}
	    			return false;
	    		}
	    		
	    		// A null result from the service is treated like a failure: no identity, no 401.
	    		if (theContext == null) {
	    			if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {	    			    
	    				CSSIdentityNegotiator.this.getLogger().Debug("No ChallengeContext");
	    			}
	    			return false;
	    		}
	
	    		// The context is removed from the session on completion so a later Negotiate
	    		// request starts a new exchange instead of continuing a finished one.
	    		if (theContext.hasChallengeIdentityCompleted()) {
	    			this.session.removeAttribute(ATTRIBUTE_CONTEXT);
	    			
	    		    if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
	    		        CSSIdentityNegotiator.this.getLogger().Debug("Challenge Identity has completed");
	    		    }
	                try {	    			
		    			identity = theContext.getIdentity();	    			
	        			// When the client delegated its credential, it is added to the identity's
	        			// Subject private credentials before the callback runs, so later code can
	        			// find it there.
	        			ICSSNegotiateToken spnegoToken = this.negotiateToken;
	        			CredentialObject delegatedCredential = spnegoToken.getDelegatedCredential();
	
	        			if (delegatedCredential != null) {                			
							identity.getSubject().getPrivateCredentials().add(delegatedCredential);					
	        			}
	        			else {
	        				if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {	        					
	        					CSSIdentityNegotiator.this.getLogger().Debug("No delegated subject was stored to the user identity.");
	        				}
	        			}
	        			
	        			// Called only after the identity is complete and the delegated credential,
	        			// if any, has been attached.
	        			this.callback.userAuthenticated(theContext.getIdentity(),this.hreq);
	
	        			// When the client asked for mutual authentication, the server's final
	        			// token goes back in a WWW-Authenticate header so the client can check the
	        			// server. Without it the client may reject the result.
	        			if(spnegoToken.getContextFlagMutual()) {
	        				
	        				if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {	        					
	        					CSSIdentityNegotiator.this.getLogger().Debug("Context was marked for mutual auth, looking for output token to send");
	        				}
	        				String outputToken = spnegoToken.getOutputToken();
	        				if (outputToken != null) {
	        					if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
	        						CSSIdentityNegotiator.this.getLogger().Debug("Context was marked for mutual auth, " +
	                                                            "sending trailing SPNEGO NegTokenTarg " +
	                                                            "token in WWW-Authenticate: Negotiate");
	        					}
	        					// The mutual-auth reply token rides on the normal response with no
	        					// sendError, so this path returns false.
	        					this.hres.addHeader(HEADER_WWW_AUTHENTICATE,NEGOTIATE + ' ' + outputToken);        					
	        				}
	        				else {
	        					if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
	        						CSSIdentityNegotiator.this.getLogger().Debug("Mutual auth was indicated, but no trailing token was found to send. Initiator may reject results");
	        					}	        					
	        				}
	        			}
	        			else {
	        				if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
	        					CSSIdentityNegotiator.this.getLogger().Debug("Mutual auth is not set, no trailing token needs to be sent");
	        				}
	        			}
	                }
	                catch(IllegalStateException ise) {
	                    if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {	    				    		            
	                        CSSIdentityNegotiator.this.getLogger().Debug("Failed to get the authenticated subject",ise);
	                    }
	                }	                
	    		}
	    		else {

	    			// The exchange needs another round trip. That is only possible while the
	    			// response is uncommitted, because a new header and a 401 must be sent.
	    			if (!this.hres.isCommitted()) {
	    				if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
	    					CSSIdentityNegotiator.this.getLogger().Debug("continuing challenge, sending WWW-Authenticate: Negotiate");
	    				}
	    				Object challenge = theContext.getChallengeToken();
	
	        			// The context is stored before the 401 so the client's next request finds
	        			// it and continues this exchange through continueChallengeIdentity.
	        			this.session.setAttribute(ATTRIBUTE_CONTEXT,theContext);
	        			this.hres.addHeader(HEADER_WWW_AUTHENTICATE, NEGOTIATE + ' ' + challenge);
                        if (this.webAppAuth == WEBAPP_AUTHBASIC) {
                            if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
                				CSSIdentityNegotiator.this.getLogger().Debug("Including header for basic auth " +
		                                                   "for enabling fallback if negotiate not supported");
                            }
                			this.hres.addHeader(HEADER_WWW_AUTHENTICATE,BASIC);                			
                		}
	        			try {
	        			    this.hres.sendError(HttpServletResponse.SC_UNAUTHORIZED);
	        			    return true;
	        			}
	        			catch(IOException e) {
	        				throw new RunnerException(RunnerErrorCode.GENERIC,e);
	        			}
	    			}
	    			else {	
	    				if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
	    					CSSIdentityNegotiator.this.getLogger().Debug("Unable to continue challenge, response already was committed");
	    				}
	    			}
	    		}	    		
	    		return false;
	    }
        
		/**
		 * Matching is exact and case-sensitive: "FORM" gives WEBAPP_AUTHFORM, but "form" or any
		 * other string gives WEBAPP_UNKNOWNAUTH, and null gives WEBAPP_NOAUTH. The code is both
		 * stored in the field and returned.
		 */
		private int getWebAppAuthType() {
			
			String expectedAuthType = this.callback.getWebAppAuthType(hreq);
			if (expectedAuthType == null) {
				if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
				    CSSIdentityNegotiator.this.getLogger().Debug("No auth type found for webapp");
				}
				webAppAuth = WEBAPP_NOAUTH;
			}
			else if (expectedAuthType.equals(WEBAPP_AUTHFORM_NAME)) {
				if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
				    CSSIdentityNegotiator.this.getLogger().Debug("FORM auth type found for webapp");
				}
				webAppAuth = WEBAPP_AUTHFORM;
			}
			else if (expectedAuthType.equals(WEBAPP_AUTHBASIC_NAME)) {
				if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
				    CSSIdentityNegotiator.this.getLogger().Debug("BASIC auth type found for webapp");
				}
				webAppAuth = WEBAPP_AUTHBASIC;
			}
			else if (expectedAuthType.equals(WEBAPP_AUTHCERT_NAME)) { 
				if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
					CSSIdentityNegotiator.this.getLogger().Debug("CERT auth type found for webapp");
				}
				webAppAuth = WEBAPP_AUTHCERT;
			}
			else if (expectedAuthType.equals(WEBAPP_AUTHDIGEST_NAME)) {
				if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
					CSSIdentityNegotiator.this.getLogger().Debug("DIGEST auth type found for webapp");
				}
				webAppAuth = WEBAPP_AUTHDIGEST;
			}           
			else {
				if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) {
					CSSIdentityNegotiator.this.getLogger().Debug("Auth type found for webapp didn't match known types: " + expectedAuthType);
				}
				webAppAuth = WEBAPP_UNKNOWNAUTH;
			}
			return webAppAuth;
		}
	    

	    /**
	     * True once sendInitialChallenge has set the flag in this session. Nothing in this class
	     * removes the flag, so it stays for the rest of the session.
	     */
	    private boolean isNegotiating()
	    {
	    	Boolean negotiating = (Boolean) this.session.getAttribute(ATTRIBUTE_NEGOTIATING);
	    	if (CSSIdentityNegotiator.this.getLogger().IsDebugEnabled()) { 
	        	CSSIdentityNegotiator.this.getLogger().Debug("Negotiate filter:" + (negotiating == null ? " new session, no negotiation has started" : " existing session, negotiation was started") );
	    	}
	    	return (negotiating != null);
	    }
    }
    
	/**
	 * Enables negotiation for webapps whose callback reports FORM auth. The change applies to
	 * every later request, since all requests use the single shared instance.
	 */
	public void setFormBasedAuthEnabled(boolean enabled) {
	    this.formBasedAuthEnabled=enabled;
	}   

}
