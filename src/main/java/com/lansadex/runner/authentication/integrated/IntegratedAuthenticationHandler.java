/*
 * Runs the integrated (non-interactive) authenticator configured on an experience and turns its
 * outcome into an AuthReturnCode plus a matching state in the request's login state machine.
 * performIntegratedAuthentication works out the resource's required authentication level and calls
 * invokeAllAuthenticatorsFromExperience. That method filters the authenticator through
 * shouldAttemptIntegratedAuthenticator and runs it with invokeAuthentication. A per-session
 * attempt map records each authenticator's last code so it is not rerun unless it reported
 * multi-step progress. The map is emptied after a non-success that is not a pending SPNEGO, OBLIX
 * or NETEGRITY redirect. On success the identity and level are stored as request attributes, which
 * getIdentity and getAuthenticationLevel read back.
 */
package com.lansadex.runner.authentication.integrated;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.authentication.AuthReturnCode;
import com.lansadex.runner.authentication.IIntegratedAuthenticationHandler;
import com.lansadex.runner.authentication.IIntegratedAuthenticator;
import com.lansadex.runner.authentication.IRunnerIdentity;
import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.impl.sso.AuthenticationLevelUtility;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.ILoginTrackingService;
import com.lansadex.runner.sso.authentication.IProxyAuthenticator;
import com.lansadex.runner.sso.authentication.IProxyAuthenticatorManager;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;
import com.lansadex.runner.sso.requeststate.RequestLoginStates;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/** 
 * Handle iterating over integrated authenticators in the authentication chain.
 */ 
public class IntegratedAuthenticationHandler implements IIntegratedAuthenticationHandler {
    /**
     * Key passed together with this handler to AuthenticatorData to store and fetch the
     * per-session attempt map.
     */
    public static final String INTEGRATED_AUTH_ATTEMPT_MAP = "INTEGRATED_AUTH_ATTEMPT_MAP";
    /**
     * Request attribute holding the IRunnerIdentity written by setAuthenticationSuccess and read
     * by getIdentity; being a request attribute, it lasts only for the current request.
     */
    public static final String IDENTITY_REQUEST_ATTRIBUTE = "com.lansadex.runner.authentication.integrated.IntegratedAuthenticationHandler.IDENTITY_KEY";
    /**
     * Request attribute holding the level as a decimal string, for example "3", which
     * getAuthenticationLevel parses back to the int 3.
     */
    public static final String AUTHENTICATION_LEVEL_REQUEST_ATTRIBUTE = "com.lansadex.runner.authentication.integrated.IntegratedAuthenticationHandler.AUTHENTICATION_LEVEL";

    protected IOKLogger logger = null;
    protected IRunnerApplication application = null;
    /**
     * Resolves a proxy authenticator to its integrated authenticator; when that lookup yields
     * null, the chain logs a warning and skips the authenticator.
     */
    protected IProxyAuthenticatorManager proxyAuthenticatorManager = null;

    /**
     * Takes the logger and proxy authenticator manager from the supplied application; the
     * assertion makes a missing manager surface at construction rather than in the middle of a
     * login.
     */
    public IntegratedAuthenticationHandler(IRunnerApplication application_) {
        this.application = application_;
        this.logger = application.getLogger("Authentication", this);
        this.proxyAuthenticatorManager = application.getProxyAuthenticatorManager();
        RunnerAssert.assertNotNull("The proxy authenticator manager cannot be null. Was it properly initialized?", this.proxyAuthenticatorManager);
    }

    /**
     * Same setup as the other constructor, but the application comes from the ApplicationService
     * singleton, so that service must be ready before this is built.
     */
    public IntegratedAuthenticationHandler() {
        this.application = ApplicationService.getInstance();
        this.logger = application.getLogger("Authentication", this);
        this.proxyAuthenticatorManager = application.getProxyAuthenticatorManager();
        RunnerAssert.assertNotNull("The proxy authenticator manager cannot be null. Was it properly initialized?", this.proxyAuthenticatorManager);
    }

    /**
     * @exception - Only run time exceptions.
     */
    @Override
    public AuthReturnCode invokeAuthentication(HttpServletRequest request, HttpServletResponse response, 
            IIntegratedAuthenticator integratedAuth, IProxyAuthenticator proxyAuthenticator,
            IRequestLoginStateMachine requestStateMachine) {
        // Classifies one authenticator's outcome: an identity means complete success, null with
        // hasCompleted true means failure, null with a SPNEGO, OBLIX or NETEGRITY session state of
        // INIT means a redirect to that protected resource, and any other null means multi-step in
        // progress. Each branch sets both the returned code and the matching state. getSession()
        // creates a session when none exists, so the session lookups below have a session to read.
        HttpSession session = request.getSession();

        // Starts as CONTINUE; the catch replaces it with FAIL but leaves the state machine in the
        // last state it reached, usually AUTHENTICATION_CONTINUE.
        AuthReturnCode returnCode = AuthReturnCode.CONTINUE;
        requestStateMachine.changeState(RequestLoginStates.AUTHENTICATION_CONTINUE);
        String authName = null;

        try {
            RunnerAssert.assertNotNullObject("An IIntegratedAuthenticator was null in list of authenticators", integratedAuth);

            // Built before authenticate runs so the catch block can name the authenticator; it
            // stays null in that log if the assertion above throws. Class.toString adds a "class "
            // prefix to the name.
            authName = " [" + integratedAuth.getClass().toString() + "] "; //$NON-NLS-1$ //$NON-NLS-2$

            IRunnerIdentity identity = integratedAuth.authenticate(request, response);

            if (identity == null) {
                if (integratedAuth.hasCompleted(request)) {
                    // Return code is set to null by the integrated authenticator saying that this has completed and there is no identity, set as failure.
                    logger.Info("A null return value was returned from the authenticator: " + authName);
                    returnCode = AuthReturnCode.FAIL;
                    requestStateMachine.changeState(RequestLoginStates.AUTHENTICATION_FAILED);
                } else if (session.getAttribute(SpnegoIntegratedAuthenticator.SPNEGO_AUTH_STATE_KEY) == SpnegoIntegratedAuthenticator.SpnegoAuthState.INIT) {
                    logger.Info("Found SPNEGO authentication request.  Redirecting to SPNEGO protected resource.");
                    returnCode = AuthReturnCode.FOUND_SPNEGO_AUTHENTICATION_REQUEST;
                    requestStateMachine.changeState(RequestLoginStates.HAS_SPNEGO_AUTHENTICATION_REQUEST);
                } else if (session.getAttribute(OblixIntegratedAuthenticator.OBLIX_AUTH_STATE_KEY) == OblixIntegratedAuthenticator.OblixAuthState.INIT) {
                    logger.Info("Found OBLIX authentication request.  Redirecting to OBLIX protected resource.");
                    returnCode = AuthReturnCode.FOUND_OBLIX_AUTHENTICATION_REQUEST;
                    requestStateMachine.changeState(RequestLoginStates.HAS_OBLIX_AUTHENTICATION_REQUEST);
                } else if (session.getAttribute(NetegrityIntegratedAuthenticator.NETEGRITY_AUTH_STATE_KEY) == NetegrityIntegratedAuthenticator.NetegrityAuthState.INIT) {
                    logger.Info("Found NETEGRITY authentication request.  Redirecting to NETEGRITY protected resource.");
                    returnCode = AuthReturnCode.FOUND_NETEGRITY_AUTHENTICATION_REQUEST;
                    requestStateMachine.changeState(RequestLoginStates.HAS_NETEGRITY_AUTHENTICATION_REQUEST);
                } else {
                    // In case the unknown authenticators have yet to complete they are assumed to need multiple steps so
                    // continue to the next configured authenticator in the authentication chain.
                    logger.Info("Continuing multi step authentication for authenticator: " + authName);
                    returnCode = AuthReturnCode.SUCCESS_MULTI_STEP;
                    requestStateMachine.changeState(RequestLoginStates.AUTHENTICATION_SUCCESS_MULTI_STEP);
                }
            } else {
                logger.Info("Authenticator succeeded: " + authName);
                // The identity and level are stored and the audit pair recorded before the state
                // changes; if any of that throws, the catch returns FAIL and the state stays
                // AUTHENTICATION_CONTINUE.
                setAuthenticationSuccess(request, identity, proxyAuthenticator.getAuthenticationLevel(), authName);
                returnCode = AuthReturnCode.SUCCESS_COMPLETE;
                requestStateMachine.changeState(RequestLoginStates.AUTHENTICATION_SUCCESS_COMPLETE);
            }

            // Exception occurs very rarely so guard against it but we should fail out if this happens since this is an
            // internal critical section of coding that failed or an authenticator did not do a required step while
            // implementing the integrated authenticator.
        } catch (Exception anyException) {
            logger.Error(anyException, "Failed to invoke authenticator: " + authName);
            returnCode = AuthReturnCode.FAIL;
        }

        return returnCode;
    }

    // This method is used to determine if a implementation of IIntegratedAuthenticator should be tried to authenticate
    // and IRunnerIdentity.
    protected boolean shouldAttemptIntegratedAuthenticator(HashMap<IIntegratedAuthenticator, AuthReturnCode> authAttemptMap, IIntegratedAuthenticator integratedAuth,
            IProxyAuthenticator proxyAuthenticator, int requiredAuthenticationLevel, IRequestLoginStateMachine requestStateMachine) {
        // Checks run in order: a null authenticator, a disabled or interactive proxy
        // authenticator, or one below the required level is skipped. For example, level 2 against
        // a required 3 returns false. An authenticator that has never been tried runs. One already
        // tried reruns only if its recorded code is SUCCESS_MULTI_STEP or the request is currently
        // in the multi-step state, so one that recorded FAIL waits until the map is reset.
        if (integratedAuth == null) {
            return false;
        }

        // Assert assumes to also check this before invokeIntegratedAuthentication is called and return false so the authenticator chain is not broken.
        if (!proxyAuthenticator.isEnabled()) {
            return false;
        }

        // Assert assumes to also check this before invokeIntegratedAuthentication is called and return false so the authenticator chain is not broken.
        if (proxyAuthenticator.isInteractiveAuthenticator()) {
            return false;
        }

        if (proxyAuthenticator.getAuthenticationLevel() < requiredAuthenticationLevel) {
            return false;
        }

        // Lookup depends on the authenticator's equals and hashCode.
        if (!authAttemptMap.containsKey(integratedAuth)) {
            return true;
        }

        AuthReturnCode returnCode = authAttemptMap.get(integratedAuth);
        if (returnCode == AuthReturnCode.SUCCESS_MULTI_STEP || requestStateMachine.getCurrentState() == RequestLoginStates.AUTHENTICATION_SUCCESS_MULTI_STEP){
            // Allow the authenticator to be run again if multi step auth returns.
            return true;
        } else {
            // The authenticator has already ran but is not a multi step authentication so it should not
            // be attempted more than one time.
            return false;
        }
    }

    /**
     * The level is stored as a string for getAuthenticationLevel to parse. The username and the
     * bracketed class name built by invokeAuthentication go to the login tracking service for
     * auditing.
     */
    protected void setAuthenticationSuccess(HttpServletRequest request, IRunnerIdentity identity, 
            int authenticationLevel, String authenticatorName) {
        request.setAttribute(IntegratedAuthenticationHandler.IDENTITY_REQUEST_ATTRIBUTE, identity);
        request.setAttribute(IntegratedAuthenticationHandler.AUTHENTICATION_LEVEL_REQUEST_ATTRIBUTE, Integer.toString(authenticationLevel));
        // Needs a non-null identity; invokeAuthentication only reaches this method when
        // authenticate returned one.
        logger.Info("Stored Identity on request for user: " + identity.getUsername() + " at authentication level: " + authenticationLevel);

        // Recording user-auth mapping for auditing purposes.
        ILoginTrackingService lts =ApplicationService.getInstance().getLoginTrackingService();
        lts.addUserAuthPairForAuditing(identity.getUsername(), authenticatorName);
    }

    @Override
    public IRunnerIdentity getIdentity(HttpServletRequest request) {
        // Null unless setAuthenticationSuccess ran earlier in this same request.
        IRunnerIdentity identity = (IRunnerIdentity)request.getAttribute(IntegratedAuthenticationHandler.IDENTITY_REQUEST_ATTRIBUTE);

        return identity;
    }

    @Override
    public int getAuthenticationLevel(HttpServletRequest request) {
        // Defaults to 0. A missing attribute makes the Integer constructor throw on null, which is
        // logged as a warning and yields 0. "3" yields 3, and a non-numeric string also yields 0.
        int authLevel = 0;
        String authLevelStr = (String)request.getAttribute(IntegratedAuthenticationHandler.AUTHENTICATION_LEVEL_REQUEST_ATTRIBUTE);

        try {
            authLevel = new Integer(authLevelStr);
        } catch (Exception anyException) {
            logger.Warn(anyException, "Failed to get authentication level after user authenticated"); //$NON-NLS-1$
        }

        return authLevel;
    }

    protected AuthReturnCode invokeAllAuthenticatorsFromExperience(HttpServletRequest request, 
            HttpServletResponse response, IExperienceDefinition currentExperience, int requiredAuthenticationLevel, 
            IRequestLoginStateMachine requestStateMachine) {
        // Stays CONTINUE when nothing runs: the experience has no proxy authenticator, the
        // authenticator is interactive, no integrated authenticator is found, or
        // shouldAttemptIntegratedAuthenticator rejects it.
        AuthReturnCode returnCode = AuthReturnCode.CONTINUE;
        requestStateMachine.changeState(RequestLoginStates.AUTHENTICATION_CONTINUE);

        RunnerAssert.assertNotNullParameter("Experience", currentExperience);
        List<IProxyAuthenticator> proxyAuthenticators = new ArrayList<IProxyAuthenticator>();
        // The list holds at most this one entry. With no authenticator configured it stays empty.
        if (currentExperience.getProxyAuthenticator() != null) {
            proxyAuthenticators.add(currentExperience.getProxyAuthenticator());
        }

        // Get the attempt map for this session. This is a map of authenticators and the auth results
        // so the same authenticator will not be tried multiple times with no return code change.
        HashMap<IIntegratedAuthenticator, AuthReturnCode> authAttemptMap = getAuthAttemptMap(request.getSession());

        // Iterates zero or one time, given how the list is filled above.
        for (IProxyAuthenticator proxyAuthenticator : proxyAuthenticators) {
            RunnerAssert.assertNotNull("The authenticator cannot be null for Experience: " + currentExperience.getName(), proxyAuthenticator);

            if (proxyAuthenticator.isInteractiveAuthenticator()) {
                // Do nothing on an interactive proxy authenticator.
            } else {
                IIntegratedAuthenticator integratedAuth = proxyAuthenticatorManager.getIntegratedAuthenticator(proxyAuthenticator);

                // Log it if the integrated authenticator was not found.
                if (integratedAuth == null) {
                    logger.Warn("Failed to find one of the integrated authenticators for this experience. Authenticator: {0}   Experience:  {1}", proxyAuthenticator.getName(), currentExperience.getName());
                }

                // Only run an authenticator that was found and should be attempted.
                if (integratedAuth != null && shouldAttemptIntegratedAuthenticator(authAttemptMap, integratedAuth, proxyAuthenticator, requiredAuthenticationLevel, requestStateMachine)) {
                    // Repeats the interactive check that shouldAttemptIntegratedAuthenticator
                    // already made and rejected on.
                    RunnerAssert.assertTrue("Internal program state error. The interactive authenticator should never be attempted during integrated authentication.", 
                            !proxyAuthenticator.isInteractiveAuthenticator());

                    returnCode = invokeAuthentication(request, response, integratedAuth, proxyAuthenticator, requestStateMachine);

                    // After the authenticator is run, put the code in the attempt map so it will not be tried again.
                    authAttemptMap.put(integratedAuth, returnCode);

                    String authName = " [" + integratedAuth.getClass().toString() + "] ";

                    // Success includes SUCCESS_MULTI_STEP, so a multi-step result also ends the
                    // loop. FAIL and the three FOUND_..._REQUEST codes only log, and that code
                    // becomes the method's result.
                    if (isSuccess(returnCode, requestStateMachine)) {
                        if (logger.IsInfoEnabled()) {
                            logger.Info("Successfully processed integrated authenticator chain. Authenticator succeeded: " + authName + " returned " + returnCode.toString());
                        }

                        break;
                    } else if (returnCode == AuthReturnCode.FAIL || requestStateMachine.getCurrentState() == RequestLoginStates.AUTHENTICATION_FAILED){
                        if (logger.IsInfoEnabled()) {
                            logger.Info("Continuing to process integrated authenticator chain. Previous authenticator failed: " + authName + " returned " + returnCode.toString() + ". Continuing processing authenticator chain.");
                        }
                    } else if (returnCode == AuthReturnCode.FOUND_SPNEGO_AUTHENTICATION_REQUEST 
                            || returnCode == AuthReturnCode.FOUND_OBLIX_AUTHENTICATION_REQUEST
                            || returnCode == AuthReturnCode.FOUND_NETEGRITY_AUTHENTICATION_REQUEST 
                            || requestStateMachine.getCurrentState() == RequestLoginStates.HAS_SPNEGO_AUTHENTICATION_REQUEST
                            || requestStateMachine.getCurrentState() == RequestLoginStates.HAS_OBLIX_AUTHENTICATION_REQUEST
                            || requestStateMachine.getCurrentState() == RequestLoginStates.HAS_NETEGRITY_AUTHENTICATION_REQUEST){
                        if (logger.IsDebugEnabled()) {
                            logger.Debug("return code: " + returnCode + " from authenticator: " + authName);
                        }
                    } else {
                        if (logger.IsDebugEnabled()) {
                            logger.Debug("Unknown return code: " + returnCode + " from authenticator: " + authName);
                        }
                    }
                }
            }
        }

        return returnCode;
    }

    @Override
    public AuthReturnCode performIntegratedAuthentication(HttpServletRequest request, HttpServletResponse response, 
            IRunnerResource requestedResource, IExperienceDefinition currentExperience,
            IRequestLoginStateMachine requestStateMachine) {
        // Entry point for a request: it asserts the resource and experience, notes in the state
        // machine whether the experience has a proxy authenticator, computes the required level,
        // then runs the chain.
        RunnerAssert.assertNotNullParameter("Requested IRunnerResource cannot be null. Did the resource mapper fail?", requestedResource);
        RunnerAssert.assertNotNullParameter("The experience definition cannot be null when attempting integrated authentication.", currentExperience);

        List<IProxyAuthenticator> proxyAuthenticators = new ArrayList<IProxyAuthenticator>();

        if (currentExperience.getProxyAuthenticator() != null) {
            IProxyAuthenticator currentProxyAuthenticator = currentExperience.getProxyAuthenticator();
            proxyAuthenticators.add(currentProxyAuthenticator);
            logger.Debug("Adding IProxyAuthenticator to list with name=" + currentProxyAuthenticator.getName() + ", ID=" + currentProxyAuthenticator.getId());
            requestStateMachine.changeState(RequestLoginStates.HAS_AUTHENTICATOR_ON_EXPERIENCE_DEF);
        }

        // Appears in the final log line; since the list is created above, it ends as 0 or 1.
        int authenticatorQuantity = -1;
        if (logger.IsDebugEnabled() && ((proxyAuthenticators == null) || proxyAuthenticators.isEmpty())) {
            logger.Debug("No integrated authenticators configured for resource: " + requestedResource.getName());
            requestStateMachine.changeState(RequestLoginStates.NEED_AUTHENTICATOR_NONE_FOUND_ON_EXPERIENCE_DEF);
        }
        AuthReturnCode returnCode = AuthReturnCode.CONTINUE;
        // Moves the state machine to CONTINUE before the chain runs, replacing the
        // HAS_AUTHENTICATOR or NONE_FOUND state set just above.
        requestStateMachine.changeState(RequestLoginStates.AUTHENTICATION_CONTINUE);
        if (proxyAuthenticators != null) {
            authenticatorQuantity = proxyAuthenticators.size();

            AuthenticationLevelUtility util = new AuthenticationLevelUtility();
            // The required level comes from the resource together with this request's intermodule
            // data; authenticators whose level is below it are skipped.
            int requiredAuthenticationLevel = util.GetRequiredAuthenticationLevel(requestedResource, application.getIntermoduleData(request));

            returnCode = invokeAllAuthenticatorsFromExperience(request, response, currentExperience, requiredAuthenticationLevel, requestStateMachine);
        }

        // Clear the attempt map for all authenticators after the entire chain has failed.
        // In other words, success before failure is allowed but not after complete failure.
        if (!isSuccess(returnCode, requestStateMachine) && requestStateMachine.getCurrentState() != 
            RequestLoginStates.HAS_SPNEGO_AUTHENTICATION_REQUEST && requestStateMachine.getCurrentState() != 
            RequestLoginStates.HAS_NETEGRITY_AUTHENTICATION_REQUEST && requestStateMachine.getCurrentState() != 
            RequestLoginStates.HAS_OBLIX_AUTHENTICATION_REQUEST) {
            // Only the state machine is checked for the three pending-redirect states;
            // invokeAuthentication sets those along with the FOUND codes, so a pending redirect
            // keeps the map. A CONTINUE from an authenticator that never ran also counts as
            // non-success, so it clears the map too.
            resetAuthenticators(request.getSession());
            requestStateMachine.changeState(RequestLoginStates.AUTHENTICATION_FAILED);
        }

        if (logger.IsInfoEnabled()) {
            logger.Info("Done processing integrated authenticator chain.  (" + authenticatorQuantity + " authenticators.) " + application.getLogMessageForHttpSessionID(request)); //$NON-NLS-1$ //$NON-NLS-2$
        }

        return returnCode;
    }

    /**
     * Returns the session's attempt map, creating and storing an empty one on first use so that
     * later lookups in the session find it.
     */
    protected HashMap<IIntegratedAuthenticator, AuthReturnCode> getAuthAttemptMap(HttpSession session) {
        AuthenticatorData authData = new AuthenticatorData(session);
        @SuppressWarnings("unchecked")
        HashMap<IIntegratedAuthenticator, AuthReturnCode> attemptMap = (HashMap<IIntegratedAuthenticator, AuthReturnCode>) authData.getAuthenticatorData(this, INTEGRATED_AUTH_ATTEMPT_MAP);

        if (attemptMap == null) {
            attemptMap = new HashMap<IIntegratedAuthenticator, AuthReturnCode>();
            authData.setAuthenticatorData(this, INTEGRATED_AUTH_ATTEMPT_MAP, attemptMap);
        }

        return attemptMap;
    }

    protected void resetAuthenticators(HttpSession session) {
        AuthenticatorData authData = new AuthenticatorData(session);
        // Stores a fresh empty map, so every authenticator counts as never tried on the next
        // request.
        authData.setAuthenticatorData(this, INTEGRATED_AUTH_ATTEMPT_MAP, new HashMap<IIntegratedAuthenticator, AuthReturnCode>());
    }

    /**
     * Central method that handles interpreting return values and states to determine success.
     * @param authReturnCode - AuthReturnCode returned by running authentication step.
     * @param requestStateMachine - login state of the current request.
     * @return true - If auth is determined to be a success.
     */
    protected static boolean isSuccess(AuthReturnCode authReturnCode, IRequestLoginStateMachine requestStateMachine) {
        // A non-null code is needed even when the state machine reports success. Given one, a
        // SUCCESS_COMPLETE or SUCCESS_MULTI_STEP code, or a success state, is enough. For example,
        // FAIL with state AUTHENTICATION_SUCCESS_MULTI_STEP returns true, while a null code
        // returns false in any state.
        if (authReturnCode != null 
                && (authReturnCode.equals(AuthReturnCode.SUCCESS_COMPLETE)
                        || authReturnCode.equals(AuthReturnCode.SUCCESS_MULTI_STEP)
                        || requestStateMachine.getCurrentState() == RequestLoginStates.AUTHENTICATION_SUCCESS_COMPLETE
                        || requestStateMachine.getCurrentState() == RequestLoginStates.AUTHENTICATION_SUCCESS_MULTI_STEP
                        )
                ) {
            return true;
        } else {
            return false;
        }
    }

}
