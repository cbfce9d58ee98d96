package com.lansadex.security.client.impl.entity;

import com.bea.security.client.css.data.XPCredentialValueCss;
import com.lansadex.openfoundation.util.XPClassCastException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.security.client.impl.SecuritySessionImpl;
import com.lansadex.security.client.impl.entity.util.IXPEncryption;
import com.lansadex.security.client.impl.util.ExceptionHelper;
import com.lansadex.security.entity.IXPCredentialVault;
import com.lansadex.security.entity.IXPUser;
import com.lansadex.security.entity.IXPUserCredentials;

/**
 * Credential properties of the current session user. Writes are staged in valuesToUpdate and sent
 * to the provider together by update().
 */
public class UserCredentialsImpl extends BaseManagerImpl implements IXPUserCredentials
{
	
	protected XPHashtable valuesToUpdate = null;
	
	
	public UserCredentialsImpl(SecuritySessionImpl security)
	{
		super(security);
		valuesToUpdate = new XPHashtable();
	}
	
	public IXPCredentialVault getCredentialVault()
	{
		return getSecurity().getCredentialVault();
	}

	public IXPUser getUser()
	{
		return getSecurity().getSessionUser();
	}
	
	public String getPropertyValue(String propertyName, Object encryptionObj)
	{
		try
		{
			// The lookup is always keyed by the session user's UUID, never by another user's.
			XPCredentialValueCss credValue = getSecurity().getSecurityProvider().getCredentialValue(getUser().getUUID().getUUIDString(), propertyName);
			if(null == credValue)		// no value found
				return null;
			if(null == encryptionObj)	// no encryption object
				return credValue.getValue();
						
			// Only reached with a non-null encryptionObj, so a missing value or a null
			// encryptionObj returns before any decryption.
			IXPEncryption crypto = getEncryptionObj(encryptionObj);
			return crypto.decrypt(credValue.getValue());
		}
		catch(Throwable e)
		{
			ExceptionHelper.translate(e);
			return null;
		}
	}
	
	/**
	 * This function will *NOT* write to the data store directly,
	 * but store the property values in a hashtable to be committed later via the update method,
	 * allowing for multiple values to be entered and then committed.
	 */
	public void setPropertyValue(String propertyName, String propertyValue, Object encryptionObj)
	{
		try
		{
			if(null != encryptionObj)
			{
				IXPEncryption crypto = getEncryptionObj(encryptionObj);
				propertyValue = crypto.encrypt(propertyValue);
			}
			valuesToUpdate.PutElement(propertyName, propertyValue);
		}
		catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
	}
	
	// provide a failsafe for a bad encryption object: a failed cast is reported as an XPClassCastException
	protected IXPEncryption getEncryptionObj(Object encryptionObj)
	{
		IXPEncryption crypto = null;
		try
		{
			crypto = (IXPEncryption)encryptionObj;
		}
		catch(Throwable e)
		{
			throw new XPClassCastException("The encryption object provided does not implement the accepted encryption class", e);
		}
		return crypto;
	}
	
	/**
	 * This function will clear the cached items stored in valuesToUpdate (via setPropertyValue)
	 * and then commit their values into the data store.
	 */
	public void update()
	{
		// Names and values go to the provider as two parallel arrays, so index i of one must match
		// index i of the other.
		String[] updatedProps = toStringArray(valuesToUpdate.GetArray(0));
		String[] updatedValues = toStringArray(valuesToUpdate.GetArray(1));
		
		// Staged values are cleared before the provider call, so if the call fails the pending
		// changes are gone and must be set again.
		valuesToUpdate.Clear();
		
		try
		{
			getSecurity().getSecurityProvider().updateCredentialValues(getUser().getUUID().getUUIDString(), updatedProps, updatedValues);
		}
		catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
	}
	
	protected String[] toStringArray(Object[] objs)
	{
		String[] strArray = new String[objs.length];
		for(int i = 0; i < objs.length; i++)
		{
			// Each cast holds because setPropertyValue only stages String keys and values.
			strArray[i] = (String)objs[i];
		}
		return strArray;
	}
}
