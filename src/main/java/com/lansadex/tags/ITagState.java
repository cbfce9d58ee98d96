package com.lansadex.tags;

import com.lansadex.tags.constants.Scope;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.ISessionManager;

/**
 * A generic store for variable objects. This interface can be used to
 * get/set variables regardless of where they actually reside.
 */
public interface ITagState  {
  
	/**
	 * Sets a variable that can be retrieved via
   * a call to GetVariable.
   * 
	 * @param _strName The variable name.
	 * @param _Value The value to associate with the variable name.   
   * @param _Scope The scope for the variable.      
	 */
	public void SetVariable(String _strName, Object _Value, Scope _Scope);

	/**
	 * Sets a variable that can be retrieved via
   * a call to GetSharedVariable.
   * 
	 * @param _strName The variable name.
	 * @param _Value The value to associate with the variable name.   
   * @param _Scope The scope for the variable.      
   * @param _bShared Whether the variable is shared.      
	 */
	public void SetSharedVariable(String _strName, Object _Value, Scope _Scope, boolean _bShared);

	/**
	 * Retrieves a variable that was previously set with a call to SetVariable.
   * 
	 * @param _strName The variable name.
	 *
	 * @return The value from a previous call to SetVariable, null if no such
	 *         variable exists.
	 */
	public Object GetVariable(String _strName);

	/**
	 * Retrieves a variable of a certain scope.
   * 
	 * @param _strName The variable name.
   * @param _Scope The scope to check for this variable. 
   * 
	 * @return The variable that was previously set.  Returns null if not found
	 *         in the specified scope.
	 */
	public Object GetVariable(String _strName, Scope _Scope);

	/**
	 * Retrieves a shared variable that was previously set with a call to SetSharedVariable.
   * 
	 * @param _strName The variable name.
   * @param _Scope The scope for the variable.
   *
	 * @return The variable that was previously set.  Returns null if not found
	 *         in the specified scope.
	 */
	public Object GetSharedVariable(String _strName, Scope _Scope);

  /**
   * Returns the current application object
   */  
  public IApplication GetApplication();

 /**
   * Returns the current session object
   */
  public ISessionManager GetSubSession();

}
