/*
 * Renders the tips box as HTML from a read-only tips model. Display builds a banner with a title
 * and an expand or collapse button whose click posts action 7555 back to TipsControl. Only when
 * the model reports the box as expanded does it add a table holding the title, an optional
 * generating-class line, the main tip and an optional secondary tip. Init must supply the model
 * and owner before Display runs, and nothing is rendered when the model has no primary tip.
 */
package com.lansadex.uiinfrastructure.tips;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class TipsView implements IView {
	private static OpenLogger log =
		OpenLogService.GetLogger(
			OpenLogService.GetComponent("UI_Infrastructure"),
			"com.lansadex.uiinfrastructure.tips.TipsView");

	public static final String STR_MVC_CLASS_NAME = "TipsView";

	protected AActivitySpace m_asOwner;
	protected ITipsModelRO m_model;

	/**
	 * The bulb icon is built on the first Display and reused on later calls, with its alt text
	 * taken from message 1590.
	 */
	private HTMLImg tipImg = null;

	public Object Create() {
		return new TipsView();
	}

	public HTMLElement Display() {
		HTMLElement eOut = null;
		HTMLTable myTable = null;
		HTMLTableRow myRow = null;
		HTMLTableCell myCell = null;

		HTMLElement eTip = null;

		eOut = new HTMLElementCollection();

		// With no primary tip the view yields an empty collection, so neither the banner nor the
		// button appears, even if a secondary tip is set.
		if (m_model.GetTip() == null)
			return eOut;

		if (tipImg == null) {
			tipImg =
				(HTMLImg) UIConstructFactory
					.GetConstruct(PTImageType.ICON_TIPS_BULB, true, m_asOwner)
					.GetHTMLElement();
			tipImg.SetAlt(
				m_asOwner.GetString(
					1590,
					"ptmsgs_portalbrowsingmsgs"));
		}

		// Banner failures are logged and skipped, so the tip table below can still render without
		// its header.
		try {
			PTBannerType bannerType;
			bannerType = PTBannerType.TIPS;
			PTConstruct myConstruct =
				UIConstructFactory.GetConstruct(bannerType, true, m_asOwner);

			myConstruct.ReplaceNestedElementsWithHTMLString(
				bannerType.TITLE_ELEMENT_NAME,
				m_asOwner.GetString(
					1591,
					"ptmsgs_portalbrowsingmsgs"));

			PTButtonType buttonType;
			// An expanded box gets a collapse button and a collapsed one gets expand; the matching
			// alt and title text comes from messages 1588 and 1589.
			if (m_model.GetDoDisplayTipsBox()) 
			{
				buttonType = PTButtonType.COLLAPSE_TIPS; 
			}
			 else 
			{
				buttonType = PTButtonType.EXPAND_TIPS;
			}
			PTConstruct myButtonConstruct =
				UIConstructFactory.GetConstruct(buttonType, true, m_asOwner);
			if (m_model.GetDoDisplayTipsBox()) {
				ConstructFactory.SetAltOnButtonImages(
					myButtonConstruct,
					m_asOwner.GetString(
						1588,
						"ptmsgs_portalbrowsingmsgs"));
				ConstructFactory.SetTitleOnButtonImages(
					myButtonConstruct,
					m_asOwner.GetString(
						1588,
						"ptmsgs_portalbrowsingmsgs"));
			} else {
				ConstructFactory.SetAltOnButtonImages(
					myButtonConstruct,
					m_asOwner.GetString(
						1589,
						"ptmsgs_portalbrowsingmsgs"));
				ConstructFactory.SetTitleOnButtonImages(
					myButtonConstruct,
					m_asOwner.GetString(
						1589,
						"ptmsgs_portalbrowsingmsgs"));
			}

			// Empties the button's title element, leaving the alt and title text set on its images
			// as its visible label.
			myButtonConstruct.ReplaceNestedElementsWithHTMLString(
				buttonType.TITLE_ELEMENT_NAME,
				"");
			HTMLAnchor anchor =
				(HTMLAnchor) myButtonConstruct.GetNestedElement(
					buttonType.ANCHOR_ELEMENT_NAME);
			anchor.SetHRef("#");
			// The "#" href plus return false keeps the link from navigating; the handler calls
			// postToSelf with the action number TipsControl checks to toggle the flag.
			anchor.SetOnClick(
				"postToSelf("
					+ TipsControl.POSTTOSELF_ACTION_TOGGLE_TIP
					+ "); return false;");

			myConstruct.AddElementToNestedElement(
				bannerType.EXPAND_COLLAPSE_CONTAINER_ELEMENT_NAME,
				myButtonConstruct.GetHTMLElement());

			eOut.AddInnerHTMLElement(myConstruct.GetHTMLElement());
		} catch (Exception ex) {
			log.Error(ex, "Unable to display Tips View.");
		}

		// GetDoDisplayTipsBox is called again here; after its first call the model answers from
		// its cached value.
		if (m_model.GetDoDisplayTipsBox()) {
			try {
				myTable = new HTMLTable();
				myTable.SetCellSpacing("0");
				myTable.SetCellPadding("5");
				myTable.SetWidth("100%");
				eOut.AddInnerHTMLElement(myTable);

				myRow = new HTMLTableRow();
				myRow.SetStyleClass(PTStyleClass.TIPS_LIGHT_BG);
				myTable.AddInnerHTMLElement(myRow);
				myCell = new HTMLTableCell();
				myRow.AddInnerHTMLElement(myCell);

				// Falls back to the default title set at model Init; the bulb icon is added only
				// when some title exists.
				String sTitle = m_model.GetTipTitle();
				if (sTitle == null)
					sTitle = m_model.GetDefaultTipTitle();
				if (sTitle != null) {
					HTMLSpan mySpan = new HTMLSpan();
					mySpan.SetStyleClass(PTStyleClass.TIPS_TITLE);
					myCell.AddInnerHTMLElement(tipImg);
					myCell.AddInnerHTMLElement(mySpan);
					mySpan.AddInnerHTMLString(sTitle);
				}
				if(m_model.GetDisplayGeneratingClass())
				{
					String sGClass = m_model.GetGeneratingClass();
					if(sGClass != null)
					{
						String sOut;
						// Only one break is inserted, after the 30th character, so a 70-character
						// name shows 30 characters, a line break, then the remaining 40.
						if(sGClass.length()>30)
						{
							sOut = sGClass.substring(0, 30);
							sOut += "<br>";
							sOut += sGClass.substring(30, sGClass.length());	
						}else
						{
							sOut = sGClass;
						}
						myRow = new HTMLTableRow();
						myRow.SetStyleClass(PTStyleClass.TIPS_LIGHT_BG);
						myTable.AddInnerHTMLElement(myRow);
						myCell = new HTMLTableCell();
						myCell.SetStyleClass(PTStyleClass.TIPS_TEXT);
						myRow.AddInnerHTMLElement(myCell);						
						myCell.AddInnerHTMLString("This tip set within the class: " + sOut);	
					}
				}

				// The main tip sits on the light background, while the secondary block below uses
				// the shaded one to set it apart.
				myRow = new HTMLTableRow();
				myRow.SetStyleClass(PTStyleClass.TIPS_LIGHT_BG);
				myTable.AddInnerHTMLElement(myRow);
				myCell = new HTMLTableCell();
				myCell.SetStyleClass(PTStyleClass.TIPS_TEXT);
				myRow.AddInnerHTMLElement(myCell);
				eTip = m_model.GetTip();
				if (eTip != null) {
					myCell.AddInnerHTMLElement(eTip);
				}

				eTip = m_model.GetSecondaryTip();
				// The secondary title row is drawn only when that title is non-null, but the
				// secondary tip shows whenever it is non-null.
				if (eTip != null) {
					sTitle = m_model.GetSecondaryTipTitle();
					if (sTitle != null) {
						myRow = new HTMLTableRow();
						myRow.SetStyleClass(PTStyleClass.TIPS_SHADED_BG);
						myTable.AddInnerHTMLElement(myRow);
						myCell = new HTMLTableCell();
						myRow.AddInnerHTMLElement(myCell);
						HTMLSpan mySpan = new HTMLSpan();
						mySpan.SetStyleClass(PTStyleClass.TIPS_SUBTITLE);
						myCell.AddInnerHTMLElement(mySpan);
						mySpan.AddInnerHTMLString(sTitle);
					}
					myRow = new HTMLTableRow();
					myRow.SetStyleClass(PTStyleClass.TIPS_SHADED_BG);
					myTable.AddInnerHTMLElement(myRow);
					myCell = new HTMLTableCell();
					myCell.SetStyleClass(PTStyleClass.TIPS_TEXT);
					myRow.AddInnerHTMLElement(myCell);
					myCell.AddInnerHTMLElement(eTip);
				}
			} catch (Exception ex) {
				log.Error(ex, "Unable to display Tips View.");
			}
		}

		return eOut;
	}

	public HTMLScript DisplayJavascript() {
		return null;
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * Null arguments are only logged, not rejected, so a null model fails later at the first
	 * m_model call in Display; a model not implementing ITipsModelRO fails at the cast.
	 */
	public void Init(IModelRO model, AActivitySpace parent) {
		if (model == null)
			log.Error("Initialized with null model.");
		if (parent == null)
			log.Error("Initialized with null model.");

		m_model = (ITipsModelRO) model;
		m_asOwner = parent;
	}

}
