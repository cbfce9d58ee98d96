package com.lansadex.uiinfrastructure.activityspace;

/*
* Super-interface object that all model, view, and controls will implement.
*
*/
public interface IMVCObject
{
	/**
	* Gets the public name of the model, view, or control
	*
	* @return  The name
	*/
	String GetName();
}
