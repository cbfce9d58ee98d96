package com.lansadex.remote.prc.search.procedural.xp;

/**
 * One entry in XPSearchResults. Its fields array is stored and returned by reference.
 */
public class XPResultItem
{
	private XPFieldWithValue[] fields;
	
	/**
	 * @param f The fields to set.
	 */
	public void setFields(XPFieldWithValue[] f)
	{
		this.fields = f;		
	}
	
	/**
	 * @return Returns the fields.
	 */
	public XPFieldWithValue[] getFields()
	{
		return fields;
	}
	
}
