package com.lansadex.runner.crapi;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.securityservice.SecurityServiceConstants;
import com.lansadex.security.ISecurityConfig;
import com.lansadex.security.ISecuritySession;
import com.lansadex.security.entity.ISessionUser;

/**
 *	<p>
 *	Abstraction of the Security Layer in Runner.
 *	</p>
 *	<p>
 *	This interface deals with formalizing permissions.
 *	</p>
 */
public interface IRunnerManagerSecurity
{

	/**
	 *	<p>
	 *	Init the manager to point to its correct Runner and to setup its mapper, if needed.
	 *	<p>
	 *	The mapper maps Runner components to the secure levels they require.
	 *	</p>
	 *	If mapper is null, then dont perform security for the component tier...
	 *	</p>
	 *	@param pRunnerApp
	 *					runner application
	 *	@param pMapper
	 *					the implemented mapper, null for no security.
	 *	@param pLoader
	 *					loader that places in runner appropriate objects, null for no access.
	 */
	public void	init( IRunnerApplication pRunnerApp, IRunnerManagerSecurityMapper pMapper, IRunnerManagerSecurityLoader pLoader );
	
	/**
	 *	Test if sessionUser has access to <code>targetClass</code> for <code>actionOnTarget</code>
	 *	@param sessionUser
	 *					user to check access
	 *	@param targetClass
	 *					the target class to check access to
	 *	@param actionOnTarget
	 *					the action on the target to check.
	 *	@return <code>true</code> if sessionUser has actionOnTarget on targetClass,
	 *			<code>false</code> if not
	 */
	public boolean hasAccess( ISessionUser sessionUser, Class targetClass, SecurityServiceConstants.SecurityAction actionOnTarget );
	
	/**
	 * 
	 * @param sessionUser
	 * 				user to check access
	 * @param targetClass
	 * 				class being acted upon, thus translated into capabilities
	 * @param actionOnTarget
	 * 				action on target to perform
	 * @throws RunnerException
	 * 				if operation is not allowed
	 */
	public void assertAccess( ISessionUser sessionUser, Class targetClass, SecurityServiceConstants.SecurityAction actionOnTarget )
			throws RunnerException;
	
	/**
	 *	<p>
	 *	Each Runner gets one globally secure object.  The ISecurityConfig
	 *	configures the various managers available for securing the layer.
	 *	</p>
	 *	@return an ISecurityConfig for this Runner that is used to access
	 *	the secure object.
	 */
	public ISecurityConfig getSecurityService();
	
	/**
	 *	Provide internal Security Session for this Runner.
	 *	@return ISecuritySession that provides this Runner with access to security object.
	 */
	public ISecuritySession getAdministrativeSecuritySession();
	
}
