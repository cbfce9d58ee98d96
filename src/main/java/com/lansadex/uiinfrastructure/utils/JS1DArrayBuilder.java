package com.lansadex.uiinfrastructure.utils;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.uiinfrastructure.statichelpers.JSHelper;

public class JS1DArrayBuilder
{
// members
	private int m_nCurrIndex;
	private XPArrayList m_list;

// ctor
	public JS1DArrayBuilder()
	{
		m_nCurrIndex = 0;
		m_list = new XPArrayList();
	}

	public int AddNewStringValueElement(String strValue)
	{
		// Escapes the value and wraps it in double quotes. Returns the index reported by the
		// list's Add.
		return m_list.Add("\"" + JSHelper.escapeJS(strValue) + "\"");			
		}	
	
	public int AddNewReferenceElement(String strValue)
	{
		return m_list.Add(strValue);			
		}	
	
	/**
	 * Builds a JavaScript array literal. For example, string "a" and reference b give ["a",b], and
	 * an empty builder gives [].
	 */
	public String ToString()
	{
		XPStringBuilder buf = new XPStringBuilder();
		buf.Append("[");
		// for each row
		for(int nRowIndex=0; nRowIndex<m_list.GetSize(); nRowIndex++)
		{
			if(nRowIndex!=0)
				buf.Append(",");
			buf.Append(m_list.GetElement(nRowIndex));
		}
		buf.Append("]");
			
		return buf.ToString();
		}
	}
