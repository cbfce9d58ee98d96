package com.lansadex.uiinfrastructure.help;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBody;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLHead;
import com.lansadex.xpshared.htmlelements.HTMLPage;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;
import com.lansadex.xpshared.htmlelements.HTMLTitle;
import com.lansadex.xpshared.htmlelements.StyleClass;

public class HelpBackFrame implements IDisplayPage
{
    /**
      * A private static reference to the logging object.
      * Use this for logging information related to this MVC class type.
      */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.help.HelpBackFrame");

    /** Friendly name of this class type.
    */
    public static final String STR_MVC_CLASS_NAME = "HelpBackFrame";

    /**
      * The AActivitySpace that owns this object.
      */
    protected HelpFrameAS m_asOwner;

    /**
      * The default constructor.
      */
    public HelpBackFrame()
    {
        // Do nothing.
    }

    /**
     * The main display used for this scenario
     */
    public void Display(IWebData webData)
    {
        HTMLPage myPage = new HTMLPage();
		webData.SetData(myPage);
        myPage.SetDo508Checking(true);

        HTMLHead myHead = new HTMLHead();
        myPage.SetHead(myHead);

        String strGoBack = m_asOwner.GetString(151, "ptmsgs_infrastructure");
        HTMLTitle myTitle = new HTMLTitle(strGoBack);

        HTMLBody myBody = new HTMLBody();
        myPage.SetBody(myBody);
        myBody.SetMarginHeight("0");
        myBody.SetMarginWidth("0");

        myBody.SetLeftMargin("0");
        myBody.SetTopMargin("0");

        try
        {
            myHead.AddInnerHTMLElement(myTitle);
            myHead.AddInnerHTMLElement(GetOwner().GetStyleSheetLinks());

            HTMLTable helpTable = new HTMLTable();
            myBody.AddInnerHTMLElement(helpTable);

            HTMLTableRow helpRow = new HTMLTableRow();
            helpTable.AddInnerHTMLElement(helpRow);
            helpRow.SetAlign("center");

            HTMLTableCell helpCell = new HTMLTableCell();
            helpRow.AddInnerHTMLElement(helpCell);
            helpCell.SetStyleClass(new StyleClass("navSidebarText"));

            HTMLAnchor help = new HTMLAnchor("#");
            if(null == m_asOwner.m_strPreviousRequestURL)
            {
                m_asOwner.m_strPreviousRequestURL = ConfigHelper.GetApplicationBaseURL(m_asOwner);
            }
            help.SetHRef(m_asOwner.m_strPreviousRequestURL);
            help.AddInnerHTMLString(strGoBack);
            help.SetTarget("_parent");
            help.SetAccessKey(m_asOwner.GetString(3, "ptmsgs_portal508quickkeymsgs"));
            help.SetTitle(m_asOwner.GetString(47, "ptmsgs_portal508quickkeymsgs"));
            helpCell.AddInnerHTMLElement(help);
        }
        catch(HTMLException he){
            log.Error(he, "Display: The following HTML error occured when trying to display the HTML:");
            throw new XPException(he);
        }
        catch(Exception e)
        {
            log.Error(e, "Display: The following error occured when trying to display the HTML:");
            throw XPException.GetInstance(e);
        }
    }

   /**
    * The method which will return the owning activity space
    * @return AActivitySpace The owning activity space
    */
    public AActivitySpace GetOwner()
    {
        return m_asOwner;
    }

    /** Initializes a display page before any request services are called on it.
     *  Calling this method is not required in most cases, because the page will automatically be initialized when requested from the AS.
     *  @param parent The AActivitySpace that owns this display page.
     */
    public void Init(AActivitySpace parent)
    {
        m_asOwner = (HelpFrameAS)parent;
    }

    /**
     * @return The friendly name that the MVC class represents.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

}
