package com.lansadex.runner.experience.ruleservice;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTDataConstants;
import com.lansadex.runner.rules.BooleanResult;
import com.lansadex.runner.rules.ConditionOperator;
import com.lansadex.runner.rules.IComplexExpression;
import com.lansadex.runner.rules.IConditionType;
import com.lansadex.runner.rules.IExpression;
import com.lansadex.runner.rules.IRule;
import com.lansadex.runner.rules.ISimpleExpression;
import com.lansadex.runner.rules.OperatorLogical;
import com.lansadex.runner.rules.util.RuleDebugger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * RuleEngine evaluates the rules supplied by the rule service's rule manager in order and
 * returns the action value of the first rule whose condition evaluates to "true".
 */
public class RuleEngine implements IRuleEngine 
{
  /** The Rule Service the evaluator belongs to */
  protected INativeRuleService		m_ruleService = null;
  
  /**
   * Initialization method
   * @param ruleService  The rule service the evaluator belongs to
   */
  public void init(INativeRuleService ruleService)
  {
    m_ruleService = ruleService;
  }


  /**
   * Returns the action value of the first rule that fires, or -1 when there is no rule manager,
   * the rule list is null, or no rule fires. Rule order therefore sets priority.
   */
  public int evaluate(
    Map context
    , boolean bInconclusiveResultFires
    , RuleDebugger ruleDebugger
  )
  {
    int actionValue = -1;
    if (null != ruleDebugger) 
    {
    	ruleDebugger.setDepth(0);
    	ruleDebugger.addMsg("Core Rule Engine - Evaluating...");
    }
    
    if (null == m_ruleService.getRuleManager() )
    {
        if (null != ruleDebugger) 
            ruleDebugger.addErrorMsg("Rule manager is NULL! Aborting rule evaluation..");
        return actionValue;
    }
    
    // Counts rules only for debugger messages, and is only incremented when a debugger is present.
    int i = 1; // for logging
    
    List<? extends IRule> rules = m_ruleService.getRuleManager().getRules(context);
    
    if(null == rules)
    {
        if (null != ruleDebugger)
            ruleDebugger.addWarningMsg("No rules found!");
        return actionValue;
    }
    
    // Evaluate ordered list of rules first
    for (IRule rule : rules)
    {
        if (null != ruleDebugger) 
        {
        	ruleDebugger.setDepth(0);
        	ruleDebugger.addMsg("Evaluating rule #" + i++);
        }
        try
        {
          // Make sure the rule has a condition to evaluate...
          if (null == rule.getCondition())
          {
            // A rule without a condition is not skipped. The catch below rethrows, so this ends
            // evaluation of all later rules.
            throw new RunnerException(
            	RunnerErrorCode.UNEXPECTED_EXCEPTION
              , "The rule expression that was evaluated was malformed; the rule expression was empty"
            );
          }

          // Now evaluate the rule...
          BooleanResult result = evalExpression(rule.getCondition(), context, ruleDebugger, 1);
          logToRuleDebugger("Evaluated ruleid=" + rule.getId() + ". Result is = " + result, ruleDebugger);
          
          // Here's the logic for processing the result...
          if (result == BooleanResult.RETURN_NONE)
          {
        	// An inconclusive result fires the rule only when the flag is set; otherwise the rule
        	// is skipped like a false one.
        	if (bInconclusiveResultFires)
        	{
        		// If processing an inconclusive result and we're not skipping inconclusive rules, 
        		// then we should interpret the meaning of 'none' to be the same as if the rule returned 'true'.
        		// So, set some things up and then just fall-through the code....
        		actionValue = rule.getActionValue();
        		logToRuleDebugger("Rule result for ruleid=" + rule.getId() + " = 'inconclusive'. "
        			+ "Flag was set to interpret 'inconclusive' as 'true', so we'll return this rule's action id=" + actionValue, ruleDebugger);
        	}else{
        		// Processing inconclusive rules but not set to interpret them as true, so just skip
        		continue;
        	}
          }
          else if (result.booleanValue())
          {
              actionValue =  rule.getActionValue();
              // Log this if a rule debugger has been instantiated...
              logToRuleDebugger("Rule result for ruleid=" + rule.getId() + " = 'true', so we'll return this rule's action id=" + actionValue, ruleDebugger);
          }
          else
          {
              logToRuleDebugger("Rule result for ruleid=" + rule.getId() + " = " + result + ", so we're going to skip to the next rule.", ruleDebugger);
              continue;
          }

          // Reached only after a rule fired (true, or inconclusive counted as true), so the first
          // match wins.
          break;
        }
        catch (RuntimeException e)
        {
            if (null != ruleDebugger) 
            {
            	ruleDebugger.setDepth(0);
            	ruleDebugger.addErrorMsg("Core Rule Engine unable to evaluate rule with ID " + rule.getId());
                ruleDebugger.addErrorMsg("The following exception occured:");

                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);

                ruleDebugger.addErrorMsg(sw.toString());
            }
            
            // The same exception propagates after logging. No action value is returned, even if
            // later rules would have fired.
            throw e;
        }
      } // end for loop
  
    if (null != ruleDebugger) 
    {
        String strActionValue;
        // Any negative value is logged as "no action", but it is still returned unchanged.
        if (actionValue < 0)
            strActionValue = "No Action Value Found";
        else
            strActionValue = Integer.toString(actionValue);
        
        ruleDebugger.setDepth(0);
        ruleDebugger.addMsg("Finished evaluating rules. Returning action value: " + strActionValue);
    }
    
    return actionValue;
  }  

  protected void logToRuleDebugger(String msg, RuleDebugger rd)
  {
      if (null != rd)
          rd.addMsg(msg);
  }
  
  
  /**
   * Dispatches on isComplexExpression(), and each branch casts to the matching interface. An
   * expression that reports the wrong kind fails with a ClassCastException.
   */
  protected BooleanResult evalExpression
  (
    IExpression expr
    , Map context
    , RuleDebugger rd
    , int nDepth
  )
  {
    // The rule's condition starts at depth 1, and each nesting level adds 1. A cycle of
    // sub-expressions therefore ends here at level 201 instead of overflowing the stack.
    if (nDepth > PTDataConstants.MAX_ACCEPTABLE_EVAL_DEPTH)
      throw new RunnerException(
      	RunnerErrorCode.UNEXPECTED_EXCEPTION
        , "In evaluating the rules, the maximum depth of 200 has been reached. "
            + "This most likely means a parent-rule was added to a sub-rule, causing a circular reference; please fix the rules."
      );
    
    if (null == expr)
    {
      throw new RunnerException(
      	RunnerErrorCode.UNEXPECTED_EXCEPTION
        , "The rule expression that was evaluated was malformed; the rule expression was null"
      );
    }
    
    // Is the expression a boolean expression?
    if (expr.isComplexExpression())
    {
      return evalComplexExpression(expr, context, rd, nDepth); 
    }
    else
    {
      return evalSimpleExpression(expr, context, rd, nDepth);
    }
  }

  protected BooleanResult evalSimpleExpression
  (
    IExpression expression
    , Map context      // use Map to be more flexible input
    , RuleDebugger ruleDebugger
    , int nDepth
  )
  {
    if (null == expression)
    {
      throw new RunnerException(
      	RunnerErrorCode.UNEXPECTED_EXCEPTION
        , "The rule expression that was evaluated was malformed; the rule expression was null"
      );
    }

    // Cast to the simple expression...
    ISimpleExpression expr = (ISimpleExpression)expression;
    // Report that we're evaluating...
    if (null != ruleDebugger)
    {
        ruleDebugger.setDepth(nDepth);
        ruleDebugger.addMsg("Evaluating simple expression [" + (expr.getName()!=null?expr.getName():"")+ "] (ID=" + expr.getId() +")");
    }

    // Save the condition so we don't have to keep looking it up...
    IConditionType cond = expr.getConditionType();
    if (null == cond)
    {
      // There was no such type id
      if (null != ruleDebugger)
        ruleDebugger.addErrorMsg("Encountered invalid condition type in expression ["+(expr.getName()!=null?expr.getName():"")+"] (ID="+expr.getId()+")");
      throw new RunnerException(
        RunnerErrorCode.UNEXPECTED_EXCEPTION
        , "The rule expression that was evaluated was malformed; the rule expression's condition was null"
      );
    }

    // Save and validate the operator
    ConditionOperator op = expr.getConditionOperator();
    if (null == op)
    {
      // There was no such operator
      if (null != ruleDebugger)
        ruleDebugger.addErrorMsg("Encountered invalid condition operator type ID in expression ID [" + expr.getId() + "]");
      throw new RunnerException(
        RunnerErrorCode.UNEXPECTED_EXCEPTION
        , "The rule expression that was evaluated was malformed; the rule expression's condition operator was null"
      );
    }

    // Now we actually check the expression via the condition type using the proper operator...
    int numValues = cond.getConditionValueCount(op);
    
    // Exactly one value uses the single-value evaluate. Any other count uses the two-value form,
    // which also converts the second value string.
    if (1 == numValues)
    {
        return BooleanResult.convert(cond.evaluate( 
            context
            , op
            , cond.convertFromString(expr.getConditionValueStr()) 
            , ruleDebugger
        ));
    }else{
        return BooleanResult.convert(cond.evaluate( 
            context
            , op
            , cond.convertFromString(expr.getConditionValueStr()) 
            , cond.convertFromString(expr.getConditionValue2Str()) 
            , ruleDebugger
        ));
    }
  }
  
  protected BooleanResult evalComplexExpression
  (
    IExpression expression
    , Map context      // use Map to be more flexible input
    , RuleDebugger ruleDebugger
    , int nDepth
  )
  {
    if (null == expression)
    {
      throw new RunnerException(
      	RunnerErrorCode.UNEXPECTED_EXCEPTION
        , "The rule expression that was evaluated was malformed; the rule expression was null"
      );
    }
    
    // Just cast to the correct complex expression type...
    IComplexExpression expr = (IComplexExpression)expression;
    
    if (null != ruleDebugger)
    {
        ruleDebugger.setDepth(nDepth);
        ruleDebugger.addMsg("Evaluating complex expression [" + (expr.getName()!=null?expr.getName():"")+ " ](ID=" + expr.getId() +")");
    }

    // Get the operator... throw if invalid!
    OperatorLogical op = expr.getOperator();
    if (null == op)
    {
      // There was no such operator
      if (null != ruleDebugger)
      {
        ruleDebugger.setDepth(nDepth);
        ruleDebugger.addErrorMsg("Encountered invalid logical operator in expression ID [" + expr.getId() + "]");
      }
      throw new RunnerException(
      	RunnerErrorCode.UNEXPECTED_EXCEPTION
        , "The rule expression that was evaluated was malformed; the rule expression's boolean operator was null"
      );
    }

    if (null != ruleDebugger)
    {
        ruleDebugger.setDepth(nDepth);
        ruleDebugger.addMsg("Applying operator [" + op.name() +"] on subexpressions:");
    }

    Set<? extends IExpression> subs = expr.getSubExpressions();
    // An empty operand list is treated as malformed rather than given a default result.
    if (null == subs || subs.size() == 0) 
    {
      if (null != ruleDebugger)
        ruleDebugger.addMsg("Encountered null/empty subexpression list in expression ID [" + expr.getId() + "]");
      throw new RunnerException(
        RunnerErrorCode.UNEXPECTED_EXCEPTION
        , "The rule expression that was evaluated was malformed; the rule expression had no subexpressions"
      );
    }

    BooleanResult opResult = null; // default value
    Iterator<? extends IExpression> itr = subs.iterator();
    
    // Handle the first expression/result outside the while loop below so we can safely access
    // a shortcut value later on
    IExpression sub = itr.next();
    // The first operand is evaluated before the loop so opResult is never null when
    // isShortcutValue is checked.
    BooleanResult subResult = evalExpression(sub, context, ruleDebugger, nDepth + 1);
    opResult = subResult;
    
    // Two reused slots hold the running result and the next operand's result, so the operator
    // folds left pairwise. For example, A, B, C are evaluated as op([A,B]) and then op([that,C]).
    List<BooleanResult> subResults = new ArrayList<BooleanResult>(2);

    // Stops once the running result is the operator's shortcut value. Remaining operands are never
    // evaluated, so their errors and depth overflows go unseen. Which operands are skipped follows
    // the set's iteration order.
    while ( itr.hasNext() && !op.isShortcutValue(opResult) ) 
    {

      sub = itr.next();
      subResult = evalExpression(sub, context, ruleDebugger, nDepth + 1);
      
      // The first pass fills both slots, and later passes overwrite them.
      if (subResults.isEmpty())
      {
          subResults.add(opResult);
          subResults.add(subResult);
      } else {
          subResults.set(0, opResult);
          subResults.set(1, subResult);
      }
      
      opResult = op.evaluate(subResults);
      
    }
    
    if (null != ruleDebugger)
    {
        ruleDebugger.addMsg("Returning: " + opResult);
    }
    
    return opResult;
  }
}
