package com.lansadex.uiinfrastructure.opener;

/**
 * Constants used by the new Opener Infrastructure.
 * Defines Opener Modes, which are object-level, and action modes that users can perform on an object.
 * <p>
 * Defines QS Keys, which is how the Opener Mode is transferred between AS-to-AS and
 * Classic-to-AS, as is the ClassID, ClassKey and ObjectID.
 *
 */
public class IOpenerConstants {

	//	the IDs used to define the opener modes
	public static final int OPENER_MODE_CREATE = 0;
	/**
	 * These values travel as integers in the "mode" argument, so changing one changes what
	 * existing links open.
	 */
	public static final int OPENER_MODE_EDIT   = 1;
	public static final int OPENER_MODE_VIEW   = 2;
	public static final int OPENER_MODE_VIEW_META_DATA = 3;
	public static final int OPENER_MODE_SEARCH_BROWSE  = 4;
	public static final int OPENER_MODE_SEARCH_EDIT    = 5;

	//the private QS keys
	public static final String QS_MODE	= "mode";

	//---------------------------------------------------------------------
	// input parameter values come in a variety of ways.
	// the following input args comprise a classParam. The strings are either of these keys
	// or a key specifically used only for Input.

	public static final String QS_OPEN = "open";
	/**
	 * BaseOpenerControl looks up the literals "clsID" and "objID" directly, before the in_hi_
	 * keys, so renaming these constants alone does not change that lookup.
	 */
	public static final String QS_CLASSID = "clsID";
	public static final String QS_OBJECTID = "objID";

	//the internal QS keys (internal to Business Modules)
	public static final String STR_QS_CLASSID	= "in_hi_ClassID";
	public static final String STR_QS_OBJECTID	= "in_hi_ObjectID";

	// keys for optional HTTP query string values.
	public static final String STR_QS_OPENER_MODE	= "in_hi_OpenerMode";
	/**
	 * OpenerLinks appends this key with the value true on every Opener URL it builds.
	 */
	public static final String STR_QS_CACHE_STATUS	= "cached";
	public static final String STR_QS_CONTROL_NAME	= "control";
	public static final String STR_QS_NEW_WINDOW	= "in_hi_NewWindow";

	/**
	 * No method shown here reads this key.
	 */
	public static final String STR_QS_CLOSEPOPUPONDONE = "bCloseOnDone";
}
