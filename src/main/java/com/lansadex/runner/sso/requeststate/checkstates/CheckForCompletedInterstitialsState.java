/*
 * Decides whether the login flow must still show interstitial pages for the resource currently
 * requested. Only a resource that is not a login resource and whose required authentication level
 * is above zero is examined; every other resource goes straight to CHECK_NEEDS_LOGIN_REDIRECT. For
 * an examined resource it resolves the experience definition, then asks the login tracking service
 * whether interstitials were already completed for the proxy user session and that experience.
 * Completed, or no pages configured, leads to the redirect check, while a configured pre- or
 * post-login page leads to NEED_TO_COMPLETE_INTERSTITIALS.
 */
package com.lansadex.runner.sso.requeststate.checkstates;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.resource.IResourceAuthenticationInfo;
import com.lansadex.runner.sso.ExperienceUtility;
import com.lansadex.runner.sso.ILoginTrackingService;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;
import com.lansadex.runner.sso.requeststate.ARequestLoginState;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.RequestLoginStates;

public class CheckForCompletedInterstitialsState extends ARequestLoginState
{

    private IOKLogger m_logger = LoginLifecycle.getInstance().getSsoConfig().getLogger(this);


    @Override
    public void checkForCompletedInterstitials(IRequestLoginStateMachine stateMachine)
    {
        IResourceAuthenticationInfo info = stateMachine.getIntermoduledata().getCurrentRequestedResource().getAuthenticationInfo();

        boolean bIsLogin = info.isLoginResource();
        // Any level above zero counts as requiring login: level 0 gives false, level 1 or higher
        // gives true.
        boolean bIsLoginRequired = info.getRequiredAuthenticationLevel() > 0;

        // Login resources and resources needing no authentication skip interstitial tracking
        // entirely.
        if (!bIsLogin && bIsLoginRequired)
        {
            IProxyUserSession us = stateMachine.getIntermoduledata().getProxyUserSession(stateMachine.getRequest());
            if (us != null && us.isAnonymous())
            {
            }

            ExperienceUtility util = new ExperienceUtility();

            IExperienceDefinition experience = util.getExperienceDefinition(stateMachine.getRequest(), stateMachine.getIntermoduledata());

            ILoginTrackingService loginTrackingService = ApplicationService.getInstance().getLoginTrackingService();

            // The completion flag is looked up per pair of proxy user session and experience, so
            // the same session can owe interstitials again under a different experience.
            boolean bCompleted = loginTrackingService.getInterstitialCompleted(stateMachine.getIntermoduledata().getProxyUserSession(stateMachine.getRequest()), experience);

            if (bCompleted)
            {
                stateMachine.changeState(RequestLoginStates.CHECK_NEEDS_LOGIN_REDIRECT);
                return;
            }

            String strPreLoginInterstitial = experience.getInterstitialPagePreLogin();
            String strPostLoginInterstitial = experience.getInterstitialPagePostLogin();

            // Null and empty strings both count as not configured, and either page being set is
            // enough to require the interstitial sequence.
            if ((strPreLoginInterstitial != null && strPreLoginInterstitial.length() > 0) ||
                (strPostLoginInterstitial != null && strPostLoginInterstitial.length() > 0))
            {
                stateMachine.changeState(RequestLoginStates.NEED_TO_COMPLETE_INTERSTITIALS);
                return;
            }

            // no interstitial pages configured: mark the sequence as done
            loginTrackingService.setInterstitialCompleted(stateMachine.getIntermoduledata().getProxyUserSession(stateMachine.getRequest()), experience);

            // Because completion was recorded just above, a later request with the same session
            // and experience takes the bCompleted branch instead of re-reading the page settings.
            stateMachine.changeState(RequestLoginStates.CHECK_NEEDS_LOGIN_REDIRECT);
            return;
        }
        else
        {
              stateMachine.changeState(RequestLoginStates.CHECK_NEEDS_LOGIN_REDIRECT);

        }

    }

    @Override
    public String getName()
    {
        return strName;
    }

    /**
     * Static and final, so other code can compare state names against it without an instance.
     */
    public static final String strName = "CheckForCompletedInterstitials";

    public static final String COMPLETED_INTERSTITIALS_TABLE = "CompletedInterstitialsTable";
}
