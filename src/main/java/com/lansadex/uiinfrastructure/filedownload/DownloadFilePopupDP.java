/*
 * Renders a small HTML popup for a file download. Display builds a page whose head holds a
 * two-second meta refresh to a download URL. That URL opens a new FileDownload space on
 * DownloadBinaryDP and passes the session key and an octet-stream content type through
 * FileDownloadControl. The body shows localized notice text, a link to the same URL labelled with
 * the file name, and a close button. Init must run before Display, because it caches the owning
 * activity space and its FileDownloadModel, and Display reads the session key from that model.
 */
package com.lansadex.uiinfrastructure.filedownload;

import com.lansadex.openfoundation.io.XPFile;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBody;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLHead;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLMeta;
import com.lansadex.xpshared.htmlelements.HTMLPage;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;
import com.lansadex.xpshared.htmlelements.HTMLTitle;

public class DownloadFilePopupDP implements IDisplayPage
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.filedownload.DownloadFilePopupDP");

    /** The MVC class name of the display page. */
    public static final String STR_MVC_CLASS_NAME = "DownloadFilePopupDP";
			
    // This class's fields
    public static final String HTMLBUTTON_CLOSE = "in_bu_Close";
  
    /** Owner of this page */
    private AFileDownloadAS m_asOwner;

    /** A reference to this activity space's model */
    private FileDownloadModel m_model;

    /**
     * Create a new instance
     *
     * @return Object a display page object.
     */
    public Object Create()
    {
        // The new instance has no owner or model until Init is called on it.
        return new DownloadFilePopupDP();
    }

    
    /**
     * Render the download popup, which redirects to the binary download
     * and offers a link and a close button.
     *
     * @param webData The web data to render to.
     */ 
    public void Display(IWebData webData)
    {
		// The page is handed to webData before it is filled in and set again at the end. If
		// building fails, an XPException is thrown and the final SetData is never reached.
		HTMLPage myPage = new HTMLPage();
		webData.SetData(myPage);
		
		HTMLHead myHead = new HTMLHead();
		myPage.SetHead(myHead);
						
		// The title is created here but only added to the head inside the try block. Message 582
		// is also reused below as the notice header text.
		HTMLTitle myTitle = new HTMLTitle(m_asOwner.GetString(582, "ptmsgs_portalbrowsingmsgs"));
		
		HTMLBody myBody = new HTMLBody();
		myPage.SetBody(myBody);
    
        try
        {
            // The URL targets a fresh FileDownload space rendered by DownloadBinaryDP.
            // FileDownloadControl copies the fdContentType and fdSession arguments into that
            // space's model, and DownloadBinaryDP then reads them back to pick the file and the
            // Content-Type header.
            ASURL asurlDownload = new ASURL(m_asOwner);
            asurlDownload.SetLinkCreateNewSpace("FileDownload", m_asOwner);
            asurlDownload.SetDisplayPage(DownloadBinaryDP.STR_MVC_CLASS_NAME);
            asurlDownload.SetControl("FileDownloadControl");
            asurlDownload.AddControlArgument(FileDownloadControl._QS_FD_CONTENT_TYPE, "application/octet-stream");
            // This forwards this popup's own session key, so the new space looks up the same
            // subsession attribute.
            asurlDownload.AddControlArgument(FileDownloadControl._QS_FD_SESSION_KEY, m_model.GetSessionKeyToDownload());
            
    		myHead.AddInnerHTMLElement(myTitle);
            
            //start the download by redirecting to the binary page after 2 secs
			HTMLMeta myMeta = new HTMLMeta("2;URL="+ asurlDownload.GetURLAsString());
            // With http-equiv REFRESH, the content "2;URL=..." makes the browser load the download
            // URL two seconds after this page loads.
            myMeta.SetHTTPEquiv("REFRESH");
            myHead.AddInnerHTMLElement(myMeta);
            myHead.AddInnerHTMLElement(m_asOwner.GetStyleSheetLinks());
            
            // The outer table has three rows: a 60-pixel background band, the dialog content, and
            // a 160-pixel background band added after the inner table.
            HTMLTable myMainTable = new HTMLTable();
            myBody.AddInnerHTMLElement(myMainTable);
            myMainTable.SetWidth("100%");
            myMainTable.SetBorder("0");
            myMainTable.SetCellPadding("0");
            myMainTable.SetCellSpacing("0");       
          
            HTMLTableRow myMainTableRow = new HTMLTableRow();
            myMainTable.AddInnerHTMLElement(myMainTableRow);
            HTMLTableCell myMainTableCell = new HTMLTableCell();
            myMainTableRow.AddInnerHTMLElement(myMainTableCell);
            myMainTableCell.SetHeight("60");
            myMainTableCell.SetWidth("100%");
            myMainTableCell.SetStyleClass(PTStyleClass.DIALOGUE_BG);
            myMainTableCell.AddInnerHTMLString("&nbsp;");
        
            myMainTableRow = new HTMLTableRow();
            myMainTable.AddInnerHTMLElement(myMainTableRow);
            myMainTableCell = new HTMLTableCell();
            myMainTableRow.AddInnerHTMLElement(myMainTableCell); 
        
            // The inner table uses a cell spacing of 10 and holds four rows: header, text with
            // link, close button, and a filler row.
            HTMLTable myTable = new HTMLTable();
            myMainTableCell.AddInnerHTMLElement(myTable);
            myTable.SetWidth("100%");
            myTable.SetHeight("200");
            myTable.SetBorder("0");
            myTable.SetCellPadding("0");
            myTable.SetCellSpacing("10");

            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            HTMLTableCell myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetWidth("100%");
            myCell.SetHeight("20");
            myCell.SetStyleClass(PTStyleClass.DIALOGUE_NOTICE_HEADER );
            myCell.AddInnerHTMLString(m_asOwner.GetString(582, "ptmsgs_portalbrowsingmsgs"));
            
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetWidth("100%");
            myCell.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
            myCell.AddInnerHTMLString(m_asOwner.GetString(583, "ptmsgs_portalbrowsingmsgs"));
            myCell.AddInnerHTMLElement(new HTMLBr());
            myCell.AddInnerHTMLElement(new HTMLBr());
            
            // The session key is only an attribute name; its value in the subsession is the file
            // path. It is read the same way DownloadBinaryDP reads it, so the link and the binary
            // download refer to the same file.
            String strFileToDownload = (String)m_asOwner.GetSubSession().GetAttribute(m_model.GetSessionKeyToDownload());
            XPFile xpf = new XPFile(strFileToDownload);            
            
            HTMLAnchor myAnchor = new HTMLAnchor(asurlDownload.GetURLAsString());
            // Only the name part of the path is shown. It is HTML-encoded because it is inserted
            // as raw inner HTML.
            myAnchor.AddInnerHTMLString(XPHttpUtility.HtmlEncode(xpf.GetName()));
            myCell.AddInnerHTMLElement(myAnchor);
            
            //Add the close button
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetWidth("100%");
            myCell.SetAlign("center");
            myCell.SetStyleClass(PTStyleClass.DIALOGUE_TEXT); 
            
            // The button is named HTMLBUTTON_CLOSE and has no server action; its onclick closes
            // the popup window in the browser.
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON, HTMLBUTTON_CLOSE, "");
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetValue(m_asOwner.GetString(584, "ptmsgs_portalbrowsingmsgs"));
            myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
            myInput.SetOnClick("window.close();");  
            myCell.AddInnerHTMLElement(new HTMLBr());
            myCell.AddInnerHTMLElement(new HTMLBr());
            
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetWidth("100%");
            myCell.SetHeight("100%");
            // The filler cell takes up the remaining height of the 200-pixel inner table.
            myCell.AddInnerHTMLString("&nbsp;");
        
            myMainTableRow = new HTMLTableRow();
            myMainTable.AddInnerHTMLElement(myMainTableRow);
            myMainTableCell = new HTMLTableCell();
            myMainTableRow.AddInnerHTMLElement(myMainTableCell);
            myMainTableCell.SetHeight("160");
            myMainTableCell.SetWidth("100%"); 
            myMainTableCell.SetStyleClass(PTStyleClass.DIALOGUE_BG);
            myMainTableCell.AddInnerHTMLString("&nbsp;");
        
        
            //add the javascript
            HTMLScript myScript = DisplayJavascript();
            // The script goes into the head, so it runs while the page loads, before the refresh
            // fires.
            myHead.AddInnerHTMLElement(myScript);            
        }
        catch(Exception e)
        {
            // Any failure in the block is logged and rethrown as an XPException carrying localized
            // message 585, with the original exception as the cause.
            log.Error(e,"Display An error occured when trying to display the HTML.");
            throw new XPException(m_asOwner.GetString(585, "ptmsgs_portalbrowsingmsgs"),e);
        }
        
        //Now that we have assembled the HTML, set it as the output data of the webData object
        webData.SetData(myPage);
    }
    
    /**
     * Builds a script that calls postToSelf on the window that opened this popup, passing
     * POSTTOSELF_ACTION_REDIRECT_AFTER_DOWNLOAD. The opener must define postToSelf. If adding the
     * text throws an HTMLException, it is logged and the script is returned without that text.
     */
    public HTMLScript DisplayJavascript()
    {
        HTMLScript myScript = new HTMLScript("text/javaScript");
        
        try
        {  
            // 300 is only the builder's starting capacity.
            XPStringBuilder sb = new XPStringBuilder(300);
            sb.Append("  window.opener.postToSelf('"+FileDownloadControl.POSTTOSELF_ACTION_REDIRECT_AFTER_DOWNLOAD+"'); \n");
            myScript.AddInnerHTMLString(sb.ToString());
        }
        catch(HTMLException he)
        {
            log.Error(he,"DisplayJavascript An error occured when trying to display the JavaScript.");
        }
        return myScript;
    }

    /**
     * Retrieve the MVC class name of this display page.
     *
     * @return the MVC class name of this display page.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    /**
     * Retrieve the activity space for this page
     *
     * @return the owner of this page
     */
    public AActivitySpace GetOwner()
    {
        // This is the same object cached by Init, returned as its base type.
        return m_asOwner;
    }

    /**
     * Initialize the display page.
     *
     * @param parent A reference to the parent of this page
     */
    public void Init(AActivitySpace parent)
    {
        // cache the owner and its model
	 	m_model = (FileDownloadModel)parent.GetModel("FileDownloadModel");
	    	
	    // The parent must be an AFileDownloadAS for this cast to succeed. The model is fetched
	    // under the name "FileDownloadModel", the name AFileDownloadAS.Init registers it with.
	    m_asOwner = (AFileDownloadAS) parent;
    }
}
