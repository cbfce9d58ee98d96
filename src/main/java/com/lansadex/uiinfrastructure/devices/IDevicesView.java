package com.lansadex.uiinfrastructure.devices;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;

/**
 * The interface for devices view.
 * 
 */
public interface IDevicesView extends IView {
	/**
	 * Get the content of the devices view.
	 * 
	 * @return The content of the devices view
	 */
	public String DisplayString();

	/**
	 * Initialize the devices view with the matched model.
	 * 
	 * @param matchedItem
	 *            The matched model
	 * @param owner
	 *            The owner activity space of the devices view
	 */
	public void Init(IModelRO matchedItem, AActivitySpace owner);
}
