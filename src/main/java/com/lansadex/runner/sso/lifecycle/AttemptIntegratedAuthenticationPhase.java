/*
 * Runs primary authentication through the request state machine and turns the outcome into the
 * module return code. Unlike the other phases, it returns directly and never calls a next phase.
 * After authentication it may grant an anonymous session while interactive login is allowed. It
 * completes a return to an original cross-domain request by issuing a redirect. If no
 * authenticator let the request continue, it either redirects to interactive login or throws
 * PRIMARY_AUTHENTICATION_FAILURE. declareState is called again after each step that can change the
 * request state.
 */
package com.lansadex.runner.sso.lifecycle;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.impl.httputil.HttpRequestHeaderUtility;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.modules.PTRunnerProcessingStageID;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.ISSOHttpSession;
import com.lansadex.runner.sso.LoginState;
import com.lansadex.runner.sso.SSOHttpSession;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.RequestLoginStates;
import com.lansadex.runner.sso.requeststate.behaviors.IAttemptIssueRedirectBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IIsInteractiveAuthACHigherThanRequestedResourceACBehavior;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AttemptIntegratedAuthenticationPhase implements ILoginPhase
{
	/**
	 * Static logger, overwritten by each constructed instance.
	 */
	public static IOKLogger m_logger;
	private final String phaseName = "AttemptIntegratedAuthenticationPhase";

	public AttemptIntegratedAuthenticationPhase( ISSOConfig ssoConfig )
	{
		m_logger = ssoConfig.getLogger( this );
	}

	public PTModuleReturnCode invokePhase(HttpServletRequest request,
			HttpServletResponse response, IIntermoduleData intermoduleData, IRequestLoginStateMachine currentRequest)
					throws RunnerException
	{
		m_logger.Debug( "SSOLoginModule["+ LoginLifecycle.getInstance().getPhasePosition( this )+"-"+getPhaseName()+"] invokePhase called.");

		PTModuleReturnCode result = null;
		try
		{
			currentRequest.declareState();

			currentRequest.doPrimaryAuthentication();

			currentRequest.declareState();

			// The return code comes from the state reached after doPrimaryAuthentication. It is
			// read before the cross-domain and fallback handling below.
			result = currentRequest.getCurrentState().GetUnderlyingState().GetReturnCode();
			m_logger.Debug("SSOLoginModule["+ LoginLifecycle.getInstance().getPhasePosition( this )+"-"+getPhaseName()+"] result/return code from authentication="+result);

			// authentication already finished the request, just return the result
			if(result == PTModuleReturnCode.SKIP_TO_DONE) {
				return result;
			}

			// Unlike the anonymous phase, this check requires an original URL from a login
			// redirect to be present, along with a session that is not logged in.
			if (
				(((SSOHttpSession)currentRequest.getSsoParameter().getSSOHttpSession()).getLoginState() != LoginState.LOGGED_IN) 			             
				&& (currentRequest.getSsoParameter().getSSOHttpSession().getOriginalRequestedURLFromLoginRedirect() != null)
				&& (LoginLifecycle.getInstance().getLoginStateManager().attemptAnonymousAuthenticationWhenInteractiveAllowed( currentRequest.getSsoParameter() )) 
			) 
			 {
				// anonymous session granted while interactive login is allowed
				result = PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
			 }
			 
			currentRequest.declareState();
			currentRequest.checkIsFromCrossDomain();
			// For a request that returns from another domain, access to the original request is
			// checked and the redirect back is set up before the redirect behavior runs. The
			// response is finished only if the state is then
			// NEEDS_TO_BE_REDIRECTED_BACK_TO_ORIG_CROSS_DOMAIN_REQUEST_STATE.
			if (currentRequest.getCurrentState() == RequestLoginStates.HAS_CROSS_DOMAIN_ORIG_URL) {
				currentRequest.checkHasAccessToOrigRequest();
				currentRequest.setRedirectToOrigDestination();

				IAttemptIssueRedirectBehavior attemptIssueRedirectBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getAttemptIssueRedirectBehavior();
				attemptIssueRedirectBehavior.doAttempIssueRedirect(currentRequest.getSsoParameter());

				if (currentRequest.getCurrentState() == RequestLoginStates.NEEDS_TO_BE_REDIRECTED_BACK_TO_ORIG_CROSS_DOMAIN_REQUEST_STATE) {
					result = PTModuleReturnCode.SKIP_TO_DONE;
					return result;
				}

			}
			currentRequest.declareState();

			// abort the request if no authenticator let it continue
			result = currentRequest.GetReturnCode();
			// The code is read again from the state machine. CONTINUE_TO_NEXT_MODULE and
			// SKIP_TO_NEXT_STAGE go straight to the final return; any other code, including null,
			// is handled in this block.
			if (result != PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE && result != PTModuleReturnCode.SKIP_TO_NEXT_STAGE )
			{
				// A non-null code aimed at the ERROR_REPORTING stage is returned as is, so neither
				// a login redirect nor an access-denied exception replaces it.
				if( result != null && result.getNextStage() == PTRunnerProcessingStageID.ERROR_REPORTING )
				{
					//stop processing
					return result;
				}

				IIsInteractiveAuthACHigherThanRequestedResourceACBehavior isInteractiveAuthACHigherThanRequestedResourceACBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getIsInteractiveAuthACHigherThanRequestedResourceAC();
				// Only a null code can switch to interactive login, and only when the
				// interactive-auth AC check returns true. Any other code, or a false check,
				// reaches the access-denied exception.
				if (result == null) { 
					ISSOHttpSession ssoHttpSession = currentRequest.getSsoParameter().getSSOHttpSession(); 

					if(  isInteractiveAuthACHigherThanRequestedResourceACBehavior.doIsInteractiveAuthACHigherThanRequestedResourceAC(currentRequest.getSsoParameter()))
					{

						m_logger.Info( "No authenticators created a user session while in SSO state: "+ssoHttpSession.getLoginState()+" Switching to interactive login. " + ssoHttpSession.getHttpSessionIDLogMessage() );

						// An existing NEED_TO_COMPLETE_INTERSTITIALS state is kept rather than
						// replaced by ATTEMPTING_INTERACTIVE_LOGIN.
						if (currentRequest.getCurrentState() != RequestLoginStates.NEED_TO_COMPLETE_INTERSTITIALS) {
							currentRequest.changeState(RequestLoginStates.ATTEMPTING_INTERACTIVE_LOGIN);
						}
						
						currentRequest.redirectRequestToInteractiveLogin();
						
						IAttemptIssueRedirectBehavior attemptIssueRedirectBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getAttemptIssueRedirectBehavior();
						
						HttpRequestHeaderUtility headerUtil = new HttpRequestHeaderUtility();
						String currentRequestURL = headerUtil.getFullRequestURL(request);
						// For a URL such as ".../login?post_login_redirect_url=/app&x=1", the
						// value "/app" is passed to doAttempIssueRedirect. Without that parameter,
						// the full current URL is passed instead.
						String preexistingredirect=getRedirectArg(currentRequestURL);
						
						if(preexistingredirect!=null&&!preexistingredirect.equalsIgnoreCase(""))
							attemptIssueRedirectBehavior.doAttempIssueRedirect(currentRequest.getSsoParameter(),preexistingredirect);
						else
							attemptIssueRedirectBehavior.doAttempIssueRedirect(currentRequest.getSsoParameter(),currentRequestURL);

						result = PTModuleReturnCode.SKIP_TO_DONE;
						return result;
					}
				}

				// Reached for a code that is neither continuing nor aimed at error reporting, when
				// interactive login was not chosen. The message names the original requested
				// resource.
				String message = "Access denied to requested resource. No interactive login page is configured for this resource and all integrated authenticators failed. Requested resource: "
						+ LoginLifecycle.getInstance().getRequestedResourceManager().getOriginalRequestedResource(currentRequest
								.getSsoParameter()).getName();
				m_logger.Warn(message);
				RunnerException authException = new RunnerException( 
						RunnerErrorCode.PRIMARY_AUTHENTICATION_FAILURE,
								message );
				throw authException;
			}
			return result;
		}
		catch( RunnerException ex )
		{
			throw ex;
		}
		catch( Exception ex )
		{
			m_logger.Error( ex, "SSOLoginModule["+ LoginLifecycle.getInstance().getPhasePosition( this )+"-"+getPhaseName()+"] General error in SHORT CIRCUIT block." );
			// Any other exception becomes PRIMARY_AUTHENTICATION_FAILURE. Only its message is
			// copied into the new exception, not the exception itself.
			throw new RunnerException( RunnerErrorCode.PRIMARY_AUTHENTICATION_FAILURE,
					"General error during authentication: " + ex.getMessage() );
		}
	}

	@Override
	public String getPhaseName()
	{
		return phaseName;
	}
	

	/**
	 * Returns the value of the post_login_redirect_url query parameter of the given URL, or null.
	 */
	private String getRedirectArg(String rURL) {
		
		// Everything after the first '?' is treated as the query, split on '&' into name=value
		// tokens.
		int indexOfQuestionMark=rURL.indexOf("?");
		
		if(-1!=indexOfQuestionMark){
			String qs=rURL.substring(indexOfQuestionMark+1);
			rURL.substring(0,indexOfQuestionMark );
			StringTokenizer strtok=new StringTokenizer(qs, "&");
			while(strtok.hasMoreTokens()){
				
				
				String parval=strtok.nextToken();
				
				// StringTokenizer drops empty tokens, so "a==b" still counts as two parts. A value
				// that itself contains '=', such as "post_login_redirect_url=/p?y=1", gives three
				// parts and that pair is skipped.
				StringTokenizer pairTok=new StringTokenizer(parval, "=");
				
				// skip anything that is not a name=value pair
				if(pairTok.countTokens()!=2){
					continue;
				}
				
				String rparam=pairTok.hasMoreTokens()?pairTok.nextToken():null;
				String rvalue=pairTok.hasMoreTokens()?pairTok.nextToken():null;
				
				
				// Names match ignoring case and the first matching pair wins. The value is
				// returned exactly as it appears in the URL, without URL decoding.
				if(rparam!=null&&!rparam.equalsIgnoreCase("")){
					if(rparam.equalsIgnoreCase("post_login_redirect_url")){
							return rvalue;
					}
				}
				
			}
			
			
		}
		
		// Returned when the URL has no '?' or no pair named post_login_redirect_url.
		return null;
	}
	
	
}
