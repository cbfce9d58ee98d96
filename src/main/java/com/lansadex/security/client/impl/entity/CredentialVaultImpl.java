/*
 * Manages named credential properties. Reads go straight to the security provider, but creations,
 * deletions and renames wait in three tables until update sends them in one call. update turns
 * each table into arrays and passes the renames as paired arrays of old and new names. It then
 * clears all three tables.
 */
package com.lansadex.security.client.impl.entity;

import com.bea.security.client.css.data.XPCredentialPropertyCss;
import com.bea.security.client.css.util.CssConverter;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.security.client.impl.SecuritySessionImpl;
import com.lansadex.security.client.impl.util.ExceptionHelper;
import com.lansadex.security.entity.IXPCredentialVault;

public class CredentialVaultImpl extends BaseManagerImpl implements IXPCredentialVault
{
	/**
	 * Value stored against names queued for creation or deletion; only the name is used.
	 */
	protected String PLACEHOLDER = "";
	
	protected XPHashtable propsToCreate = new XPHashtable();
	protected XPHashtable propsToDelete = new XPHashtable();
	protected XPHashtable propsToChange = new XPHashtable();
	
	public CredentialVaultImpl(SecuritySessionImpl security)
	{
		super(security);
	}

	public String[] getProperties()
	{
		try
		{
			XPCredentialPropertyCss[] credProps = getSecurity().getSecurityProvider().findAllCredentialProperties();
			return CssConverter.convert(credProps);
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
			return null;
		}
	}
	
	public boolean checkPropertyExists(String propertyName)
	{
		try
		{
			return getSecurity().getSecurityProvider().checkCredentialPropertyByName(propertyName);
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
			return false;
		}
	}

	public void createProperty(String name)
	{
		if(null == propsToCreate.GetElement(name))
		{
			// A name that is already queued is not added twice.
			propsToCreate.PutElement(name, PLACEHOLDER);
		}
	}

	public void deleteProperty(String name)
	{
		if(null == propsToDelete.GetElement(name))
		{
			// As with creation, a repeated delete of the same name is queued once.
			propsToDelete.PutElement(name, PLACEHOLDER);
		}
	}

	public void changeProperty(String oldName, String newName)
	{
		// A later rename of the same old name replaces the earlier one.
		propsToChange.PutElement(oldName, newName);
	}

	/**
	 * Sends the pending property creations, deletions and renames to the provider.
	 */
	public void update()
	{
		String namesToCreate[] = toStringArray(propsToCreate.GetArray(0));
		String namesToDelete[] = toStringArray(propsToDelete.GetArray(0));
		String namesToUpdate[] = toStringArray(propsToChange.GetArray(0));
		// namesUpdated[i] holds the new name for namesToUpdate[i], so the two arrays stay
		// index-aligned.
		String namesUpdated[] = new String[namesToUpdate.length];
		for(int i=0; i<namesToUpdate.length; i++)
			namesUpdated[i] = (String)propsToChange.GetElement(namesToUpdate[i]);
		
		try
		{
			getSecurity().getSecurityProvider().updateCredentialProperties(namesToUpdate, namesUpdated,
				namesToCreate, namesToDelete);
		}
		catch (Throwable e)
		{
			ExceptionHelper.translate(e);
		}
		
		// Clear out all dirty flags.
		propsToCreate.Clear();
		// The tables are cleared only when the provider call succeeds or translate returns; if
		// translate throws, all queued changes stay.
		propsToDelete.Clear();
		propsToChange.Clear();
	}
	
	protected String[] toStringArray(Object[] objs)
	{
		String strArray[] = new String[objs.length];
		for(int i=0; i<objs.length; i++)
		{
			// Each entry is cast to String, so an entry that is not a String raises
			// ClassCastException.
			strArray[i] = (String)objs[i];
		}
		return strArray;
	}
}
