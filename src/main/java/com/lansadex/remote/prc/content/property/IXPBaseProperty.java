package com.lansadex.remote.prc.content.property;

/**
 * Only the setters declare exceptions, and those are XPNullPointerException and
 * XPIllegalArgumentException. The wrappers rely on this: they catch just those two around set
 * calls and return getter results unchanged.
 */
public interface IXPBaseProperty
{
	/**
	 * @return get the property's name
	 */
	public String getName( );
	
	/**
	 * Sets the property's name.
	 * 
	 * @param name The name
	 */
	public void setName( String name )
	throws com.lansadex.openfoundation.util.XPIllegalArgumentException, 
			com.lansadex.openfoundation.util.XPNullPointerException;

	/**
	 * Gets the property description.
	 * @return String Property description. 
	 */
	public String getDescription( );

	/**
	 * Sets the property's description.
	 * 
	 * @param description The description
	 */
	public void setDescription( String description )
	throws 
		com.lansadex.openfoundation.util.XPNullPointerException, 
			com.lansadex.openfoundation.util.XPIllegalArgumentException;

	/**
	 * Gets the property's Display name
	 * @return String Property Display Name
	 */
	public String getDisplayName( );

	/**
	 * Sets the property's Display Name
	 * @param setDisplayName The property Display Name
	 */
	public void setDisplayName(String setDisplayName)
	throws
			com.lansadex.openfoundation.util.XPNullPointerException,
				com.lansadex.openfoundation.util.XPIllegalArgumentException;

	
}
