package com.lansadex.uiinfrastructure.form.pagination;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.form.IFormAS;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.ConstructStaticHelpers;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLSpan;

/**
 * 
 * Utility class for pagination.  This contains helper functions and the 
 * control that performs the actual pagination of DataGrids.
 *
 ***/
public class PaginationControl implements IControl
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),PaginationControl.class.getName());	
	
	/** The name of this class */
	public static final String STR_MVC_CLASS_NAME = "PaginationControl";

	/** HTML Strings for hidden input fields */
	public static final String HTMLINPUT_PAGINATION_ID = "in_hi_PaginationID";
	public static final String HTMLINPUT_PAGINATE_FROM = "in_hi_PaginateFrom";
	public static final String HTMLINPUT_PAGINATE_TO = "in_hi_PaginateTo";
	public static final String HTMLINPUT_MODEL_STORAGE_NAME = "in_hi_ModelStorageName";

	/** HTML Strings for the text input fields */
	public static final String HTMLINPUT_PAGINATE_FROM_TEXT = "in_tx_PaginateFrom";
	public static final String HTMLINPUT_PAGINATE_TO_TEXT = "in_tx_PaginateTo";

	/** Javascript functions for pagination */
	public static final String JAVASCRIPT_PAGINATE = "Paginate";
	private static final String JAVASCRIPT_CHECK_NUMERIC_TO_FROM_VALUES = "CheckNumericToFrom";

	/** Separator placed between pagination links */
	public static final String PAGINATION_LINK_SEPARATOR = "&nbsp;|&nbsp;";

	/** The number of page links shown in one pagination section. */
	private static final int NUM_PAGINATION_LINKS = 10;

	private IPaginationModel m_asModel;			// default pagination model
	private AActivitySpace m_asOwner;			// Activity Space for text resources
	
	/**
	 * Constructs a PTConstruct that emulates the Object Action Bar.  In this case
	 * it acts as a pagination bar to be placed above and below document lists.
	 * The bar looks like:
	 * 		[Page size], pages from [ ] to [ ] [ >> ]
	 * 
	 * @param as AS that owns this construct
	 * @param nPaginationID The pagination ID
	 * @param nObjectCount Total number of objects to paginate.
	 * @return The Object Action Bar construct emulating the Pagination Bar, or null on failure.
	 **/
	public static PTConstruct CreatePaginationFilterBar(AActivitySpace as, 
                                              int nPaginationID, 
                                              int nObjectCount)
	{
		HTMLInput myInput;
		HTMLSpan mySpan;
		// Any access style other than STANDARD is treated as having no javascript.
		boolean bNoJavascript = (as.GetAccessStyle() != AccessStyles.STANDARD);
		
		// Get the Object Action Bar
		PTConstruct bannerConstruct = UIConstructFactory.GetConstruct(PTBannerType.OBJECT_ACTION_BAR,
			 true,
			 as);
		
		try 
		{
			// Start constructing the pagination bar.  It looks like:
			// [Page size], pages from [ ] to [ ] [ >> ]
			mySpan = new HTMLSpan();
			mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
			mySpan.AddInnerHTMLString(as.GetString(88,
				"ptmsgs_infrastructure"));

			bannerConstruct.AddElementToNestedElement(PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME,
				  	mySpan);
		
		
			bannerConstruct.AddHTMLStringToNestedElement(PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME,
				"&nbsp;");

			// Create the first text input box
			if (bNoJavascript)
			{
				// Without javascript the name carries no pagination ID, so the post arrives under
				// HTMLINPUT_PAGINATE_FROM_TEXT, which the server falls back to. With javascript
				// the ID suffix keeps several bars on one page distinct.
				myInput = new HTMLInput(HTMLInputTypes.TEXT,
                    	HTMLINPUT_PAGINATE_FROM_TEXT, 
                    	new String());
			}
			else
			{
				myInput = new HTMLInput(HTMLInputTypes.TEXT,
                    	HTMLINPUT_PAGINATE_FROM_TEXT + nPaginationID, 
                    	new String());
			}
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
			// At most 8 digits can be typed, shown 5 characters wide.
			myInput.SetMaxLength(8);
			myInput.SetSize(5);

			bannerConstruct.AddElementToNestedElement(PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME,
				  	myInput);
		
			bannerConstruct.AddHTMLStringToNestedElement(PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME,
				"&nbsp;");

			// Add text
			mySpan = new HTMLSpan();
			mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
			mySpan.AddInnerHTMLString(as.GetString(89,
				"ptmsgs_infrastructure"));
			
			bannerConstruct.AddElementToNestedElement(PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME,
				  	mySpan);
		
			bannerConstruct.AddHTMLStringToNestedElement(PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME,
				"&nbsp;");

			// Create the second text input box
			if (bNoJavascript)
			{
				myInput = new HTMLInput(HTMLInputTypes.TEXT,
                    	HTMLINPUT_PAGINATE_TO_TEXT, 
                    	new String());
			}
			else
			{
				myInput = new HTMLInput(HTMLInputTypes.TEXT,
                    	HTMLINPUT_PAGINATE_TO_TEXT + nPaginationID, 
                    	new String());
			}
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
			myInput.SetMaxLength(8);
			myInput.SetSize(5);

			bannerConstruct.AddElementToNestedElement(PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME,
				  	myInput);
		
			bannerConstruct.AddHTMLStringToNestedElement(PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME,
				"&nbsp;");

			// Add the "Go" button
			if (bNoJavascript)
			{
				// The hidden passthru field carries this control's name, the same value GetName
				// returns, so the posted form is routed here.
				myInput = new HTMLInput(HTMLInputTypes.HIDDEN,
                    	 "in_hi_Passthru", 
                     	new String());
				 myInput.SetValue(PaginationControl.STR_MVC_CLASS_NAME);
				 bannerConstruct.AddElementToNestedElement(PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME,
					  	myInput);
				myInput = new HTMLInput(HTMLInputTypes.SUBMIT,
                   	 "in_su_508PostToSelf_9", 
                    	new String());
			}
			else
			{
				myInput = new HTMLInput(HTMLInputTypes.BUTTON, 
                   	"in_bu_GOTO", 
                     new String());
                     
				// The form fields are referenced by their ID-suffixed names, so these must match
				// the names given to the inputs above. nObjectCount becomes strMax, so typed
				// bounds are clamped to the list size. "return false" keeps the button from doing
				// its default action.
				myInput.SetOnClick(PaginationControl.JAVASCRIPT_PAGINATE +
					"(" + 
					nPaginationID + 
					", " + 
					HTMLINPUT_PAGINATE_FROM_TEXT + nPaginationID + ".value, " + 
					HTMLINPUT_PAGINATE_TO_TEXT + nPaginationID + ".value, " +
                    nObjectCount +
					"); return false;");
			}

			myInput.SetValue(">>");
			myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);

			bannerConstruct.AddElementToNestedElement(PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME,
				  	myInput);

			// Add spacing
			bannerConstruct.AddHTMLStringToNestedElement(PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL_ELEMENT_NAME,
				"&nbsp;");

		} 
		catch (Exception e) 
		{
			log.Error(e, "Unable to build pagination bar.");
			// On any failure the whole bar is dropped and null is returned, so callers must check
			// for null.
			bannerConstruct = null;
		}

		return bannerConstruct;
	}
	
	/**
	 * This constructs the pagination links for a DataGrid's footer.  The links look like:
	 *
	 * << Previous 1-10 | 11-20 | 21-30 | ... | 91-100 Next >>
	 *
	 * @param asOwner AS that owns this construct
	 * @param nPaginationID The pagination ID
	 * @param nObjectCount Total number of objects being paginations
	 * @param nCurrentStart Start of the "current" pagination block
	 * @param nCurrentFinish End of the "current" pagination block
	 * @param nPaginationSize Size of each pagination block.
	 **/
	public static HTMLElement CreatePaginationLinks(AActivitySpace asOwner, 
												 int nPaginationID, 
												 int nObjectCount,
												 int nCurrentStart,
												 int nCurrentFinish,
												 int nPaginationSize)
	{
		// An empty storage key makes the server fall back to the model given to Init.
		return PaginationControl.CreatePaginationLinks(asOwner, 
														nPaginationID,
														nObjectCount,
														nCurrentStart,
														nCurrentFinish,
														nPaginationSize,
														"");
	}
	
	/**
	 * Same as the overload above, with sModelStorageKey naming the stored model to paginate. The
	 * key is only passed on in javascript mode.
	 */
	public static HTMLElement CreatePaginationLinks(AActivitySpace asOwner, 
												 int nPaginationID, 
												 int nObjectCount,
												 int nCurrentStart,
												 int nCurrentFinish,
												 int nPaginationSize,
												 String sModelStorageKey)
	{
		int nLinkUpperLimit, nLinkLowerLimit;
		int nPaginationSectionStart, nPaginationSectionEnd;
		int nPreviousPaginationSectionStart, nPreviousPaginationSectionEnd;
		int nNextPaginationSectionStart, nNextPaginationSectionEnd;
		int nCurrentLowerLimit, nCurrentUpperLimit;
		int nNewLowerLimit, nNewUpperLimit;
		String strCurrentRange;

		// The span is attached before it is filled, so the early return below yields an empty
		// span.
		HTMLElement result = new HTMLElementCollection();
		HTMLSpan mySpan = new HTMLSpan();
		mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);

        result.AddInnerHTMLElement(mySpan);

        // javascript disabled flag
		boolean bNoJavascript = (asOwner.GetAccessStyle() != AccessStyles.STANDARD);
		
		
		try
		{
			// All objects fit in the current block: no links needed
			if ( nObjectCount == (nCurrentFinish - (nCurrentStart-1)) ) {
                return result;
			}
		
			// Decide if we render the Pagination links whose "go to" page is "1"
			if (nObjectCount > (2 * nPaginationSize * NUM_PAGINATION_LINKS) &&
				nCurrentFinish > nPaginationSize * NUM_PAGINATION_LINKS)
			{
				mySpan.AddInnerHTMLElement(GetPaginationAnchor(1,
				                            	   nPaginationSize,
					                               nPaginationID,
					                               asOwner.GetString(139,
    				                                   "ptmsgs_infrastructure"),
					                               bNoJavascript,
					                               sModelStorageKey,
					                               asOwner));
			
				mySpan.AddInnerHTMLString(PAGINATION_LINK_SEPARATOR);
			}

			// Decide if we print a previous link which is of size "nPaginationSize"
			if (nCurrentStart > 1)
			{
				// Walks page starts 1, 1+size, ... up to nCurrentStart and keeps the page just
				// before the last one reached. With size 10 and start 21 the starts are 1, 11, 21,
				// giving a previous link of 11-20. A lower limit below 1 is raised to 1.
				nLinkLowerLimit = 1;
				nLinkUpperLimit = nPaginationSize;
				for (int i=1;
                     i <= nCurrentStart;
                     i+= nPaginationSize)
				{
					nLinkLowerLimit = i - nPaginationSize;
					if (nLinkLowerLimit < 1) 
   					{
   						nLinkLowerLimit = 1;
   					}
                    nLinkUpperLimit = nLinkLowerLimit + nPaginationSize - 1;
				}
    		
                // Add the link
    			mySpan.AddInnerHTMLElement(GetPaginationAnchor(nLinkLowerLimit,
                                                   nLinkUpperLimit,
                                                   nPaginationID,
                                                   asOwner.GetString(207,
                                                       "ptmsgs_portalinfrastructure"),
                                                   bNoJavascript,
                                                   sModelStorageKey,
                                                   asOwner));
    			mySpan.AddInnerHTMLString(PAGINATION_LINK_SEPARATOR);

			}
		
			// Calculate the pagination section's limits
			nPaginationSectionStart = nCurrentStart/(nPaginationSize * NUM_PAGINATION_LINKS);
			nPaginationSectionStart = (nPaginationSectionStart * nPaginationSize * NUM_PAGINATION_LINKS) + 1;
			nPaginationSectionEnd = nPaginationSectionStart + (nPaginationSize * NUM_PAGINATION_LINKS) - 1;

			// Add a link to go to the previous block of painations links
			if (nPaginationSectionStart > 1)
			{
				// Links to the first page of the previous section. From a section starting at 101
				// with size 10, this is 1-10.
				nPreviousPaginationSectionStart = nPaginationSectionStart - (nPaginationSize*NUM_PAGINATION_LINKS);
				nPreviousPaginationSectionEnd = nPreviousPaginationSectionStart + nPaginationSize - 1;
				mySpan.AddInnerHTMLElement(GetPaginationAnchor(nPreviousPaginationSectionStart,
												   nPreviousPaginationSectionEnd,
												   nPaginationID,
												   asOwner.GetString(137,
													   "ptmsgs_infrastructure"),
												   bNoJavascript,
												   sModelStorageKey,
												   asOwner));
				mySpan.AddInnerHTMLString(PAGINATION_LINK_SEPARATOR);
			}
		
			// Print all the links in the section
			for (int i = 1;
                 i <= nObjectCount;
                 i+= nPaginationSize)
			{
				nCurrentLowerLimit = i;
				nCurrentUpperLimit = i + nPaginationSize - 1;
                if (nCurrentUpperLimit > nObjectCount)
                {
                    nCurrentUpperLimit = nObjectCount;
                }
			
				// Only print links that are in the current pagination section
				if ((nCurrentLowerLimit >= nPaginationSectionStart) &&
                    (nCurrentUpperLimit <= nPaginationSectionEnd))
				{
					strCurrentRange = XPResourceManager.FormatMessage(asOwner.GetString(138,
						"ptmsgs_infrastructure"),
						new Integer(nCurrentLowerLimit), new Integer(nCurrentUpperLimit));
				
					// No link for the range holding the current block
					if ((nCurrentStart >= nCurrentLowerLimit) &&
                        (nCurrentFinish <= nCurrentUpperLimit))
					{
						mySpan.AddInnerHTMLString(strCurrentRange);
					}
					else	// A link is available
					{
						mySpan.AddInnerHTMLElement(GetPaginationAnchor(nCurrentLowerLimit,
                                                 nCurrentUpperLimit,
                                                 nPaginationID,
                                                 strCurrentRange,
                                                 bNoJavascript,
                                                 sModelStorageKey,
                                                 asOwner));
                	}
					mySpan.AddInnerHTMLString(PAGINATION_LINK_SEPARATOR);
				}
			}
		
			// If the current pagination section's end hasn't reached the end of the list put a link to go to the next 
			// pagination section
			if (nPaginationSectionEnd < nObjectCount)
			{
				// Links to the first page of the next section, cut at the object count. With size
				// 10, 205 objects and a section of 101-200, this is 201-205.
				nNextPaginationSectionStart = nPaginationSectionStart + (nPaginationSize * NUM_PAGINATION_LINKS);
				nNextPaginationSectionEnd = nNextPaginationSectionStart + nPaginationSize - 1;
				if (nNextPaginationSectionEnd > nObjectCount)
				{
					nNextPaginationSectionEnd = nObjectCount;
				}
				mySpan.AddInnerHTMLElement(GetPaginationAnchor(nNextPaginationSectionStart,
												   nNextPaginationSectionEnd,
												   nPaginationID,
												   asOwner.GetString(137,
													   "ptmsgs_infrastructure"),
												   bNoJavascript,
												   sModelStorageKey,
												   asOwner));
				mySpan.AddInnerHTMLString(PAGINATION_LINK_SEPARATOR);
			}
		
			// Decide if we print a next link which is of size "nPaginationSize"
			if (nCurrentFinish < nObjectCount)
			{
				// The next link starts at the first page start at or after nCurrentFinish. With
				// size 10 and finish 20 the starts are 1, 11, 21, giving 21-30. If no start
				// qualifies, it falls back to finish+1 through the object count.
				nNewLowerLimit = nCurrentFinish + 1;
				nNewUpperLimit = nObjectCount;
				for (int i=1;
                     i < nObjectCount;
                     i+= nPaginationSize)
				{
					if (i >= nCurrentFinish)
					{
						nNewLowerLimit = i;
						nNewUpperLimit = i + nPaginationSize - 1;
						break;
					}
				}
			
                if (nNewUpperLimit > nObjectCount)
				{
                    nNewUpperLimit	= nObjectCount;
				}
                if (nNewLowerLimit < 1)
				{
					nNewLowerLimit = 1;
				}
			
				// Add the link
				mySpan.AddInnerHTMLElement(GetPaginationAnchor(nNewLowerLimit,
                                                 nNewUpperLimit,
                                                 nPaginationID,
                                                 asOwner.GetString(208,
                                                     "ptmsgs_portalinfrastructure"),
                                                 bNoJavascript,
                                                 sModelStorageKey,
                                                 asOwner));
			}
		
			// Decide if we render the Pagination links that go to the last entry.
			if (nObjectCount > (2 * nPaginationSize * NUM_PAGINATION_LINKS) &&
				nPaginationSectionEnd < nObjectCount)
			{
				// Start of the last page. With size 10 and 95 objects: 95/10*10+1 = 91. With 100
				// objects the result is 101, which lies past the end, so the step below brings it
				// back to 91.
				nLinkLowerLimit = nObjectCount / nPaginationSize;
				nLinkLowerLimit = nLinkLowerLimit * nPaginationSize + 1;
               
                // Step back one block if the lower limit lies past the end of the list
				if (nLinkLowerLimit > nObjectCount) 
				{
					nLinkLowerLimit -= nPaginationSize;
				}
				
                // Add a separator
                mySpan.AddInnerHTMLString(PAGINATION_LINK_SEPARATOR);
			
				// Add the Pagination link
				mySpan.AddInnerHTMLElement(GetPaginationAnchor(nLinkLowerLimit,
                                                 nObjectCount,
                                                 nPaginationID,
                                                 asOwner.GetString(140,
                                                     "ptmsgs_infrastructure"),
                                                 bNoJavascript,
                                                 sModelStorageKey,
                                                 asOwner));
			}
		} 
		catch (Exception e) 
		{
            log.Error(e, "Unable to create pagination links.");
			// Any failure discards partially built links and returns an empty collection.
			result = new HTMLElementCollection();
		}

		return result;
	}
	
	/**
	 * Get the Pagination anchor: a passthru URL link when javascript is disabled,
	 * otherwise a javascript link calling the Paginate function.
	 * 
	 **/
	private static HTMLAnchor GetPaginationAnchor(int nLowerLimit,
										    int nUpperLimit,
										    int nPaginationID,
										    String strText,
										    boolean bNoJavascript,
											String sModelStorageKey,
										    AActivitySpace asOwner)
	{
		HTMLAnchor result;
		ASURL myURL;
        
        if (bNoJavascript)
        {           
            // Add the Pagination link
            myURL = new ASURL(asOwner);
            // Without javascript, the link goes through PassthruControl, which names this control,
            // the owner's repost control and the current page. The owner must be an IFormAS or the
            // cast fails.
            myURL.SetLinkGetCachedSpace(asOwner);
            myURL.SetControl("PassthruControl");
            myURL.AddControlArgument("passthruControl", PaginationControl.STR_MVC_CLASS_NAME);
            myURL.AddControlArgument("mainControl", ((IFormAS)asOwner).GetRepostControlName());
            myURL.AddControlArgument("page", asOwner.GetCurrentPage().GetName());
            // The arguments are keyed by the hidden-field names, so CheckActionSecurityAndExecute
            // reads them the same way as a form post. No model storage key is carried on this
            // path.
            myURL.AddControlArgument(PaginationControl.HTMLINPUT_PAGINATION_ID, nPaginationID);
            myURL.AddControlArgument(PaginationControl.HTMLINPUT_PAGINATE_FROM, nLowerLimit);
            myURL.AddControlArgument(PaginationControl.HTMLINPUT_PAGINATE_TO, nUpperLimit);
            result = (HTMLAnchor)myURL.GetURLAsHTMLElement();
            result.AddInnerHTMLString(strText);
        }
        else
        {
            // The script's strMax is passed as '', so parseInt gives NaN and the max clamps in
            // Paginate never apply to these links. sModelStorageKey only reaches the server
            // through this javascript call.
            result = ConstructStaticHelpers.GetJavascriptAnchor(strText,
                PaginationControl.JAVASCRIPT_PAGINATE + "(" + nPaginationID + ", " + nLowerLimit + ", " + nUpperLimit + ",'','" + sModelStorageKey +  "')");
        }
        
		return result;
	}
	
	/** 
	 * Create the Pagination javascript functions
	 * 
	 * @param asOwner AS containing necessary text message resources
	 * 
	 **/
	public static String CreatePaginationJavascript(AActivitySpace asOwner)
	{
		XPStringBuilder sb = new XPStringBuilder(1250);
		
		// Construct the function that checks that the values of the "From" and "To" text fields
		// are numeric
		sb.Append("function ").Append(PaginationControl.JAVASCRIPT_CHECK_NUMERIC_TO_FROM_VALUES).Append("(strBegin, strEnd)\n");
		sb.Append("{\n");
		// Blank text fails here even when isInteger would let it through; either failure shows
		// message 160 and stops pagination.
		sb.Append("  if ((false == PTNumberUtil.isInteger(strBegin)) ||\n");
		sb.Append("      (false == PTNumberUtil.isInteger(strEnd)) ||\n");
		sb.Append("      (true == PTStringUtil.isAllWhitespace(strBegin)) ||\n");
		sb.Append("      (true == PTStringUtil.isAllWhitespace(strEnd)))\n");
		sb.Append("  {\n");
		sb.Append("      alert(\"").Append(asOwner.GetString(160,
				"ptmsgs_infrastructure")).Append("\");\n");
		sb.Append("      return false;\n");
		sb.Append("  }\n");
		sb.Append("  return true;\n");
		sb.Append("}\n");
		
		// Construct the pagination function
		sb.Append("function ").Append(PaginationControl.JAVASCRIPT_PAGINATE).Append("(nID,strBegin,strEnd,strMax,strModelStorageKey)\n");
		sb.Append("{\n");
		sb.Append("  if (true == ").Append(PaginationControl.JAVASCRIPT_CHECK_NUMERIC_TO_FROM_VALUES).Append("(strBegin, strEnd))\n");
		sb.Append("  {\n");
		sb.Append("     var nBegin = parseInt(strBegin);\n");
		sb.Append("     var nEnd = parseInt(strEnd);\n");
		sb.Append("     var nMax = parseInt(strMax);\n");
		// The bounds are first raised to at least 1, then lowered to nMax, then the end is raised
		// to the begin. With begin 50, end 30 and max 40 this gives 40-40.
		sb.Append("     if (nBegin < 1)\n");
		sb.Append("     {\n");
		sb.Append("        nBegin = 1;\n");
		sb.Append("     }\n");
		sb.Append("     if (nEnd < 1)\n");
		sb.Append("     {\n");
		sb.Append("        nEnd = 1;\n");
		sb.Append("     }\n");
		sb.Append("     if (nBegin > nMax)\n");
		sb.Append("     {\n");
		sb.Append("        nBegin = nMax;\n");
		sb.Append("     }\n");
		sb.Append("     if (nEnd > nMax)\n");
		sb.Append("     {\n");
		sb.Append("        nEnd = nMax;\n");
		sb.Append("     }\n");
		sb.Append("     if (nEnd < nBegin)\n");
		sb.Append("     {\n");
		sb.Append("        nEnd = nBegin;\n");
		sb.Append("     }\n");
		// The page's form must be named mainform and hold all four hidden fields, or this
		// assignment fails in the browser.
		sb.Append("     frm = document.").Append("mainform").Append(";\n");
		sb.Append("     frm.").Append(PaginationControl.HTMLINPUT_PAGINATION_ID).Append(".value = nID;\n");
		sb.Append("     frm.").Append(PaginationControl.HTMLINPUT_PAGINATE_FROM).Append(".value = nBegin;\n");
		sb.Append("     frm.").Append(PaginationControl.HTMLINPUT_PAGINATE_TO).Append(".value = nEnd;\n");
		sb.Append("     frm.").Append(PaginationControl.HTMLINPUT_MODEL_STORAGE_NAME).Append(".value = strModelStorageKey;\n");
		sb.Append("     ").Append("postToPassthru").Append("('").Append(PaginationControl.STR_MVC_CLASS_NAME).Append("');\n");
		sb.Append("  }\n");
		sb.Append("}\n");
		
		return sb.ToString();
	}

    /**
     * Perform the pagination calculation.  This gets the pagination ID and pagination bounds
     * being requested and delegates the calculation to the IPaginationModel.
     *
     * @param arguments         Holds the in_hi_PaginationID, in_tx_PaginateFrom, and in_tx_PaginateTo posting variables
     * @return  Always null.
     */
    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments) 
    {
    	String[] sValues;
    	int nPaginationID;
    	int nPaginationLowerBound;
    	int nPaginationUpperBound;
		String sModelStorageKey = "";
    	
    	// Get the Pagination ID
    	sValues = (String[])arguments.GetElement(PaginationControl.HTMLINPUT_PAGINATION_ID);
    	if (sValues != null) 
    	{    		
    		nPaginationID = XPConvert.ToInteger(sValues[0]);
        }
      	else 
    	{    		
    		// A missing ID defaults to 1 and a missing bound to 1, so the model still receives a
    		// call.
    		nPaginationID = 1;
      		log.Warn("Unable to find pagination ID.  Using default.");
    	}
    	    	
    	// Get the Pagination lower bound
    	sValues = (String[])arguments.GetElement(PaginationControl.HTMLINPUT_PAGINATE_FROM);
    	if (sValues != null) 
    	{    		
    		nPaginationLowerBound = XPConvert.ToInteger(sValues[0]);
        }
      	else 
    	{
    		// If we can't get the value from the Hidden input field try to get it from 
    		// the "text" input field.
    		sValues = (String[])arguments.GetElement(PaginationControl.HTMLINPUT_PAGINATE_FROM_TEXT);
    		if (sValues != null)
    		{
    			nPaginationLowerBound = XPConvert.ToInteger(sValues[0]);
    		}
    		else
    		{
    			nPaginationLowerBound = 1;
    			log.Error("Unable to find pagination lower bound.  Using default.");
    		}
    	}
    	
    	// Get the Pagination upper bound
    	sValues = (String[])arguments.GetElement(PaginationControl.HTMLINPUT_PAGINATE_TO);
    	if (sValues != null) 
    	{    		
    		nPaginationUpperBound = XPConvert.ToInteger(sValues[0]);
        }
      	else 
    	{
    		// If we can't get the value from the Hidden input field try to get it from 
    		// the "text" input field.
    		sValues = (String[])arguments.GetElement(PaginationControl.HTMLINPUT_PAGINATE_TO_TEXT);
    		if (sValues != null)
    		{
    			nPaginationUpperBound = XPConvert.ToInteger(sValues[0]);
    		}
    		else
    		{    		
    			nPaginationUpperBound = 1;	// Default
    			log.Error("Unable to find pagination upper bound.  Using default.");
    		}
    	}
		
		
		// If a model name is found use it.  Otherwise use the default model passed in Init.
		sValues = (String[])arguments.GetElement(PaginationControl.HTMLINPUT_MODEL_STORAGE_NAME);
		if ((sValues != null) && (null != sValues[0]))
		{
			sModelStorageKey = XPConvert.ToString(sValues[0]);
		}	
		
		// An empty or unknown storage key sends the bounds to the model given to Init. That
		// requires Init to have received an IPaginationModel.
		if ("".equals(sModelStorageKey) || (! m_asOwner.GetModelExists(sModelStorageKey)))
		{
			log.Debug("Unable to find Model storage name.  Using default Model.");
			m_asModel.SetPagination(nPaginationID, nPaginationLowerBound, nPaginationUpperBound);
		}
		else
		{
			// If the stored model is not an IPaginationModel, the error is logged and no
			// pagination is applied. The method still returns null.
			try
			{
				IPaginationModel myModel = (IPaginationModel)m_asOwner.GetModel(sModelStorageKey);
				myModel.SetPagination(nPaginationID, nPaginationLowerBound, nPaginationUpperBound);
			}
			catch (Exception e)
			{
				log.Error("Retrieved wrong Model type with storage key: " + sModelStorageKey + ". Expecting IPaginationModel");
			}
		}

       	return null;
    }
    
    	/** IControl Implementation **/
	
	/**
	 * Creates an instance of the PaginationControl.
	 * @return Object model construct.
	 */
	public Object Create() 
	{
		// The new instance has no owner or model until Init is called.
		return new PaginationControl();
	}
	
	/**
	 * Returns a unique name for this control.
	 *
	 * @return Returns the name of this control.
	 */
	public String GetName() 
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/** 
	 * Initialize the control with its default model and owning AS.
	 * 
	 * @param im IModel to store results of this control
	 * @param as AS that owns this control
	 * 
	 **/
	public void Init(IModel im, AActivitySpace as) 
	{
		m_asOwner = as;
		try 
		{
			// With the wrong model type the error is only logged, and m_asModel keeps its previous
			// value, which is null on a fresh instance.
			m_asModel = (IPaginationModel) im;
		}
		catch (Exception e) 
		{
            log.Error(e, "Initialized with wrong type of model.  Expecting IPaginationModel.");
		}
	}

}
