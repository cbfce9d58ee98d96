/*
 * Holds the numeric IDs that each condition type returns from getConditionTypeID, and the context
 * map keys that ConditionTypeBase.populateContext writes and the evaluate methods read.
 */
package com.lansadex.runner.impl.rules.conditiontypes;

public class ConditionTypeConstants
{

	public static final int CONDITION_TYPE_ID_NONE = -1;
	public static final int CONDITION_TYPE_ID_CLIENT_IP = 1;
	public static final int CONDITION_TYPE_ID_TIME = 2;
	public static final int CONDITION_TYPE_ID_WEEKDAY = 3;
	public static final int CONDITION_TYPE_ID_DATE = 4;
	public static final int CONDITION_TYPE_ID_BROWSER = 5;
	public static final int CONDITION_TYPE_ID_LOCALE = 6;
	public static final int CONDITION_TYPE_ID_RESOURCE = 7;
	public static final int CONDITION_TYPE_ID_ISUSER = 8;
	public static final int CONDITION_TYPE_ID_ISINGROUP = 9;
	public static final int CONDITION_TYPE_ID_HASUSERPROP = 10;
	public static final int CONDITION_TYPE_ID_SECUREREQUEST = 11;
	public static final int CONDITION_TYPE_ID_NONSECUREREQUEST = 12;	

	/**
	 * These two IDs sit apart from the 1 to 12 range; ConditionTypeFalse returns 1000.
	 */
	public static final int CONDITION_TYPE_ID_FALSE = 1000;
	public static final int CONDITION_TYPE_ID_TRUE = 1001;

	/**
	 * Key under which the HttpServletRequest is stored in the context map.
	 */
	public static final String CONTEXT_KEY_HTTP_REQUEST = "servlet.http.request";
	public static final String CONTEXT_KEY_REQUESTED_RESOURCE = "runner.resource";
}
