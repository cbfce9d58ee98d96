package com.lansadex.uiinfrastructure.pagecontrols.framework;

/**
 * Interface that any class registering js components must implement
 * so that the version can be fetched.
 * 
 */
public interface IJSComponentVersionMgr 
{
	/**
	 * Called to get the real version number
	 * for any js components registered by this object.
	 * @param _strControlName <String> The name of the control
	 * @return version number for the control
	 */
	public int GetJSComponentVersionNumber(String _strControlName);
}
