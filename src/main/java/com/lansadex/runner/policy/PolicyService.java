package com.lansadex.runner.policy;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.experience.ruleservice.INativeRuleService;
import com.lansadex.runner.experience.ruleservice.IRuleEngine;
import com.lansadex.runner.experience.ruleservice.NativeRuleService;
import com.lansadex.runner.impl.core.RunnerAssert;

/**
 * Tuple handler service supporting authorization services for Web Experience.
 * This tuple handler is effectively a container for each of the sub-managers
 * (rule, expression, condition) used to manipulate the various sub-facets of
 * Runner policy definition and evaluation.
 *
 */
public class PolicyService implements
                                    IPolicyService {

    protected IRunnerApplication runnerApp = null;
    protected PolicyConditionTypeManager conditionMgr;
    protected PolicyExpressionManager expMgr;
    protected PolicyRuleManager ruleMgr;
    protected INativeRuleService tupleHolder = null;
    
    
    /**
     * Creates the rule, expression and condition type managers and wires them
     * into a native rule service.
     *
     * @param applicationParam is the IRunnerApplication on which the tuple holder will live.
     */
    public PolicyService (IRunnerApplication applicationParam) {

        // Each manager is initialised before it is handed to the native rule service. The
        // condition type manager registers its defaults during init, using this application.
        runnerApp = applicationParam;

        //create the Rule manager
        ruleMgr = new PolicyRuleManager();
        ruleMgr.init(runnerApp);

        //create the simple and complex expression managers
        expMgr = new PolicyExpressionManager();
        // The expression manager receives this service before the constructor has finished.
        expMgr.init(runnerApp, this);

        //set up the condition managers
        conditionMgr = new PolicyConditionTypeManager();
        conditionMgr.init(runnerApp);
        
        // creating the native rule service that holds the managers
        tupleHolder = new NativeRuleService();
        tupleHolder.setConditionTypeManager(conditionMgr);
		tupleHolder.setExpressionManager(expMgr);
		tupleHolder.setRuleManager(ruleMgr);
        // Checked only after all three managers are set, so a missing evaluator stops construction
        // instead of failing later in getAuthorizationEngine.
        RunnerAssert.assertNotNull(RunnerErrorCode.ILLEGAL_STATE,
                				  "The native rule service did not return its default rule engine, this indicates a design failure",
                				  tupleHolder.getRuleEvaluator());
    }
    
    /**
     * @see IPolicyService#getAuthorizationEngine
     */
    public IRuleEngine getAuthorizationEngine () {
    	// The evaluator is fetched from the native rule service on each call, not stored here.
    	return tupleHolder.getRuleEvaluator();
    }

    /**
     * @see IPolicyService#getConditionTypeManager
     */
    public IPolicyConditionTypeManager getConditionTypeManager () {
        // Returns the same instance created in the constructor, so every caller shares one
        // registry.
        return conditionMgr;
    }


    /**
     * @see IPolicyService#getExpressionManager
     */
    public IPolicyExpressionManager getExpressionManager () {
        return expMgr;
    }


    /**
     * @see IPolicyService#getRuleManager
     */
    public IPolicyRuleManager getRuleManager () {
        return ruleMgr;
    }
}
