package com.lansadex.runner.experience.ruleservice;

import com.lansadex.runner.rules.IConditionTypeManager;
import com.lansadex.runner.rules.IExpressionManager;
import com.lansadex.runner.rules.IRuleManager;

/**
 * Interface used to control the experience rule engine.  This interface
 * provides access to the management objects for experience rules (IRuleManager,
 * IExpressionManager, IConditionTypeManager, IRuleEngine).
 */
public interface INativeRuleService {

	/**
	 * Get the rule evaluator used to evaluate experience rules for this service.
	 * @return the rule evaluator used to evaluate experience rules for this service.
	 */
	public IRuleEngine getRuleEvaluator();
	
	/**
	 * Get the expression manager for this service.
	 * @return the expression manager for this service.
	 */
	public IExpressionManager getExpressionManager();
	
	/**
	 * Get the rule manager for this service.
	 * @return the rule manager for this service.
	 */
	public IRuleManager getRuleManager();
	
	/**
	 * Get the condition type manager for this service.
	 * @return the condition type manager for this service.
	 */
	public IConditionTypeManager getConditionTypeManager();
	
	/**
	 * Set the rule evaluator used to evaluate expressions.
	 * @param evaluator the rule evaluator used to evaluate expressions.
	 */
	public void setRuleEvaluator(IRuleEngine evaluator);
	
	/**
	 * Set the expression manager for this service.
	 * @param manager the expression manager for this service.
	 */
	public void setExpressionManager(IExpressionManager manager);
	
	/**
	 * Set the rule manager for this service.
	 * @param manager the rule manager for this service.
	 */
	public void setRuleManager(IRuleManager manager);
	
	/**
	 * Set the condition type manager for this service.
	 * @param manager the condition type manager for this service.
	 */
	public void setConditionTypeManager(IConditionTypeManager manager);
}
