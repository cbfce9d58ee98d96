package com.lansadex.uiinfrastructure.activityspace;

import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

/**
 * A link into the Interpreter, written into a page: to a new space, to a cached space or to an
 * external URL, with the control, page and arguments it carries. The target is held as a
 * Redirect; the URL is the application's base URL for the target space (secure or not, as the
 * space is configured) followed by the Redirect's query string.
 */
public class ASURL implements ILinkElement
{
	private final AActivitySpace m_asOwner;
	private final Redirect m_redirect = new Redirect();
	private final HTMLElementCollection m_inner = new HTMLElementCollection();

	/**
	 * @param _asOwner the space whose page shows the link; its request gives the base URL
	 */
	public ASURL(AActivitySpace _asOwner)
	{
		m_asOwner = _asOwner;
	}

	public void AddControlArgument(String strName, String strValue)
	{
		m_redirect.AddControlArgument(strName, strValue);
	}

	public void AddControlArgument(String strName, String[] values)
	{
		m_redirect.AddControlArgument(strName, values);
	}

	public void AddControlArgument(String strName, int nValue)
	{
		m_redirect.AddControlArgument(strName, nValue);
	}

	public void AddControlArgument(String strName, boolean bValue)
	{
		m_redirect.AddControlArgument(strName, bValue);
	}

	public void AddControlArgument(String strName)
	{
		m_redirect.AddControlArgument(strName);
	}

	public void SetControl(String strControl)
	{
		m_redirect.SetControl(strControl);
	}

	public void SetDisplayPage(String strDisplayPage)
	{
		m_redirect.SetDisplayPage(strDisplayPage);
	}

	public boolean SetLinkGetCachedSpace(AActivitySpace parent)
	{
		return m_redirect.SetLinkGetCachedSpace(parent);
	}

	public boolean SetLinkGetSpaceIfCached(String strModelRefSpace, AActivitySpace parent)
	{
		return m_redirect.SetLinkGetSpaceIfCached(strModelRefSpace, parent);
	}

	public boolean SetLinkCreateNewSpace(String strSpaceName, AActivitySpace parent)
	{
		return m_redirect.SetLinkCreateNewSpace(strSpaceName, parent);
	}

	public boolean SetLinkToExternalURL(String strURL)
	{
		return m_redirect.SetLinkToExternalURL(strURL);
	}

	public void SetSubSpaceKey(String subspace)
	{
		m_redirect.SetSubSpaceKey(subspace);
	}

	public void AddInnerHTMLElement(HTMLElement elem)
	{
		m_inner.AddInnerHTMLElement(elem);
	}

	public void AddInnerHTMLString(String strText)
	{
		m_inner.AddInnerHTMLElement(new HTMLGenericElement(strText));
	}

	/**
	 * @return the URL of the link
	 */
	public String GetURLAsString()
	{
		if (m_redirect.GetIsExternalURL())
			return m_redirect.GetExternalURL();
		return ConfigHelper.GetApplicationBaseURLToAS(m_asOwner.GetCurrentNormalizedBaseURL(),
			m_redirect.GetSpaceName(), ConfigHelper.IsGoingToSubSpace(m_redirect)) + m_redirect.GetQueryString();
	}

	/**
	 * @return an anchor to the URL around the inner content
	 */
	public HTMLElement GetURLAsHTMLElement()
	{
		HTMLAnchor anchor = new HTMLAnchor(GetURLAsString());
		anchor.AddInnerHTMLElement(m_inner);
		return anchor;
	}
}
