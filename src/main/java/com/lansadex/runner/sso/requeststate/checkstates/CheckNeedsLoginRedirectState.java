/*
 * Decides whether the request is an incoming login redirect that still needs processing, after the
 * interstitial check. The decision comes from the should-process-redirect behavior, taken from the
 * factory by default or passed to the second constructor. False moves to
 * HAS_COMPLETED_SSO_LOGIN_MODULE_VALIDATION and true moves to NEED_TO_PROCESS_LOGIN_REDIRECT.
 */
package com.lansadex.runner.sso.requeststate.checkstates;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.RequestLoginStates;
import com.lansadex.runner.sso.requeststate.behaviors.IShouldProcessIncomingLoginRedirectBehavior;

public class CheckNeedsLoginRedirectState extends ARequestLoginState
{

        @Override
        public String getName()
    {
        return name;
    }

    public CheckNeedsLoginRedirectState()
    {
        shouldProcessIncomingLoginRedirectBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getShouldProcessIncomingLoginRedirectBehavior();
    }

    /**
     * Supplies the behavior directly; the logger field initializer still calls
     * LoginLifecycle.getInstance().
     */
    public CheckNeedsLoginRedirectState(IShouldProcessIncomingLoginRedirectBehavior mockBehavior)
    {
        shouldProcessIncomingLoginRedirectBehavior = mockBehavior;
    }

    @Override
    public void checkForLoginDomainRedirect(IRequestLoginStateMachine stateMachine)
    {
        // The behavior receives both the raw request and the intermodule data, so its answer can
        // depend on either.
        boolean shouldProcessRedirect = shouldProcessIncomingLoginRedirectBehavior.doShouldProcessIncomingLoginRedirect(stateMachine.getRequest(), stateMachine.getIntermoduledata());

        // A negative answer means no redirect is pending, and the request is treated as having
        // finished SSO login validation.
        if (!shouldProcessRedirect)
        {
            stateMachine.changeState(RequestLoginStates.HAS_COMPLETED_SSO_LOGIN_MODULE_VALIDATION);
        }
        else
        {
            stateMachine.changeState(RequestLoginStates.NEED_TO_PROCESS_LOGIN_REDIRECT);
        }
    }

    private IShouldProcessIncomingLoginRedirectBehavior shouldProcessIncomingLoginRedirectBehavior;
    private IOKLogger m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);
    public String name = "CheckNeedsLoginRedirectState";
}
