package com.lansadex.runner.crapi;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.securityservice.SecurityCapability;
import com.lansadex.runner.securityservice.SecurityServiceConstants;

/**
 * <p>
 * 	Abstraction to encapsulate actually mapping Runner Components to Actions.
 * </p>
 * <p>
 * 	The Component equates to the class passed in.  The Action is correspondingly
 * 	its member SecurityAction.
 * </p>
 */
public interface IRunnerManagerSecurityMapper
{

	/**
	 *	<p>
	 *	Initializes the mapper with its parent Runner.
	 *	</p>
	 *	@param runnerApp
	 *					parent runner application
	 */
	public void init( IRunnerApplication runnerApp );

	/**
	 * 	<p>
	 * 	Defined by the Security Interface Implementation employed by this Runner.  Simply
	 * 	define the Required <code>SecurityCapability</code> for targetClass and securityAction.
	 * 	</p>
	 * 	
	 * 	@param targetClass
	 * 					a class that should be secured by Runner
	 * 	@param securityAction
	 * 					the SecurityAction that targetClass can perform
	 * 	@return the corresponding required SecurityCapability that will grant
	 * 	access to targetClass for securityAction.
	 */
	public SecurityCapability getRequiredSecurityCapability( Class targetClass, SecurityServiceConstants.SecurityAction securityAction );
	
}
