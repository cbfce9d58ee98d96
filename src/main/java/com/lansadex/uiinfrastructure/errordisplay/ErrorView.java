package com.lansadex.uiinfrastructure.errordisplay;

import com.lansadex.uiinfrastructure.activityspace.IView;

/**
 * Concrete view registered under STR_MVC_CLASS_NAME. All rendering comes from AErrorView.Display.
 */
public class ErrorView extends AErrorView implements IView
{
	public static final String STR_MVC_CLASS_NAME = "ErrorView";

	/**
	 * Method for creating a new view of the given type.
	 * 
	 * @return Object It's up to the view to cast to the proper View type.
	 */
	public Object Create()
	{
		return new ErrorView();
	}
	
	/**
	 * Method to return the View's class name.
	 * @return the name of the class.
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
}
