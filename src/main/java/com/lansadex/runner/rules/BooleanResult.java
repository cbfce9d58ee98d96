package com.lansadex.runner.rules;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;

/**
 * Represents the result of a rule evaluation.
 * Has the basic resultset: true, false, none.  Implicit logic exists in each enum member to evaluate the result.
 * 
 */
public enum BooleanResult {
	/**
	 * Rule returned true.  Eg: 150 > 100
	 */
	RETURN_TRUE,

	/**
	 * Rule returned false.  Eg: 100 > 150
	 */
	RETURN_FALSE,
	
	/**
	 * The rule either did not return a value, or did not evaluate.  see OperatorLogical#isShortcutValue
	 */
	RETURN_NONE;
	
	/**
	 * Converts a primitive boolean to the matching BooleanResult.
	 * @param evalResult
	 * @return RETURN_TRUE or RETURN_FALSE
	 */
	public static BooleanResult convert(boolean evalResult) {
		if (evalResult)
			return RETURN_TRUE;
		return RETURN_FALSE;
	}
	
	/**
	 * Converts this BooleanResult to a boolean value.
	 * 
	 * @return primitive boolean value for this result.
	 */
	public boolean booleanValue() {
		//Runtime check for valid ENUM.  Should be set in context of BooleanResult processing.
		if (this == RETURN_TRUE)
			return true;
		else if (this == RETURN_FALSE)
			return false;

		// RETURN_NONE has no boolean form, so a call here is an internal error rather than being
		// read as false.
		throw new RunnerException(RunnerErrorCode.UNEXPECTED_EXCEPTION, 
				"Should not call convert when return value is none.. there is no boolean equivalent of 'none'." +
				" This is an internal error that was caused by storing of objects with bad values.");		
	}
	
	
	/**
	 * Evaluates this value using the specified operator.
	 * @param val First value of the evaluation
	 * @param op2 The operator to apply on val.
	 * @return
	 */
	public static BooleanResult eval(BooleanResult val, OperatorLogical op2) {
		// Only NOT takes one operand, so any other operator here is a caller error.
		if (op2 != OperatorLogical.NOT)
			throw new RunnerException(RunnerErrorCode.UNEXPECTED_EXCEPTION, "Bad call in the code. Cannot evaluate NOT with two values: the expression was (" + op2 + " " + val + ")");
		
		// Only TRUE maps to FALSE, so NONE negates to TRUE. For example, eval(RETURN_NONE, NOT)
		// gives RETURN_TRUE.
		if (val == RETURN_TRUE)
			return RETURN_FALSE;
		else
			return RETURN_TRUE;
	}
	
	/**
	 * Run the two value expression (val1 op2 val2)
	 * @param val1
	 * @param val2
	 * @param op2
	 * @return
	 */
	public static BooleanResult eval(BooleanResult val1, BooleanResult val2, OperatorLogical op2) {
		// NOT takes one operand, so it is rejected in the two-value form.
		if (op2 == OperatorLogical.NOT)
			throw new RunnerException(RunnerErrorCode.UNEXPECTED_EXCEPTION, "Bad call in the code. Cannot evaluate OR or AND with two values: the expression was (" + val1 + " " + op2 + " " + val2 + ")");

		// Both sides are known here, so booleanValue cannot throw.
		if (val1 != RETURN_NONE && val2 != RETURN_NONE) { //evaluate
			if (op2 == OperatorLogical.OR) {
				return convert(val1.booleanValue() || val2.booleanValue());
			} else if (op2 == OperatorLogical.AND) {
				return convert(val1.booleanValue() && val2.booleanValue());
			}
		} 
		
		// NONE acts as an identity: the known side is returned unchanged, and NONE with NONE stays
		// NONE. For example, eval(NONE, FALSE, AND) gives FALSE.
		if (val1 == RETURN_NONE)
			return val2;
		//val1 not none and val2 none
		return val1;
		
	}
}
