package com.lansadex.uiinfrastructure.activityspace;

/**
 * As an IControl, this is registered and copied through ASManager like any other control.
 */
public interface ILoginControl extends IControl
{

	void SetRedirectForUseAfterLogin(Redirect r);

	/**
	* Determines if the space should get a session
	*
	* @return  true if should, false if not
	*/
	boolean DoGetSession();

	/**
	* Gets a session from a session manager
	*
	* @return  The session bean
	*/
	Object GetSession();
}
