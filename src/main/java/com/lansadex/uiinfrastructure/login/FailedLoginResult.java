package com.lansadex.uiinfrastructure.login;

import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * Class for holding information about a failed authentication result. 
 */
public class FailedLoginResult {

	 private String m_strError;
	 private Redirect m_Redirect;
	 

	 /**
	  * c'tor, given the specified failure message to display.
	  */
	 public FailedLoginResult(String _strError) {
	 	// The redirect is left null, so callers must check it before following it.
	 	m_strError = _strError;
	 	m_Redirect = null;
	 }

	 /**
	  * c'tor, given the specified failure redirect to follow.
	  */
	 public FailedLoginResult(Redirect _redirect) {
	 	// The error message is left null, so callers must check it before showing it.
	 	m_Redirect = _redirect;
	 	m_strError = null;
	 }

	 /**
	  * c'tor, given the specified failure message to display, and failure redirect to follow.
	  */	 
	 public FailedLoginResult(String _strError, Redirect _redirect) {
	 	m_Redirect = _redirect;
	 	m_strError = _strError;
	 }

	 /**
	  * Accessor for the error message associated with this result
	  * @return The error message, indicating the login problem which occurred
	  */
	 public String GetErrorMessage() {
		 return m_strError;
	 }

	 
	 /**
	  * Accessor for the failure Redirect associated with this result.
	  */
	 public Redirect GetFailureRedirect() {
		 return m_Redirect;	 
	 }
}
