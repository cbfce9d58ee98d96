/*
 * First check in the request login flow: finds out whether the request already carries a proxy
 * user session. checkForExistingSession fetches the session through the get-user-session behavior
 * and moves to CHECK_FOR_VALID_SESSION when one exists, anonymous sessions included, or to
 * NEED_SESSION when none does. Both behaviors come from the login lifecycle's factory by default,
 * or from the two-argument constructor. checkForLoginDomainRedirect calls the redirect behavior
 * but never changes state.
 */
package com.lansadex.runner.sso.requeststate.checkstates;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.RequestLoginStates;
import com.lansadex.runner.sso.requeststate.behaviors.IGetUserSessionBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IShouldProcessIncomingLoginRedirectBehavior;

public class CheckForSessionState extends ARequestLoginState
{
@Override
    public void validateUserSession(IRequestLoginStateMachine stateMachine)
    {
    }

    @Override
    public void checkForRequiredAuthenticationLevel(IRequestLoginStateMachine stateMachine)
    {
    } 

@Override
    public void checkForLoginDomainRedirect(IRequestLoginStateMachine stateMachine)
    {
        // the result is not used here; no state change is made
        boolean isValid = shouldProcessIncomingLoginRedirectBehavior.doShouldProcessIncomingLoginRedirect(stateMachine.getRequest(), stateMachine.getIntermoduledata());
    }

    @Override
    public String getName()
    {
        return name;
    }

    private IShouldProcessIncomingLoginRedirectBehavior shouldProcessIncomingLoginRedirectBehavior;
    private IGetUserSessionBehavior getUserSessionBehavior;

    public CheckForSessionState()
    {
        shouldProcessIncomingLoginRedirectBehavior= LoginLifecycle.getInstance().ssoBehaviorFactory.getShouldProcessIncomingLoginRedirectBehavior();
        getUserSessionBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getGetUserSessionBehavior();
    }

    /**
     * Supplies both behaviors directly instead of using the factory; the logger field initializer
     * still reaches LoginLifecycle.getInstance().
     */
    public CheckForSessionState(IShouldProcessIncomingLoginRedirectBehavior mockShouldProcessBehavior, IGetUserSessionBehavior mockGetUserSessionBehavior)
    {
        shouldProcessIncomingLoginRedirectBehavior = mockShouldProcessBehavior;
        getUserSessionBehavior = mockGetUserSessionBehavior;
    }

    @Override
    public void checkForExistingSession(IRequestLoginStateMachine stateMachine)
    {
        IProxyUserSession us = getUserSessionBehavior.doGetUserSession(stateMachine.getRequest());
        if (us != null)
        {
            // An anonymous session is only logged at debug level and still proceeds to the
            // validity check, leaving its handling to later states.
            if (us.isAnonymous())
                m_logger.Debug("Found IProxyUserSession off HttpSession, but user is anonymous");

            stateMachine.changeState(RequestLoginStates.CHECK_FOR_VALID_SESSION);           
        }
        else
        {
            // Only a null session leads here; any non-null session, anonymous or not, went to the
            // validity check.
            stateMachine.changeState(RequestLoginStates.NEED_SESSION);
        }
    }

    private IOKLogger m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);
    public String name = "CheckForSessionState";
}
