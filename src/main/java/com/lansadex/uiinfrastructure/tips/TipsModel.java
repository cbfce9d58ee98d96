/*
 * Holds the tip content and titles a page shows in its tips box, plus whether that box is
 * expanded. Tips passed to SetTip or SetSecondarTip are rewritten so each $$HBU$$ placeholder
 * becomes a help URL built from the portal help base, an access-style directory and the user's
 * language. The expanded flag is read lazily from the owner's subsession under "displayTips" and
 * written there on every set, so it lasts across requests. Init must run before any method that
 * touches m_asOwner.
 */
package com.lansadex.uiinfrastructure.tips;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.PersonalSettingsHelper;
import com.lansadex.uiinfrastructure.web.ISessionManager;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class TipsModel implements IModel, ITipsModelRO {

	private static OpenLogger log =
		OpenLogService.GetLogger(
			OpenLogService.GetComponent("UI_Infrastructure"),
			"com.lansadex.uiinfrastructure.tips.TipsModel");

	public static final String STR_508_HELP_DIR = "508";
	public static final String STR_STANDARD_HELP_DIR = "std";

	public static final String STR_MVC_CLASS_NAME = "TipsModel";

	protected AActivitySpace m_asOwner;

	private HTMLElement eDefault = null;
	private HTMLElement eSecondaryTip = null;
	private HTMLElement eTip = null;
	private String sDefaultTipTitle = null;
	private String sSecondaryTipTile = null;
	private String sTipTitle = null;
	private String sTipGeneratingClass = null;
	private boolean bDoDisplay = true;
	/**
	 * False until the first GetDoDisplayTipsBox call loads bDoDisplay from the session; the setter
	 * does not raise it, but it writes the session too, so that first read still sees the set
	 * value.
	 */
	private boolean bDoDisplaySet = false;
	private boolean bDisplayGeneratingClass = false;

	public void CleanupTempData() {
	};
	
	public void CleanupAllData() {
	};

	public Object Create() {
		return new TipsModel();
	}

	public HTMLElement GetDefaultTip() {
		return eDefault;
	}

	public String GetDefaultTipTitle() {
		return sDefaultTipTitle;
	}

	public boolean GetDoDisplayTipsBox() {
		log.Debug("GetDoDisplayTipsBox()");
		// A missing attribute means no stored preference, so the box defaults to expanded.
		if (!bDoDisplaySet) // pull persistent preference from the session
			{
			ISessionManager sm = m_asOwner.GetSubSession();
			Object o = sm.GetAttribute("displayTips"); // XXXXX magic string
			if (null != o) {
				bDoDisplay = XPConvert.ToBoolean(o);
			} else {
				bDoDisplay = true;
			}
			bDoDisplaySet = true;
		}
		return bDoDisplay;
	}
	public void SetGeneratingClass(String s)
	{
		sTipGeneratingClass = s;
	}
	public String GetGeneratingClass()
	{
		return sTipGeneratingClass;
	}
	public boolean GetDisplayGeneratingClass()
	{
		return bDisplayGeneratingClass;
	}
	public void SetDisplayGeneratingClass(boolean b)
	{
		bDisplayGeneratingClass = b;
	}
	
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public HTMLElement GetSecondaryTip() {
		return eSecondaryTip;
	}

	public String GetSecondaryTipTitle() {
		return sSecondaryTipTile;
	}

	public HTMLElement GetTip() {
		return eTip;
	}

	public String GetTipTitle() {
		return sTipTitle;
	}

	public void Init(AActivitySpace parent)
	{
		m_asOwner = parent;
		// The default title is message 1591, the same string TipsView puts in the banner title.
		SetDefaultTipTitle(
			m_asOwner.GetString(
				1591,
				"ptmsgs_portalbrowsingmsgs"));
		HTMLElement eDefaultTip = new HTMLElementCollection();

		HTMLElement e = new HTMLGenericElement("Default Tip");
		// A failure while adding the placeholder text is swallowed, and the collection is still
		// installed as the default tip.
		try{
		eDefaultTip.AddInnerHTMLElement(e);
		}catch(Exception ex)
		{
			
		}
		SetDefaultTip(eDefaultTip);

	}

	public void SetDefaultTip(HTMLElement e) {
		eDefault = e;
	}

	public void SetDefaultTipTitle(String s) {
		sDefaultTipTitle = s;
	}

	/**
	 * Updates the cached value and stores the flag in the subsession so the next request reads it
	 * back.
	 */
	public void SetDoDisplayTipsBox(boolean b) {
		bDoDisplay = b;
		ISessionManager sm = m_asOwner.GetSubSession();
		sm.SetAttribute("displayTips", new Boolean(b)); //XXXX magic string
	}

	/**
	 * Placeholders are replaced at set time, so the owner must already be initialised; a null e
	 * throws at GetDisplayString.
	 */
	public void SetSecondarTip(HTMLElement e) {
		HTMLElement eLocalized = GetModifiedTip(e);
		eSecondaryTip = eLocalized;
	}

	public void SetSecondarTipTitle(String s) {
		sSecondaryTipTile = s;
	}

	public void SetTip(HTMLElement e) {
		HTMLElement eLocalized = GetModifiedTip(e);
		eTip = eLocalized;
	}

	private HTMLElement GetModifiedTip(HTMLElement e) {
		// Only the display string of the input is used, so the result is a new generic element
		// holding substituted text rather than the element passed in.
		String sTip = e.GetDisplayString();

		String sHelpBaseUrl =
			ConfigHelper.GetPortalImageServerHelpURL(m_asOwner);
		String sLang = null;
		String sAccessStyle = null;
		// If reading the language setting throws, "en" is used; if the access-style check throws,
		// the standard directory is used.
		try{
			sLang = (String)PersonalSettingsHelper.GetPersonalSettingValue(
				"strLanguage",
				m_asOwner);
		}catch(Exception ex)
		{
			sLang = "en"; //XXXX magic string
		}
		try {
			if (m_asOwner.GetIsAccessStyleStandard())
				sAccessStyle = STR_STANDARD_HELP_DIR;
			else
				sAccessStyle = STR_508_HELP_DIR;
		} catch (Exception ex) {
			sAccessStyle = STR_STANDARD_HELP_DIR;
		}

		// Builds base, access style and language, each followed by a slash; for example, base
		// "help" with standard access and language en gives "help/std/en/".
		XPStringBuilder sb = new XPStringBuilder(300);
		sHelpBaseUrl = XPStringUtility.ForceEndsWith(sHelpBaseUrl, "/");

		sb.Append(sHelpBaseUrl);
		sb.Append(sAccessStyle);
		sb.Append("/");
		sb.Append(sLang);
		sb.Append("/");

		String sHelpUrl = sb.ToString();

		// replace every placeholder in the tip with the localized help URL
		sb = new XPStringBuilder(300);
		String sPlaceHolder = "$$HBU$$"; //XXXX magic string
		String sLastBit = sTip;
		// Each pass copies the text before the first placeholder, then the URL, and drops
		// everything through the placeholder. For example, "a$$HBU$$b$$HBU$$" with URL "u/" gives
		// "au/bu/", and the final remainder "" is appended after the loop.
		for (int i = sTip.indexOf(sPlaceHolder);
			i != -1;
			i = sTip.indexOf(sPlaceHolder)) {
			sb.Append(sTip.substring(0, i));
			sb.Append(sHelpUrl);
			sTip =
				sTip.substring(
					i + sPlaceHolder.length(),
					sTip.length());
			sLastBit = sTip;

		}
		// With no placeholder the loop never runs and sLastBit is still the whole tip, so the text
		// passes through unchanged.
		sb.Append(sLastBit);
		HTMLGenericElement eLocalized =
			new HTMLGenericElement(sb.ToString());
		return eLocalized;
	}

	public void SetTipTitle(String s) {
		sTipTitle = s;
	}
	/**
	 * Clearing only the primary tip hides the whole view, because TipsView returns an empty
	 * collection when GetTip is null.
	 */
	public void DisableTips(){
		eTip = null;
	}
}
