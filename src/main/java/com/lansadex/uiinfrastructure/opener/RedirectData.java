package com.lansadex.uiinfrastructure.opener;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * This class is passed to the Opener plugins' ProcessPlugIn method.
 * It is intended to abstract the ability for 3rd Party developers to get/set
 * redirects and arguments without the danger that comes from allowing the
 * developer to manage their own composite or nested redirects, control
 * arguments and query string arguments.
 * 
 */
public class RedirectData {
	/**
	 * A new instance starts with no redirect, an empty argument table and plugins not halted.
	 */
	private Redirect m_rRedirect = null;
	private XPHashtable m_htArguments = new XPHashtable();
	private boolean m_bHaltPlugins = false;
	
	/**
	 * Indicates whether a redirect exists or not
	 * 
	 * @return boolean
	 */
	public boolean HasRedirect() {
		return (null != m_rRedirect); 
	}
	/**
	 * Gets the redirect
	 * 
	 * @return Redirect
	 */
	public Redirect GetRedirect() {
		return m_rRedirect;
	}
	/**
	 * Sets the redirect
	 * 
	 * @param _rRedirect
	 */
	public void SetRedirect(Redirect _rRedirect) {
		m_rRedirect = _rRedirect;
	}
	
	/**
	 * Gets all the args that will be passed to the OnBeforeOpen method 
	 * for further processing (this is useful for plugins)
	 * 
	 * @return XPHashtable
	 */
	public XPHashtable GetQSArguments() {
		return m_htArguments;
	}
	/**
	 * Sets all the args to be passed to OnBeforeOpen and this takes a whole HashTable
	 *
	 * @param _htArguments 
	 */
	public void SetQSArguments(XPHashtable _htArguments) {
		// The table is stored by reference, so AddQSArgument writes into the caller's table; after
		// a null is set, AddQSArgument does nothing.
		m_htArguments = _htArguments;
	}
	/**
	 * Sets an individual key/value pair (the value will always be turned into a string)
	 * 
	 * @param _strKey
	 * @param _strValue
	 */
	public void AddQSArgument(String _strKey, String _strValue) {
		// A null key is ignored, and a null value is stored as a null array rather than a
		// one-element array.
		if((null != m_htArguments) && (null != _strKey)) {
			String[] aValues = null;
			if(null != _strValue) {
				aValues = new String[] {_strValue};
			}
			m_htArguments.PutElement(_strKey,aValues);
		}
	}
	public void AddQSArgument(String _strKey, int  _nValue) {
		AddQSArgument(_strKey, XPConvert.ToString(_nValue));
	}
	public void AddQSArgument(String _strKey, boolean _bValue) {
		AddQSArgument(_strKey, XPConvert.ToString(_bValue));
	}
	/**
	 * Object values are converted with XPConvert.ToString before being stored like any other
	 * string.
	 */
	public void AddQSArgument(String _strKey, Object _oValue) {
		AddQSArgument(_strKey, XPConvert.ToString(_oValue));
	}
	
	/**
	 * Gets a flag indicating if other processing of other plugin should be halted
	 * 
	 * @return boolean
	 */
	public boolean GetHaltPlugins() {
		return m_bHaltPlugins;
	}

	/**
	 * Allows an opener plugin to halt the processing of the remaining plugins
	 * 
	 * @param _bHaltPlugins
	 *  false = call the rest of the plugins
	 *  true = don't call any more plugins
	 */
	public void SetHaltPlugins(boolean _bHaltPlugins) {
		// BaseOpenerControl checks this flag after each plugin, so once it is true no later plugin
		// runs for this request.
		m_bHaltPlugins = _bHaltPlugins;
	}
}
