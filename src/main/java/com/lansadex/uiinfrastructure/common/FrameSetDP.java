package com.lansadex.uiinfrastructure.common;

import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.xpshared.htmlelements.HTMLBody;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLFrame;
import com.lansadex.xpshared.htmlelements.HTMLFrameSet;
import com.lansadex.xpshared.htmlelements.HTMLHead;
import com.lansadex.xpshared.htmlelements.HTMLPage;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;
import com.lansadex.xpshared.htmlelements.HTMLTitle;

/**
 * FrameSetDP a base intermediate class that other classes can derive
 * from to get the basic frameset displaying functionality.
 * <br><br>
 * Subclasses must at a minimum return valid results for the following methods:
 * <ul>
 * 	<li>GetName - Name of subclass.
 *  <li>GetFrameSetTitle - The title for the frameset.
 * 	<li>GetFrameURLBody - The URL for the body frame
 * 	<li>GetFrameURLTop - The URL for the top frame
 * </ul>
 * Subclasses may also override other methods to provide the frameset with any 
 * customizations they need.
 * 
 */

public abstract class FrameSetDP implements IDisplayPage
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.common.FrameSetDP");

	public static final String TOP_FRAME = "TopFrame";
	public static final String BODY_FRAME = "BodyFrame";
	public static final String BOTTOM_FRAME = "BottomFrame";

	/**
	 * Pointer to owner AS.
	 */	 
	protected AActivitySpace m_asOwner;
	

	/**
	 * Displays page.
	 * 
	 * @param webData IWebData 
	 */	
	public void Display(IWebData webData)
	{
		// The page is always built and handed to webData, either as the frameset or as an error
		// page.
		HTMLPage myPage = null;
			myPage = new HTMLPage();
			HTMLHead myHead = new HTMLHead();
			myPage.SetHead( myHead );
			HTMLBody myBody = new HTMLBody();
			//Basically, hide the body
			myBody.SetMarginWidth("0");
			// These margin settings apply only to the body created here. The frameset path never
			// attaches this body to the page.
			myBody.SetMarginHeight("0");
			myBody.SetTopMargin("0");
			myBody.SetLeftMargin("0");

			// Any exception from a subclass hook below, such as a null body URL, switches output
			// to the error page.
			try
			{
				// A null stylesheet collection is skipped rather than added.
				HTMLElementCollection styleSheetLinks = m_asOwner.GetStyleSheetLinks();
				if (null != styleSheetLinks)
					myHead.AddInnerHTMLElement(styleSheetLinks);
				
				// HTML-encoded once and reused for both the page title and the frameset title.
				String strFrameSetTitle = XPHttpUtility.HtmlEncode( GetFrameSetTitle() );
				HTMLTitle myTitle = new HTMLTitle( strFrameSetTitle );
				myHead.AddInnerHTMLElement( myTitle );
				
				HTMLFrameSet frameset = new HTMLFrameSet();
				// The default "50px,50%" gives two row sizes, one for the top frame and one for
				// the body frame. Subclasses adding a bottom frame likely need a third.
				frameset.SetRows(GetFrameSetAttributes());
				frameset.SetTitle(strFrameSetTitle);
				
				// Create top frame
				HTMLFrame frameHeader = new HTMLFrame();
				frameHeader.SetFrameBorder("0");
				frameHeader.SetName(GetFrameNameTop());
				// A null title leaves the frame with no title attribute.
				String strFrameTitleTop = GetFrameTitleTop(); 
				if (null != strFrameTitleTop)
					frameHeader.SetTitle(strFrameTitleTop);
				String strFrameURLTop;
				// The ASURL takes precedence. The string fallback is used only when it is null and
				// may itself be null.
				ASURL frameURLTop = GetFrameURLTop();
				if (null != frameURLTop)
					strFrameURLTop = frameURLTop.GetURLAsString();
				else
					strFrameURLTop = GetFrameURLStringTop();
				frameHeader.SetSrc(strFrameURLTop);

				if (!GetFrameScrollTop())
					frameHeader.SetScrolling( "no" );
				frameset.AddInnerHTMLElement(frameHeader);
				
				// Create body frame
				HTMLFrame frameBody = new HTMLFrame();
				frameBody.SetFrameBorder("0");
				frameBody.SetName(GetFrameNameBody());
				String strFrameTitleBody = GetFrameTitleBody(); 
				if (null != strFrameTitleBody)
					frameBody.SetTitle(strFrameTitleBody);
				// The body URL has no fallback, so a null ASURL throws and produces the error
				// page.
				frameBody.SetSrc(GetFrameURLBody().GetURLAsString());

				if (!GetFrameScrollBody())
					frameBody.SetScrolling( "no" );
				frameset.AddInnerHTMLElement(frameBody);
				
				// Create bottom frame
				// if GetFrameURLBottom() returns null, it indicates that the 
				// subclass doesn't want to display a bottom frame.
				ASURL bottomURL = GetFrameURLBottom();
				// A null bottom URL means no bottom frame is added at all.
				if (bottomURL!=null)
				{
					HTMLFrame frameFooter = new HTMLFrame();
					frameFooter.SetFrameBorder("0");
					frameFooter.SetName(GetFrameNameBottom());
					String strFrameTitleBottom = GetFrameTitleBottom(); 
					if (null != strFrameTitleBottom)
						frameFooter.SetTitle(strFrameTitleBottom);
					frameFooter.SetSrc(bottomURL.GetURLAsString());

					if (!GetFrameScrollBottom())
						frameFooter.SetScrolling( "no" );
					frameset.AddInnerHTMLElement(frameFooter);				    
				}

				myPage.SetFrameSet(frameset);				
			} 
			catch (Exception e) 
			{
				// The partly built page, including stylesheet links and title, is discarded for a
				// fresh one.
				log.Error( e, "Frameset unable to set frames.");
				//Let's error out
				myPage = new HTMLPage();
				myBody = new HTMLBody();
				try
				{
					myPage.SetBody(myBody);
					//Let's try to output something
					HTMLTable myTable = new HTMLTable();
					myBody.AddInnerHTMLElement( myTable );
					HTMLTableRow myRow = new HTMLTableRow();
					myTable.AddInnerHTMLElement( myRow );
					HTMLTableCell myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement( myCell );
					//Get the same error message that we use elsewhere.
					myCell.AddInnerHTMLString(m_asOwner.GetString(36,"ptmsgs_infrastructure"));
				}
				catch( Exception ee )
				{
					// If even the error page fails, the failure is only logged. Whatever page
					// exists is still sent.
					log.Error( ee, "Frameset unable to display error frame.");
					//Nothing to do here
				}	
			}
		

		// Reached on every path, so the caller always receives a page object.
		webData.SetData( myPage );
	}
    

	/********************************************************************** 
	*  subclass overridable methods 
	***********************************************************************/

	/**
	 * Gets name of frame.
	 *
	 * @return 	name of page, must override
	 */	
	public abstract String GetName();
	
	
	/**
	 * Gets current AS owner.
	 *
	 * @return AActivitySpace activity space owner
	 */
	public AActivitySpace GetOwner() { return m_asOwner; }	
	

	/**
	 * Default is not to scroll.
	 * Overriding of this method allows frame in question to be scrollable.
	 *
	 * @return boolean true: frame can scroll if necessary
	 */	
	public boolean GetFrameScrollBody()
		{ return false; }

		

	/**
	 * Default is not to scroll.
	 * Overriding of this method allows frame in question to be scrollable.
	 *
	 * @return boolean true: frame can scroll if necessary
	 */	
	public boolean GetFrameScrollBottom()
		{ return false; }

		

	/**
	 * Default is not to scroll.
	 * Overriding of this method allows frame in question to be scrollable.
	 *
	 * @return boolean true: frame can scroll if necessary
	 */	
	public boolean GetFrameScrollTop()
		{ return false; }

		

	/**
	 * Many frame specifications can be placed here.
	 *
	 * @return String frameset attributes, as defined
	 */	
	public String GetFrameSetAttributes()
		{ return "50px,50%"; }
		
		

	/**
	 * The title of the frameset.
	 *
	 * @return String title of frameset
	 */	
	public abstract String GetFrameSetTitle();
		
		

	/**
	 * Returns the ASURL for the bottom frame.
     * By default, returns null, which indicates that the subclass
     * doesn't want to display a frame at the bottom of the frameset
	 *
	 * @return ASURL frame ASURL; this will be in bottom position
	 */	
    public ASURL GetFrameURLBottom()
    { return null; }	
	
	

	/**
	 * Returns the ASURL for the body frame
	 *
	 * @return ASURL frame ASURL; this will be in the main body
	 */	
	public abstract ASURL GetFrameURLBody();
    

    

	/**
	 * Returns the URL (as a String) for the top frame, used when GetFrameURLTop returns null
	 *
	 * @return String frame URL; this will be at the top
	 */	
	public String GetFrameURLStringTop()
		{ return null; }

		

	/**
	 * Returns the ASURL for the top frame
	 *
	 * @return ASURL frame ASURL; this will be at the top
	 */	
	public abstract ASURL GetFrameURLTop();

		

	/**
	 * Name of bottom frame, default is "BottomFrame"
	 *
	 * @return String name of frame, which is in bottom position.
	 */	
	public String GetFrameNameBottom()
		{ return BOTTOM_FRAME; }

		

	/**
	 * Name of body frame, default is "BodyFrame"
	 * Note that this is different from the title 
	 * of the frame's contents. 
	 *
	 * @return String name of frame, which is in body position.
	 */	
	public String GetFrameNameBody()
		{ return BODY_FRAME; }

		

	/**
	 * Name of top frame, default is "TopFrame" 
	 * Note that this is different from the title 
	 * of the frame's contents. 
	 *
	 * @return String name of frame, which is in top position
	 */	
	public String GetFrameNameTop()
		{ return TOP_FRAME; }
	

	/**
	 * Title of top frame, default is null, in which case no title is set
	 *
	 * @return String title of frame, which is in top position.
	 */	
	public String GetFrameTitleTop()
		{ return null; }
	

	/**
	 * Title of body frame, default is null, in which case no title is set
	 *
	 * @return String title of frame, which is in body position.
	 */	
	public String GetFrameTitleBody()
		{ return null; }
	

	/**
	 * Title of bottom frame, default is null, in which case no title is set
	 *
	 * @return String title of frame, which is in bottom position.
	 */
	public String GetFrameTitleBottom()
		{ return null; }
	

	/**
	 * Gets the noframes.
	 *
	 * @return HTMLElementCollection the noframes
	 */
	public HTMLElementCollection GetNoFrames()
		{return null;}
    

	/********************************************************************** 
	*  internal methods 
	***********************************************************************/


	/**
	 * Configures using input activity space.
	 *
	 * @param parent activity space which is initializing view
	 */		
	public void Init(AActivitySpace parent)
		{ m_asOwner = parent; }
}
