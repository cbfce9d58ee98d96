package com.lansadex.runner.formpicker;

import com.lansadex.openkernel.http.IOKHttpResponse;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.autologin.IBasicAuthAutoLoginUtility;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.i18n.I18NMessageSets;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.impl.core.PTProcessingModule;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.resource.IBasicAuthLoginInfo;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.IErrorManager;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.ISSOFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Adds HTTP Basic credentials before retrieval. When the remote server still challenges, it either
 * shows an error page or lets the challenge through to the browser. The forwarded state lives in
 * the HTTP session under one key, so it carries over to the next request and is shared by every
 * resource in that session.
 */
public class PTBasicAuthAutoLoginModule extends PTProcessingModule
{

    public final static String FORWARDED_CHALLENGE = "ForwardedChallenge";

    protected IBasicAuthAutoLoginUtility basicAuthAutoLogin;

    @Override
    /**
     * Initialize module.
     * @param _application application
     * @return success
     */
    public boolean init(IRunnerApplication _application)
    {
        // Uses the _application parameter directly, so it does not depend on what super.init sets
        // up.
        this.basicAuthAutoLogin = _application.getAutoLoginFactory().createBasicAuthAutoLogin(_application);

        boolean bResult = super.init(_application);
        m_messages = m_application.getI18NService().GetMessageSet(I18NMessageSets.MODULES);
        return bResult;
    }

    /**
     *  @see com.lansadex.runner.impl.core.PTLoggableObject#getLogComponentName()
     */
    public String getLogComponentName()
    {
        return "AutoLogin"; 
    }

    @Override
    public PTModuleReturnCode onCheckSecurity(HttpServletRequest _request, HttpServletResponse _response)
            throws Exception
    {
        // The current resource must be set by this stage, because its login info is read without a
        // null check.
        IRunnerResource mappedResource = getIntermoduleData(_request).getCurrentRequestedResource();
        IProxyUserSession userSession = getIntermoduleData(_request).getProxyUserSession(_request);

        // if basic auth is not enabled in the runner resource
        if (!mappedResource.getBasicAuthLoginInfo().getIsEnabled()
                || mappedResource.getAuthenticationInfo().getIsAutoLoginDisabled())
        {
            // pass to next module
            return super.onCheckSecurity(_request, _response);
        }

        // In some cases basic auth can be forwarded to the user.
        // If the challenge has been forwarded then continue with processing, the user is filling out the challenge.
        if (GetChallengeData(FORWARDED_CHALLENGE, _request))
        {
            // Pass to next module
            return super.onCheckSecurity(_request, _response);
        }

        // HTTP Basic auth is enabled.
        // Check if user's credential vault has the required fields.

        // If getAuthorizationHeader returns null, then
        //      we can't get credential information to perform basic auth.
        // If getAuthorizationHeader returns not null, then
        //      we got the Auth headers specific for this user
        String strAuthorizationHeader = basicAuthAutoLogin.GetAuthorizationHeader(mappedResource, userSession, _request);
        // A null header leaves the request unchanged and processing still continues. A resulting
        // challenge is handled in onTransformContent.
        if (strAuthorizationHeader != null)
        {
            // Set authorization header
            wrapRequest(_request).SetHeader("Authorization", strAuthorizationHeader);
            m_logger.Info("Added basic auth credentials to request [{0}].", wrapRequest(_request).GetURL());
        }        
        
        // continue processing
        return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
    }

    @Override
    public PTModuleReturnCode onTransformContent(HttpServletRequest _request, HttpServletResponse _response)
            throws Exception
    {

        IIntermoduleData intermoduleData = getIntermoduleData(_request);
        IOKHttpResponse okResponse = intermoduleData.getResponse();
        IRunnerResource mappedResource = intermoduleData.getCurrentRequestedResource();

        // The flag is cleared on every transformed response, before the early return below.
        // Forwarding therefore lasts for one round trip unless it is set again further down.
        SetChallengeData(FORWARDED_CHALLENGE, false, _request);

        // if basic auth is not enabled in the runner resource
        if (!mappedResource.getBasicAuthLoginInfo().getIsEnabled()
                || mappedResource.getAuthenticationInfo().getIsAutoLoginDisabled())
        {
            // pass to next module
            return super.onTransformContent(_request, _response);
        }
        
        // In here we know that basic auth is enabled

        if (basicAuthAutoLogin.IsBasicAuthChallenge(okResponse))
        {
            m_logger.Info("Detected basic auth challenge login at [{0}].", wrapRequest(_request).GetURL());
            IBasicAuthLoginInfo basicAuthInfo = mappedResource.getBasicAuthLoginInfo();

            // If automatic login does not have a chance of succeeding
            if (!(basicAuthAutoLogin.CanAcquireCredentials(basicAuthInfo)))
            {
                m_logger.Error("Automatic login failed for basic auth.  Displaying error page to user.");
                
                // Display an error page
                RunnerException exception = new RunnerException(
                        RunnerErrorCode.RESOURCE_AUTHENTICATION_FAILURE,
                        "Automatic login failed for basic auth.  Displaying error page to user.");

                String strLanguage = m_application.getI18NService().GetUserLanguage(_request,
                        intermoduleData.getProxyUserSession(_request));
                // Message 0 of the MODULES set, formatted with the resource name.
                String strMessage = m_messages.GetString(0, strLanguage, mappedResource.getName());
                exception.setDisplayMessage(strMessage);
                intermoduleData.setError(exception); 

                ISSOFactory ssoFactory = m_application.getSSOFactory();
                IErrorManager errorManager = ssoFactory.createErrorManager(m_application);
                return errorManager.processError(_request, _response, intermoduleData);
                
            }                        
            else{
                //       Allow basic auth to be forwarded back to the user to try the form in hopes they know what they are doing
                //       NOTE: If we just defer the decision of letting the user authenticate, the decision is user specific.  AKA
                //             if the CV of the user can't provide the credential, then prompt them, if it can, then auto login them
                //             on behalf of the user
                m_logger.Info("Forwarding Basic Auth challenge to the browser to give user a chance to login manually. Assuming that automatic login has failed.");
                // On the next request, onCheckSecurity skips header injection and
                // onRetrieveContent passes true to AcquireCredentials.
                SetChallengeData(FORWARDED_CHALLENGE, true, _request);
            }
        }

        // if everything is OK then we let the next module fix the URLs inside the
        // retrieved content
        return super.onTransformContent(_request, _response);
    }

    @Override
    public PTModuleReturnCode onRetrieveContent(HttpServletRequest _request, HttpServletResponse _response)
            throws Exception
    {
        IRunnerResource mappedResource = getIntermoduleData(_request).getCurrentRequestedResource();

        // Read before AcquireCredentials, which receives it to decide how to get the credentials.
        boolean bForwardedChallenge = GetChallengeData(FORWARDED_CHALLENGE, _request);

        //get the credential for basic auth
        basicAuthAutoLogin.AcquireCredentials(_request, mappedResource, bForwardedChallenge);

        return super.onRetrieveContent(_request, _response);
    }

    public void SetChallengeData(String _strAttribute, boolean _bResponded, HttpServletRequest _request)
    {
        // getSession() creates a session when none exists yet.
        _request.getSession().setAttribute(_strAttribute, new Boolean(_bResponded));
    }

    public boolean GetChallengeData(String _strAttribute, HttpServletRequest _request)
    {
        Object data = _request.getSession().getAttribute(_strAttribute);
        // A missing attribute reads as not forwarded.
        if (data != null)
            return (Boolean) data;
        else
            return false;
    }
}
