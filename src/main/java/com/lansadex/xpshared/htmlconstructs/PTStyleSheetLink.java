/*
 * Produces the URL, or a link element, for a style sheet in one of two modes fixed at
 * construction: a name and language pair joined onto a base URL given later, or a full URL stored
 * as given. GetLinkAsHTMLElement and GetStyleSheetAsString both take their address from
 * CalculateStyleSheetURL, so the mode decides whether the base URL argument is used at all.
 */
package com.lansadex.xpshared.htmlconstructs;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLLink;

public class PTStyleSheetLink
{
  private String m_strStyleSheetName;
  private String m_strLanguage;
  private String m_strFullURL;
  private boolean useFullURL = false;

  /**
    Used for creating a normal style sheet link. The name and the language are required
  */
  public PTStyleSheetLink(String sStyleSheetName, String sUserLanguage)
  {  
    // "".equals on null returns false, so a null name falls through to the second test and is
    // still rejected.
    if (("".equals(sStyleSheetName)) || (sStyleSheetName == null)) {
  	  throw new XPException("PTStyleSheetLink: the style sheet name cannot be null.");
    }

    if (("".equals(sUserLanguage)) || (sUserLanguage == null)) {
  	  throw new XPException("PTStyleSheetLink: the language cannot be null.");
    }

    m_strStyleSheetName = sStyleSheetName;
    m_strLanguage = sUserLanguage;
    useFullURL = false;
  }

  /**
    Used in case we have the full HTMLLink that points directly to a style sheet
  */
    public PTStyleSheetLink(HTMLLink link)
  {  
    // The null test comes first so GetHRef is never called on a null link.
    if ((link == null) || ("".equals(link.GetHRef()))) {
  	  throw new XPException("PTStyleSheetLink: the full style sheet URL cannot be null.");
    }

    m_strFullURL = link.GetHRef();
    m_strLanguage = link.GetLang();
    useFullURL = true;
  }

  /**
    Used in case we have the full URL that points directly to a style sheet.
  */
  public PTStyleSheetLink(String sFullURL)
  {  
    if (("".equals(sFullURL)) || (sFullURL == null)) {
  	  throw new XPException("PTStyleSheetLink: the full style sheet URL cannot be null.");
    }

    m_strFullURL = sFullURL;
    useFullURL = true;
  }
  
  public HTMLElement GetLinkAsHTMLElement(String _strStyleSheetsBaseURL)
  {
    HTMLLink myLink = new HTMLLink();
    myLink.SetRel("StyleSheet");
    myLink.SetHRef(CalculateStyleSheetURL(_strStyleSheetsBaseURL));
    myLink.SetType("text/css");
		myLink.SetLangLocal(m_strLanguage);
    return myLink;
  }


  public String GetStyleSheetAsString(String _strStyleSheetsBaseURL)
  {
    return CalculateStyleSheetURL(_strStyleSheetsBaseURL);
  }

  private String CalculateStyleSheetURL(String _strStyleSheetsBaseURL)
  {
    // In full-URL mode the base URL argument is ignored.
    if(!useFullURL)
    {
      // Name and language are both lowercased, so base "css/", name "Main" and language "EN" give
      // "css/main-en.css". No separator is added after the base, so a base without a trailing
      // slash runs straight into the name.
      return _strStyleSheetsBaseURL + XPStringUtility.ToLowerCase(m_strStyleSheetName) + "-" + XPStringUtility.ToLowerCase(m_strLanguage) + ".css";
    }
    else 
    {
      return m_strFullURL;
    }
  }
}
