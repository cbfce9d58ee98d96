/*
 * Defines a fixed set of named banner types, each backed by an HTML table template that is built
 * once and shared by name. The first constant's constructor calls staticInit. That call builds
 * every template and fills static maps keyed by banner name with the table, a string dictionary,
 * an image-to-alt-ID dictionary and a description, mostly through GetButtonBanner and
 * GetBannerStyle1. Each constructor then derives nine element names as "<ID>_<type name>" and
 * copies its table, maps and description out of those static maps by its own name. Callers get the
 * template through GetHTMLElement and find its named cells, such as the title or extendable cells,
 * through the ElementName fields or GetElementName.
 */
package com.lansadex.xpshared.htmlconstructs;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringDictionary;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLH2;
import com.lansadex.xpshared.htmlelements.HTMLH3;
import com.lansadex.xpshared.htmlelements.HTMLH4;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class PTBannerType extends PTConstructType {
 
	/**
	 * Each public element-name field is set in the constructor from "<ID constant>_<type name>".
	 * For FOLDER, TITLE_ELEMENT_NAME wraps "banner_title_enid_folder", the same string staticInit
	 * gave the folder template's title span.
	 */
	public ElementName HELP_CONTAINER_ELEMENT_NAME = null;
	public ElementName FOLDER_IMG_CONTAINER_ELEMENT_NAME = null;
	public ElementName TITLE_ELEMENT_NAME = null;
    public ElementName SUBTITLE_ELEMENT_NAME = null;
    public ElementName FOLDER_IMG_ELEMENT_NAME = null;
    public ElementName EXPAND_COLLAPSE_CONTAINER_ELEMENT_NAME = null;
    public ElementName EXTENDABLE_CELL_ELEMENT_NAME = null;
	public ElementName EXTENDABLE_CELL2_ELEMENT_NAME = null;
	public ElementName RIGHT_SIDE_EXTENDABLE_CELL_ELEMENT_NAME = null;
    private ElementName eName;
    private String sName;
	/**
	 * Per-instance lookup from an ELEMENT_NAME_ID_* constant to the ElementName built for this
	 * type. GetElementName(String) reads it, and each of the nine constants has exactly one entry.
	 */
	private XPHashtable xpmElementNames = new XPHashtable();
	/**
	 * Each ID constant is joined to a banner name by GetElementNameAsString. staticInit stamps the
	 * result onto template elements, and the constructor rebuilds the same string, which is how an
	 * instance finds cells in its own template. Changing a constant changes both sides together.
	 */
	public static final String ELEMENT_NAME_ID_RIGHT_SIDE_EXTENDABLE_CELL = "rsec_enid";
	public static final String ELEMENT_NAME_ID_HELP_CONTAINER = "help_container_enid";
	public static final String ELEMENT_NAME_ID_TITLE = "banner_title_enid";
    public static final String ELEMENT_NAME_ID_SUBTITLE = "banner_subtitle_enid";
    public static final String ELEMENT_NAME_ID_FOLDER_IMG = "banner_folderimg_enid";
    public static final String ELEMENT_NAME_ID_FOLDER_IMG_CONTAINER = "banner_folderimg_con_edid";
    public static final String ELEMENT_NAME_ID_EXPAND_COLLAPSE_CONTAINER = "banner_expcollcont_enid";
    public static final String ELEMENT_NAME_ID_EXTENDABLE_CELL = "banner_extcell_enid";
	public static final String ELEMENT_NAME_ID_EXTENDABLE_CELL_2 = "banner_extcell2_enid";
	
	/**
	 * Copied out of the static maps below in the constructor, keyed by this type's name. Each
	 * stays null when staticInit stored nothing under that name.
	 */
	private HTMLTable myTable;
	private XPHashtable myStringMap;
	private XPHashtable myImgToAltId;

	private String sDescription;
    /**
     * Static maps keyed by banner name and filled by staticInit. They must be declared, and so
     * initialized, above the constants: Java runs static initializers in text order, and the first
     * constant's constructor already writes into them.
     */
    private static XPHashtable xpmNameToTableElement = new XPHashtable();
    private static XPHashtable xpmNameToStringDictionary = new XPHashtable();
	private static XPHashtable xpmNameToImgToAltIdMap = new XPHashtable();
	private static XPHashtable xpmNameToDescription = new XPHashtable();
	
    /**
     * Backs GetTypes. It holds only the eleven types added in the static block below, not every
     * constant.
     */
    private static XPArrayList alTypes = new XPArrayList();
	
    /**
     * Written by GetBannerStyle1 with the alt map of the expand or collapse button it placed. Each
     * call replaces the previous value, so the field is shared, not per banner.
     */
    private static XPHashtable xpmImgToAltId;
    
    /**
     * Makes staticInit build the templates only once, on the first constructor call. Its false
     * initializer must stay above the constants, or it would run after them and reset the flag.
     */
    private static boolean bInitCalled = false;

    /**
     * Each constant's constructor looks up its template by the string given here. That string must
     * equal a banner name registered in staticInit, or GetHTMLElement throws for that constant.
     */
    public static final PTBannerType NARROW_COLLAPSABLE_EXPANDED = new PTBannerType("narrow_collapsable_expanded");
	public static final PTBannerType NARROW_COLLAPSABLE_COLLAPSED = new PTBannerType("narrow_collapsable_collapsed");
    public static final PTBannerType PORTLET = new PTBannerType("portlet");
	public static final PTBannerType NARROW = new PTBannerType("narrow");
	public static final PTBannerType WIDE = new PTBannerType("wide");
    public static final PTBannerType WIDE_508 = new PTBannerType("wide_508");
	public static final PTBannerType NARROW_2 = new PTBannerType("narrow_2");
	public static final PTBannerType WIDE_2 = new PTBannerType("wide_2");
	public static final PTBannerType SEARCH_EXPANDED = new PTBannerType("search_expanded");
	public static final PTBannerType TIP_EXPANDED = new PTBannerType("tip_expanded");
	public static final PTBannerType ADMIN_DIRECTORY_2 = new PTBannerType("admin_directory_2");
    public static final PTBannerType MOST_RECENTLY_USED_EXPANDED = new PTBannerType("most_recently_used_expanded");
    public static final PTBannerType CONTENT_ACCESS_PRIVILEGES = new PTBannerType("content_access_privileges");
    public static final PTBannerType FOLDER = new PTBannerType("folder");
    public static final PTBannerType OBJECT = new PTBannerType("object");
    public static final PTBannerType OBJECT_508 = new PTBannerType("object_508");
    public static final PTBannerType MENU = new PTBannerType("menu");
    public static final PTBannerType TIPS = new PTBannerType("tips");
    public static final PTBannerType OBJECT_ACTION_BAR = new PTBannerType("object_action_bar");
    public static final PTBannerType DIRECTORY_ACTION_BAR = new PTBannerType("directory_action_bar");
    public static final PTBannerType OBJECT_ACTION_BAR_CONTENT = new PTBannerType("object_action_bar_content");
    public static final PTBannerType BANNER_ACTION_BAR = new PTBannerType("banner_action_bar");
    public static final PTBannerType DIRECTORY_CONTENT = new PTBannerType("directory_content");
    
    static {
        // Runs after the constants because it follows them in the text, so every element added is
        // already built. The order of adds is the order GetTypes enumerates.
        alTypes.Add(FOLDER);
        alTypes.Add(OBJECT);
        alTypes.Add(WIDE);
        alTypes.Add(PORTLET);
        alTypes.Add(TIPS);
        alTypes.Add(MENU);
        alTypes.Add(OBJECT_ACTION_BAR);
        alTypes.Add(OBJECT_ACTION_BAR_CONTENT);
        alTypes.Add(DIRECTORY_ACTION_BAR);
        alTypes.Add(DIRECTORY_CONTENT);
        alTypes.Add(BANNER_ACTION_BAR);
    }
    
	/**
	 * Private, so the constants are the only instances. staticInit must run before the lookups
	 * below. On the first constant it builds every template; on later ones it returns at once.
	 */
	private PTBannerType(String sTypeName) {
		staticInit();		
		this.sName = sTypeName;
		// Builds each of the nine element names from its ID and this type's name and stores it
		// both in xpmElementNames and in the matching public field. For example, "rsec_enid" and
		// "directory_action_bar" give "rsec_enid_directory_action_bar".
		ElementName enTemp = new ElementName(GetElementNameAsString(ELEMENT_NAME_ID_RIGHT_SIDE_EXTENDABLE_CELL, sName));
		xpmElementNames.PutElement(ELEMENT_NAME_ID_RIGHT_SIDE_EXTENDABLE_CELL, enTemp);
		RIGHT_SIDE_EXTENDABLE_CELL_ELEMENT_NAME = enTemp;
		enTemp = new ElementName(GetElementNameAsString(ELEMENT_NAME_ID_FOLDER_IMG_CONTAINER, sName));
		xpmElementNames.PutElement(ELEMENT_NAME_ID_FOLDER_IMG_CONTAINER, enTemp);
		FOLDER_IMG_CONTAINER_ELEMENT_NAME = enTemp;
		enTemp = new ElementName(GetElementNameAsString(ELEMENT_NAME_ID_FOLDER_IMG, sName));
		xpmElementNames.PutElement(ELEMENT_NAME_ID_FOLDER_IMG, enTemp);
		FOLDER_IMG_ELEMENT_NAME = enTemp;
		enTemp = new ElementName(GetElementNameAsString(ELEMENT_NAME_ID_HELP_CONTAINER, sName));
		xpmElementNames.PutElement(ELEMENT_NAME_ID_HELP_CONTAINER, enTemp);
		HELP_CONTAINER_ELEMENT_NAME = enTemp;
		enTemp = new ElementName(GetElementNameAsString(ELEMENT_NAME_ID_TITLE, sName));
		xpmElementNames.PutElement(ELEMENT_NAME_ID_TITLE, enTemp);
		TITLE_ELEMENT_NAME = enTemp;
		enTemp = new ElementName(GetElementNameAsString(ELEMENT_NAME_ID_EXTENDABLE_CELL, sName));
		xpmElementNames.PutElement(ELEMENT_NAME_ID_EXTENDABLE_CELL, enTemp);
		EXTENDABLE_CELL_ELEMENT_NAME = enTemp;
		enTemp = new ElementName(GetElementNameAsString(ELEMENT_NAME_ID_SUBTITLE, sName));
		xpmElementNames.PutElement(ELEMENT_NAME_ID_SUBTITLE, enTemp);
		SUBTITLE_ELEMENT_NAME = enTemp;
		enTemp = new ElementName(GetElementNameAsString(ELEMENT_NAME_ID_EXTENDABLE_CELL_2, sName));
		xpmElementNames.PutElement(ELEMENT_NAME_ID_EXTENDABLE_CELL_2, enTemp);
		EXTENDABLE_CELL2_ELEMENT_NAME = enTemp;
		enTemp = new ElementName(GetElementNameAsString(ELEMENT_NAME_ID_EXPAND_COLLAPSE_CONTAINER, sName));
		xpmElementNames.PutElement(ELEMENT_NAME_ID_EXPAND_COLLAPSE_CONTAINER, enTemp);
		EXPAND_COLLAPSE_CONTAINER_ELEMENT_NAME = enTemp;
		
		// Each lookup is wrapped so that a failing lookup leaves the field null instead of
		// aborting class loading. A null table makes GetHTMLElement throw later.
		try {myTable = (HTMLTable) xpmNameToTableElement.GetElement(sName);}
		catch(Exception e){myTable = null;}
		try {myStringMap = (XPHashtable) xpmNameToStringDictionary.GetElement(sName);}
		catch(Exception e){myStringMap = null;}
		// Each instance keeps its own image alt map, looked up by its banner name.
		try {myImgToAltId = (XPHashtable)xpmNameToImgToAltIdMap.GetElement(sName);}
		catch(Exception e) {myImgToAltId = null;}
		
		// staticInit gives descriptions to only some banners, such as folder, portlet, menu and
		// tips. The rest fall through to generated text, e.g. "wide banner description has not
		// been specified."
		try {sDescription = (String) xpmNameToDescription.GetElement(sName);}
		catch(Exception e){}
		
		if (sDescription == null) {
			sDescription = sName  + " banner description has not been specified.";
		}
		
	}
	
	/**
	 * Returns the description fixed in the constructor. It is never null, because the constructor
	 * replaces a missing one with generated text.
	 */
	@Override
	public String GetDescription() {
		return sDescription;
	}
	
	// Builds a banner table with an expand or collapse button next to the title
	private static HTMLTable GetBannerStyle1(String bannerName, String sTitle, boolean bCollapsed) {
		// The title span gets a leading non-breaking space, the caller's title and the title
		// element name, so callers can find the span by name and replace its text.
		HTMLSpan mySpan = new HTMLSpan();
		try {
			mySpan.SetStyleClass(PTStyleClass.DIR_HEADER);
			mySpan.AddInnerHTMLString("&nbsp;");
			mySpan.AddInnerHTMLString(sTitle);	
			mySpan.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_TITLE, bannerName));
		} catch (HTMLException he){}
		// A collapsed banner gets the expand button and an expanded one gets the collapse button.
		// Both come from ConstructFactory, and the button's element goes in the first cell.
		PTConstruct myConstruct = null;
		try {
			if (bCollapsed){
				myConstruct = ConstructFactory.GetConstruct(PTButtonType.EXPAND_AREA, false);	
			} else {
				myConstruct = ConstructFactory.GetConstruct(PTButtonType.COLLAPSE_AREA, false);
			}			
		} catch(Exception e){}
		HTMLElement myElement = myConstruct.GetHTMLElement();		
		HTMLTable myTable = new HTMLTable();
		// The pre- and post-comments bracket the table in the output, e.g. "begin
		// most_recently_used_expanded banner" and "end most_recently_used_expanded banner".
		XPStringBuilder sb = new XPStringBuilder(200);
        sb.Append("begin ");
        sb.Append(bannerName);
        sb.Append(" banner");
		myTable.SetPreComment(sb.ToString());
		sb = new XPStringBuilder(200);
        sb.Append("end ");
        sb.Append(bannerName);
        sb.Append(" banner");
        myTable.SetPostComment(sb.ToString());
		
		// One row with two cells: a 22 by 22 cell holding the button, then a cell holding the
		// title span. The table is full width with no padding or spacing.
		HTMLTableRow myRow = new HTMLTableRow();
		try {
			myTable.SetCellPadding("0");
			myTable.SetCellSpacing("0");
			myTable.SetStyleClass(PTStyleClass.BAN_HEADER_BG);
			myTable.SetWidth("100%");
			myTable.AddInnerHTMLElement(myRow);
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetHeight("22");
			myCell.SetWidth("22");
			myCell.SetStyleClass(PTStyleClass.BAN_HELP_TEXT);
			myCell.AddInnerHTMLElement(myElement);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.AddInnerHTMLElement(mySpan);
		} catch (HTMLException he){}
		// Stores a string dictionary keyed by the title element name under the banner name, then
		// registers the table under the same name. These are the entries the constructor later
		// reads.
		XPStringDictionary sdTemp = new XPStringDictionary();
		sdTemp.PutElement(GetElementNameAsString(ELEMENT_NAME_ID_TITLE, bannerName), "&?!!Bzzrt,");
		xpmNameToStringDictionary.PutElement(bannerName, sdTemp);
		xpmNameToTableElement.PutElement(bannerName, myTable);
		// The button's alt map goes into the shared static field rather than
		// xpmNameToImgToAltIdMap. Instances of these banners therefore get a null alt map from the
		// constructor.
		if (bCollapsed) {
            xpmImgToAltId = PTButtonType.EXPAND_AREA.GetImgElementNameToAltIdMap();
        }
		else {
            xpmImgToAltId = PTButtonType.COLLAPSE_AREA.GetImgElementNameToAltIdMap();
        }
		return myTable;
	}
	
	// Returns the outer table (HTMLTable)
	private static HTMLTable GetButtonBanner(String bannerName, HTMLElement heTitle, PTStyleClass tableClass, 
											 PTStyleClass rowClass, PTStyleClass titleCellClass, PTStyleClass buttonCellClass,
											 String sCellHeight,
											 boolean bSetTitleElementName) {
		// Delegates to the full overload with no image alt map and no pre-title element. The lead
		// cell of the resulting table is therefore an empty 5-wide spacer.
		return GetButtonBanner(bannerName, heTitle, tableClass, rowClass, titleCellClass, buttonCellClass, sCellHeight,
							   bSetTitleElementName, 
							   null, null);
	}
	
	/*
	 * GetButtonBanner(
	 * 		heTitle will be placed in a table cell of class titleCellClass
	 * 		tableClass will be the style class of the outer table
	 * 		rowClass will be the style class of the row
	 * 		buttonCellClass will be the style class of the cell in which buttons (most likely rows of buttons in separate tables) will be placed
	 * 		
	 * )
	 */
	private static HTMLTable GetButtonBanner(String bannerName, HTMLElement heTitle, 
											 PTStyleClass tableClass, PTStyleClass rowClass,
											 PTStyleClass titleCellClass, PTStyleClass buttonCellClass,
											 String sCellHeight,
											 boolean bSetTitleElementName,
											 XPStringDictionary imgNameToAltId, HTMLElement ePreTitle) {
		
		// The first row holds a lead cell, the title cell and a right-aligned button cell; a
		// second row holds one auto-fit cell. The table and its dictionaries are then registered
		// under bannerName.
		HTMLTable myTable = new HTMLTable();
		XPStringBuilder sb = new XPStringBuilder(200);
        sb.Append("begin ");
        sb.Append(bannerName);
        sb.Append(" banner");
		myTable.SetPreComment(sb.ToString());
		sb = new XPStringBuilder(200);
        sb.Append("end ");
        sb.Append(bannerName);
        sb.Append(" banner");
        myTable.SetPostComment(sb.ToString());
		myTable.SetWidth("100%");
		// The same height string is set on the table and on the lead and title cells: "25" for
		// folder and wide, "18" for portlet and tips, "20" for menu.
		myTable.SetHeight(sCellHeight);
		HTMLTableRow myRow = new HTMLTableRow();
        XPArrayList alButtonDictionaries = null;
        // Collects the alt maps to merge. It stays empty unless imgNameToAltId is given, which
        // staticInit does only for folder.
        XPArrayList alButtonImgAltMaps = new XPArrayList();
        if (imgNameToAltId != null){
            alButtonImgAltMaps.Add(imgNameToAltId);
        }
		try {
			myRow.SetStyleClass(rowClass);
			myTable.SetCellPadding("0");
			myTable.SetCellSpacing("0");
			myTable.SetBorder("0");
			myTable.SetStyleClass(tableClass);
			myTable.AddInnerHTMLElement(myRow);
			HTMLTableCell myCell;
            // With a pre-title element, such as the folder icon span, the lead cell takes 3% of
            // the width, is vertically centred and holds it. Otherwise the lead cell is an empty
            // 5-wide spacer in the title class.
            if (ePreTitle != null){
                myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                myCell.SetStyleClass(titleCellClass);
                myCell.SetHeight(sCellHeight);
                myCell.SetVAlign("middle");
                myCell.SetWidth("3%");
                myCell.AddInnerHTMLElement(ePreTitle);                       
            }
            else {
                myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                myCell.SetStyleClass(titleCellClass);
                myCell.SetHeight(sCellHeight);
                myCell.SetWidth("5");            
            }
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(titleCellClass);
			myCell.SetHeight(sCellHeight);
			myCell.SetWidth("100%");
			myCell.SetVAlign("middle");
			// When this flag is false, the caller has already named the element inside heTitle, so
			// the cell stays unnamed. Only folder and wide_2 pass true.
			if (bSetTitleElementName) {
				myCell.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_TITLE, bannerName));
			}
			myCell.AddInnerHTMLElement(heTitle);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			// The button cell carries the extendable-cell name, so callers look it up by
			// EXTENDABLE_CELL_ELEMENT_NAME to add buttons. No-wrap keeps added buttons on one
			// line, right-aligned.
			myCell.SetStyleClass(buttonCellClass);
			myCell.SetAlign("right");
			myCell.SetVAlign("middle");
			myCell.SetNoWrap(true);
			myCell.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_EXTENDABLE_CELL, bannerName));
			// The second row holds a single auto-fit cell below the title row.
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myCell.SetAutoFit(true);
			myRow.AddInnerHTMLElement(myCell);
		} catch (HTMLException he){}
		XPStringDictionary sdTemp;
        if (alButtonDictionaries != null){
		    sdTemp = FactoryHelper.combineStringDictionaries(alButtonDictionaries.GetEnumerator());
        }
        else {
            sdTemp = new XPStringDictionary();
        }
		// The title element name is put into the banner's string dictionary. Storing it replaces
		// any earlier dictionary under this banner name.
		sdTemp.PutElement(GetElementNameAsString(ELEMENT_NAME_ID_TITLE, bannerName), "&?!!Bzzrt,");
		xpmNameToStringDictionary.PutElement(bannerName, sdTemp);
		
        if (alButtonImgAltMaps != null){
            // Merges the collected alt maps, then merges the result with any alt map already
            // stored for this name, so repeated calls for one name keep earlier image entries. For
            // folder the stored map holds the folder image's element name mapped to
            // "folderImgAltID".
            sdTemp = FactoryHelper.combineStringDictionaries(alButtonImgAltMaps.GetEnumerator());
            XPStringDictionary sdExisting = null;
            sdExisting = (XPStringDictionary) xpmNameToImgToAltIdMap.GetElement(bannerName);
            if (sdExisting != null){
                sdTemp = FactoryHelper.combineStringDictionaries(sdTemp, sdExisting);
            }
            xpmNameToImgToAltIdMap.PutElement(bannerName,sdTemp);
        }
		
		// The finished table is registered last; a later call with the same name replaces it.
		xpmNameToTableElement.PutElement(bannerName, myTable);
		return myTable;
	}
	
	/**
	 * Thin wrapper around GetButtonBanner: no row class, the same class for title and button
	 * cells, and no alt map or pre-title element. The table is kept only in the static maps.
	 */
	private static void GetEmptyBanner(String bannerName, HTMLElement heTitle, PTStyleClass tableClass, 
											 PTStyleClass cellClass, String sCellHeight,
											 boolean bSetTitleElementName) {
		GetButtonBanner(bannerName, heTitle, tableClass,  
				null, cellClass, cellClass,
				sCellHeight, bSetTitleElementName);
	}

    /**
     * Builds every banner template once, in a fixed sequence, each under its own name and reusing
     * the locals declared here. Exceptions are caught per section, so a failure inside a directly
     * built table leaves it partly built but still registered.
     */
    private static void staticInit(){
        if (bInitCalled){return;}
        bInitCalled = true;
        HTMLElementCollection myCollection = null;
		HTMLGenericElement myGenericElement = null;
		HTMLTable myTable = null;
		HTMLTableRow myRow = null;
		HTMLTableCell myCell = null;		
		HTMLSpan mySpan = null;
		HTMLImg myImg = null;
        XPStringDictionary sdTemp = null;
        HTMLSpan folderIconSpan = null;
        PTConstruct myConstruct = null;
        
        // folder is a button banner. Its title content is a collection of an empty expand/collapse
        // span and a title span, and the folder icon span goes in the lead cell.
        String sBannerName = "folder";
		myCollection = new HTMLElementCollection();
		try {myConstruct = ConstructFactory.GetConstruct(PTImageType.ICON_FOLDER_OPEN, false);}
		catch (Exception e){} 
		// The open-folder icon is aligned "absMiddle" and named, e.g.
		// "banner_folderimg_enid_folder", so it can be found and its alt text mapped.
		myImg = (HTMLImg)myConstruct.GetHTMLElement();
		myImg.SetAlign("absMiddle");
        String sImgName = GetElementNameAsString(ELEMENT_NAME_ID_FOLDER_IMG, sBannerName);
         try {myImg.SetElementName(sImgName);}
        catch(HTMLException he){}
        // Maps the icon's element name to an alt-text ID and is passed to GetButtonBanner as
        // folder's image alt map.
        sdTemp = new XPStringDictionary();
        sdTemp.PutElement(sImgName, "folderImgAltID");
		try {
			mySpan = new HTMLSpan();
			mySpan.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_EXPAND_COLLAPSE_CONTAINER, sBannerName));
            myCollection.AddInnerHTMLElement(mySpan);
            // The icon span is not added to myCollection. It is passed separately as the pre-title
            // element and gets the folder image container name.
            folderIconSpan = new HTMLSpan();
            folderIconSpan.SetStyleClass(PTStyleClass.DIR_HEADER);
			folderIconSpan.AddInnerHTMLElement(myImg);
			folderIconSpan.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_FOLDER_IMG_CONTAINER, sBannerName));
			mySpan = new HTMLSpan();
			mySpan.AddInnerHTMLString(sBannerName);
			mySpan.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_TITLE, sBannerName));
			mySpan.SetStyleClass(PTStyleClass.DIR_HEADER);
			myCollection.AddInnerHTMLElement(mySpan);
		} catch (Exception e){}
		
		// folder passes true, so the title cell carries the title name as well as the title span
		// inside it. Height "25", directory text and button classes.
		GetButtonBanner(sBannerName, myCollection, null,
				PTStyleClass.DIR_HEADER_BG, 
				PTStyleClass.DIR_TEXT, PTStyleClass.DIR_BTN, "25", true, 
				sdTemp, folderIconSpan);
		
		xpmNameToDescription.PutElement(sBannerName, "Use this banner above the list of folders.");
        
		// object is built directly. One 25-high cell holds, in order, the expand/collapse span,
		// the extendable span, a non-breaking space, then the title and subtitle spans with
		// placeholder text. No string dictionary or alt map is stored for it.
		sBannerName = "object";
		myTable = new HTMLTable();
		myRow = new HTMLTableRow();
		try {
			myTable.SetPreComment("begin " + sBannerName + " banner");
			myTable.SetPostComment("end " + sBannerName + " banner");
			myTable.SetWidth("100%");
			myTable.SetCellPadding("0");
			myTable.SetCellSpacing("0");
			myTable.SetBorder("0");
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.SetHeight("25");
			myCell.SetVAlign("middle");
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_EXPAND_COLLAPSE_CONTAINER, sBannerName));
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_EXTENDABLE_CELL, sBannerName));

			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLString("&nbsp;");
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_TITLE, sBannerName));
			mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
            mySpan.AddInnerHTMLString("PLACEHOLDER_TITLE");
			mySpan = new HTMLSpan();
			mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_SUBTITLE, sBannerName));
            mySpan.AddInnerHTMLString("PLACEHOLDER_SUBTITLE");
			} catch (HTMLException he){}
		
		xpmNameToTableElement.PutElement(sBannerName, myTable);
		
		xpmNameToDescription.PutElement(sBannerName, "Use this banner above a list of managed objects.  This banner should appear immediately above the OBJECT_ACTION_BAR banner.");
        
        // object_508 has the object layout but uses an H3 title and an H4 subtitle instead of
        // spans, and its row uses the directory header background.
        sBannerName = "object_508";
		myTable = new HTMLTable();
		myRow = new HTMLTableRow();
		try {
			myTable.SetPreComment("begin " + sBannerName + " banner");
			myTable.SetPostComment("end " + sBannerName + " banner");
			myTable.SetWidth("100%");
			myTable.SetCellPadding("0");
			myTable.SetCellSpacing("0");
			myTable.SetBorder("0");
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.DIR_HEADER_BG);
			myCell = new HTMLTableCell();
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.SetHeight("25");
			myCell.SetVAlign("middle");
			myRow.AddInnerHTMLElement(myCell);

			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_EXPAND_COLLAPSE_CONTAINER, sBannerName));
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_EXTENDABLE_CELL, sBannerName));
            
            HTMLH3 myHeaderH3 = new HTMLH3();
            myHeaderH3.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_TITLE, sBannerName));
            myHeaderH3.AddInnerHTMLString("PLACEHOLDER_TITLE");
            myHeaderH3.SetStyleClass(PTStyleClass.NAV_SIDEBARSECTION_HEADER);
            myCell.AddInnerHTMLElement(myHeaderH3);
                        
            HTMLH4 myHeaderH4 = new HTMLH4();
            myCell.AddInnerHTMLElement(myHeaderH4);
            myHeaderH4.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_SUBTITLE, sBannerName));
            myHeaderH4.SetStyleClass(PTStyleClass.NAV_SIDEBARSUBSUBSECTION_HEADER);
            myHeaderH4.AddInnerHTMLString("PLACEHOLDER_SUBTITLE");
		} catch (HTMLException he){}
		
		xpmNameToTableElement.PutElement(sBannerName, myTable);
		
		xpmNameToDescription.PutElement(sBannerName, "Use this banner above a list of managed objects.  This banner should appear immediately above the OBJECT_ACTION_BAR banner.");
        
		// The three GetBannerStyle1 calls differ only in name, title text and collapsed flag.
		// Their returned tables are kept only in the static maps.
		sBannerName = "narrow_collapsable_expanded";
		myTable = GetBannerStyle1(sBannerName, "PLACEHOLDER TITLE", false);
        
		sBannerName = "narrow_collapsable_collapsed";
		myTable = GetBannerStyle1(sBannerName, "PLACEHOLDER TITLE", true);
        
        // portlet uses a title span that carries its own title name, so GetButtonBanner is told
        // not to name the cell. The height is "18".
        sBannerName = "portlet";
		mySpan = new HTMLSpan();
		try {
			mySpan.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_TITLE, sBannerName));
			mySpan.AddInnerHTMLString("PLACEHOLDER_TITLE");
			mySpan.SetStyleClass(PTStyleClass.PLATPORTLET_NARROW_HEADER);
		} catch (HTMLException he){}
		GetButtonBanner(sBannerName, mySpan, PTStyleClass.PLATPORTLET_HEADER_BG, 
				PTStyleClass.PLATPORTLET_HEADER_BG, 
				PTStyleClass.PLATPORTLET_SUBHEAD_BG, PTStyleClass.PLATPORTLET_SUBHEAD_BG, 
				"18", false);
        
        xpmNameToDescription.PutElement(sBannerName, "This banner should be used above each portlet.");

		sBannerName = "most_recently_used_expanded";
		myTable = GetBannerStyle1(sBannerName, "Most Recently Used", false);
        
		sBannerName = "narrow";

		// wide is like portlet but uses directory header classes, height "25", and a leading
		// non-breaking space in the title.
		sBannerName = "wide";
		mySpan = new HTMLSpan();
		try {
			mySpan.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_TITLE, sBannerName));
			mySpan.AddInnerHTMLString("&nbsp;PLACEHOLDER_TITLE");
			mySpan.SetStyleClass(PTStyleClass.DIR_HEADER);
		} catch (HTMLException he){}
		GetButtonBanner(sBannerName, mySpan, PTStyleClass.DIR_HEADER_BG, 
				PTStyleClass.DIR_HEADER_BG, 
				PTStyleClass.DIR_TEXT, PTStyleClass.DIR_BTN, 
				"25", false);
        
        // wide_508 swaps the title span for an H2 heading and keeps the other arguments used for
        // wide.
        sBannerName = "wide_508";
		HTMLH2 myHeaderH2 = new HTMLH2();
		try {
			myHeaderH2.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_TITLE, sBannerName));
			myHeaderH2.AddInnerHTMLString("&nbsp;PLACEHOLDER_TITLE");
			myHeaderH2.SetStyleClass(PTStyleClass.BAN_SUBHEADER);
		} catch (HTMLException he){}
		GetButtonBanner(sBannerName, myHeaderH2, PTStyleClass.DIR_HEADER_BG, 
				PTStyleClass.DIR_HEADER_BG, 
				PTStyleClass.DIR_TEXT, PTStyleClass.DIR_BTN, 
				"25", false);
        
		// menu and tips put a named expand/collapse span before the title span in the title
		// collection. menu also adds a non-breaking space between the two.
		sBannerName = "menu";
		myCollection = new HTMLElementCollection();
		AddCollapseExpandSpanToCollection(myCollection,sBannerName);
		
		mySpan = new HTMLSpan();
		try {
			myCollection.AddInnerHTMLString("&nbsp;");
			myCollection.AddInnerHTMLElement(mySpan);
			mySpan.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_TITLE, sBannerName));
			mySpan.AddInnerHTMLString("PLACEHOLDER_TITLE");
			mySpan.SetStyleClass(PTStyleClass.MENU_HEADER);
		} catch (HTMLException he){}
		GetButtonBanner(sBannerName, myCollection, PTStyleClass.MENU_HEADER_BG, 
				PTStyleClass.MENU_HEADER_BG, 
				PTStyleClass.MENU_TEXT, PTStyleClass.MENU_TEXT, 
				"20", false);
        
        xpmNameToDescription.PutElement(sBannerName, "This banner should be used above a list of items, on the left side of the administrative sections of the portal.");
        
		sBannerName = "tips";
		myCollection = new HTMLElementCollection();
		AddCollapseExpandSpanToCollection(myCollection, sBannerName);
		
		mySpan = new HTMLSpan();
		try {
			myCollection.AddInnerHTMLElement(mySpan);
			mySpan.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_TITLE, sBannerName));
			mySpan.AddInnerHTMLString("PLACEHOLDER_TITLE");
			mySpan.SetStyleClass(PTStyleClass.TIPS_HEADER);
		} catch (HTMLException he){}
		GetButtonBanner(sBannerName, myCollection, PTStyleClass.TIPS_HEADER_BG, 
				PTStyleClass.TIPS_HEADER_BG, 
				PTStyleClass.TIPS_TEXT, PTStyleClass.TIPS_TEXT, 
				"18", false);
        
        xpmNameToDescription.PutElement(sBannerName, "This banner should only be used above the tips box.");
        
		sBannerName = "narrow_2";
        
		// wide_2 uses a generic element named after the banner as its title content and asks for
		// the title cell to carry the title name.
		sBannerName = "wide_2";
		myGenericElement = new HTMLGenericElement(sBannerName);
		GetEmptyBanner(sBannerName, myGenericElement, PTStyleClass.MENU_HEADER_BG, PTStyleClass.MENU_TEXT, "22", true);
        
        // object_action_bar is one row of 25-high cells. They run: extendable cell, 1-pixel spacer
        // divider, second extendable cell, divider, a 100%-wide filler, then a right-aligned help
        // container. Buttons go into the two extendable cells by name.
        sBannerName = "object_action_bar";
		myTable = new HTMLTable();
		myRow = new HTMLTableRow();
		try {
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("0");
			myTable.SetCellSpacing("0");
			myRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
			myCell.SetHeight("25");
			myCell.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_EXTENDABLE_CELL, sBannerName));
			myRow.AddInnerHTMLElement(myCell);
			
			myCell = new HTMLTableCell();
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);
			myCell.SetHeight("25");	
			// Any exception here, such as one from GetConstruct, ends the section at the trailing
			// catch. Cells not yet added are then missing from the stored table.
			myConstruct = ConstructFactory.GetConstruct(PTImageType.SPACER);		
			myImg = (HTMLImg)myConstruct.GetHTMLElement();
			myImg.SetWidth("1");
			myCell.AddInnerHTMLElement(myImg);
			myRow.AddInnerHTMLElement(myCell);
			
			myCell = new HTMLTableCell();
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
			myCell.SetHeight("25");
			myCell.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_EXTENDABLE_CELL_2, sBannerName));
			myRow.AddInnerHTMLElement(myCell);
			
			myCell = new HTMLTableCell();
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);
			myCell.SetHeight("25");		
			myConstruct = ConstructFactory.GetConstruct(PTImageType.SPACER);
			myImg = (HTMLImg)myConstruct.GetHTMLElement();
			myImg.SetWidth("1");
			myCell.AddInnerHTMLElement(myImg);
			myRow.AddInnerHTMLElement(myCell);

			myCell = new HTMLTableCell();
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
			myCell.SetHeight("25");
			myCell.SetWidth("100%");
			myCell.AddInnerHTMLString("&nbsp;");
			myRow.AddInnerHTMLElement(myCell);

			myCell = new HTMLTableCell();
			myCell.SetNoWrap(true);
			myCell.SetAlign("right");
			myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
			myCell.SetHeight("25");
			myCell.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_HELP_CONTAINER, sBannerName));
			myRow.AddInnerHTMLElement(myCell);

			} catch (HTMLException he){}
		catch (Exception ex){}
		
		xpmNameToTableElement.PutElement(sBannerName, myTable);
		
		xpmNameToDescription.PutElement(sBannerName, "This banner should be used in conjunction with the OBJECT banner.  This banner has multiple extendable cells to which buttons can be added.");
        
		// object_action_bar_content uses cell padding 5 and a single full-width, top-aligned title
		// cell. Its "_TITLE_" text is left for callers to replace through the title element name.
		sBannerName = "object_action_bar_content";
		myTable = new HTMLTable();
		myRow = new HTMLTableRow();
		try {
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");
			myRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myCell.AddInnerHTMLString("_TITLE_");
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.SetVAlign("top");
			myCell.SetWidth("100%");
			myCell.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_TITLE, sBannerName));
			myRow.AddInnerHTMLElement(myCell);
			
		} catch (HTMLException he){}
		catch (Exception ex){}
		
		xpmNameToTableElement.PutElement(sBannerName, myTable);
		
		xpmNameToDescription.PutElement(sBannerName, "This... ");
		
		// directory_content has a full-width title cell wrapping a text span, then a zero-width,
		// right-aligned, no-wrap help container cell.
		sBannerName = "directory_content";
		myTable = new HTMLTable();
		myRow = new HTMLTableRow();
		try {
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");
			myRow.SetStyleClass(PTStyleClass.DIR_CONTENT_BG);
			myTable.AddInnerHTMLElement(myRow);
			mySpan = new HTMLSpan();
			mySpan.SetStyleClass(PTStyleClass.DIR_CONTENT_TEXT);
			mySpan.AddInnerHTMLString("_TITLE_");
			myCell = new HTMLTableCell();
			myCell.AddInnerHTMLElement(mySpan);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.SetVAlign("top");
			myCell.SetWidth("100%");
			myCell.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_TITLE, sBannerName));
			myRow.AddInnerHTMLElement(myCell);
			
			myCell = new HTMLTableCell();
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.SetVAlign("top");		
			myCell.SetNoWrap(true); 
			myCell.SetAlign("right");
			myCell.SetWidth("0");		
			myCell.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_HELP_CONTAINER, sBannerName));
			myRow.AddInnerHTMLElement(myCell);

		} catch (HTMLException he){}
		catch (Exception ex){}
		
		xpmNameToTableElement.PutElement(sBannerName, myTable);
		
		xpmNameToDescription.PutElement(sBannerName, "This... ");
		
		// directory_action_bar follows the object action bar layout in directory classes. Its
		// right-hand named cell is the right-side extendable cell, and a trailing
		// non-breaking-space cell closes the row.
		sBannerName = "directory_action_bar";
		myTable = new HTMLTable();
		myRow = new HTMLTableRow();
		try {
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("0");
			myTable.SetCellSpacing("0");
			myRow.SetStyleClass(PTStyleClass.ACTIONBAR_DIR_BG);
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.ACTIONBAR_DIR_BTN);
			myCell.SetHeight("25");
			myCell.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_EXTENDABLE_CELL, sBannerName));
			// The pre-comment writes the bare ID, e.g. "banner_extcell_enid", before the cell in
			// the output, not the full element name.
			myCell.SetPreComment(ELEMENT_NAME_ID_EXTENDABLE_CELL);
			myRow.AddInnerHTMLElement(myCell);
			
			myCell = new HTMLTableCell();
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.ACTIONBAR_DIR_DIVIDER);
			myCell.SetHeight("25");	
			myConstruct = ConstructFactory.GetConstruct(PTImageType.SPACER);		
			myImg = (HTMLImg)myConstruct.GetHTMLElement();
			myImg.SetWidth("1");
			// In this banner only the first divider image gets an explicit empty alt.
			myImg.SetAlt("");
			myCell.AddInnerHTMLElement(myImg);
			myRow.AddInnerHTMLElement(myCell);
		
			myCell = new HTMLTableCell();
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.ACTIONBAR_DIR_BTN);
			myCell.SetHeight("25");
			myCell.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_EXTENDABLE_CELL_2, sBannerName));
			myCell.SetPreComment(ELEMENT_NAME_ID_EXTENDABLE_CELL_2);
			myRow.AddInnerHTMLElement(myCell);
			
			myCell = new HTMLTableCell();
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.ACTIONBAR_DIR_DIVIDER);
			myCell.SetHeight("25");		
			myConstruct = ConstructFactory.GetConstruct(PTImageType.SPACER);
			myImg = (HTMLImg)myConstruct.GetHTMLElement();
			myImg.SetWidth("1");
			myCell.AddInnerHTMLElement(myImg);
			myRow.AddInnerHTMLElement(myCell);

			myCell = new HTMLTableCell();
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.ACTIONBAR_DIR_BTN);
			myCell.SetHeight("25");
			myCell.SetWidth("100%");
			myCell.AddInnerHTMLString("&nbsp;");
			myRow.AddInnerHTMLElement(myCell);

			myCell = new HTMLTableCell();
			myCell.SetNoWrap(true);
			myCell.SetAlign("right");
			myCell.SetStyleClass(PTStyleClass.ACTIONBAR_DIR_BTN);
			myCell.SetHeight("25");
			myCell.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_RIGHT_SIDE_EXTENDABLE_CELL, sBannerName));
			myRow.AddInnerHTMLElement(myCell);

			myCell = new HTMLTableCell();
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.ACTIONBAR_DIR_BTN);
			myCell.SetHeight("25");
			myCell.AddInnerHTMLString("&nbsp;");
			myRow.AddInnerHTMLElement(myCell);

		} catch (HTMLException he){}
		catch (Exception ex){}
        
		xpmNameToTableElement.PutElement(sBannerName, myTable);
		
		xpmNameToDescription.PutElement(sBannerName, "This banner contains only buttons.  This banner contains multiple extendable cells to which buttons can be added.");
        
		// banner_action_bar matches directory_action_bar except for its background. It also puts a
		// help container, in object-button class, where the right-side extendable cell was.
		sBannerName = "banner_action_bar";
		myTable = new HTMLTable();
		myRow = new HTMLTableRow();
		try {
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("0");
			myTable.SetCellSpacing("0");
			myRow.SetStyleClass(PTStyleClass.ACTIONBAR_BAN_BG);
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.ACTIONBAR_DIR_BTN);
			myCell.SetHeight("25");
			myCell.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_EXTENDABLE_CELL, sBannerName));
			myCell.SetPreComment(ELEMENT_NAME_ID_EXTENDABLE_CELL);
			
			myRow.AddInnerHTMLElement(myCell);
			
			myCell = new HTMLTableCell();
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.ACTIONBAR_DIR_DIVIDER);
			myCell.SetHeight("25");	
			myConstruct = ConstructFactory.GetConstruct(PTImageType.SPACER);		
			myImg = (HTMLImg)myConstruct.GetHTMLElement();
			myImg.SetWidth("1");
			myImg.SetAlt("");
			myCell.AddInnerHTMLElement(myImg);
			myRow.AddInnerHTMLElement(myCell);
		
			myCell = new HTMLTableCell();
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.ACTIONBAR_DIR_BTN);
			myCell.SetHeight("25");
			myCell.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_EXTENDABLE_CELL_2, sBannerName));
			myCell.SetPreComment(ELEMENT_NAME_ID_EXTENDABLE_CELL_2);
			myRow.AddInnerHTMLElement(myCell);
			
			myCell = new HTMLTableCell();
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.ACTIONBAR_DIR_DIVIDER);
			myCell.SetHeight("25");		
			myConstruct = ConstructFactory.GetConstruct(PTImageType.SPACER);
			myImg = (HTMLImg)myConstruct.GetHTMLElement();
			myImg.SetWidth("1");
			myCell.AddInnerHTMLElement(myImg);
			myRow.AddInnerHTMLElement(myCell);

			myCell = new HTMLTableCell();
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
			myCell.SetHeight("25");
			myCell.SetWidth("100%");
			myCell.AddInnerHTMLString("&nbsp;");
			myRow.AddInnerHTMLElement(myCell);

			myCell = new HTMLTableCell();
			myCell.SetNoWrap(true);
			myCell.SetAlign("right");
			myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
			myCell.SetHeight("25");
			myCell.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_HELP_CONTAINER, sBannerName));
			myRow.AddInnerHTMLElement(myCell);

			myCell = new HTMLTableCell();
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.ACTIONBAR_DIR_BTN);
			myCell.SetHeight("25");
			myCell.AddInnerHTMLString("&nbsp;");
			myRow.AddInnerHTMLElement(myCell);

		} catch (HTMLException he){}
		catch (Exception ex){}
        
		xpmNameToTableElement.PutElement(sBannerName, myTable);
		
		xpmNameToDescription.PutElement(sBannerName, "This banner contains only buttons.  This banner contains multiple extendable cells to which buttons can be added.");
        
        sBannerName = "content_access_privileges";
        
        sBannerName = "search_expanded";
        
        sBannerName = "tip_expanded";
        
        sBannerName = "admin_directory_2";
        
    }
    
	/**
	 * Enumerates the keys of the table map, so the names are the banner strings staticInit
	 * registered, not constant names. The order is whatever XPHashtable gives.
	 */
	public static IXPEnumerator GetBannerTypeNames() {
		return xpmNameToTableElement.GetKeys();
	}

    /**
     * Enumerates only the eleven types added in the static block, in the order they were added.
     */
    public static IXPEnumerator GetTypes() {
        return alTypes.GetEnumerator();
    }
	
	public ElementName GetElementName() {return eName;}
	
	/**
	 * Returns the template registered for this type's name. Throws XPException when the
	 * constructor found no table under that name.
	 */
	@Override
	public HTMLElement GetHTMLElement() {
		if (myTable == null) {throw new XPException("This PTBannerType was not initialized properly.");}
		return myTable;
	}
	
	/**
	 * Null for banners built directly in staticInit rather than through GetButtonBanner or
	 * GetBannerStyle1, such as object and the action bars.
	 */
	@Override
	public XPHashtable GetStringMap() {		
		return myStringMap;
	}
	
    /**
     * Only banners built through GetButtonBanner register an alt map, so for any other banner this
     * returns null.
     */
    @Override
    public XPHashtable GetImgElementNameToAltIdMap(){
    	return myImgToAltId;
    }
	
	/**
	 * Joins the ID and banner name with an underscore; "banner_extcell_enid" and "menu" give
	 * "banner_extcell_enid_menu". Nothing is checked, so a null part becomes the text "null".
	 */
	private static String GetElementNameAsString(String sElementNameID, String sBannerName) {
		String sReturn = sElementNameID + "_" + sBannerName;
		return sReturn;
	}
	
	/**
	 * Returns null for any ID outside the nine constants, because a failed or empty lookup leaves
	 * eReturn null.
	 */
	@Override
	public ElementName GetElementName(String sElementNameID) {
		ElementName eReturn = null;
		try {eReturn = (ElementName) xpmElementNames.GetElement(sElementNameID);}
		catch (Exception e){}
		return eReturn;
	}
	
	/**
	 * Adds the span to the collection before naming and styling it. An HTMLException is swallowed,
	 * which can leave an unnamed span in the collection.
	 */
	private static void AddCollapseExpandSpanToCollection(HTMLElementCollection collection, String sBannerName){
	    HTMLSpan mySpan = new HTMLSpan();
		try {			
			collection.AddInnerHTMLElement(mySpan);
			mySpan.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_EXPAND_COLLAPSE_CONTAINER, sBannerName));
            mySpan.SetStyleClass(PTStyleClass.TIPS_TEXT);
		}
		catch(HTMLException he){}
	}

    /**
     * Upper-cases the type name, so "object_action_bar" gives "OBJECT_ACTION_BAR", the same text
     * as the constant's field name.
     */
    @Override
    public String toString(){
        return XPStringUtility.ToUpperCase(sName);
    }
}
