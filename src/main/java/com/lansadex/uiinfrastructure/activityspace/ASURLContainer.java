/*
 * Holds the parts of an activity-space link and renders them as a query string. The parts are the
 * space name, an optional space ID, the control, the page and extra name-value pairs. The
 * constructors fill the space, control and page, and setters fill or replace any of them later.
 * Extra pairs are kept as one "&name=value" string that GetQSValue searches and GetURLAsQS appends
 * last. Most string getters return "" for an unset part, while GetQSValue returns null.
 */
package com.lansadex.uiinfrastructure.activityspace;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;

public class ASURLContainer
{
	private AActivitySpace m_asOwner = null;
	private PTButtonType m_buttonType = null;
	private String m_aspaceID = null;
	private String m_aspaceName = null;
	private String m_ctrlName = null;
	private String m_pageName = null;
	private String m_urlName = null;

	// name-value pairs passed by the caller of the space that have no meaning to UIINfrastructure
	private XPStringBuilder m_buf = null;

	public ASURLContainer(String aspaceName, String ctrlName, String pageName, AActivitySpace parent)
	{
		m_aspaceName 	= aspaceName;
		m_ctrlName 	= ctrlName;
		m_pageName 	= pageName;
		m_asOwner 		= parent;
	}

	public ASURLContainer(String aspaceName, String ctrlName, AActivitySpace parent)
	{
		m_aspaceName 	= aspaceName;
		m_ctrlName 	= ctrlName;
		m_asOwner 		= parent;
	}

	public ASURLContainer(String aspaceName, AActivitySpace parent)
	{
		m_aspaceName 	= aspaceName;
		m_asOwner 		= parent;
	}

	public void AddQSPair(String paramName, String paramValue)
	{
		if (null == m_buf)
		{
			m_buf = new XPStringBuilder(20);
		}
		// Two extra characters make room for the "&" and "=" around the name and value.
		m_buf.EnsureCapacity(m_buf.GetLength() + paramName.length() + paramValue.length() + 2);
		// The name and value are appended as given, with no encoding.
		m_buf.Append("&" + paramName + "=" + paramValue);
	}

	public AActivitySpace GetASParent()
	{
		return m_asOwner;
	}

	public String GetASSpace()
	{
		// Unset parts read as "" here and in the other string getters, so callers need no null
		// checks.
		if (null == m_aspaceName) return "";
		return m_aspaceName;
	}

	public String GetASSpaceID()
	{
		if (null == m_aspaceID) return "";
		return m_aspaceID;
	}

	public String GetControl()
	{
		if (null == m_ctrlName) return "";
		return m_ctrlName;
	}

	public PTButtonType GetImageType()
	{
		// Null until SetButtonType is called; no constructor sets it.
		return m_buttonType;
	}

	// extra query string pairs added with AddQSPair
	public String GetNonASQSPairs()
	{
		if (null == m_buf) return ""; 
		return m_buf.ToString();
	}

	public String GetPage()
	{
		if (null == m_pageName) return "";
		return m_pageName;
	}

	// get a value from the extra query string pairs
	public String GetQSValue(String paramName)
	{
		if (null == m_buf) return null;
		String str = m_buf.ToString();
		XPStringTokenizer tokens = new XPStringTokenizer(str, "&");
		for (int i = 0; i < tokens.GetTokenCount(); i++)
		{
			String tmp = tokens.GetNextToken();
			// The name must equal a pair's name exactly, and the first such pair wins, so asking
			// for "id" does not match "userid=5".
			if (tmp.startsWith(paramName + "="))
			{
				// Everything after the first "=" is returned, so the pair "q=a=b" gives "a=b" for
				// "q".
				return tmp.substring(tmp.indexOf("=") + 1);
			}
		}
		return null;
	}

	// return contents in a query string
	public String GetURLAsQS()
	{
		XPStringBuilder buf = new XPStringBuilder();
		if (null != m_aspaceName)
		{
			buf.EnsureCapacity(13 + m_aspaceName.length());
			buf.Append("space=" + m_aspaceName);
		}
		if (null != m_aspaceID)
		{
			buf.EnsureCapacity(12 + m_aspaceID.length());
			// The "&" separator is written only when a space name came before it.
			buf.Append((null != m_aspaceName ? "&" : "") + "spaceID=" + m_aspaceID);
		}
		if (null != m_ctrlName)
		{
			buf.EnsureCapacity(16 + m_ctrlName.length());
			buf.Append("&control=" + m_ctrlName);
		}
		if (null != m_pageName)
		{
			buf.EnsureCapacity(12 + m_pageName.length());
			buf.Append("&page=" + m_pageName);
		}
		// The extra pairs already start with "&". For example, space "Home", control "Edit", page
		// "p1" and the pair id=5 give "space=Home&control=Edit&page=p1&id=5".
		if (null != m_buf)
		{
			m_buf.EnsureCapacity(m_buf.GetLength() + 1);
			buf.Append(m_buf.ToString());
		}
		return buf.ToString();
	}

	public String GetURLName()
	{
		if (null == m_urlName) return "";
		return m_urlName;
	}


	public void SetASSpace(String aspaceName)
	{
		m_aspaceName = aspaceName;
	}

	public void SetASSpaceID(String aspaceID)
	{
		m_aspaceID = aspaceID;
	}

	public void SetButtonType(PTButtonType type)
	{
		m_buttonType = type;
	}

	public void SetControl(String ctrlName)
	{
		m_ctrlName = ctrlName;
	}

	public void SetPage(String pageName)
	{
		m_pageName = pageName;
	}

	public void SetURLName(String urlName)
	{
		m_urlName = urlName;
	}


}
