/*
 * Builds the HTML table that shows an activity space's pending UI errors from an enumerator given
 * at construction. DisplayErrors walks the enumerator once and keeps only errors whose
 * separate-page flag equals the flag set through SetDisplaySeparatePageErrors. For each kept error
 * it emits a title row, a detail row and a spacer row. Rendering also changes stored errors:
 * immediate-clear errors are cleared as they are drawn, and once any error is drawn the handler's
 * ClearErrors runs. The GetFirstError methods step the same enumerator, so calling them changes
 * what later calls see.
 */
package com.lansadex.uiinfrastructure.errordisplay;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class ErrorDisplayHelper
{
	/**
	 *  The log category.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(
		OpenLogService.GetComponent("UI_Infrastructure"),
		"com.lansadex.uiinfrastructure.errordisplay.ErrorDisplayHelper");

	private AActivitySpace m_currentAS = null;
	/**
	 * Defaults to false, so unless the setter is called, only errors not flagged for a separate
	 * page are shown.
	 */
	private boolean m_bDisplaySeparatePageErrors = false;
	private IXPEnumerator m_Errors;

	public ErrorDisplayHelper(
		AActivitySpace _currentAS,
		IXPEnumerator _errors)
	{
		m_currentAS = _currentAS;
		m_Errors = _errors;
	}

	public void SetDisplaySeparatePageErrors(
		boolean _bDisplaySeparatePageErrors)
	{
		m_bDisplaySeparatePageErrors = _bDisplaySeparatePageErrors;
	}

	/**
	 * Steps the shared enumerator once and returns that error's message, or an empty string when
	 * none remains; a later DisplayErrors continues from the new position.
	 */
	public String GetFirstErrorText()
	{
		if( m_Errors.MoveNext() )
		{
			UIError error = (UIError)m_Errors.GetCurrent();
			String sErrorMessage = error.GetMessage();

			return sErrorMessage;
		}
		return "";
	}

	/**
	 * Steps the enumerator the same way, so calling both methods returns one error's text and the
	 * next error's extended text.
	 */
	public String GetFirstErrorExtendedText()
	{
		if( m_Errors.MoveNext() )
		{
			UIError error = (UIError)m_Errors.GetCurrent();
			String strExtendedMsg = error.GetExtendedMessage();

			return strExtendedMsg;
		}
		return "";
	}
	public HTMLElement DisplayErrors()
	{
		HTMLElement result = null;
		HTMLTable myTable = null;
		HTMLTableRow myRow = null;
		HTMLTableCell myCell = null;
		HTMLSpan mySpan = null;
		String sErrorTitle = null;
		String sErrorMessage = null;
		HTMLElement errorHTML = null;
		HTMLImg myErrorImg = null;

		log.Debug("Entering Display() - bDisplaySeparatePageErrors: " + XPConvert.ToString(m_bDisplaySeparatePageErrors));

		log.Debug("AS Name: " + m_currentAS.GetName());

		PTConstruct myConstruct;
		try
		{
			// A failure is logged and rendering continues. The icon and its alt text from resource
			// 1592 are reused in every title row.
			myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_ERROR, true, m_currentAS);
			myErrorImg = (HTMLImg)myConstruct.GetHTMLElement();
			myErrorImg.SetAlt(m_currentAS.GetString(1592, "ptmsgs_portalbrowsingmsgs"));
		}
		catch (Exception ex)
		{
			log.Error(ex, "Error displaying errors.");
		}

		try
		{
			myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER, true, m_currentAS);
		}
		catch (Exception ex)
		{
			log.Error(ex, "Error getting spacer construct.");
		}

		// Set once any error passes the page filter; it decides both whether the table is returned
		// and whether errors are cleared afterwards.
		boolean bGotErrors = false;
		XPStringBuilder sbStackTrace = null;
		while (m_Errors.MoveNext())
		{
			UIError error = (UIError)m_Errors.GetCurrent();

			sErrorMessage = null;
			errorHTML = null;
			Exception exError = error.GetException();

			// Example: with the helper's flag false, an error flagged for a separate page gives
			// bEq false and is skipped, leaving it for a view whose flag is true.
			boolean bEq = error.GetDisplayOnSeparatePage() == m_bDisplaySeparatePageErrors;

			log.Debug("Display() - error.GetDisplayOnSeparatePage(): " + error.GetDisplayOnSeparatePage());
			log.Debug("Display() - bEq: " + XPConvert.ToString(bEq));

			if (bEq)
			{
				bGotErrors = true;

				// Cleared in the handler before its rows are built; the error object in hand is
				// still rendered this time.
				if (error.GetImmediateClear())
				{
					UIErrorHandler.ClearError(error,
						m_currentAS.GetSubSession(),
						m_currentAS.GetApplication());
				}

				// Created on the first match only, so a pass in which no errors match builds no
				// table.
				if (myTable == null)
				{
					myTable = new HTMLTable();
					myTable.SetBorder("0");
					myTable.SetWidth("100%");
					myTable.SetCellPadding("5");
					myTable.SetCellSpacing("0");
				}

				// An HTMLException stops the rest of this error's title and detail content only;
				// its spacer row and later errors still render.
				try
				{
					myRow = new HTMLTableRow();
					if (sbStackTrace != null)
					{
						myRow.SetPreComment(sbStackTrace.ToString());
					}

					myRow.SetStyleClass(PTStyleClass.ALERT_BG);
					myTable.AddInnerHTMLElement(myRow);

					myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement(myCell);
					myCell.SetStyleClass(PTStyleClass.ALERT_ERROR_TITLE);
					myCell.SetVAlign("top");
					myCell.SetAlign("center");
					myCell.SetWidth("80");
					myCell.AddInnerHTMLElement(myErrorImg);

					myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement(myCell);
					myCell.SetStyleClass(PTStyleClass.ALERT_ERROR_TITLE);
					myCell.SetAlign("left");
					myCell.SetWidth("100%");

					mySpan = new HTMLSpan();
					mySpan.SetStyleClass(PTStyleClass.ALERT_ERROR_TITLE);
					myCell.AddInnerHTMLElement(mySpan);
					sErrorTitle = error.GetTitle();
					sErrorMessage = error.GetMessage();
					// A title goes in unencoded, and the message follows HTML-encoded in its own
					// span. Without a title, a resource string stands in: 146 for warnings or 145
					// otherwise, formatted with the message, or 49 or 48 when there is no message.
					if (sErrorTitle != null)
					{
						mySpan.AddInnerHTMLString(sErrorTitle);

						if (sErrorMessage != null)
						{
							mySpan = new HTMLSpan();
							mySpan.SetStyleClass(PTStyleClass.ALERT_ERROR_TITLE);
							myCell.AddInnerHTMLElement(mySpan);
							mySpan.AddInnerHTMLEncodedString(sErrorMessage);
						}
					}
					else
					{
						if (sErrorMessage != null)
						{
							if (error.GetLevel() == UIErrorLevel.WARNING)
							{
								sErrorTitle = XPResourceManager.FormatMessage(m_currentAS.GetString(146, "ptmsgs_infrastructure"), sErrorMessage);
							}
							else
							{
								sErrorTitle = XPResourceManager.FormatMessage(m_currentAS.GetString(145, "ptmsgs_infrastructure"), sErrorMessage);
							}
						}
						else
						{
							if (error.GetLevel() == UIErrorLevel.WARNING)
							{
								sErrorTitle = m_currentAS.GetString(49, "ptmsgs_infrastructure");
							}
							else
							{
								sErrorTitle = m_currentAS.GetString(48, "ptmsgs_infrastructure");
							}
						}
						mySpan.AddInnerHTMLEncodedString(sErrorTitle);
					}

					myCell = new HTMLTableCell();
					myCell.SetAlign("right");
					myCell.SetWidth("0");
					myRow.AddInnerHTMLElement(myCell);

					HTMLElement eClearButton = null;
					// The close button links back to the cached activity space with ErrorControl
					// and the error's session key under clearerror.
					// ErrorControl.CheckActionSecurityAndExecute then reads the first value and
					// calls ClearError on its model.
					if (error.GetManualClear())
					{
						ASURL myHRef = new ASURL(m_currentAS);
						myHRef.SetLinkGetCachedSpace(m_currentAS);
						myHRef.SetControl(ErrorControl.STR_MVC_CLASS_NAME);
						myHRef.AddControlArgument(
							ErrorControl.PARAM_CLEAR_ERROR,
							error.GetSessionKey());

						try
						{
							myConstruct = UIConstructFactory.GetConstruct(
								PTButtonType.CLOSE,
								true, m_currentAS);

							HTMLAnchor myAnchor =
								(HTMLAnchor)myConstruct.GetNestedElement(
								PTButtonType.CLOSE.GetElementName(
								"button_anchor_enid"));

							myAnchor.SetHRef(myHRef.GetURLAsString());

							myConstruct.ReplaceNestedElementsWithHTMLString(
								PTButtonType.CLOSE.TITLE_ELEMENT_NAME,
								m_currentAS.GetString(50, "ptmsgs_infrastructure")
								);

							HTMLImg myImg =
								(HTMLImg)myConstruct.GetNestedElement(
								PTButtonType.CLOSE.GetElementName(
								"button_img_enid"));
							if (myImg != null)
							{
								myImg.SetAlt(m_currentAS.GetString(51, "ptmsgs_infrastructure")
								);
							}
							eClearButton = myConstruct.GetHTMLElement();
						}
						catch (Exception ex)
						{
							log.Error(ex, "Unable to create clear button.");
						}
						myCell.AddInnerHTMLElement(eClearButton);
					}

					myRow = new HTMLTableRow();
					myRow.SetStyleClass(PTStyleClass.ALERT_BG);
					myTable.AddInnerHTMLElement(myRow);

					myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement(myCell);
					myCell.SetStyleClass(PTStyleClass.ALERT_ERROR_TITLE);
					myCell.SetVAlign("top");
					myCell.SetAlign("center");
					myCell.SetWidth("80");

					myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement(myCell);
					myCell.SetAutoFit(true);

					errorHTML = error.GetHTMLMessage();
					if (errorHTML != null)
					{
						myCell.AddInnerHTMLElement(new HTMLBr());
						mySpan = new HTMLSpan();
						mySpan.SetStyleClass(PTStyleClass.ALERT_ERROR_TITLE);
						myCell.AddInnerHTMLElement(mySpan);
						mySpan.AddInnerHTMLElement(errorHTML);
					}

					// The extended message and the exception message are HTML-encoded and attached
					// as post comments rather than visible cell content. A null exception message
					// is joined in by string concatenation as the text null.
					String sExtended = error.GetExtendedMessage();
					if (sExtended != null)
					{
						sExtended = XPHttpUtility.HtmlEncode(sExtended);
						myCell.SetPostComment("Extended Error Message: " + sExtended);
					}

					if (exError != null)
					{
						String sExceptionMessage = exError.getMessage();
						if (sExceptionMessage != null)
						{
							sExceptionMessage = XPHttpUtility.HtmlEncode(sExceptionMessage);
						}
						myRow.SetPostComment("Exception Message: " + sExceptionMessage);
					}
				}
				catch (HTMLException he)
				{
					log.Error(he, "Unable to display error message.");
				}

				// Each matched error ends with an empty row of height 10 that separates it from
				// the next.
				myRow = new HTMLTableRow();
				try
				{
					myTable.AddInnerHTMLElement(myRow);
					myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement(myCell);
					myCell.SetAutoFit(true);
					myCell.SetHeight("10");
				}
				catch (HTMLException he)
				{
					log.Error(he, "Unable to add spacer cell.");
				}
			}
		}

		// The handler's ClearErrors runs once at least one error was drawn. When none matched,
		// nothing is cleared here and null is returned.
		if (bGotErrors)
		{
			UIErrorHandler.ClearErrors(m_currentAS.GetSubSession(), m_currentAS.GetApplication());
			result = myTable;
		}
		else
		{
			result = null;
		}
		return result;
	}
}
