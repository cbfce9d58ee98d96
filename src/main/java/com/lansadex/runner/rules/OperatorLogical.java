package com.lansadex.runner.rules;

import java.util.HashMap;
import java.util.List;

/**
 *
 * Defines logical operations that can be performed on a ComplexExpression
 *
 */
public enum OperatorLogical {
	OR(1),
	AND(2),
	NOT(3);

	public static final int INVALID_ID = -1;
	//this enum member's operator type
	private int m_nOperatorTypeID = INVALID_ID;

	/**
	 * A static reference map provided for easily creating an enum operator based on the
	 * numeric type of the operator.
	 */
	private static HashMap<Integer, OperatorLogical> reverseMap = new HashMap<Integer, OperatorLogical>();

	static {
		//populate the reverse map
		for (OperatorLogical op : OperatorLogical.values()) {
			reverseMap.put(op.getOperatorTypeID(), op);
		}
	}

	/**
	 * Private constructor.  Creates an operator with the given typeID.
	 * @param nOperatorTypeID
	 */
	private OperatorLogical(int nOperatorTypeID) {
		m_nOperatorTypeID = nOperatorTypeID;		
	}

	/**
	 * Finds the OperatorLogical for the given numeric type.
	 * @param nOperatorTypeID
	 * @return
	 */
	public static OperatorLogical valueOf(int nOperatorTypeID) {
		// Returns null for an id that matches no constant, including INVALID_ID.
		return reverseMap.get(nOperatorTypeID);
	}

	public int getOperatorTypeID() {
		return m_nOperatorTypeID;
	}

	/**
	 * Folds the values left to right. OR stops at the first TRUE and AND stops at the first FALSE.
	 * NONE values leave the result unchanged, so an empty or all-NONE list gives NONE.
	 */
	public BooleanResult evaluate(List<BooleanResult> subExpressionValues) {
		//a temp value for the return value, used as we process each of the subExpressionValues.
		BooleanResult returnValue = BooleanResult.RETURN_NONE;
		//doesn't matter what it's set on at start, we ignore it if it's not used.
		boolean shortcut = false;

		//simple boolean logic implementation that calls .booleanValue as early as possible.
		for (BooleanResult b : subExpressionValues) {
			switch (this) {
			case OR:
				if (b == BooleanResult.RETURN_TRUE) {
					return BooleanResult.RETURN_TRUE;
				} else 
					returnValue = BooleanResult.eval(returnValue, b, OR);
				break;

			case AND:
				if (b == BooleanResult.RETURN_FALSE) {
					return BooleanResult.RETURN_FALSE;
				} else 
					returnValue = BooleanResult.eval(returnValue, b, AND);
				break;

			case NOT:
				// NOT negates only the first value and ignores the rest. An empty list still gives
				// NONE.
				return BooleanResult.eval(b, NOT);

			default: throw new AssertionError("Unknown operator: " + this);
			}
		}
		return returnValue;
	}


	/** 
	 * Determines if the value test is the shortcut value for the operation.
	 *  @param value
	 *  @return true if the given value is the shortcut value for the operation.
	 */
	public boolean isShortcutValue(BooleanResult value) {
		// NONE never short-circuits any operator, and checking it first keeps booleanValue from
		// throwing.
		if (value == BooleanResult.RETURN_NONE) {
			return false;
		}
		
		switch (this) {
		case OR:
			if (value.booleanValue())
				return true;
			break;

		case AND:
			if (!value.booleanValue())
				return true;
			break;

		// NOT always short-circuits, since evaluate uses only its first value.
		case NOT:
			return true;
		}

		return false;
	}
}
