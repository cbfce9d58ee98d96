/*
 * Exposes policy expressions by handing each read and each creation to the persistence service
 * that the application supplies, looked up afresh on every call. init must be called first; until
 * then every delegating method fails with an initialization error instead of reaching persistence.
 * Saving, deleting and filtered listing are refused with a no-such-method error, whose messages
 * point to saving and deleting through the objects themselves.
 */
package com.lansadex.runner.policy;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.runner.rules.IExpression;

import java.util.List;
import java.util.Map;

/**
 * Manager for policy expressions.
 *
 */
public class PolicyExpressionManager
                                        implements IPolicyExpressionManager {

    protected IRunnerApplication _app = null;
    protected IPolicyService _pService = null;
    protected IOKLogger _logger;

	/**
	 * Sets the application and the logger together; getPersistenceService needs both, and uses the
	 * logger only once the application is known to be present.
	 */
	public void init(IRunnerApplication app, IPolicyService pService){
		_app=app;
        _pService = pService;
		_logger = app.getLogger("Authorization", this);
    }

    /**
     * Returns the set of all available top-level expressions stored in Web
     * Experience.
     *
     * @see IExpressionManager#getExpressions
     */
    public List<IPolicyExpression> getExpressions () {
        //let the persistence service evaluate the search and return the search results
        IPolicyExpressionSearch search = getPersistenceService().createPolicyExpressionSearch();
        List<IPolicyExpression> results = search.performSearch();
        return results;
    }


    /**
     * Not Supported.  Use getExpressions() instead
     */
    public List<IPolicyExpression> getExpressions (Map contextFilter) {
        // Throws for every filter, including null, so callers needing expressions must use the
        // unfiltered getExpressions.
        throw new RunnerException( RunnerErrorCode.NO_SUCH_METHOD,
                                    "this method is not supported");
    }

    /**
     * @see IExpressionManager#getExpression
     */
    public IPolicyExpression getExpression (int nExpressionID) {
        return getPersistenceService().getPolicyExpression(nExpressionID);
    }


    /**
     * @see IPolicyExpressionManager#createSimpleExpression
     */
    public IPolicySimpleExpression createSimpleExpression () {
        // The new expression comes straight from persistence; nothing here stores it, and
        // saveExpression refuses to.
        return getPersistenceService().createPolicySimpleExpression();
    }


    /**
     * @see IPolicyExpressionManager#createComplexExpression
     */
    public IPolicyComplexExpression createComplexExpression () {
        return getPersistenceService().createPolicyComplexExpression();
    }



    /**
     * Not supported
     */
    public void saveExpression (IExpression expr) {
        throw new RunnerException(RunnerErrorCode.NO_SUCH_METHOD,
                "this method is not supported, use object save");
    }


    /**
     * Not supported.
     */
    public boolean deleteExpression (IExpression expr) {
        throw new RunnerException(RunnerErrorCode.NO_SUCH_METHOD,
                "this method is not supported, use object delete");
    }


    protected IPersistenceService getPersistenceService(){
    	// A null application means init has not run; checking it first also avoids touching
    	// _logger, which would still be null at that point.
    	if(null==_app){
    		throw new RunnerException(RunnerErrorCode.INITIALIZATION_FAILURE, "Found null IRunnerApplication! Expression Manager may not have proper initialization.", null);
    	}
        //ask the components for the Persistence Service
        IPersistenceService ps = _app.getPersistenceService();
        //if persistence is not available, bail!
        if(null==ps) {
            // Logs before throwing so the missing service is recorded even if the caller swallows
            // the exception.
            _logger.Error("Expression Manager cannot access the Runner Persistence Service!");
            throw new RunnerException(RunnerErrorCode.INITIALIZATION_FAILURE, "Expression Manager cannot access the Runner Persistence Service!", null);
        }
        return ps;
    }
}
