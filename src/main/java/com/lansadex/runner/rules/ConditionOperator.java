package com.lansadex.runner.rules;

import java.util.HashMap;

/**
 * Comparison operators for simple expressions. Each carries a numeric id used to find it again.
 */
public enum ConditionOperator {
	EQUAL(1),
	NOT_EQUAL(2),
	GREATER_THAN(3),
	LESS_THAN(4),
	GREATER_THAN_OR_EQUAL(5),
	LESS_THAN_OR_EQUAL(6),
	BETWEEN(7);

	public static final int INVALID_ID = -1;
	//this enum member's operator type
	private int m_nOperatorTypeID = INVALID_ID;

	/**
	 * A static reference map provided for easily creating an enum operator based on the
	 * numeric type of the operator.
	 */
	private static HashMap<Integer, ConditionOperator> reverseMap = new HashMap<Integer, ConditionOperator>();

	static {
		//populate the reverse map
		for (ConditionOperator op : ConditionOperator.values()) {
			// Ids must stay unique, or a later constant replaces an earlier one in the map.
			reverseMap.put(op.getOperatorTypeID(), op);
		}
	}

	private ConditionOperator(int nOperatorTypeID) {
		m_nOperatorTypeID = nOperatorTypeID;		
	}

	/**
	 * Finds the ConditionOperator for the given numeric type.
	 */
	public static ConditionOperator valueOf(int nOperatorTypeID) {
		// Returns null for an id that matches no constant, including INVALID_ID.
		return reverseMap.get(nOperatorTypeID);
	}

	public int getOperatorTypeID() {
		return m_nOperatorTypeID;
	}
}
