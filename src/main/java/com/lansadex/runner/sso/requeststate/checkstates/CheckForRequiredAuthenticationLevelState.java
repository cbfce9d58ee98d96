/*
 * Routes a request whose session has been validated according to whether the user meets the
 * authentication level required by the originally requested resource. The decision itself is made
 * by a pluggable behavior, taken from the login lifecycle's behavior factory by default or passed
 * to the second constructor. This state only maps true to CHECK_FOR_COMPLETED_INTERSTITIALS and
 * false to NEED_REQUIRED_AUTHENTICATION_LEVEL.
 */
package com.lansadex.runner.sso.requeststate.checkstates;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.RequestLoginStates;
import com.lansadex.runner.sso.requeststate.behaviors.IHasRequiredAuthenticationLevelBehavior;

public class CheckForRequiredAuthenticationLevelState extends ARequestLoginState
{
    public CheckForRequiredAuthenticationLevelState()
    {
        hasRequiredAuthBehavior = LoginLifecycle.getInstance().ssoBehaviorFactory.getHasRequiredAuthenticationLevelBehavior();
    }

    /**
     * Supplies the behavior directly instead of using the factory; the m_logger field initializer
     * still calls LoginLifecycle.getInstance() with either constructor.
     */
    public CheckForRequiredAuthenticationLevelState(IHasRequiredAuthenticationLevelBehavior mockBehavior)
    {
        hasRequiredAuthBehavior = mockBehavior;
    }

    @Override
    public void checkForRequiredAuthenticationLevel(IRequestLoginStateMachine stateMachine)
    {
        // Uses the original requested resource, whereas the interstitials state reads the current
        // requested resource.
        IRunnerResource originalRequestedResource = stateMachine.getIntermoduledata().getOriginalRequestedResource();

        boolean hasReqAuthLevel = hasRequiredAuthBehavior.doHasRequiredAuthenticationLevel(stateMachine.getRequest(), originalRequestedResource, stateMachine.getIntermoduledata());

        if (hasReqAuthLevel)
        {
            stateMachine.changeState(RequestLoginStates.CHECK_FOR_COMPLETED_INTERSTITIALS);
        }
        else
        {
            stateMachine.changeState(RequestLoginStates.NEED_REQUIRED_AUTHENTICATION_LEVEL);
        }
    }


    @Override
    public String getName()
    {
        return name;
    }


    private IHasRequiredAuthenticationLevelBehavior hasRequiredAuthBehavior = null;
    /**
     * Returned by getName; unlike the interstitials state's strName, this value ends in State.
     */
    public String name = "CheckForRequiredAuthenticationLevelState";
    private IOKLogger m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);
}
