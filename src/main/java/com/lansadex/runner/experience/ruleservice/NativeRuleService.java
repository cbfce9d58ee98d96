/*
 * Holds the rule engine and the expression, rule and condition-type managers used in rule
 * evaluation. The constructor builds a RuleEngine tied back to this service, while the three
 * managers start null until their setters run.
 */
package com.lansadex.runner.experience.ruleservice;

import com.lansadex.runner.rules.IConditionTypeManager;
import com.lansadex.runner.rules.IExpressionManager;
import com.lansadex.runner.rules.IRuleManager;

public class NativeRuleService implements INativeRuleService
{
  protected IRuleEngine m_ruleEngine = null;
  protected IExpressionManager m_expressionManager = null;
  protected IRuleManager m_ruleManager = null;
  protected IConditionTypeManager m_conditionTypeManager = null;

  /**
   * The engine gets this service through init, because it reads the rule manager from here on
   * every evaluate call.
   */
  public NativeRuleService()
  {
    super();
    // Create a new rule evaluator...
    m_ruleEngine = new RuleEngine();
    ((RuleEngine)m_ruleEngine).init(this);
  }
  
  public IRuleEngine getRuleEvaluator()
  {
      return m_ruleEngine;
  }
  
  public IExpressionManager getExpressionManager()
  {
      return m_expressionManager;
  }
  
  public IRuleManager getRuleManager()
  {
      return m_ruleManager;
  }
  
  public IConditionTypeManager getConditionTypeManager()
  {
      return m_conditionTypeManager;
  }

  /**
   * Unlike the constructor, this does not call init, so a replacement engine is not tied to this
   * service here.
   */
  public void setRuleEvaluator(IRuleEngine ruleEvaluator)
  {
      m_ruleEngine = ruleEvaluator;
  }
  
  public void setExpressionManager(IExpressionManager expressionManager)
  {
      m_expressionManager = expressionManager;
  }
  
  /**
   * While this stays null, the RuleEngine built in the constructor returns -1 from evaluate
   * without checking any rule.
   */
  public void setRuleManager(IRuleManager ruleManager)
  {
      m_ruleManager = ruleManager;
  }
  
  public void setConditionTypeManager(IConditionTypeManager ctManager)
  {
      m_conditionTypeManager = ctManager;
  }
}
