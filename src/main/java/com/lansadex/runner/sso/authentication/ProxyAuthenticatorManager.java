/*
 * Looks up proxy authenticator records through the application's persistence service and turns a
 * chosen record into a working integrated authenticator. Each lookup method builds a fresh
 * proxy-authenticator search, adds name, access-level or interactive filters, runs it, and then
 * returns the whole list or the first match, with null when nothing matched.
 * getIntegratedAuthenticator instantiates the class named by a record by reflection and
 * initialises it with the application's authentication and security services. The application
 * passed to the constructor supplies the persistence service, the logger and those services.
 */
package com.lansadex.runner.sso.authentication;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.authentication.IIntegratedAuthenticator;
import com.lansadex.runner.impl.core.RunnerClassLoaderUtility;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.runner.resource.RunnerSearchProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProxyAuthenticatorManager implements IProxyAuthenticatorManager {
    protected IRunnerApplication        application       = null;
    protected IOKLogger                 logger            = null;

    protected Map<IProxyAuthenticator, IIntegratedAuthenticator> authenticatorMap  = new HashMap<IProxyAuthenticator, IIntegratedAuthenticator>();

    protected RunnerClassLoaderUtility  classLoaderUtil;

    /**
     * The application must be non-null, because the logger is fetched from it here under the "SSO
     * Login" category.
     */
    public ProxyAuthenticatorManager(IRunnerApplication applicationParam) {
        classLoaderUtil = new RunnerClassLoaderUtility();
        application = applicationParam;
        logger = application.getLogger("SSO Login", this);
    }

    public List<IProxyAuthenticator> getAllProxyAuthenticators() {
        IPersistenceService persistenceService = application.getPersistenceService();
        IProxyAuthenticatorSearch proxyAuthSearch = persistenceService.createProxyAuthenticatorSearch();

        // Search all by giving a wildcard.
        proxyAuthSearch.addSearchPropertyLike(RunnerSearchProperty.NAME, "%");
        List<IProxyAuthenticator> allProxyAuthenticators = proxyAuthSearch.performSearch();

        return allProxyAuthenticators;
    }

    /**
     * The same wildcard search as getAllProxyAuthenticators, with an ordering on authentication
     * level added before the search runs.
     */
    public List<IProxyAuthenticator> getAllProxyAuthenticatorsOrderedByAccessLevelAsc() {
        List<IProxyAuthenticator> result = null;

        IPersistenceService persistenceService = application.getPersistenceService();
        IProxyAuthenticatorSearch proxyAuthSearch = persistenceService.createProxyAuthenticatorSearch();

        // Search all by giving a wildcard.
        proxyAuthSearch.addSearchPropertyLike(RunnerSearchProperty.NAME, "%");

        // The true flag asks for the ascending order that the method name promises, so the lowest
        // access level comes first.
        proxyAuthSearch.addOrderProperty(RunnerSearchProperty.AUTHENTICATIONLEVEL, true);

        result = proxyAuthSearch.performSearch();

        return result;
    }

    public IProxyAuthenticator getSSOVendorProxyAuthenticator(String _strSSOVendorSearchQuery) {
        IProxyAuthenticator result = null;

        IPersistenceService persistenceService = application.getPersistenceService();
        IProxyAuthenticatorSearch proxyAuthSearch = persistenceService.createProxyAuthenticatorSearch();

        // The query is wrapped in wildcards so it matches anywhere in the name. For example,
        // "vendorX" becomes "%vendorX%" and matches "my_vendorX_sso". A null query becomes
        // "%null%" through string concatenation, and any % or _ inside the query also acts as a
        // wildcard.
        proxyAuthSearch.addSearchPropertyLike(RunnerSearchProperty.NAME, "%" + _strSSOVendorSearchQuery + "%");
        List<IProxyAuthenticator> allProxyAuthenticators = proxyAuthSearch.performSearch();

        // An empty result is logged as a warning and returned as null, so callers must check for
        // null.
        if (allProxyAuthenticators.isEmpty()) {
            logger.Warn("Could not find SSO vendor authenticator with [" + _strSSOVendorSearchQuery + "] search query.");
            return null;
        }

        // Only the first match is used.
        result = allProxyAuthenticators.get(0);

        // The first match's name and description are logged, followed by the whole result list, so
        // a maintainer can see which record won when the query matched several.
        logger.Debug("First authenticator loaded (name): " + result.getName());
        logger.Debug("First authenticator loaded (description): " + result.getDescription());
        logger.Debug("All results from [" + _strSSOVendorSearchQuery + "] SSO vendor authenticator search = " + allProxyAuthenticators.toString());

        return result;
    }

    /**
     * The level must match exactly. A lower or higher level is never used as a fallback, and no
     * match returns null.
     */
    public IProxyAuthenticator getAuthenticatorWithGivenAccessLevel(Integer _requiredAccessLevel) {
        IProxyAuthenticator result = null;

        IPersistenceService persistenceService = application.getPersistenceService();
        IProxyAuthenticatorSearch proxyAuthSearch = persistenceService.createProxyAuthenticatorSearch();

        // ONLY get authenticators with the supplied access level.
        proxyAuthSearch.addSearchPropertyEquals(RunnerSearchProperty.AUTHENTICATIONLEVEL, _requiredAccessLevel);
        List<IProxyAuthenticator> allProxyAuthenticators = proxyAuthSearch.performSearch();

        if (allProxyAuthenticators.isEmpty()) {
            logger.Debug("No authenticator found in database with the exact access level.");
            return null;
        }

        // No order property is set, so when several records share the level, the one returned is
        // whatever comes first in performSearch's default order.
        result = allProxyAuthenticators.get(0);

        logger.Debug("First authenticator loaded (description):" + result.getDescription());
        return result;
    }
    
    public IProxyAuthenticator getInteractiveProxyAuthenticator() {

        IPersistenceService persistenceService = application.getPersistenceService();
        IProxyAuthenticatorSearch proxyAuthSearch = persistenceService.createProxyAuthenticatorSearch();

        // Search all by giving a wildcard.
        proxyAuthSearch.addSearchPropertyLike(RunnerSearchProperty.NAME, "%");
        
        // Combined with the name wildcard, this keeps only records whose interactive flag is TRUE.
        proxyAuthSearch.addSearchPropertyEquals(RunnerSearchProperty.PROXY_AUTHENTICATOR_IS_INTERACTIVE, Boolean.TRUE);
        
        List<IProxyAuthenticator> interactiveProxyAuthenticators = proxyAuthSearch.performSearch();

        if(null == interactiveProxyAuthenticators || interactiveProxyAuthenticators.isEmpty()) {
            return null;
        }
        
        // Finding more than one interactive authenticator only produces a warning. The first
        // result is still returned, so a duplicate does not stop the lookup.
        if(interactiveProxyAuthenticators.size() > 1) {
            logger.Warn( "Multiple interactive authenticators are not allowed. "
                       + interactiveProxyAuthenticators.size()
                       + " were found."
                       + "Remove one of these interactive authenticators. ");
        }
        
        return interactiveProxyAuthenticators.get(0);

    }

    /**
     * Returns null in two logged cases: the record has no class name, or the named class cannot be
     * loaded as an IIntegratedAuthenticator.
     */
    public IIntegratedAuthenticator getIntegratedAuthenticator(IProxyAuthenticator proxyAuthenticator) {
        String className = proxyAuthenticator.getIntegratedAuthenticatorClassName();
        
        if (className != null) {
            // The class must implement IIntegratedAuthenticator and is created with the
            // no-parameter constructor constants. A null return from the utility leads to the Info
            // log below.
            IIntegratedAuthenticator integratedAuthenticator = (IIntegratedAuthenticator) classLoaderUtil.GetInstanceIfImplementsInterface(className, IIntegratedAuthenticator.class,
                    RunnerClassLoaderUtility.CTOR_PARAM_NONE, RunnerClassLoaderUtility.CTOR_INIT_ARGS_NONE);

            if (integratedAuthenticator != null) {
                // Every call creates and initialises a new instance. Nothing is cached, so
                // repeated calls for the same record produce separate authenticators.
                integratedAuthenticator.init(application.getAuthenticationService(), application.getSecurityService());
                return integratedAuthenticator;
            }else {
                logger.Info("Skipped loading proxy authenticator's workhorse integrated authenticator because " +
                        "unable to locate the integrated auth class specified " +
                        "Proxy authenticator was: " +proxyAuthenticator.getName() + " and assigned integrated auth was: " + className);
                return null;
            }
        }else {
            logger.Info("Skipped loading proxy authenticator's workhorse integrated authenticator due to null class name. Proxy authenticator was: " + proxyAuthenticator.getName() );
            return null;
        }

    }


}
