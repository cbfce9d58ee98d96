package com.lansadex.runner.autologin;

import com.lansadex.openkernel.http.IOKHttpResponse;
import com.lansadex.runner.resource.IBasicAuthLoginInfo;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.IProxyUserSession;

import javax.servlet.http.HttpServletRequest;

/**
 * Interface for an auto login utility to parse Basic Auth HTTP responses and
 * supply Basic Auth credential requests.
 */
public interface IBasicAuthAutoLoginUtility
{
    /**
     * Response header carrying the server's challenge; a value starting with BASIC_AUTH marks a
     * basic auth challenge.
     */
    String AUTHENTICATE_HEADER = "WWW-Authenticate";

    String BASIC_AUTH = "Basic";

    /**
     * Challenge parameter naming the protection space that the credentials apply to.
     */
    String REALM = "realm";

    /**
     * Request header that carries the encoded credentials back to the server.
     */
    String AUTHORIZATION_HEADER = "Authorization";

    /**
     * Joins user name and password into one Basic credential, e.g. "user:pass" before Base64
     * encoding, so a user name cannot itself contain this separator.
     */
    String CREDENTIAL_SEPARATOR = ":";

    /**
     * Method to determine if a response is a basic auth challenge. This means
     * that the web server is asking the client to authenticate itself using
     * basic auth.
     * @param response An OK HTTP repsonse
     * @return true iff the response is a basic auth challenge
     */
    boolean IsBasicAuthChallenge(IOKHttpResponse response);

    /**
     * Assemble a HTTP basic auth Authorization header using cached credentials. 
     * If the user performing the request is not allowed to issue the request or the
     * user does not have the indicated permission, the Authorization header may be empty.
     * @param resource An IRunnerResource or derived object (such as IRunnerCrawler).
     * @param pxUserSession A proxy user session for the current end user.
     * @param pReq Servlet request for the end user.
     * @return A completed Authorization header, or an empty string.
     */
    String GetAuthorizationHeader
	(
		IRunnerResource resource, IProxyUserSession pxUserSession, HttpServletRequest pReq
	);

    /**
	 * Whether Web Access System can acquire credentials
	 * 
	 * @param loginInfo
	 *            already known info about the basic authentication for this
	 *            resource. May be null if treating a resource that does not
	 *            have such info at time of request.
	 * @return true iff the Web Access System is willing to acquire credentials
	 *         under the right situation
	 */
    boolean CanAcquireCredentials(IBasicAuthLoginInfo loginInfo);

    /**
     * Acquire Credentials for a basic auth resource.
     * @param pReq A servlet request object for which the response is part of a user request.
     * @param pCallingCrawler The calling crawler: that is, the resource receiving the basic auth challenge.
     * @param pbCachedCredentialInvalid If true, the cached credential was reported by the front-end to be invalid. 
     */
    void AcquireCredentials(final HttpServletRequest pReq, final IRunnerResource pCallingCrawler,
                                   final boolean pbCachedCredentialInvalid);
}
