package com.lansadex.uiinfrastructure.form;

/**
 * Uses the base header unchanged, so its finish button keeps message 70; only the name and factory
 * differ.
 */
public class FormHeaderView extends AFormHeaderView
{
	// MVC class names
	public final static String STR_MVC_CLASS_NAME = "FormHeader";

	// -- IView methods --

    /**
     * Creates a new instance of this view object
     * 
     * @return          New FormHeaderView
	*/
    public Object Create() {
     	return new FormHeaderView();
	}

	/**
     * Returns an internal name for this object.
     * 
     * @return String representing an internal name for this object in an MVC scenario 
	*/
    public String GetName() {
    	return STR_MVC_CLASS_NAME;
	}
}
