package com.lansadex.uiinfrastructure.activityspace;

/**
 * Extends IModelRO, so a model can be passed to IView.Init, where only read access is declared.
 */
public abstract interface IModel extends IModelRO, IManagedObject
{
	/**
	* Called when model should clean out any data prior to use by a new request
	* (Some of these parameters should be cleaned only after a successful post)
	*
	*/
	public abstract void CleanupTempData();

	/**
	* Called when model should clean out all data.  Normally only used for an
	* activity space that will not be rendering any models.
	*
	*/
	public abstract void CleanupAllData();

	/**
	* Called basic initialization when the model is created.  This is not a replacement for the constructer.
	*
	* @param owner The owner AAS
	*/
	public abstract void Init(AActivitySpace owner);

}
