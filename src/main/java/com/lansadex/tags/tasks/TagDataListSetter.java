package com.lansadex.tags.tasks;

import com.lansadex.openfoundation.util.IXPList;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.tags.ITagState;
import com.lansadex.tags.constants.Scope;

/**
  * This class will provide a way to storage memory data to scope. 
  */
  
public class TagDataListSetter 
{
	// default scope
	public static final Scope DEFAULT_TAGSCOPE = Scope.PORTLET_REQUEST;
	
	/**
	 * Reads go through this getter, so its scope must follow m_scope; SetScope updates both.
	 */
	TagDataListGetter m_dataListGetter = null;
	// scope
	Scope m_scope = null;
	/**
	  * Constructor
	  * create class TagDataListGetter according to the default scope
	  */
	public TagDataListSetter ()
	{
		m_scope = DEFAULT_TAGSCOPE;
		
		m_dataListGetter = new TagDataListGetter(m_scope);
	}
	
	/**
	  * Constructor
	  * @param scope : createTagDataListGetter accrording to scope
	  */
	public TagDataListSetter (Scope scope)
	{
		m_dataListGetter = new TagDataListGetter(scope);
		
		m_scope = scope;
		
	}
	
	/**
	  * set the scope property
	  */
	public void SetScope (Scope scope)
	{
		m_scope = scope;
		// keep reads in the same scope as writes
		m_dataListGetter.SetScope(scope);
	}
		/**
	  * store date list according to scope(if memory data has already exist ,just add in)
	  * @param xpList : data list which is go to be added to memory
	  */
	public void SetDataCollectionOnTagScope (ITagState state, String strKey, IXPList xpList) 
	{
		// Null or empty input leaves the scope untouched, so no empty list is created for the key.
		if (null == xpList || 0 == xpList.GetSize() ) return;
		
		IXPList memList = m_dataListGetter.GetMemoryData (state, strKey);
		if (null == memList)
		{
			memList = CreateMemoryData (state, strKey);
		}
		
		// Appends to the list already held in the scope, so repeated calls accumulate entries.
		memList.AddRange (xpList);
		// the list is held by the scope, so no need to store it again


	}
	
	
		
	/**
	  * store object entry in the memory data according to scope
	  * @param strKey identification of data	for get/set
	  * @param objData data object which store to memory
	  */
	public void SetDataEntryOnTagScope (ITagState state, String strKey, Object objData)
	{
		// Null entries are skipped; the same object can be added more than once.
		if (null == objData) return;
		
		IXPList memList = m_dataListGetter.GetMemoryData(state,strKey);	
	
		if (null == memList)
		{
			 memList = CreateMemoryData(state, strKey);
		}
		memList.Add(objData);	
	}
	
	/**
	  * create new memory data, add to scope
	  */
	 IXPList CreateMemoryData (ITagState state, String strKey)
	{
		XPArrayList memList = new XPArrayList();
		
		// The new list is registered in the scope before anything is added, so later additions
		// reach the stored list by reference.
		state.SetSharedVariable(strKey, memList, m_scope, true);
		
		return memList;
	}



}
