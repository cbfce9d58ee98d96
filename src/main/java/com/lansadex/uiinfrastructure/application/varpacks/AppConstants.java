package com.lansadex.uiinfrastructure.application.varpacks;

/*------------------------------------------------------------
  This class contains constants that are used for accessing
  application settings and applications themselves.
  ------------------------------------------------------------  */
public class AppConstants
{
	/*------------------------------------------------------------
	  MAIN_APPLICATION_NAME Constant
	  This constant represents the name of the main 
	  application.  
	  ------------------------------------------------------------  */
	public static final AppConstants MAIN_APPLICATION_NAME = new AppConstants("portal");
	
	
	/*------------------------------------------------------------
	  m_strName Property
	  This member variable contains the name of the 
	  application stored in this application constant. 
	  ------------------------------------------------------------  */
	private String m_strName;
	
	
	/*------------------------------------------------------------
	  Constructor
	  ------------------------------------------------------------  */
	private AppConstants(String _strName)
	{
		// Initialize member variable(s).
		m_strName = _strName;
	}
	
	
	
	/*------------------------------------------------------------
	  ToString method
	  ------------------------------------------------------------  */
	public String ToString()
	{
		// Return the name of the application.
		return m_strName;
	}
}
