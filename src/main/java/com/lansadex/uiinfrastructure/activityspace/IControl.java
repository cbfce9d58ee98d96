package com.lansadex.uiinfrastructure.activityspace;

import com.lansadex.openfoundation.util.XPHashtable;

/**
 * ASManager stores one prototype per name, and each GetControl hands out its Create result, so
 * per-request state belongs on that copy.
 */
public interface IControl extends IMVCObject, IManagedObject
{
	/**
	* Called after the control is initialized and is given a reference
	* to the model to connect with and the activity space that is
	* its owner
	*
	* @param model The model
	* @param owner The space
	*/
	void Init(IModel model, AActivitySpace owner);

	/**
	* Called by the activity space after verifying authorization to execute
	* control actions for the current user context.
	*
	* @param helperHash  A hash of ASHelper objects
	* @return A Redirect object to evaluate to move on to the next action
	*/
	Redirect CheckActionSecurityAndExecute(XPHashtable helperHash);

}
