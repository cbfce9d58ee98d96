package com.lansadex.uiinfrastructure.activityspace;

/**
 * ASManager keeps one instance per name and returns Create results, so Create must not return the
 * stored instance.
 */
public interface IManagedObject
{
	/**
	* Gets a deep copy of the object
	* Note:  Do not include the name at this time
	*/
	Object Create();
}
