/*
 * Integer codes for the tree display's selection, leaf and submit modes, plus the feature string
 * for a separate tree window. Each group starts at 1 and the groups reuse the same values, so a
 * code has meaning only within its own group.
 */
package com.lansadex.uiinfrastructure.tree;

public final class TreeConstants
{
	// ########################################
	//  BEGIN TreeDisplay Enumeration Constants
	// ########################################
	
	public static final int N_COMPOSITESELECT = 1;
	public static final int N_LEAFSELECT = 2;
	public static final int N_LEAFCOMPOSITESELECT = 3;
	public static final int N_NOSELECT = 4;
	
	// ######################################
	//  BEGIN TreeDisplay Leaf Mode Constants
	// ######################################
	
	public static final int N_LOOSELEAF = 1;
	public static final int N_STRICTLEAF = 2;
	
	// ########################################
	//  BEGIN TreeDisplay Submit Mode Constants
	// ########################################
	
	public static final int N_SERVERSUBMIT = 1;
	/**
	 * TreeHeaderDP writes this value into its generated script as the argument to the body frame's
	 * postToSelf.
	 */
	public static final int N_JAVASCRIPTSUBMIT = 2;
	
	// ###################################
	//  BEGIN Tree Window Display Settings
	// ###################################
	
	private static final String STR_TREE_WINDOW_ATTRIBUTES =
		"location=no,menubar=no,resizable=yes,height=400,width=400";
	
	/**
	 * Returns a comma-separated window-features string that sets a 400 by 400 resizable window
	 * with no location bar or menu bar.
	 */
	public static String GetJavascriptTreeWindowAttributes()
	{
		return STR_TREE_WINDOW_ATTRIBUTES;
	}
}
