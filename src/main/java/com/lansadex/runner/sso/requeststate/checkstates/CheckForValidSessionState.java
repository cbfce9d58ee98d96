/*
 * Checks whether the request's proxy user session is valid and routes accordingly. The session is
 * fetched again from the request through the get-user-session behavior; a null result counts as
 * invalid without calling the validity behavior, otherwise doIsValidUserSession decides. A valid
 * session leads to CHECK_FOR_REQUIRED_AUTHENTICATION_LEVEL, anything else to NEED_VALID_SESSION.
 */
package com.lansadex.runner.sso.requeststate.checkstates;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.RequestLoginStates;
import com.lansadex.runner.sso.requeststate.behaviors.IGetUserSessionBehavior;
import com.lansadex.runner.sso.requeststate.behaviors.IIsValidUserSessionBehavior;

public class CheckForValidSessionState extends ARequestLoginState
{
        @Override
        public String getName()
    {
        return name;
    }

    public CheckForValidSessionState()
    {
        getUserSessionBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getGetUserSessionBehavior();
        isValidUserSessionBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getIsValidUserSessionBehavior();
    }

    /**
     * Supplies both behaviors directly instead of taking them from the factory.
     */
    public CheckForValidSessionState(IGetUserSessionBehavior mockGetUserSessionBehavior, IIsValidUserSessionBehavior mockIsValidUserSessionBehavior)
    {
        getUserSessionBehavior = mockGetUserSessionBehavior;
        isValidUserSessionBehavior = mockIsValidUserSessionBehavior;
    }

    private IGetUserSessionBehavior getUserSessionBehavior = null;
    private IIsValidUserSessionBehavior isValidUserSessionBehavior = null;

    @Override
    public void validateUserSession(IRequestLoginStateMachine stateMachine)
    {
        boolean hasValidUserSession = false;

        // need to validate incoming user
        IProxyUserSession us = getUserSessionBehavior.doGetUserSession(stateMachine.getRequest());
        // The null check comes first so the validity behavior is never handed a null session.
        if (us == null)
        {
            hasValidUserSession = false;
        }
        else
        {
            // The third argument is always true here; its meaning is defined by the behavior
            // implementation.
            hasValidUserSession = isValidUserSessionBehavior.doIsValidUserSession(stateMachine.getRequest(), us, true);
        }

        // A false result from either branch, null session or failed validation, ends in the same
        // NEED_VALID_SESSION state.
        if (hasValidUserSession)
        {
            stateMachine.changeState(RequestLoginStates.CHECK_FOR_REQUIRED_AUTHENTICATION_LEVEL);
        }
        else
        {
           stateMachine.changeState(RequestLoginStates.NEED_VALID_SESSION);
        }
    }

    public void checkForRequiredAuthenticationLevel()
    {
    }

    public void checkForLoginDomainRedirect()
    {
    }

    
    private IOKLogger m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);
    public String name = "CheckForValidSessionState";
}
