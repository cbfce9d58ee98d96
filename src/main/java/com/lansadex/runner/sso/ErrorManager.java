/*
 * Handles a request that failed during runner processing by sending it once to the error page of
 * its experience definition, and otherwise by writing a plain HTML page straight to the response.
 * processError resolves the current experience and builds the error-page URL from the login
 * resource's internal prefix. It stores the original error as a request attribute, flags the
 * intermodule data so a second failure is caught, and sends processing back to the
 * content-retrieval stage. Beforehand, EnsureValidStateForErrorPage fills in a missing requested
 * resource and user session. writeGenericErrorResponse is the fallback on every failure path, and
 * it reads the stored error so both errors reach the page.
 */
package com.lansadex.runner.sso;

import com.lansadex.openkernel.http.IOKHttpService;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.authentication.IAuthenticationService;
import com.lansadex.runner.authentication.IRunnerIdentity;
import com.lansadex.runner.exceptions.ErrorDisplayMessages;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.i18n.I18NMessageSets;
import com.lansadex.runner.i18n.II18NService;
import com.lansadex.runner.i18n.IPTMessageSet;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.impl.retriever.PTWrappedRequest;
import com.lansadex.runner.impl.sso.ProxyUserSession;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.modules.PTRunnerProcessingStageID;
import com.lansadex.runner.retriever.IPTWrappedRequest;
import com.lansadex.security.ISecurityConfig;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ErrorManager implements IErrorManager
{
  protected IOKLogger logger = null;
  protected ExperienceUtility experienceUtility = null;
  protected SSOLogUtility logUtility = null;

  protected II18NService m_i18nService;
  /**
   * Core message set that supplies the localized header and labels of the generic page built in
   * writeGenericErrorResponse.
   */
  protected IPTMessageSet m_messages;
  
  public ErrorManager(IRunnerApplication applicationParam)
  {
    logger = applicationParam.getLogger("SSO Login", this);
    experienceUtility = new ExperienceUtility();
    logUtility = new SSOLogUtility();
    
    m_i18nService = applicationParam.getI18NService();
    m_messages = m_i18nService.GetMessageSet(I18NMessageSets.CORE);
  }
  
  /**
   * Prepended to every message logged through logWarn, so the warning reads as a second failure
   * that happened while trying to show an earlier error.
   */
  public final static String EXPERIENCE_ERROR_PREFIX =
      "An additional error occurred while processing the experience definition in order to display the original error. ";
  
  /**
   * Request attribute key under which processError stores the first error before redirecting.
   * writeGenericErrorResponse reads it, so a later failure on the error page still reports that
   * first error.
   */
  public final static String ORIGINAL_ERROR = "com.bea.runner.originalerror";
  
  protected void logWarn(String message, ISSORequestResponseParameter ssoParameter)
  {
    logWarn(null, message, ssoParameter);
  }
  
  /**
   * Both overloads add the request URL and the session-ID text from SSOLogUtility to the message.
   * They differ only in whether a throwable is passed to the logger.
   */
  protected void logWarn(Throwable cause, String message, ISSORequestResponseParameter ssoParameter)
  {
    if (cause == null)
      logger.Warn(EXPERIENCE_ERROR_PREFIX + message + "   " 
                  + ssoParameter.getRequest().getRequestURL() + logUtility.getLogMessageForHttpSessionID(ssoParameter));
    else
      logger.Warn(cause, EXPERIENCE_ERROR_PREFIX + message + "   " 
                    + ssoParameter.getRequest().getRequestURL() + logUtility.getLogMessageForHttpSessionID(ssoParameter));
  }

  /* (non-Javadoc)
   * @see com.lansadex.runner.sso.IErrorManager#processError(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse, com.lansadex.runner.modules.IIntermoduleData)
   */
  public PTModuleReturnCode processError(HttpServletRequest _request,
      HttpServletResponse _response, IIntermoduleData _intermoduleData)
  {
    //Construct a RequestResponseParam for use in processError
    ISSOHttpSession ssoSession = new SSOHttpSession(ApplicationService.getInstance(),_request.getSession());
    // Wraps the raw servlet objects so this servlet-level entry point shares the single
    // implementation below.
    ISSORequestResponseParameter ssoParam = new SSORequestResponseParameter(_request,_response,ssoSession,_intermoduleData);
    return processError(ssoParam);
  }
  
  public PTModuleReturnCode processError(ISSORequestResponseParameter ssoParameter)
  {
    IIntermoduleData intermoduleData = ssoParameter.getIntermoduleData();
    IRunnerApplication application = com.lansadex.runner.ApplicationService.getInstance();
    IOKHttpService httpService = application.getHttpService();

    PTModuleReturnCode rval = PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
    
    try
    {
      //Get experience definition via util method
      IExperienceDefinition currentExperience = experienceUtility.getExperienceDefinition(ssoParameter);
      if (currentExperience != null)
      {
        String strErrorPageURL;
        // The internal prefix follows the scheme of the incoming request, so a secure request is
        // sent to the error page through the secure internal prefix.
        if (ssoParameter.getRequest().isSecure())
          strErrorPageURL = currentExperience.getLoginResource().getInternalURLSecurePrefix().GetCanonicalForm();
        else
          strErrorPageURL = currentExperience.getLoginResource().getInternalURLPrefix().GetCanonicalForm();

        // Joins the chosen prefix with the experience's error page path. A null result is handled
        // below as a missing endpoint.
        IOKUrl errorPageURL = httpService.CreateUrl(strErrorPageURL, currentExperience.getErrorPage());
        if (errorPageURL != null)
        {
          // The flag is set to true further down, just before the redirect. Finding it already
          // true means this request was sent to the error page once and failed again. Writing the
          // generic page here keeps it from being sent back to the same error page.
          if (intermoduleData.getUseDefaultExperienceDefinition() == true)
          {
            // This means that we tried to go to the error page, and that failed.
            logger.Warn("Error page from current and default Experience Definitions failed.  Using generic error page. Request was: " + ssoParameter.getRequest().getRequestURL() + logUtility.getLogMessageForHttpSessionID(ssoParameter)); 
            writeGenericErrorResponse(ssoParameter);
            return PTModuleReturnCode.SKIP_TO_DONE;
          }
          
          // Remember the original error for the error page
          ssoParameter.getRequest().setAttribute(ORIGINAL_ERROR, ssoParameter.getIntermoduleData().getError());
  		      
  	      // Set internal attribute so we know when we are at the special error page
    	  intermoduleData.setUseDefaultExperienceDefinition(true);
    	  
    	  // Reset the experience definition to the default
    	  experienceUtility.setExperienceDefinition(null, ssoParameter.getRequest()); // Reverts to default experience definition
    	  // Runs after the experience definition has been reset, but it is passed the experience
    	  // captured above. The values it fills in therefore come from the experience that was in
    	  // effect when the error occurred.
    	  EnsureValidStateForErrorPage(ssoParameter, currentExperience);
    	  
          // Clears the wrapped request's retained state and points it at the error page. The same
          // URL is recorded as the internal request URL in the intermodule data, so the rerun
          // stage sees the error page in place of the original resource.
          IPTWrappedRequest wrappedRequest = new PTWrappedRequest(application, ssoParameter.getRequest()); 
          wrappedRequest.ClearState();
          wrappedRequest.SetURL(errorPageURL);
          intermoduleData.setInternalRequestURL(errorPageURL);
          
          // A go-to-stage code reruns processing for this same request from content retrieval,
          // rather than moving on to the next module.
          rval = PTModuleReturnCode.goToStage(PTRunnerProcessingStageID.CONTENT_RETRIEVAL);
        }
        else
        {
          logWarn("Failed to get an error page endpoint URL from the experience definition.", ssoParameter);
          currentExperience = null;
          writeGenericErrorResponse(ssoParameter);
          return PTModuleReturnCode.SKIP_TO_DONE;
        }
      }
      else
      {
        logger.Warn("Failed to find or use an experience definition for this request. Using default error page. Request was: " + ssoParameter.getRequest().getRequestURL() 
            		+ logUtility.getLogMessageForHttpSessionID(ssoParameter));
        writeGenericErrorResponse(ssoParameter);
        return PTModuleReturnCode.SKIP_TO_DONE;
      }
    }
    catch (Exception anyException)
    {
      // Any exception while resolving the experience or building the redirect ends in the generic
      // page, so these steps never throw out of processError. writeGenericErrorResponse itself can
      // still throw a RunnerException.
      logger.Warn(anyException, "Failed to process custom error page for this request. Using default error page. Request was: " + ssoParameter.getRequest().getRequestURL() 
    		  + logUtility.getLogMessageForHttpSessionID(ssoParameter));
      writeGenericErrorResponse(ssoParameter);
      return PTModuleReturnCode.SKIP_TO_DONE;
    }
    
    return rval;
  }

  /**
   * Fills in intermodule values the error page relies on when the error struck before earlier
   * stages had set them. A missing requested resource becomes the experience's login resource. A
   * missing matched external prefix for the request's scheme becomes the first transformed
   * external prefix of that login resource. A request with no user session gets an anonymous
   * identity, wrapped in a proxy user session tied to the client's remote address.
   */
  protected void EnsureValidStateForErrorPage(ISSORequestResponseParameter ssoParameter, IExperienceDefinition currentExperience)
  {
    IIntermoduleData intermoduleData = ssoParameter.getIntermoduleData();
    IRunnerApplication application = com.lansadex.runner.ApplicationService.getInstance();
    IOKHttpService httpService = application.getHttpService();
    
	// Certain time periods could cause problems if we try to go directly to the error page, since the correct values might not
    // be set in the intermodule data. If any values are null, we set them to be the same as the default experience definition's.


    // Do not need to check original requested resource since it is reset to login here.
    if (intermoduleData.getCurrentRequestedResource() == null)
    {
      intermoduleData.setCurrentRequestedResource(currentExperience.getLoginResource());
      // Current and original resource are both set to the login resource, so neither is left null
      // for the error page.
      intermoduleData.setOriginalRequestedResource(currentExperience.getLoginResource());
    
      if (null == intermoduleData.getMatchedExternalURLPrefix(ssoParameter.getRequest().isSecure()))
      {
        List<String> prefixes = currentExperience.getLoginResource().getTransformedExternalURLPrefixStrings();
        // Takes the first transformed prefix and expects the login resource to provide at least
        // one.
        intermoduleData.setMatchedExternalURLPrefix(httpService.CreateUrl(prefixes.get(0)));
      }
    }

	// Check for a user session. If there is no user session, we need to create an internal anonymous proxy user session.
	if (ssoParameter.getSSOHttpSession().getUserSession() == null)
	{
      IAuthenticationService authenticationService = application.getAuthenticationService();
	  ISecurityConfig securityConfig = application.getSecurityService();
	  IRunnerIdentity identity = authenticationService.createAnonymousRunnerIdentity(securityConfig);
	  String remoteIPAddress = ssoParameter.getRequest().getRemoteAddr();
	  IProxyUserSession userSession = new ProxyUserSession(identity, remoteIPAddress, 0, 0L);	
	  // The request is passed along with the session, so the proxy session is stored for this
	  // request as well as in the intermodule data.
	  intermoduleData.setProxyUserSession(userSession, ssoParameter.getRequest());
	}
  }



  /* (non-Javadoc)
   * @see com.lansadex.runner.sso.IErrorManager#writeGenericErrorResponse(com.lansadex.runner.sso.ISSORequestResponseParameter)
   */
  public void writeGenericErrorResponse(ISSORequestResponseParameter ssoParameter)
  {
    // This is our last resort failsafe for all errors.
    try 
    {
    	// Example: the first pass fails with error A, which processError stored, and the error
    	// page then fails with B. Here cause is A and currentError is B, and both are written.
    	// With no redirect the attribute is null, so the intermodule error becomes the cause and
    	// is written only once.
    	Exception cause = (Exception) ssoParameter.getRequest().getAttribute(ORIGINAL_ERROR);
        Exception currentError = ssoParameter.getIntermoduleData().getError();
        
        // If we have both a current exception and an original exception, write them to the page, with the original exception first
        // If we have only one exception, make that one the original exception
        if (cause == null)
        {
          cause = currentError;
          currentError = null; 
        }

        String i18nErrorMessage = "";
        // A RunnerException supplies its own display message, localized using the request and user
        // session. Any other cause, including null, gets the generic localized message below.
        if ((cause != null) && (cause instanceof RunnerException) )
        {
          RunnerException runnerExceptionCause = (RunnerException) cause;
          i18nErrorMessage = runnerExceptionCause.getDisplayMessage(ssoParameter.getRequest(), ssoParameter.getSSOHttpSession().getUserSession());
          
          // A nested RunnerException with a non-empty message is only logged. It is not added to
          // the page.
          if ((runnerExceptionCause.getCause() != null) && (runnerExceptionCause.getCause() instanceof RunnerException))
          {
            RunnerException nestedCause = (RunnerException)runnerExceptionCause.getCause();
            if ( (nestedCause.getMessage() != null) && (nestedCause.getMessage().length() > 0) )
              logger.Warn(nestedCause, "Nested exception."); 
          } 
        }
        else
        {
          // A failure here leaves the message empty, and the page is still written below.
          try
          {
            String strLanguage = m_i18nService.GetUserLanguage(ssoParameter.getRequest(), ssoParameter.getSSOHttpSession().getUserSession());
            i18nErrorMessage = m_i18nService.GetMessage(ErrorDisplayMessages.GENERIC, strLanguage);
          }
          catch (Exception e)
          {
            logger.Error(e, "Unable to localize the generic error message.");
          }
        }

        String strOutput;
        try
        {
          // The language is looked up again in its own try. If this or a message lookup fails, the
          // English page below is used, and the display message already built is kept.
          String strLanguage = m_i18nService.GetUserLanguage(ssoParameter.getRequest(), ssoParameter.getSSOHttpSession().getUserSession());       
          // Exception texts go only into HTML comments, escaped, so they appear in the page source
          // but are not displayed. The visible part is the header, the labels and the display
          // message.
          strOutput = 
              "<html><body><b>" + m_messages.GetString(ErrorMessages.ERROR_PAGE_HEADER, strLanguage) + "</b>" +
              "<br>" + m_messages.GetString(ErrorMessages.ERROR_PAGE_FAILURE, strLanguage) +
              "<br>" +
              "<br>" +
              "<b>" + m_messages.GetString(ErrorMessages.ORIGINAL_ERROR, strLanguage) + "</b>" +
              "<br>" +
              " " + i18nErrorMessage +
              "<br><br>" +
              "<!--" + escapeForComment(cause) + "-->";
          
          if (currentError != null)
          {
            strOutput = strOutput + "<!-- Current error: " + escapeForComment(currentError) + "-->";
          }
        
          // The content type is set on both the localized and the English path.
          ssoParameter.getResponse().setContentType("text/html;charset=utf-8");
        }
        catch (Exception e)
        {
          // The English fallback keeps the same layout as the localized page, so only the headings
          // change language.
          logger.Error(e, "Unable to generate localized fallback page.  Defaulting to english.");
          ssoParameter.getResponse().setContentType("text/html;charset=utf-8");
          strOutput = 
              "<html><body><b>An error occurred. Please check your Logging Spy logs.</b>" +
              "<br>" + 
              "Failed to display a custom error page. This is not the original cause of the error." +
              "<br><br>" +
              "<b>Original error:</b>" +
              "<br>" + 
              " " + i18nErrorMessage +
              "<br><br>" +              
              "<!--" + escapeForComment(cause) + "-->";
          
          if (currentError != null)
          {
            strOutput = strOutput + "<!-- Current error: " + escapeForComment(currentError) + "-->";
          }
        }
           
      // A failure anywhere in this method, including getting the writer, is rethrown below as a
      // RunnerException with UNEXPECTED_EXCEPTION.
      ssoParameter.getResponse().getWriter().println(strOutput); 
    } 
    catch (Exception anyException)
    {
      throw new RunnerException(RunnerErrorCode.UNEXPECTED_EXCEPTION, anyException);
    }
  }

  /**
   * Escapes text so it cannot end the surrounding comment. For example, "-->" becomes "--&gt;".
   * The ampersand is replaced first so entities added by the later replacements are not escaped
   * again.
   */
  private static String escapeForComment(Object value)
  {
    // String.valueOf turns a null value into the text "null", so a missing cause still yields a
    // well-formed comment.
    String text = String.valueOf(value);
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

}
