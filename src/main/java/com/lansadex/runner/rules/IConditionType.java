package com.lansadex.runner.rules;

import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.rules.util.RuleDebugger;

import java.util.EnumSet;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface IConditionType {
	/**
	 * Evaluates conditions based on a given condition type, operator, and value(s).
	 */

	/**
	 * Gets context data for populating the context prior to the condition type being
	 * checked via {@link #evaluate(Map, ConditionOperator, Object, RuleDebugger)}
	 * or {@link #evaluate(Map, ConditionOperator, Object, Object, RuleDebugger)}.
	 * means of evaluating the actual rules associated to the given type.  
	 * This guarentees that only data required to evaluate the rules for the given cycle is retrieved.
	 */
	public void populateContext(Map context, HttpServletRequest request, IRunnerResource resource);

	/**
	 * The numeric id under which IConditionTypeManager finds this type.
	 */
	public int getConditionTypeID();
	
	/**
	 * The number of compare values the operator needs, which decides which evaluate overload
	 * applies.
	 */
	public int getConditionValueCount(ConditionOperator operator);

	public EnumSet getSupportedConditionOperators();

	/**
	 * The context must first be filled by populateContext. The compare values are objects produced
	 * by convertFromString.
	 */
	public boolean evaluate(Map context, ConditionOperator operator, Object compareValue1, RuleDebugger debugger);

	public boolean evaluate(Map context, ConditionOperator operator, Object compareValue1, Object compareValue2, RuleDebugger debugger);

	/**
	 * Converts the given string to a condition type value.
	 * Used to decouple the data source from this behaviour.. since the String value
	 * might not be able to be converted to an object value.
	 * @param value
	 * @return
	 */
	public Object convertFromString(String value);

	/**
	 * Converts the given object to a string value for persisting in a data source.
	 * Used to decouple the data source from this behaviour.. since the String value
	 * might not be able to be converted to an object value.  The consumer of this class gets to be the
	 * implicit converter.
	 * @param value
	 * @return
	 */
	public String convertToString(Object value);
}
