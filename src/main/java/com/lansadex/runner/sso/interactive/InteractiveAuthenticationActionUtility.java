package com.lansadex.runner.sso.interactive;

import com.lansadex.openkernel.http.IOKHttpHeaders;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.authentication.IRunnerIdentity;
import com.lansadex.runner.authentication.RunnerIdentity;
import com.lansadex.runner.exceptions.GenericErrorInfo;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.loginserver.ssointegration.ISSOServlet;
import com.lansadex.runner.sso.ExperienceUtility;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.ISSOHttpSession;
import com.lansadex.runner.sso.ISSORequestResponseParameter;
import com.lansadex.runner.sso.LoginDomainRedirectManager;
import com.lansadex.runner.sso.authentication.IProxyAuthenticator;
import com.lansadex.runner.sso.authentication.ProxyAuthenticatorManager;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.user.ProxyUserLoginManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The actions of an interactive login, driven by the headers that the login resource (login page,
 * pre- and post-interstitial pages) sends back through the proxy (see LoginPageHeader): the
 * interstitials report completion, the login page returns the credentials the user typed. A login
 * makes a user session at the level of the authenticator that vouches for it (the interactive
 * authenticator, or that of the named SSO vendor) and keeps it as the session "while attempting
 * interactive" until performFinalSSOLogin sets the user logged in. A failed login is reported to the
 * login page on its next retrieval (header runner_username_fail) and to its error tags.
 */
public class InteractiveAuthenticationActionUtility
{
	protected ISSOConfig ssoConfig = null;
	protected IOKLogger logger = null;
	protected ProxyUserLoginManager proxyUserLoginManager = null;
	protected LoginDomainRedirectManager loginRedirectManager = null;
	protected ExperienceUtility experienceUtility = null;

	public InteractiveAuthenticationActionUtility(ISSOConfig ssoConfigParam)
	{
		ssoConfig = ssoConfigParam;
		logger = ssoConfig.getLogger(this);
		proxyUserLoginManager = new ProxyUserLoginManager(ssoConfig);
		loginRedirectManager = new LoginDomainRedirectManager(ssoConfig);
		experienceUtility = new ExperienceUtility();
	}

	/**
	 * @return true when the pre-interstitial page reported that it is complete
	 */
	public boolean attemptPreInterstitialCompletion(ISSORequestResponseParameter ssoParameter, IOKHttpHeaders loginResourceHeaders)
	{
		return getHeader(loginResourceHeaders, LoginPageHeader.PRE_INTERSTITIAL_HEADER_INDICATE_COMPLETE) != null;
	}

	/**
	 * @return true when the post-interstitial page reported that it is complete
	 */
	public boolean attemptPostInterstitialCompletion(ISSORequestResponseParameter ssoParameter, IOKHttpHeaders loginResourceHeaders)
	{
		return getHeader(loginResourceHeaders, LoginPageHeader.POST_INTERSTITIAL_HEADER_INDICATE_COMPLETE) != null;
	}

	/**
	 * @return true when the login page returned a username to log in with
	 */
	public boolean shouldAttemptUserAuthentication(IOKHttpHeaders loginResourceHeaders)
	{
		return getHeader(loginResourceHeaders, LoginPageHeader.LOGIN_HEADER_USERNAME) != null;
	}

	/**
	 * Logs in with the credentials the login page returned.
	 *
	 * @return the name of the authenticator that vouched for the user, or null when the login failed
	 */
	public String attemptUserAuthentication(ISSORequestResponseParameter ssoParameter, IOKHttpHeaders loginResourceHeaders)
	{
		String username = getHeader(loginResourceHeaders, LoginPageHeader.LOGIN_HEADER_USERNAME);
		String password = getHeader(loginResourceHeaders, LoginPageHeader.LOGIN_HEADER_PASSWORD);
		String ssoVendor = getHeader(loginResourceHeaders, LoginPageHeader.LOGIN_HEADER_SSOVENDOR);
		String domainName = getHeader(loginResourceHeaders, LoginPageHeader.DOMAIN_NAME);
		String authenticationProvider = getHeader(loginResourceHeaders, LoginPageHeader.LOGIN_HEADER_AUTHENTICATION_PROVIDER);
		String authenticationSource = getHeader(loginResourceHeaders, LoginPageHeader.LOGIN_HEADER_PORTAL_AUTHENTICATION_SOURCE);

		if (username == null || (password == null && ssoVendor == null))
		{
			loginFailed(ssoParameter, RunnerErrorCode.LOGIN_FAILED_MISSING_USERNAME_OR_PASSWORD_RESPONSE_HEADERS, username);
			return null;
		}
		return attemptUserAuthentication(ssoParameter, username, password, ssoVendor, domainName,
			authenticationProvider == null ? LoginPageHeader.LOGIN_HEADER_VALUE_AUTHENTICATION_PROVIDER_PORTAL : authenticationProvider,
			authenticationSource == null ? LoginPageHeader.LOGIN_HEADER_VALUE_PORTAL_AUTHENTICATION_SOURCE_DEFAULT : authenticationSource,
			ssoParameter.getRequest().getSession());
	}

	/**
	 * Logs a user in: with the password when there is one, else as the user an SSO vendor (e.g.
	 * SPNEGO) already authenticated, through the security service as a trusted client. A user of a
	 * portal authentication source logs in as "source\\username".
	 *
	 * @return the name of the authenticator that vouched for the user, or null when the login failed
	 */
	public String attemptUserAuthentication(ISSORequestResponseParameter ssoParameter, String username, String password,
			String ssoVendorName, String domainName, String authenticationProvider, String portalAuthenticationSource,
			HttpSession session)
	{
		IRunnerApplication application = ssoConfig.getApplication();

		if (!application.getLicensingService().doLicenseValidityTest())
		{
			loginFailed(ssoParameter, RunnerErrorCode.LOGIN_FAILED_INVALID_LICENSE, username);
			return null;
		}

		ProxyAuthenticatorManager authenticatorManager = new ProxyAuthenticatorManager(application);
		IProxyAuthenticator authenticator;
		if (password == null && ssoVendorName != null && ssoVendorName.length() > 0
			&& !SSOVendor.INTERACTIVE.toString().equals(ssoVendorName))
		{
			authenticator = authenticatorManager.getSSOVendorProxyAuthenticator(ssoVendorName);
		}
		else
		{
			if (password == null)
			{
				loginFailed(ssoParameter, RunnerErrorCode.LOGIN_FAILED_MISSING_USERNAME_OR_PASSWORD_RESPONSE_HEADERS, username);
				return null;
			}
			authenticator = authenticatorManager.getInteractiveProxyAuthenticator();
		}
		if (authenticator == null)
		{
			loginFailed(ssoParameter, RunnerErrorCode.UNKNOWN_AUTHENTICATOR, username);
			return null;
		}

		String loginName = username;
		if (LoginPageHeader.LOGIN_HEADER_VALUE_AUTHENTICATION_PROVIDER_PORTAL.equals(authenticationProvider)
			&& portalAuthenticationSource != null && portalAuthenticationSource.length() > 0)
		{
			loginName = portalAuthenticationSource + LoginPageHeader.PORTAL_AUTHENTICATION_SOURCE_SEPARATOR + username;
		}

		IRunnerIdentity identity;
		try
		{
			if (password != null)
			{
				identity = application.getAuthenticationService().createRunnerIdentityFromPassword(application.getSecurityService(), loginName, password);
			}
			else
			{
				identity = new RunnerIdentity(application.getSecurityService(), RunnerIdentity.LOGIN_METHOD_TYPE.SSOVENDOR, loginName, null);
			}
		}
		catch (RuntimeException e)
		{
			logger.Info("Interactive login failed for user " + loginName + ": " + e.getMessage() + " " + ssoConfig.getLogMessageForHttpSessionID(ssoParameter));
			loginFailed(ssoParameter, RunnerErrorCode.LOGIN_FAILED_INVALID_USERNAME_OR_PASSWORD, username);
			return null;
		}

		IProxyUserSession userSession = proxyUserLoginManager.createUserSessionFromIdentity(ssoParameter, identity, authenticator.getAuthenticationLevel());
		if (userSession == null)
		{
			loginFailed(ssoParameter, RunnerErrorCode.PRIMARY_AUTHENTICATION_FAILURE, username);
			return null;
		}
		ssoParameter.getSSOHttpSession().setUserSessionWhileAttemptingInteractive(userSession, ssoParameter);
		application.getLoginTrackingService().addUserAuthPairForAuditing(identity.getUsername(), authenticator.getName());
		logger.Info("Interactive login of user " + identity.getUsername() + " by authenticator " + authenticator.getName()
			+ " at authentication level " + authenticator.getAuthenticationLevel() + " " + ssoConfig.getLogMessageForHttpSessionID(ssoParameter));
		return authenticator.getName();
	}

	/**
	 * Sends the user on to the post-interstitial page, when the experience has one.
	 *
	 * @return true when a redirect was set
	 */
	public boolean attemptRedirectToPostInterstitial(ISSORequestResponseParameter ssoParameter)
	{
		IOKUrl postInterstitialURL = experienceUtility.getPostInterstitialPageExternalURL(ssoParameter);
		if (postInterstitialURL == null)
		{
			return false;
		}
		ssoParameter.getIntermoduleData().setResponseRedirectURL(postInterstitialURL);
		return true;
	}

	/**
	 * Sends the user back to what was requested before the login: across the login domain when
	 * the request came through it, else to the original URL kept on the session.
	 */
	public void redirectToOriginalDestination(ISSORequestResponseParameter ssoParameter)
	{
		if (loginRedirectManager.attemptRedirectToOriginalDomainDestination(ssoParameter))
		{
			return;
		}
		IOKUrl originalURL = ssoParameter.getSSOHttpSession().getOriginalRequestedURL();
		if (originalURL == null)
		{
			logger.Warn("No original requested URL to return to after the login. " + ssoConfig.getLogMessageForHttpSessionID(ssoParameter));
			return;
		}
		loginRedirectManager.setRedirectToOriginalDestination(ssoParameter, originalURL.GetCanonicalForm());
	}

	/**
	 * Sets the user session that the interactive login made logged in (SSO cookie, login
	 * tracking) and records the authenticator that vouched for it.
	 */
	public void performFinalSSOLogin(ISSORequestResponseParameter ssoParameter, String authenticatorName, HttpServletRequest request)
	{
		ISSOHttpSession ssoHttpSession = ssoParameter.getSSOHttpSession();
		IProxyUserSession userSession = ssoHttpSession.getUserSessionWhileAttemptingInteractive();
		if (userSession == null)
		{
			logger.Warn("No user session to log in at the end of the interactive login. " + ssoConfig.getLogMessageForHttpSessionID(ssoParameter));
			return;
		}
		LoginLifecycle.getInstance().ssoBehaviorFactory.getSetLoggedInBehavior().setLoggedIn(ssoParameter, userSession, true);
		if (authenticatorName != null)
		{
			LoginLifecycle.getInstance().ssoBehaviorFactory.getAuditSuccessfulPrimaryAuthenticationBehavior()
				.auditSuccessfulPrimaryAuthentication(authenticatorName, request.getSession());
		}
	}

	/**
	 * Tells the login page (on its next retrieval) and its error tags that the login failed.
	 */
	protected void loginFailed(ISSORequestResponseParameter ssoParameter, RunnerErrorCode errorCode, String username)
	{
		String language = ssoConfig.getApplication().getI18NService().GetUserLanguage(ssoParameter.getRequest(), ssoParameter.getSSOHttpSession().getUserSession());
		ssoParameter.getIntermoduleData().addLoginPageErrorInfo(new GenericErrorInfo(errorCode, "", language));
		ssoParameter.getIntermoduleData().setInteractiveLoginHeaderToSend(ISSOServlet.LOGIN_HEADER_USERNAME_FAIL, username == null ? "" : username);
	}

	private static String getHeader(IOKHttpHeaders headers, String name)
	{
		return headers == null ? null : headers.GetHeader(name);
	}
}
