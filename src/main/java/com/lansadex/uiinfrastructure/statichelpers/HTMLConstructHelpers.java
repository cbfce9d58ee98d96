package com.lansadex.uiinfrastructure.statichelpers;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class HTMLConstructHelpers {
    private static OpenLogger log = 
            OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), 
            "com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers");
    
    public static final String STR_508_HELP_DIR = "508";
    public static final String STR_STANDARD_HELP_DIR = "std";
    
    /**
     * Handles the GetSubHeader request from the core HTML construct classes
     * 
     * @param  strText  the text for the sub header
     */
    public static HTMLElement GetSubHeader( String strText, AActivitySpace sp ) {
        // Any failure while building the banner is logged and rethrown as an XPException with the
        // localized message, so the return below runs only once the construct exists.
        PTBannerType myType = PTBannerType.DIRECTORY_CONTENT;
        PTConstruct construct;
        try  {
            construct = (PTConstruct)UIConstructFactory.GetConstruct(myType);
            // The caller's text replaces everything nested under the title element, so it is
            // inserted as raw HTML and not as escaped text.
            construct.ReplaceNestedElementsWithHTMLString(myType.TITLE_ELEMENT_NAME, strText);

            //add any other elements to the header row here
            HTMLAnchor help = HTMLConstructHelpers.GetHelpAnchor( sp );
            // An access key is added only in non-standard (accessible) styles, where the anchor
            // has a real href instead of a script handler.
            if (sp.GetAccessStyle() != AccessStyles.STANDARD )
                help.SetAccessKey(sp.GetString(11, "ptmsgs_portal508quickkeymsgs"));
            construct.AddElementToNestedElement( PTBannerType.DIRECTORY_CONTENT.HELP_CONTAINER_ELEMENT_NAME, help );

        }
        catch ( Exception e ) {
            log.Error( "HTMLConstructHelpers::GetSubHeader: " + sp.GetString(74, "ptmsgs_infrastructure") + "  The following exception occured: " + e );    
            throw new XPException( sp.GetString(74, "ptmsgs_infrastructure"), e );
        }
        return construct.GetHTMLElement();
    }
    
    /**
     * Returns the URL to the 508-approved help files directory. This URL
     * follows the format:  <HELPURL>/508/<lang>/
     * This is a convenience method and will not actually exist on the 
     * complete URL to any particular file.
     * 
     * @param sp the activity space used to get the help URL
     * @return the URL to the 508 help directory
     */
    public static String Get508HelpBaseUrl( AActivitySpace sp )
    {
        // No separator is added before the 508 directory, so the configured help URL must already
        // end with one. For example, help URL "H/" and language "de" give "H/508/de/".
        String sHelpUrl = ConfigHelper.GetPortalImageServerHelpURL(sp);
        String sLang = null;

        // First try to get the locale, fall back on 'en' if it's not around for
        // some reason
        try {
            // Only an exception from the settings lookup triggers the "en" fallback.
            sLang = (String)PersonalSettingsHelper.GetPersonalSettingValue( "strLanguage", sp);
        } catch (Exception ex) {
            sLang = "en";
        }
        
        // 300 is only the initial capacity; the builder grows if the URL is longer.
        XPStringBuilder sb = new XPStringBuilder( 300 );
        sb.Append(sHelpUrl);
        sb.Append(STR_508_HELP_DIR); sb.Append("/");
        sb.Append(sLang);sb.Append("/");
        
        return sb.ToString();
    }
    
    /**
     * Returns the URL to the Robo Help start page. This URL
     * follows the format:  <HELPURL>/std/<lang>/portalhelp.htm
     * 
     * @param sp the activity space used to get the help URL
     * @return the URL to the Robo Help start page
     */
    public static String GetRoboHelpBaseUrl( AActivitySpace sp )
    {
        // As in Get508HelpBaseUrl, the help URL must already end with a separator. For example,
        // "H/" and "fr" give "H/std/fr/portalhelp.htm".
        String sHelpUrl = ConfigHelper.GetPortalImageServerHelpURL(sp);
        String sLang = null;

        // First try to get the locale, fall back on 'en' if it's not around for
        // some reason
        try {
            sLang = (String)PersonalSettingsHelper.GetPersonalSettingValue( "strLanguage", sp);
        } catch (Exception ex) {
            sLang = "en";
        }
        
        XPStringBuilder sb = new XPStringBuilder( 300 );
        sb.Append(sHelpUrl);
        sb.Append(STR_STANDARD_HELP_DIR); sb.Append("/");
        sb.Append(sLang);sb.Append("/portalhelp.htm");
        
        return sb.ToString();
    }
    
    /**
     * Returns the help topic from the activity space with all lower case
     * @param sp the activityspace used to get the help topic
     * @return the help topic from the activity space
     */
    public static String GetHelpTopic(AActivitySpace sp)
    {
        String sHelpTopic = sp.GetHelpTopic();
        
        // A space with no topic falls back to the general portal help page.
        if(sHelpTopic == null)
        {
            sHelpTopic          = "portalhelp";
        } 
        
        // Lower-casing makes the ".htm"/".html" test in GetHelpAnchor case-insensitive, and gives
        // the same file name whatever case the space used.
        sHelpTopic = XPStringUtility.ToLowerCase(sHelpTopic);
        return sHelpTopic;
    }
    
    /**
    * Returns the 508 Help URL for this space and topic. The URL opens the
    * help frame set and passes the help topic and the URL of the current
    * request so the user can return to it.
    *
    * @param  sp  the original activity space with Help* attributes set
    * @return the Help URL based on this activity space's Help* values.
    */
    public static String Get508HelpUrl(AActivitySpace sp){
        //setup and call the 508 help framing mechanism
        String strCurrentRequestURL = sp.GetCurrentRequestURL();
        
        String strBaseURL = sp.GetCurrentNormalizedBaseURL();
        // A trailing '?' on the base URL alone would make the equality test below fail for a
        // request to the same space, so it is dropped. It stays when the request URL also ends
        // with '?'.
        if (!XPStringUtility.EndsWith(strCurrentRequestURL,"?") && XPStringUtility.EndsWith(strBaseURL,"?")) {
            strBaseURL = XPStringUtility.Substring(strBaseURL,0,strBaseURL.length()-1);
        }
        
        // If the request URL equals the base URL (ignoring case), it names no subspace, so PrevURL
        // is rebuilt as a link back to the cached copy of this space.
        if ( 0==XPStringUtility.CompareIgnoreCase(strBaseURL,strCurrentRequestURL)) {
            //No subspace so use this space - get it first
            ASURL thisSpace = new ASURL(sp);
            thisSpace.SetLinkGetCachedSpace(sp);
            strCurrentRequestURL = thisSpace.GetURLAsString();
        }
        
        //Set it up for this space
        ASURL helpURL = new ASURL(sp);
        // The help opens in a new "HelpFrame" space. HelpControl gets the topic and the return URL
        // as control arguments, and the frame set page is shown.
        helpURL.SetLinkCreateNewSpace("HelpFrame", sp);
        helpURL.SetControl("HelpControl");
        helpURL.AddControlArgument("HelpTopic", GetHelpTopic(sp));
        helpURL.AddControlArgument("PrevURL", strCurrentRequestURL);
        helpURL.SetDisplayPage("HelpFrameSet");

        String strHelpURL = helpURL.GetURLAsString();
        return strHelpURL;
    }
    
    /**
     * Returns the help url for an XUI page
     * @param sp the activity space used
     * @return the help url for the page
     */
    public static String GetHelpUrlForXUIPage(AActivitySpace sp)
    {
        String strHelpTopic = HTMLConstructHelpers.GetHelpTopic( sp );
        // The topic is appended directly to the image server root, which is chosen by whether the
        // space is secured. It must already be a file name such as "page.html".
        String strHelpURL = ImgSvrURLHelper.GetInstance().GetRootURL( sp.GetIsSecuredSpace() ) + strHelpTopic;
       
        return strHelpURL;
    }
    
    
    /**
     * Gets a help anchor tag for the current portlet using the default help text and tooltip.
     * If the current activity space accessibility is standard then it uses javascript to 
     * launch the help.  Otherwise it uses the URL from Get508HelpUrl.
     * @param  sp  the original activity space with Help* attributes set
     * @return the anchor tag for the current portlet
     */
    public static HTMLAnchor GetHelpAnchor( AActivitySpace sp ){
        HTMLElementCollection text = new HTMLElementCollection();
        // Message 337 is the visible link text and 338 the tooltip, both from the portal common
        // message bundle.
        text.AddInnerHTMLString(sp.GetString(337, "ptmsgs_portalcommonmsgs"));
        final String TOOLTIP = sp.GetString(338, "ptmsgs_portalcommonmsgs");
        return HTMLConstructHelpers.GetHelpAnchor( sp, text, TOOLTIP );
    }
    
    /**
     * Gets a help anchor tag for the current portlet using a specified tooltip. the tooltip will be rendered under
     * HTML <a> tag by the title attribute.
     * If the current activity space accessibility is standard then it uses javascript to 
     * launch the help.  Otherwise it uses the URL from Get508HelpUrl.
     * @param  sp  the original activity space with Help* attributes set
     * @param  innerElement  HTMLElement inside of the HTMLAnchor element
     * @param  strHelpHint  string to be displayed when mouse hover over the anchor
     * @return the anchor tag for the current portlet
     */
    public static HTMLAnchor GetHelpAnchor( AActivitySpace sp, HTMLElement innerElement, String strHelpHint  ){
        // In standard style the href stays "#" and every onclick ends with "return false", so the
        // browser does not follow the link and only the script opens help.
        HTMLAnchor help = new HTMLAnchor("#");
        AccessStyles accessStyles = sp.GetAccessStyle();
        if (accessStyles == AccessStyles.STANDARD) {
            //topics without an .htm/.html extension are launched through Robo Help
            String sHelpTopic = HTMLConstructHelpers.GetHelpTopic(sp);
            
            // Any topic containing ".htm", which includes ".html", counts as a finished page and
            // goes to the XUI window. All others are Robo Help topics. For example, "MyTopic"
            // becomes "mytopic.htm".
            if((-1 == sHelpTopic.indexOf(".html")) && (-1 == sHelpTopic.indexOf(".htm")) )
            {
                // An empty topic gets no extension, so Robo Help receives an empty topic name.
                if(0 != sHelpTopic.length())
                    sHelpTopic += ".htm";
                help.SetOnClick("PTRoboHelp.launchHelp( '" + sHelpTopic + "', '"+ HTMLConstructHelpers.GetRoboHelpBaseUrl(sp) + "', '600', '600' ); return false;");
            }
            else //use XUI openHelpWindow
            {
                
                // The jsutil prefix is placed in front of the PTWindowUtil call in the onclick
                // text.
                String strJSUtilVersionPrefix = ConfigHelper.GetJSIncluderVersionPrefix("jsutil");
                help.SetOnClick(strJSUtilVersionPrefix + "PTWindowUtil.openHelpWindow( '"+ HTMLConstructHelpers.GetHelpUrlForXUIPage(sp) + "', '600', '600', 1 ); return false;");
            }
        } else {
            // Non-standard access styles get a plain navigable href to the 508 help frame set and
            // no script.
            help.SetHRef( HTMLConstructHelpers.Get508HelpUrl(sp) );
        }
        
        // The icon is always added before the caller's inner element, so it renders first inside
        // the anchor.
        HTMLImg myHelpIcon = (HTMLImg)UIConstructFactory.GetConstruct( PTImageType.ICON_HELP, true, sp ).GetHTMLElement();  
        help.AddInnerHTMLElement( myHelpIcon );
        // The hint is used twice: as the image alt and, below, as the anchor title.
        myHelpIcon.SetAlt( strHelpHint );
        myHelpIcon.SetWidth( "16" );
        myHelpIcon.SetHeight( "16" );
        myHelpIcon.SetAlign( "absmiddle" );
        myHelpIcon.SetBorder("0");
        // Per the method comment, the title attribute is what the browser shows as the hover
        // tooltip.
        help.SetTitle( strHelpHint );

        help.AddInnerHTMLElement( innerElement );
         
        return help;    
    }
       
    /**
     * Handles the GetActionBarAnchor request from the core HTML construct classes
     * 
     * @param  intAddOrCreate  Switch for Add or Create command - 1 for Add, 2 for Create, 0 to omit + sign  
     * @param  myImage  the HTML image
     * @param  strImageAlt  the alt text for the anchor
     * @param  strButtonText  the button text
     * @param  strOnClick  the image OnClick javascript
     * @return  HTMLAnchor     
     */
    public static HTMLAnchor GetActionBarAnchor( int intAddOrCreate, HTMLImg myImage, String strImageAlt, String strButtonText, String strOnClick, AActivitySpace sp  ) { 
        PTConstruct myConstruct = null; 
        try {
            //the anchor href defaults to #
            HTMLAnchor myAnchor = new HTMLAnchor("#");           
            
            // The anchor does not append "return false", so the caller's script decides whether
            // "#" is followed.
            myAnchor.SetOnClick(strOnClick);
            
            //add some spacing
            myAnchor.AddInnerHTMLString("&nbsp;");     
            
            //check for add or create graphic
            if (intAddOrCreate > 0) {           
                
                //get and add the add plus or create globe 
                if (1 == intAddOrCreate) {
                    //add the plus sign images               
                    myConstruct = ConstructFactory.GetConstruct( PTImageType.ACTION_ADD );
                } else if (2 == intAddOrCreate) {
                    //add the create globe icon
                    myConstruct = ConstructFactory.GetConstruct( PTImageType.ACTION_CREATE );
                }         
                
                //add the action image to the anchor tag                         
                HTMLImg myActionImage = (HTMLImg)myConstruct.GetHTMLElement();
                // The add/create image gets an empty alt. The caller's image below carries the alt
                // text.
                myActionImage.SetAlt("");           
                myActionImage.SetAlign("absmiddle");                          
                myAnchor.AddInnerHTMLElement( myActionImage );
            }
            //add the specified image to the anchor tag
            myAnchor.AddInnerHTMLElement( myImage );

            // The caller's image is modified in place, so the alt and align set here replace any
            // it had.
            myImage.SetAlt(strImageAlt);   
            myImage.SetAlign("absmiddle"); 

            //add the button text if available
            if(!strButtonText.equals(""))
            {            
                
                // strButtonText must not be null. Null makes equals throw, which is caught below
                // and rethrown as an XPException.
                HTMLSpan mySpan = new HTMLSpan();
                myAnchor.AddInnerHTMLElement(mySpan);   
                mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
                mySpan.AddInnerHTMLString(strButtonText);
                // Two non-breaking spaces after the text keep a gap before the next action bar
                // cell.
                mySpan.AddInnerHTMLString("&nbsp;");           
                mySpan.AddInnerHTMLString("&nbsp;");
            }
            return myAnchor;
        }
        catch ( Exception e ) {
            // Failures are logged and rethrown with the localized message; no partial anchor is
            // returned.
            log.Error( "HTMLConstructHelpers::GetActionBarAnchor: " + sp.GetString(74, "ptmsgs_infrastructure") + "  The following exception occured: " + e );   
            throw new XPException( sp.GetString(74, "ptmsgs_infrastructure"), e );
        } 
    }  
    
    /**
     * Handles the GetActionBar request from the core HTML construct classes
     * 
     * @param  myElements  the elements to be placed into the action bar
     * @param  strViewName  the view name that executes the get
     * @return  HTMLElement     
     */
    public static HTMLElement GetActionBar( HTMLElementCollection myElements, String strViewName, AActivitySpace sp ) {
        HTMLTable myTable = new HTMLTable();
        try {                
            // The view name appears in both the pre- and post-comments, marking where this view's
            // action bar starts and ends in the page source.
            myTable.SetPreComment( sp.GetString(93, "ptmsgs_infrastructure") + ": " + strViewName );      
            
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("0");
            myTable.SetCellSpacing("0");
            
            HTMLTableRow myRow = new HTMLTableRow();        
            myTable.AddInnerHTMLElement( myRow ); 
            myRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
            
            //for each object, create an table cell to contain it 
            XPArrayList myArrayList = myElements.GetInnerHTMLElementsAsArrayList( false );   
            int intNumElements = myArrayList.GetSize();
            // Each element gets its own cell, with a divider cell between neighbours, so n
            // elements give 2n-1 cells. For example, 3 elements give 5 cells. An empty collection
            // leaves the row with no cells.
            for( int i = 0; i < intNumElements; i++ ) {               
                HTMLTableCell myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement( myCell );
                
                myCell.SetHeight("25");      
                myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);   
                myCell.SetNoWrap(true);
               
                myCell.AddInnerHTMLElement( (HTMLElement)myArrayList.GetElement(i) );
                myCell.AddInnerHTMLString("&nbsp;");
                
                //if there are more objects, place a seperator after the current cell
                if (i < intNumElements - 1 ){                    
                    // A 1x1 spacer image is placed in the divider cell.
                    myCell = new HTMLTableCell();
                    myRow.AddInnerHTMLElement( myCell );
                    
                    myCell.SetHeight("25");    
                    myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);
                       
                    //add a spacer image to the divider cell
                    PTConstruct myConstruct = ConstructFactory.GetConstruct( PTImageType.SPACER );
                    HTMLImg myImg = (HTMLImg)myConstruct.GetHTMLElement();
                    myImg.SetAlt( "" );    
                    myImg.SetHeight( "1" );        
                    myImg.SetWidth( "1" );   
                    myImg.SetBorder("0");                    
                    myCell.AddInnerHTMLElement(myImg);
                }
                else
                {
                    //the last cell takes the remaining width so the table expands the full width
                    myCell.SetWidth("100%");
                }

            }          
            
            myTable.SetPostComment( sp.GetString(94, "ptmsgs_infrastructure") + ": " + strViewName );
            return myTable;
        }
        catch ( Exception e ) {
            log.Error( "HTMLConstructHelpers::GetActionBar: " + sp.GetString(74, "ptmsgs_infrastructure") + "  The following exception occured: " + e );   
            throw new XPException( sp.GetString(74, "ptmsgs_infrastructure"), e );
        }
        
    }      
    
    /**
     * @param  asOwner  The owning activity space for which to return the next higher space URL
     */   
    public static String GetPreviousSpaceURL(AActivitySpace asOwner){
        // Both attributes are read from the subsession, not from the space itself.
        String strPreviousRequestURL = (String)asOwner.GetSubSession().GetAttribute("PreviousRequestURL");
        boolean bPreviousRequestIsPost = false;
        Object oIsPost = asOwner.GetSubSession().GetAttribute("PreviousRequestIsPost");
        if ( null!=oIsPost ) {
            bPreviousRequestIsPost = XPConvert.ToBoolean(oIsPost);
        }
        // A previous POST takes priority over the stored URL, since a POST cannot be repeated by
        // following a URL. A link to the cached parent space is returned instead.
        if (bPreviousRequestIsPost) {
            AActivitySpace prevSpace = asOwner.GetParentSpace();
            if (null!=prevSpace) {
                ASURL prevSpaceURL = new ASURL(asOwner);
                prevSpaceURL.SetLinkGetCachedSpace(prevSpace);
                return prevSpaceURL.GetURLAsString();
            }
        }
        else if (null!=strPreviousRequestURL && !"".equals(strPreviousRequestURL)) {
            return strPreviousRequestURL;
        } 
        // This is reached when a POST had no parent space, or when no usable URL was stored (null
        // or ""). The application base URL is the last resort.
        return ConfigHelper.GetApplicationBaseURL(asOwner);
    }
}
