package com.lansadex.uiinfrastructure.opener;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * Action Interface for Opener PlugIns that can execute during the BaseOpenerControl.CheckActionSecurityAndExecute() method.
 * At this point on the opener can modify the incoming request as well as the routing although
 * some common-sense is called for in that this method gets invoked on (almost) every opener connection.
 */
public interface IOpenerPlugins {

	/**
	 * The returned object replaces the caller's RedirectData and must not be null, because the
	 * caller reads GetHaltPlugins from it straight away.
	 */
	public RedirectData ProcessPlugIn(RedirectData redirectData,
                                      AActivitySpace asOpener,
                                      Object userSession);
}
