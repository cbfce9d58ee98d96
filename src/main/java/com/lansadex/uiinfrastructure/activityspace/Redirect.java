/*
 * Describes where a request should be sent next. The target is a table of named control arguments,
 * each holding a string array, plus flags for error, HTTP and external-URL redirects and for
 * parent-space stripping. After one SetLink method succeeds, every later SetLink call logs an
 * error and returns false. Most getters read the first value under a plain name and fall back to
 * the same name with an "in_hi_" prefix. GetQueryString turns the table into a UTF-8 URL-encoded
 * query string.
 */
package com.lansadex.uiinfrastructure.activityspace;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.login.LoginHelper;

public class Redirect implements ILink
{
	// Member Variables

	private XPHashtable m_htControlArguments;

	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService
			.GetComponent("UI_Infrastructure"),
			"com.lansadex.uiinfrastructure.activityspace.Redirect");

	private boolean m_bIsErrorRedirect = false;

	/**
	 * Also switched on by a successful SetLinkToExternalURL.
	 */
	private boolean m_bIsHTTPRedirect = false;

	// was it set by invoking SetLinkToExternalURL
	private boolean m_bExternalURL = false;

	// to ensure that once one of the SetLink methods has been called, no
	// SetLink method can be called again.
	private boolean m_bLinkSet = false;

	// Stores the URL for the external link if SetLinkToExternalURL is called.
	private String m_strExternalURL = null;

	// Default is false.
	private boolean m_bStripParentSpace = false;

	// Constructors

	public Redirect()
	{
		m_htControlArguments = new XPHashtable();
	}

	// Public

	public void AddControlArgument(String name, String value)
	{
		// A null name or value is silently ignored; a single value is wrapped in a one-element
		// array so every entry has the String[] shape that the getters and GetQueryString cast to.
		if (name != null && value != null)
		{
			String[] values = new String[1];
			values[0] = value;
			m_htControlArguments.PutElement(name, values);
		}
	}

	public void AddControlArgument(String name, String[] values)
	{
		if (name != null && null != values)
		{
			m_htControlArguments.PutElement(name, values);
		}
	}

	public void AddControlArgument(String strName, int nValue)
	{
		// The int goes through XPConvert.ToString and then the single-string overload, so it is
		// stored as a one-element array.
		AddControlArgument(strName, XPConvert.ToString(nValue));
	}

	public void AddControlArgument(String strName, boolean bValue)
	{
		AddControlArgument(strName, XPConvert.ToString(bValue));
	}

	public void AddControlArgument(String strName)
	{
		// The name is not null-checked here; the null value makes GetControlArgument return null,
		// while GetQueryString still emits "name=".
		m_htControlArguments.PutElement(strName, null);
	}

	public void AddControlArguments(XPHashtable htArgs)
	{
		if (htArgs == null)
		{
			log.Error("AddControlArguments called with null hashtable.");
			return;
		}
		// Keys are first collected into a list, so the copy loop walks that list rather than
		// htArgs's live key enumerator.
		XPArrayList duplicateKeys = new XPArrayList();
		IXPEnumerator keysIter = htArgs.GetKeys();
		while (keysIter.MoveNext())
		{
			duplicateKeys.Add(keysIter.GetCurrent());
		}
		IXPEnumerator duplicateKeysIter = duplicateKeys.GetEnumerator();
		while (duplicateKeysIter.MoveNext())
		{
			// Values are copied as they are; anything other than a String[] or null would throw
			// ClassCastException later in GetControlArgument or GetQueryString.
			m_htControlArguments.PutElement(duplicateKeysIter.GetCurrent(),
					htArgs.GetElement(duplicateKeysIter.GetCurrent()));
		}
	}

	public boolean GetIsExternalURL()
	{
		return m_bExternalURL;
	}

	public String GetExternalURL()
	{
		return m_strExternalURL;
	}

	public boolean GetCachedNoID()
	{
		// Checks "cached" first, then "in_hi_cached"; when neither exists the result is false. For
		// example, SetLinkGetSpaceIfCached stores "true" here and SetLinkCreateNewSpace stores
		// "false".
		String strCached = GetControlArgument("cached");
		if (strCached == null)
		{
			strCached = GetControlArgument("in_hi_cached");
		}

		if (strCached == null)
		{
			return false;
		}
		else
		{
			return XPConvert.ToBoolean(strCached);
		}
	}

	public String GetControl()
	{
		// If none found, will return null.
		String strControlName = GetControlArgument("control");

		if (null == strControlName)
		{
			strControlName = GetControlArgument("in_hi_control");
		}
		return strControlName;
	}

	/**
	 * 
	 * @param strName
	 *            Name of the control argument.
	 * @return Value of the control argument if found. Otherwise, null is
	 *         returned.
	 */
	public String GetControlArgument(String strName)
	{
		// Only the first of several values is returned; a missing entry, a null value or an empty
		// array all give null.
		String[] strValues = (String[]) m_htControlArguments.GetElement(strName);
		if (strValues != null && strValues.length > 0)
		{
			return strValues[0];
		}
		return null;
	}

	public XPHashtable GetControlArguments()
	{
		// Returns the table itself, so a caller's changes alter this redirect's arguments.
		return m_htControlArguments;
	}

	public String GetDisplayPage()
	{
		String strPageName = GetControlArgument("page");
		if (null == strPageName)
		{
			strPageName = GetControlArgument("in_hi_page");
		}
		return strPageName;
	}

	public String GetParentSpaceID()
	{
		String strParentSpaceID = GetControlArgument("parentid");
		if (null == strParentSpaceID)
		{
			strParentSpaceID = GetControlArgument("in_hi_parentid");
		}
		return strParentSpaceID;
	}

	public String GetParentSpaceName()
	{
		String strParentSpaceName = GetControlArgument("parentname");
		if (null == strParentSpaceName)
		{
			strParentSpaceName = GetControlArgument("in_hi_parentname");
		}
		return strParentSpaceName;
	}

	public String GetQueryString()
	{
		XPStringBuilder sb = new XPStringBuilder();

		// Each value becomes name=value followed by '&', with name and value both URL-encoded as
		// UTF-8. For example, "id" holding {"1","2"} yields "id=1&id=2&" before the trim below.
		IXPEnumerator enumerator = m_htControlArguments.GetKeys();
		while (enumerator.MoveNext())
		{
			String strKey = (String) enumerator.GetCurrent();
			// url encode the name as well
			String strName = XPHttpUtility.UrlEncode(strKey,
					LinkConstants.UTF_8_ENCODING);

			String[] arrValues = (String[]) m_htControlArguments.GetElement(strKey);
			if (arrValues != null && arrValues.length > 0)
			{
				for (int i = 0; i < arrValues.length; i++)
				{
					sb.Append(strName).Append('=');
					// A null element still emits "name=" with no value.
					if (arrValues[i] != null)
					{
						// escape the value
						sb.Append(XPHttpUtility.UrlEncode(arrValues[i], LinkConstants.UTF_8_ENCODING));
					}
					sb.Append(LinkConstants.AMPERSAND.charAt(0));
				}
			}
			else
			{
				// An entry with a null or empty array is written as "name=" so the name still
				// reaches the query string.
				sb.Append(strName).Append('=').Append(LinkConstants.AMPERSAND.charAt(0));
			}
		}
		// Every entry ended with '&', so dropping the last character removes only that trailing
		// separator; an empty table gives "".
		if (sb.GetLength() > 0)
		{
			sb.SetLength(sb.GetLength() - 1);
		}
		return sb.ToString();
	}

	public boolean GetIsErrorRedirect()
	{
		return m_bIsErrorRedirect;
	}

	public boolean GetIsHTTPRedirect()
	{
		return m_bIsHTTPRedirect;
	}

	public String GetSpaceID()
	{
		String strSpaceID = GetControlArgument("spaceID");
		if (null == strSpaceID)
		{
			strSpaceID = GetControlArgument("in_hi_spaceID");
		}
		return strSpaceID;
	}

	public String GetSpaceName()
	{
		// Only logs if no SetLink method has succeeded; whatever is stored is still returned.
		if (!m_bLinkSet)
		{
			log.Error("Attempting to read from redirect before the space has been set.");
		}
		String strSpaceName = GetControlArgument("space");
		if (null == strSpaceName)
		{
			strSpaceName = GetControlArgument("in_hi_space");
		}
		return strSpaceName;
	}

	public String GetSubSpaceKey()
	{
		String strSubSpaceKey = GetControlArgument("subspace");
		if (null == strSubSpaceKey)
		{
			strSubSpaceKey = GetControlArgument("in_hi_subspace");
		}
		return strSubSpaceKey;
	}

	public void SetSubSpaceKey(String sSubSpaceKey)
	{
		// An empty key is skipped here; a null key passes this check but is then dropped by
		// AddControlArgument.
		if (!"".equals(sSubSpaceKey))
		{
			AddControlArgument("subspace", sSubSpaceKey);
		}
	}

	public void SetControl(String control)
	{
		AddControlArgument("control", control);
	}

	public void SetDisplayPage(String page)
	{
		AddControlArgument("page", page);
	}

	public void SetIsErrorRedirect(boolean bRedirect)
	{
		m_bIsErrorRedirect = bRedirect;
	}

	public void SetIsHTTPRedirect(boolean bHTTPRedirect)
	{
		m_bIsHTTPRedirect = bHTTPRedirect;
	}

	public boolean SetLinkCreateNewSpace(String strSpace, AActivitySpace parent)
	{
		// Fails only when a link is already set; a null parent or empty space name is logged but
		// still accepted.
		if (m_bLinkSet)
		{
			log
					.Error("Attempting to use "
							+ "SetLinkCreateNewSpace method on a Redirect that has already been initialized.");
			return false;
		}
		if (parent == null)
		{
			log
					.Info("Attempting to use SetSpaceCreateNew method with a null parent AActivitySpace.");
		}
		else
		{
			// Copies the parent's name, ID and user session ID so the new space knows its parent.
			AddControlArgument("parentname", parent.GetName());
			AddControlArgument("parentid", parent.GetSpaceID());
			AddControlArgument("in_hi_userid", LoginHelper.INSTANCE
					.GetUserSessionID(parent.GetUserSession()));
		}
		// The link is marked as set before the space name is checked, so even a null name uses up
		// this redirect's one link.
		m_bLinkSet = true;
		if (null == strSpace || "".equals(strSpace))
		{
			log
					.Warn("Attempting to use SetSpaceCreateNew method with a null or empty space name.");
		}
		// A null name is dropped by AddControlArgument, so no "space" entry is added; "cached" set
		// to false asks for a new space.
		AddControlArgument("space", strSpace);
		AddControlArgument("cached", XPConvert.ToString(false));
		return true;
	}

	public boolean SetLinkGetCachedSpace(AActivitySpace space)
	{
		if (m_bLinkSet)
		{
			log
					.Error("Attempting to use "
							+ "SetLinkGetCachedSpace method on a Redirect that has already been initialized.");
			return false;
		}
		// A null space returns false without setting m_bLinkSet, so another SetLink method may
		// still be called.
		if (space == null)
		{
			log
					.Error("Attempting to use SetSpaceGetCached method with a null AActivitySpace.");
			return false;
		}
		m_bLinkSet = true;
		// Copies the space's own identity, including its spaceID; no "cached" argument is written.
		AddControlArgument("space", space.GetName());
		AddControlArgument("spaceID", space.GetSpaceID());
		AddControlArgument("parentname", space.GetParentSpaceName());
		AddControlArgument("parentid", space.GetParentSpaceID());
		AddControlArgument("in_hi_userid", LoginHelper.INSTANCE
				.GetUserSessionID(space.GetUserSession()));

		return true;
	}

	public boolean SetLinkGetSpaceIfCached(String strSpace, AActivitySpace parent)
	{
		if (m_bLinkSet)
		{
			log
					.Error("Attempting to use "
							+ "SetLinkGetSpaceIfCached method on a Redirect that has already been initialized.");
			return false;
		}
		if (parent == null)
		{
			// Unlike SetLinkCreateNewSpace, a null parent is logged at warning level; the parent
			// arguments are skipped either way.
			log
					.Warn("Attempting to use SetSpaceGetIfCached method with a null parent AActivitySpace.");
		}
		else
		{
			AddControlArgument("parentname", parent.GetName());
			AddControlArgument("parentid", parent.GetSpaceID());
			AddControlArgument("in_hi_userid", LoginHelper.INSTANCE
					.GetUserSessionID(parent.GetUserSession()));
		}

		m_bLinkSet = true;
		if (null == strSpace || "".equals(strSpace))
		{
			log
					.Warn("Attempting to use SetLinkGetSpaceIfCached method with a null or empty space name.");
		}
		AddControlArgument("space", strSpace);
		// "true" makes GetCachedNoID return true for this redirect.
		AddControlArgument("cached", XPConvert.ToString(true));
		return true;
	}

	/**
	 * Use this method to redirect to an external URL
	 * 
	 * @param strExternalURL
	 *            The full URL as a string, including trailing query parameters
	 *            if necessary.
	 * @return True if the URL is set successfully.
	 */
	public boolean SetLinkToExternalURL(String strExternalURL)
	{
		if (m_bLinkSet)
		{
			log
					.Error("Attempting to use "
							+ "SetLinkToExternalURL method on a Redirect that has already been initialized.");
			return false;
		}
		// Rejected input returns false without setting m_bLinkSet, so a later SetLink call can
		// still succeed.
		if (strExternalURL == null || "".equals(strExternalURL))
		{
			log.Warn("Attempting to use SetLinkToExternalURL method with a null or empty URL.");
			return false;
		}

		m_bLinkSet = true;
		// External links are always marked as HTTP redirects, and the URL is kept apart from the
		// control arguments.
		m_bIsHTTPRedirect = true;
		m_bExternalURL = true;
		m_strExternalURL = strExternalURL;
		return true;
	}

	/**
	 * Removes the given name and value pair from the Redirect's internal
	 * storage.
	 * 
	 * @param name
	 *            The name of the argument to remove.
	 */
	public void RemoveControlArgument(String name)
	{
		if (name != null)
		{
			// A null name is ignored rather than passed to the table.
			m_htControlArguments.RemoveElement(name);
		}
	}

	/**
	 * Call this method to set whether this redirect's parent space and all sub
	 * spaces should be stripped or not. By default, parent space will not get
	 * stripped.
	 * 
	 * @param bStrip
	 *            Whether the this redirect's parent's template should be
	 *            stripped.
	 */
	public void SetStripParentSpace(boolean bStrip)
	{
		m_bStripParentSpace = bStrip;
	}

	/**
	 * 
	 * @return Whether the Redirect's parent's template should be stripped.
	 */
	public boolean GetStripParentSpace()
	{
		// Only a stored flag; nothing in this class acts on it.
		return m_bStripParentSpace;
	}

}
