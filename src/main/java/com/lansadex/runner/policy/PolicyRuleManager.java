package com.lansadex.runner.policy;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.runner.rules.IRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Manager for authorization rules evaluated as part of Web Experience
 * application security.
 *
 */
public class PolicyRuleManager implements
		                              IPolicyRuleManager {

	protected IRunnerApplication _app=null;
	protected IOKLogger _logger;

	/**
	 * @param app is the application providing the logger and persistence service.
	 */
	public void init(IRunnerApplication app) {
		_app=app;
		_logger=app.getLogger("Authorization",this);
	}

	/**
	 * A missing _app or persistence service surfaces as INITIALIZATION_FAILURE on first use, not
	 * during init.
	 */
	protected IPersistenceService getPersistenceService(){
		if(null==_app){
    		throw new RunnerException(RunnerErrorCode.INITIALIZATION_FAILURE, "Found null IRunnerApplication!", null);
    	}
        //ask the components for the Persistence Service
        IPersistenceService ps = _app.getPersistenceService();
        //if persistence is not available, bail!
        if(null==ps) {
            _logger.Error("Expression Manager cannot access the Runner Persistence Service!");
            throw new RunnerException(RunnerErrorCode.INITIALIZATION_FAILURE, "Expression Manager cannot access the Runner Persistence Service!", null);
        }
        return ps;
    }

	/*********************************************************************************
	 * Rule manager implementation
	 *********************************************************************************/
	/**
	 * Retrieves all rules through a policy rule search created by the
	 * persistence service.
	 */
	public List<IPolicyRule> getRules() {
		// let the persistence service evaluate the search and return the search
		// results
		IPolicyRuleSearch search = getPersistenceService().createPolicyRuleSearch();
		return search.performSearch();
	}

	/**
	 * The context map must hold a single IPolicyRule object under the key
	 * TARGET_RULE. The returned list contains only that rule, or its static
	 * counterpart when STATIC_ANALYSIS_MODE is set to Boolean.TRUE.
	 */
	public List<IPolicyRule> getRules(Map contextFilter) {
		// A null map is rejected before any key is read.
		RunnerAssert
				.assertNotNull("Cannot be null", contextFilter);
		Object ruleObj = contextFilter.get("TARGET_RULE");
		// This null check must precede the class check, because the message for that check calls
		// ruleObj.getClass() while it is being built.
		RunnerAssert
				.assertNotNull("Cannot be null", ruleObj);
		RunnerAssert
				.assertExpectedClass(
						"The object placed with the Rule key was expected to be a policy rule but was: "
								+ ruleObj.getClass(), IPolicyRule.class,
						ruleObj);

		IPolicyRule targetRule = (IPolicyRule) ruleObj;
		List<IPolicyRule> targetRuleSet = new ArrayList<IPolicyRule>();

		// Only a real Boolean turns static mode on. A missing key or any other type, such as the
		// string "true", leaves it off.
		Object bStaticAnalysisModeObj = contextFilter.get("STATIC_ANALYSIS_MODE");
		boolean bStaticAnalysisMode = false;
		if (null != bStaticAnalysisModeObj && bStaticAnalysisModeObj instanceof Boolean){
			Boolean bStaticAnalysisModeBoolean = (Boolean)bStaticAnalysisModeObj;
			bStaticAnalysisMode = bStaticAnalysisModeBoolean.booleanValue();
		}

		if (null != targetRule){
			if (bStaticAnalysisMode){
				// The static rule from the persistence service takes the place of the target rule,
				// and the original is not added.
				IPolicyRule staticRule = getPersistenceService().createStaticPolicyRule(targetRule);
				//add it to the results set
				targetRuleSet.add(staticRule);
			} else { //don't do the static analysis, keep it simple
				//add it to the results set if it's not null... simple to handle
				targetRuleSet.add(targetRule);
			}
		}
		// This is a fresh list holding at most one rule: either the target rule or its static
		// counterpart, never both.
		return targetRuleSet;
	}

	/**
	 * @see com.lansadex.runner.rules.IRuleManager#getRule
	 */
	public IPolicyRule getRule(int nRuleID) {
		return getPersistenceService().getPolicyRule(nRuleID);
	}

	/**
	 * @see com.lansadex.runner.policy.IPolicyRuleManager#createRule
	 */
	public IPolicyRule createRule(IPolicy parentPolicy) {
		// parentPolicy is passed to the persistence service unchanged.
		IPolicyRule newRule =  getPersistenceService().createPolicyRule(parentPolicy);
		return newRule;
	}

	/**
	 * Not supported; policy rules are created with createRule(IPolicy).
	 *
	 * @throws RunnerException
	 */
	public IRule createRule() {
		// Always throws, because a policy rule is only created with a parent policy.
		throw new RunnerException(RunnerErrorCode.NO_SUCH_METHOD,
				"this method is not supported, use createRule(IPolicy)");

	}

	/**
	 * @throws RunnerException
	 */
	public void saveRule(IRule rule) {
		// Always throws, whatever rule is passed.
		throw new RunnerException(RunnerErrorCode.NO_SUCH_METHOD,
				"this method is not supported, save directly");
	}

	/**
	 * @throws RunnerException
	 */
	public void deleteRule(IRule rule) {
		// Always throws, so no rule is deleted through this manager.
		throw new RunnerException(RunnerErrorCode.NO_SUCH_METHOD,
				"this method is not supported, delete directly");
	}

}
