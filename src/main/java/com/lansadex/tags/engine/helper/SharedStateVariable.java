package com.lansadex.tags.engine.helper;

import com.lansadex.openfoundation.reflect.XPIllegalAccessException;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.tags.engine.interfaces.ITagApplication;
import com.lansadex.tags.engine.interfaces.ITagsObject;
import com.lansadex.tags.engine.interfaces.helper.ISharedStateVariable;

public class SharedStateVariable
	implements
		ISharedStateVariable,
		ITagsObject
{
	/**
	 * The value of this shared state object.
	 */
	protected Object m_oValue;

	/**
	 * The optional name of the library that created this variable.  If
	 * set, then replacing this state object in the shared state
	 * is only allowed if the replacing tag exists in the library
	 * with the given name.
	 */
	protected String m_strOwningLibraryName;

	public SharedStateVariable(Object _oValue)
	{
		// A null owner means unrestricted; IsAccessRestricted and CheckHasEditAccess both depend
		// on that.
		m_strOwningLibraryName = null;
		m_oValue = _oValue;
	}

	public SharedStateVariable(String _strOwningLibraryName, Object _oValue)
	{
		m_strOwningLibraryName = _strOwningLibraryName;
		m_oValue = _oValue;
	}

	/**
	 * No state here depends on the application.
	 */
	public void Init(ITagApplication _application)
	{
	}
	
    /**
     * Throws an exception if this variable is restricted to a library
     * other than the current one.
     */
    public void CheckHasEditAccess(
    		String _strCurrentLibraryName,
			String _strKey, 
			String _strCurrentTagName)
    {
        // Unrestricted variables never throw. Otherwise the current library name must compare
        // equal to the owner, or XPIllegalAccessException is thrown.
        if(null != m_strOwningLibraryName)
        {
            if(0 != XPStringUtility.Compare(m_strOwningLibraryName, _strCurrentLibraryName))
            {
                throw new XPIllegalAccessException("Illegal attempt to replace the shared state variable " + _strKey + " by tag " + _strCurrentTagName + ".  The library " + _strCurrentLibraryName + " does not have edit access.  Access restricted to the creating library: " + m_strOwningLibraryName + ".");
            }
        }
    }

    public boolean IsAccessRestricted()
    {
    	return (null != m_strOwningLibraryName);
    }
	
    public Object GetValue()
    {
    	return m_oValue;
    }

    /**
     * No access check here; the library restriction is enforced only through CheckHasEditAccess.
     */
    public void SetValue(Object _value)
    {
    	m_oValue = _value;
    }

}
