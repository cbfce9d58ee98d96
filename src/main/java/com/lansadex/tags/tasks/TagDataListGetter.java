package com.lansadex.tags.tasks;

import com.lansadex.openfoundation.util.IXPList;
import com.lansadex.tags.ITagState;
import com.lansadex.tags.constants.Scope;

/**
  * The TagDataListGetter class will provide a way to get memory data from
  * scope.
  */
public class TagDataListGetter
{
	// scope
	Scope m_scope = null;
	
	/**
	  * Constructor
	  * @param scope scope to read memory data from
	  */
	public TagDataListGetter (Scope scope)
	{
		m_scope = scope;
	}
	
	/**
	  * Get memory data according to the input key
	  * @param state  tag state object, it gets shared variable according to scope property 
	  * @param strKey identification of data
	  * @return the data list stored under the key, or null if there is none
	  */
	public IXPList GetMemoryData (ITagState state, String strKey)
	{
		// The cast assumes anything stored under the key is an IXPList; another type there throws
		// ClassCastException. A null from the state passes through as null.
		IXPList memList =(IXPList) state.GetSharedVariable(strKey, m_scope);
			
		return memList;	
	}
	
	/**
	  * Set scope
	  */
	public void SetScope (Scope scope)
	{
		m_scope = scope;
	}
		

}
