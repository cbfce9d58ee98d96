package com.lansadex.uiinfrastructure.utils;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;

/**
 * This class is a helper utility to create "list of maps" data. This is just like a "list of records"
 * except that instead of a list of records where each record has the exact same schema (i.e. identical
 * field names), each "record" here doesn't have to share the same schema.
 * 
 * Ordinarily in core, to pass around this sort of data we'd have to create a class to hold the "record"
 * then create an arraylist to hold those "record" objects.
 * 
 * Using this utility there is no need to create a "record" class for each set of data that you want
 * to store, you can store any number of fields in each record. Each field has a key prefix (which is 
 * the field's name prefix) and a unique field name. The class can be thought of as maintaining a 
 * "list of hashtables".
 * 
 * Usage example:
 * 
 * Store the data in the java page:
 * 
 * PTListMap map = new PTListMap();
 * String strKeyPrefix = "m_commonTreeNodePropertiesMap";
 * 
 * int nIndex = map.AddNewElement();
 * map.AddElementToIndex(nIndex, strKeyPrefix + "TREE_NODE_SCOPE_VALUE", "0");
 * 
 * int nTreeNodeScope = map.GetElementAsInt(nIndex, strKeyPrefix + "TREE_NODE_SCOPE_VALUE");
 * Object oTreeNodeScope = map.GetElement(nIndex, strKeyPrefix + "TREE_NODE_SCOPE_VALUE");
 * 
 * Retrieve the data in a jsp page:
 * 
 * <jsp:setProperty name="pref" property="m_plistMapPtreeNodes" value="<<%=m_model.GetPrefsObj().m_commonTreeNodePropertiesMap.ToString()%>>"/>
 * <jsp:setProperty name="pref" property="m_nNumberOfPtreeNodes" value="<%=m_model.GetPrefsObj().m_commonTreeNodePropertiesMap.GetSize()%>"/>
 * 
 * <X>
 *   for(i=0;i<this.m_nNumberOfPtreeNodes;i++)
 *   {
		var nodeRootLink = ptLinks[i];
		var strNodeTitle = ptTitles[i];
		var strNodeClassID = ptClassIDs[i];
		var strNodeObjectID = ptObjectIDs[i];
				
		if((strNodeClassID!="" || strNodeObjectID!="") && strNodeClassID!="0" && strNodeObjectID!="0"){ 
   			if(DisplayAllPTreeNodes || (strNodeClassID == <%=ClassIdentifiers.DOCUMENT_FOLDER_CLS%> && strNodeObjectID == <%=EnterprisePrefs.DOCUMENT_FOLDER_KNOWLEDGEDIR_OBJ%>)){
   				rootNode.Insert(new WebFXLoadingTreeItem(strNodeTitle, strNodeClassID, strNodeObjectID));
			} else {
				rootNode.Insert(new WebFXTreeItem(strNodeTitle, strNodeClassID, strNodeObjectID, RemoveActionPrefix(nodeRootLink)));
			}
		} else {
			rootNode.Insert(new WebFXTreeItem(strNodeTitle, strNodeClassID, strNodeObjectID, RemoveActionPrefix(nodeRootLink)));
		}
	  }
 * </X>
 * 
 * 
 *
 */
public class PTListMap
{
	/** The hashtable which holds the map in a single entity. */
	private XPHashtable m_hashtable = new XPHashtable();
	/** The number of elements in the "list". */
	private int m_nListEntries = 0;
	
	public PTListMap()
	{
	}
	
	/**
	 * Returns the number of entries in the "list"
	 */
	public int GetSize()
	{
		// Counts only AddNewElement calls. Values stored at other indexes through
		// AddElementToIndex do not change it.
		return m_nListEntries;
	}
	
    /**
     * Add a new element to the "list".
     * @return The index of the just added element.
     */
	public int AddNewElement()
	{
		// we're only storing the list index in the key, so we don't really have to do anything.
		// by increasing the number of list entries, that will cause a new entry to be added.
		m_nListEntries++;
		return m_nListEntries - 1; // array indices start at 0, m_nListEntries start at 1 so we subtract 1.
	}
	
	/**
	 * Add a new element in a specified position in the "list".
	 * Note: this method does not check if the index is already occupied. It will be overwritten if it is.
	 * @param nIndex The index for the map (or record) in the "list"
	 * @param strKey The key name for the field. This will be unique in the "list"
	 * @param Value The value of the field which is to be added.
	 */
	public void AddElementToIndex(int nIndex, String strKey, Object Value)
	{
		// All records share one hashtable keyed by index and field name. A repeated pair replaces
		// the earlier value, and the index is never checked against GetSize.
		m_hashtable.PutElement(CreateInternalKeyName(nIndex, strKey), Value);
	}
	
	/**
	 * Get the value of a key in a specified map in the "list"
	 * @param nIndex The index of the map in the "list"
	 * @param strKey The name of the field in the map whose value we want.
	 * @return The value of the specified field in the specified map of  the "list"
	 */
	public Object GetElement(int nIndex, String strKey)
	{
		// A field that was never set at that index has no entry in the table.
		return m_hashtable.GetElement(CreateInternalKeyName(nIndex, strKey));
	}
	
	/**
	 * Get the value of a key in a specified map in the "list", as an int
	 * @param nIndex The index of the map in the "list"
	 * @param strKey The name of the field in the map whose value we want.
	 * @return The int value of the specified field in the specified map of  the "list"
	 */	
	public int GetElementAsInt(int nIndex, String strKey)
	{
		Object o = m_hashtable.GetElement(CreateInternalKeyName(nIndex, strKey));
		int nVal = XPConvert.ToInteger(o); 
		return nVal;
	}
	
	/**
	 * Get the value of a key in a specified map in the "list", as a string
	 * @param nIndex The index of the map in the "list"
	 * @param strKey The name of the field in the map whose value we want.
	 * @return The string value of the specified field in the specified map of  the "list"
	 */		
	public String GetElementAsString(int nIndex, String strKey)
	{
		Object o = m_hashtable.GetElement(CreateInternalKeyName(nIndex, strKey));
		String strVal = XPConvert.ToString(o); 
		return strVal;
	}
	
	private InternalListTableEntry CreateInternalKeyName(int nIndex, String strKey)
	{		
		// A new key object is built for every lookup. Lookups still work because key equality
		// compares index and field name, not identity.
		return new InternalListTableEntry(nIndex, strKey);
	}
	
	private int GetIndexFromInternalKeyName(Object oInternalKey)
	{
		return ((InternalListTableEntry)oInternalKey).GetIndex();
	} 

	private String GetKeyNameFromInternalKeyName(Object oInternalKey)
	{
		return ((InternalListTableEntry)oInternalKey).GetKey();
	} 	
	
    // this class is the thing we store in the hashtable as the key to the map.
	private static class InternalListTableEntry
	{
		/**
		 * Neither field is reassigned after construction, so a key's hash stays the same while it
		 * sits in the table.
		 */
		private int m_nIndex;
		private String m_strKey;
		
		public InternalListTableEntry(int nIndex, String strKey)
		{
			m_nIndex = nIndex;
			m_strKey = strKey;
		}
		
		public int GetIndex()
		{
			return m_nIndex;
		}
		
		public String GetKey()
		{
			return m_strKey;
		}
		
		@Override
		public int hashCode()
		{
			// Index and name are concatenated for the hash, so index 1 with "2x" and index 12 with
			// "x" both hash as "12x". equals still tells them apart by index.
			return (m_nIndex + m_strKey).hashCode();
		}
		
		@Override
		public boolean equals(Object o)
		{
			InternalListTableEntry entry = null;
			try
			{
				entry = (InternalListTableEntry)o;
			}
			catch (XPException e)
			{
				return false;
			}

			// Two keys are equal only when both the index and the field name match.
			return ( (entry.m_nIndex == m_nIndex) && (entry.m_strKey.equals(m_strKey)) );
		}
	}
}
