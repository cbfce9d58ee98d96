package com.lansadex.uiinfrastructure.form;

/**
 * Class for AFormDPImpls to define what type of forms they are using.
 *
 */
public class  FormPageTypes 
{
	/**
	 * Normal page is regular flow form.
	 */
	public static final FormPageTypes NORMAL_PAGE = new FormPageTypes();
	/**
	 * Display a medium size popup window.
	 */
	public static final FormPageTypes MEDIUM_POPUP = new FormPageTypes();
	
	/**
	 * Display a small popup window.
	 */
	public static final FormPageTypes SMALL_POPUP = new FormPageTypes();
	
	/**
	 * Only these four instances exist, since the constructor is private, so compare values by
	 * reference.
	 */
	public static final FormPageTypes NO_BUTTONS = new FormPageTypes();

	 //Private constructor.
	 private FormPageTypes() 
	 { 
	 	super();
	 }

}
