package com.lansadex.runner.pagelets;

import com.lansadex.runner.persistence.IPersistentObject;

/**
 * Representation pagelet parameter within the <code>Runner Module</code>.  
 *
 */

public interface IPageletParameter extends IPersistentObject
{
	/**
	 * Gets the name of the parameter.
	 * 
	 * @return the name of the parameter
	 */
	public String getName();
	
	/**
	 * Sets the name of the parameter.
	 * 
	 * @param _strName the name of the parameter
	 */
	public void setName(String _strName);
	
	/**
	 * Gets the description of the parameter.
	 * 
	 * @return the parameter description
	 */
	public String getDescription();
	
	/**
	 * Sets the description of the parameter.
	 * 
	 * @param _strDescription the description to set
	 */
	public void setDescription(String _strDescription);
	
	/**
	 * Gets the type of the parameter.
	 * 
	 * @return the parameter type
	 */
	public String getType();
	
	/**
	 * Sets the type of the parameter
	 *  
	 * @param _strType the type to set
	 */
	public void setType(String _strType);
	
    /**
     * @return Returns whether the parameter is mandatory or not.
     */
    public boolean getIsMandatory();
	
    /**
     * @param _bIsMandatory Determines whether the parameter is mandatory or not.
     */
    public void setIsMandatory(boolean _bIsMandatory);
}
