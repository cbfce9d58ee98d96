package com.lansadex.uiinfrastructure.activityspace;

import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public interface IView extends IMVCObject, IManagedObject
{
	/**
	* Returns an HTMLElement object that contains the view data
	*
	* @return The view data
	*/
	HTMLElement Display();

	HTMLScript DisplayJavascript();

	/**
	 * Takes the read-only model type, so a view cannot call the IModel cleanup methods through it.
	 */
	void Init(IModelRO ModelRO, AActivitySpace Owner);

}
