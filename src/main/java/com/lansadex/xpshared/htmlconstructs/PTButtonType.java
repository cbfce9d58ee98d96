/*
 * Builds and catalogues reusable HTML markup for named buttons, and exposes each button as one of
 * a fixed set of constant instances. Creating the first constant runs staticInit, which builds
 * every button's markup tree, most of them through MakeSimpleButton. MakeSimpleButton stores each
 * tree, its title string IDs and its image alt IDs in shared static tables keyed by the button
 * name, and staticInit adds descriptions to a fourth table. Each constructor then reads its own
 * entries from those tables by name and derives four element names of the form "<id
 * constant>_<button name>", which match the names set on the parts of the markup. The tables and
 * bInitCalled must be initialized before the first constant is created, and their place above the
 * constants ensures this; the static block that lists the constants runs only after all of them
 * exist.
 */
package com.lansadex.xpshared.htmlconstructs;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLSpan;

/**
 * The constructor is private, so the constants below are the only instances. Every constructor
 * call sits in a static field initializer, so staticInit runs during class initialization, which
 * the JVM performs once per class under its own lock.
 */
public class PTButtonType extends PTConstructType
{
	/**
	 * Ordered list of constants, filled by the static block and enumerated by GetTypes in
	 * insertion order. It holds only the constants added there, so it is a separate source from
	 * the names GetButtonTypeNames returns.
	 */
	private static XPArrayList alTypes = new XPArrayList();

	/**
	 * Maps each button name to its root markup element: the outer span built by MakeSimpleButton,
	 * or the HTMLInput for "finish". It must be created before the first constant is constructed,
	 * because staticInit writes to it during that construction.
	 */
	private static XPHashtable xpmNameToElement = new XPHashtable();
	/**
	 * Maps button names to description text, which may contain HTML markup. Some button names are
	 * never given an entry here, and for those the constructor generates a default description.
	 */
	private static XPHashtable xpmNameToDescription = new XPHashtable();
	/**
	 * Maps a button name to an inner table from its title span's element name to an Integer title
	 * ID. An entry exists only for buttons built with a title ID other than -1.
	 */
	private static XPHashtable xpmNameToStringDictionary = new XPHashtable();
	/**
	 * Maps a button name to an inner table from each of its image element names to an Integer alt
	 * ID. An entry exists only for buttons built with at least one image.
	 */
	private static XPHashtable xpmNameToImgToAltId = new XPHashtable();
	
	ElementName eName;
	/**
	 * The same object stored in xpmNameToElement, not a copy, so a change made through one
	 * constant shows up for every later reader of that table entry.
	 */
	HTMLElement myElement;
	String sDescription;
	/**
	 * The lowercase key used for every table lookup, and the base for toString.
	 */
	String sName;
	/**
	 * Title-span element name to title ID for this button, or null when the button was built
	 * without a title ID or the lookup failed.
	 */
	XPHashtable myStringMap;
	/**
	 * Image element name to alt ID for this button, or null when the button has no image or the
	 * lookup failed.
	 */
	XPHashtable xpmImgToAltId;

	/**
	 * Per-instance map from the four ELEMENT_NAME_ID_* keys to this button's ElementName objects.
	 * GetElementName reads from it.
	 */
	private XPHashtable xpmElementNames = new XPHashtable();

	/**
	 * Prefixes that GetElementNameAsString joins to the button name with "_". MakeSimpleButton
	 * uses the same join when it names the markup parts, so names derived in the constructor match
	 * the built elements.
	 */
	public static final String ELEMENT_NAME_ID_IMG = "button_img_enid";
	public static final String ELEMENT_NAME_ID_IMG_2 = "button_img2_enid";
	public static final String ELEMENT_NAME_ID_TITLE = "button_title_enid";
	public static final String ELEMENT_NAME_ID_ANCHOR = "button_anchor_enid";

	/**
	 * Public, mutable references set in the constructor. They are the same ElementName objects
	 * stored in xpmElementNames.
	 */
	public ElementName ANCHOR_ELEMENT_NAME = null;
	public ElementName IMG_ELEMENT_NAME = null;
	public ElementName IMG_2_ELEMENT_NAME = null;
	public ElementName TITLE_ELEMENT_NAME = null;
	
	/**
	 * Stops staticInit from running more than once. Its initializer sits above the constants, so
	 * it is false when the first constructor checks it and true for every later one.
	 */
	private static boolean bInitCalled = false;

	/**
	 * Alt IDs passed to MakeSimpleButton and stored as Integers against image element names. As
	 * compile-time constants they are set before any other static initializer runs, so their
	 * position relative to the constants does not matter. This class only stores these values and
	 * never reads them.
	 */
	private static final int iUpAltId = 1;

private static final int iDownAltId = 1;

private static final int iTopAltId = 1;

private static final int iBottomAltId = 1;

private static final int iHelpAltId = 1;

private static final int iApproveAltId = 1;

private static final int iRejectAltId = 1;

private static final int iHoldAltId = 1;

private static final int iAddMeAltId = 1;

private static final int iAbortAltId = 1;

private static final int iClearTitleId = 1;

private static final int iFinishAltId = 1;

private static final int iMigrateObjectsAltId = 1;

private static final int iEnableAltId = 1;

private static final int iDisableAltId = 1;

private static final int iCreatePortletAltId = 1;

private static final int iApproveAllAltId = 1;

private static final int iRejectAllAltId = 1;

private static final int iHoldAllAltId = 1;

private static final int iApplyAltId = 1;

private static final int iLinkSettingsAltId = 1;

private static final int iSecurityAltId = 1;

private static final int iBulkAddAltId = 1;

private static final int iPreferencesAltId = 1;

private static final int iMoveAltId = 1;

private static final int iCopyAltId = 1;

private static final int iRenameAltId = 1;

private static final int iCreateFolderAltId = 1;

private static final int iAddUrlAltId = 1;

private static final int iLoginAltId = 0;

private static final int iCreateAccountAltId = 1;

private static final int iSearchAltId = 1;

private static final int iFilterAltId = 1;

private static final int iGoUpAltId = 1;

private static final int iSubmitAltId = 1;

private static final int iBrowseAltId = 1;

private static final int iNewPageAltId = 1;

private static final int iNewSubcommunityAltId = 1;

private static final int iNewPageTemplateAltId = 1;

private static final int iNewBannerAltId = 1;

private static final int iNewFooterAltId = 1;

private static final int iPreviewAltId = 1;

private static final int iSelectCommunityTemplateAltId = 1;

private static final int iRefreshAltId = 1;

private static final int iNewCommunityTemplateAltId = 1;

private static final int iAddPortletAltId = 1;

private static final int iSelectPageTemplateAltId = 1;

private static final int iSelectLayoutAltId = 1;

private static final int iRenamePageAltId = 1;

private static final int iAddMembersAltId = 1;

private static final int iCreateCustomGroupAltId = 1;

private static final int iSendToOthersAltId = 1;

private static final int iCloseAltId = 1;

private static final int iClearAltId = 1;

private static final int iDeleteAltId = 1;

private static final int iCollapseAltId = 1;

private static final int iExpandAltId = 1;

private static final int iAddGroupAltId = 1;

private static final int iEditAltId = 1;

private static final int iUnlockAltId = 1;

private static final int iCreateAltId = 1;

private static final int iSelectAltId = 1;

/**
 * Title IDs passed to the title-taking overload of MakeSimpleButton. Each becomes the Integer
 * value in a button's string map, keyed by its title span's element name.
 */
private static final int iUnlockTitleId = 1;

private static final int iSendToOthersTitleId = 1;

private static final int iCreateAccountTitleId = 1;

private static final int iLoginTitleId = 0;

private static final int iHelpTitleId = 1;

private static final int iApproveTitleId = 1;

private static final int iRejectTitleId = 1;

private static final int iHoldTitleId = 1;

private static final int iApproveAllTitleId = 1;

private static final int iRejectAllTitleId = 1;

private static final int iHoldAllTitleId = 1;

private static final int iFinishTitleId = 1;

private static final int iEnableTitleId = 1;

private static final int iDisableTitleId = 1;

private static final int iApplyTitleId = 1;

/**
 * The first constant created; its constructor triggers staticInit, so every button's markup and
 * table entries exist before this constructor looks up "help".
 */
public static final PTButtonType HELP = new PTButtonType("help");
    public static final PTButtonType SEARCH = new PTButtonType("search");
    
public static final PTButtonType CLEAR = new PTButtonType("clear");
public static final PTButtonType CLEAR_DIR_ACTIONBAR = new PTButtonType("clear_dir_actionbar");

public static final PTButtonType CLOSE = new PTButtonType("close");
public static final PTButtonType GO_UP = new PTButtonType("go_up");
public static final PTButtonType COLLAPSE_AREA = new PTButtonType("collapse_area");
/**
 * COLLAPSE_TIPS and EXPAND_TIPS are not added to alTypes in the static block, so GetTypes does not
 * return them, although their names do appear among the keys from GetButtonTypeNames.
 */
public static final PTButtonType COLLAPSE_TIPS = new PTButtonType("collapse_tips");
public static final PTButtonType EXPAND_AREA = new PTButtonType("expand_area");
public static final PTButtonType EXPAND_TIPS = new PTButtonType("expand_tips");
public static final PTButtonType FINISH = new PTButtonType("finish");
public static final PTButtonType EDIT = new PTButtonType("edit");
public static final PTButtonType EDIT_ACTIONBAR = new PTButtonType("edit_actionbar");
public static final PTButtonType ADD_ME_ACTIONBAR = new PTButtonType("add_me_actionbar");

public static final PTButtonType EDIT_DIR_ACTIONBAR = new PTButtonType("edit_dir_actionbar");
public static final PTButtonType EDIT_FOLDER_DIR_ACTIONBAR = new PTButtonType("edit_folder_dir_actionbar");
    public static final PTButtonType CONTENT_SNAPSHOT_HEADER = new PTButtonType("content_snapshot_header");
    public static final PTButtonType EDIT_OBJ_ACTIONBAR = new PTButtonType("edit_obj_actionbar");
public static final PTButtonType EDIT_HEADER = new PTButtonType("edit_header");
public static final PTButtonType CREATE = new PTButtonType("create");
public static final PTButtonType CREATE_ACTIONBAR = new PTButtonType("create_actionbar");
public static final PTButtonType CREATE_DIR_ACTIONBAR = new PTButtonType("create_dir_actionbar");
public static final PTButtonType CREATE_OBJ_ACTIONBAR = new PTButtonType("create_obj_actionbar");
public static final PTButtonType SELECT = new PTButtonType("select");
public static final PTButtonType ADD_GROUP = new PTButtonType("add_group");
public static final PTButtonType DELETE = new PTButtonType("delete");
public static final PTButtonType NEW_PAGE = new PTButtonType("new_page");
public static final PTButtonType NEW_SUBCOMMUNITY = new PTButtonType("new_subcommunity");
public static final PTButtonType NEW_COMMUNITY_TEMPLATE = new PTButtonType("new_community_template");
public static final PTButtonType NEW_PAGE_TEMPLATE = new PTButtonType("new_page_template");
    public static final PTButtonType NEW_BANNER = new PTButtonType("new_banner");
    public static final PTButtonType NEW_FOOTER = new PTButtonType("new_footer");
public static final PTButtonType PREVIEW = new PTButtonType("preview");
public static final PTButtonType SELECT_COMMUNITY_TEMPLATE = new PTButtonType("select_community_template");
public static final PTButtonType SELECT_PAGE_TEMPLATE = new PTButtonType("select_page_template");
public static final PTButtonType ADD_PORTLET = new PTButtonType("add_portlet");
public static final PTButtonType CREATE_PORTLET = new PTButtonType("create_portlet");
public static final PTButtonType SELECT_LAYOUT = new PTButtonType("select_layout");
public static final PTButtonType RENAME_PAGE = new PTButtonType("rename_page");
public static final PTButtonType ADD_MEMBERS = new PTButtonType("add_members");
public static final PTButtonType CREATE_CUSTOM_GROUP = new PTButtonType("create_custom_group");
    public static final PTButtonType SEND_TO_OTHERS = new PTButtonType("send_to_others");
public static final PTButtonType SEND_TO_OTHERS_BANNER_ACTIONBAR = new PTButtonType("send_to_others_banner_actionbar");
public static final PTButtonType REFRESH = new PTButtonType("refresh");
public static final PTButtonType FILTER = new PTButtonType("filter");
public static final PTButtonType LOGIN = new PTButtonType("login");
/**
 * The key here is "addurl", so toString gives "ADDURL" and not the constant's own name.
 */
public static final PTButtonType ADD_URL = new PTButtonType("addurl");


     /*
 * _DIR_ are buttons in the directory actionbar
 * _OBJ_ are buttons in the object actionbar
 */
public static final PTButtonType SELECT_ACTIONBAR = new PTButtonType("select_actionbar");
public static final PTButtonType SELECT_DIR_ACTIONBAR = new PTButtonType("select_dir_actionbar");
public static final PTButtonType SELECT_ALL_DIR_ACTIONBAR = new PTButtonType("select_all_dir_actionbar");
public static final PTButtonType UNSELECT_ALL_DIR_ACTIONBAR = new PTButtonType("unselect_all_dir_actionbar");
public static final PTButtonType SELECT_OBJ_ACTIONBAR = new PTButtonType("select_obj_actionbar");
public static final PTButtonType REFRESH_DIR_ACTIONBAR = new PTButtonType("refresh_dir_actionbar");
public static final PTButtonType REFRESH_OBJ_ACTIONBAR = new PTButtonType("refresh_obj_actionbar");
public static final PTButtonType DELETE_DIR_ACTIONBAR = new PTButtonType("delete_dir_actionbar");
public static final PTButtonType DELETE_OBJ_ACTIONBAR = new PTButtonType("delete_obj_actionbar");

public static final PTButtonType SUBMIT_HEADER = new PTButtonType("submit_header");
public static final PTButtonType SUBMIT_DIR_ACTIONBAR = new PTButtonType("submit_dir_actionbar");
public static final PTButtonType BROWSE_HEADER = new PTButtonType("browse_header");
public static final PTButtonType BROWSE = new PTButtonType("browse");

public static final PTButtonType CREATE_FOLDER_DIR_ACTIONBAR = new PTButtonType("create_folder_dir_actionbar");
public static final PTButtonType MOVE_DIR_ACTIONBAR = new PTButtonType("move_dir_actionbar");
public static final PTButtonType COPY_DIR_ACTIONBAR = new PTButtonType("copy_dir_actionbar");
public static final PTButtonType RENAME_DIR_ACTIONBAR = new PTButtonType("rename_dir_actionbar");
public static final PTButtonType SECURITY_DIR_ACTIONBAR = new PTButtonType("security_dir_actionbar");
public static final PTButtonType BULK_ADD_DIR_ACTIONBAR = new PTButtonType("bulk_add_dir_actionbar");
public static final PTButtonType PREFERENCES_DIR_ACTIONBAR = new PTButtonType("preferences_dir_actionbar");



public static final PTButtonType APPROVE_OBJECT_ACTIONBAR = new PTButtonType("approve_object_actionbar");
public static final PTButtonType UNAPPROVE_OBJECT_ACTIONBAR = new PTButtonType("unapprove_object_actionbar");
public static final PTButtonType LINK_SETTINGS_OBJECT_ACTIONBAR = new PTButtonType("link_settings_object_actionbar");



public static final PTButtonType APPROVE_ALL_DIR_ACTIONBAR = new PTButtonType("approve_all_dir_actionbar");
public static final PTButtonType REJECT_ALL_DIR_ACTIONBAR = new PTButtonType("reject_all_dir_actionbar");
public static final PTButtonType HOLD_ALL_DIR_ACTIONBAR = new PTButtonType("hold_all_dir_actionbar");

public static final PTButtonType APPROVE = new PTButtonType("approve");
public static final PTButtonType REJECT = new PTButtonType("reject");
public static final PTButtonType ABORT_JOB = new PTButtonType("abort_job");
public static final PTButtonType HOLD = new PTButtonType("hold");
public static final PTButtonType APPLY_OBJECT_ACTIONBAR = new PTButtonType("apply_object_actionbar");

public static final PTButtonType UP = new PTButtonType("up");
public static final PTButtonType DOWN = new PTButtonType("down");

public static final PTButtonType SORT_UP = new PTButtonType("sort_up");
public static final PTButtonType SORT_DOWN = new PTButtonType("sort_down");
    
public static final PTButtonType TOP = new PTButtonType("top");
public static final PTButtonType BOTTOM = new PTButtonType("bottom");
public static final PTButtonType FINISH_DIR_ACTIONBAR = new PTButtonType("finish_dir_actionbar");
public static final PTButtonType UNLOCK_OBJ_ACTIONBAR = new PTButtonType("unlock_obj_actionbar");

public static final PTButtonType CREATE_PORTLET_DIR_ACTIONBAR = new PTButtonType("create_portlet_dir_actionbar");
public static final PTButtonType CREATE_ACCOUNT = new PTButtonType("create_account");

public static final PTButtonType MIGRATE_OBJECTS_DIR_ACTIONBAR = new PTButtonType("migrate_objects_dir_actionbar");
public static final PTButtonType ENABLE_DIR_ACTIONBAR = new PTButtonType("enable_dir_actionbar");
public static final PTButtonType DISABLE_DIR_ACTIONBAR = new PTButtonType("disable_dir_actionbar");

    /**
     * Runs after all of the constant initializers above, because static initializers execute in
     * textual order, so each reference added here is already non-null.
     */
    static
    {
        alTypes.Add(UP);
        alTypes.Add(DOWN);

        alTypes.Add(SORT_UP);
        alTypes.Add(SORT_DOWN);

        alTypes.Add(TOP);
        alTypes.Add(BOTTOM);
        alTypes.Add(HELP);
        alTypes.Add(ADD_ME_ACTIONBAR);
        alTypes.Add(SUBMIT_DIR_ACTIONBAR);
        alTypes.Add(SUBMIT_HEADER);
        alTypes.Add(BROWSE);
        alTypes.Add(BROWSE_HEADER);
        alTypes.Add(CONTENT_SNAPSHOT_HEADER);
        alTypes.Add(SEARCH);
        alTypes.Add(GO_UP);
        alTypes.Add(COLLAPSE_AREA);
        alTypes.Add(EXPAND_AREA);
        alTypes.Add(FINISH);
        alTypes.Add(FINISH_DIR_ACTIONBAR);
        alTypes.Add(EDIT);
        alTypes.Add(EDIT_ACTIONBAR);
        alTypes.Add(EDIT_DIR_ACTIONBAR);
        alTypes.Add(EDIT_OBJ_ACTIONBAR);
        alTypes.Add(EDIT_HEADER);
        alTypes.Add(APPROVE_ALL_DIR_ACTIONBAR);
        alTypes.Add(REJECT_ALL_DIR_ACTIONBAR);
        alTypes.Add(HOLD_ALL_DIR_ACTIONBAR);
        alTypes.Add(APPROVE);
        alTypes.Add(REJECT);
        alTypes.Add(HOLD);
        alTypes.Add(APPLY_OBJECT_ACTIONBAR);
        alTypes.Add(CREATE);
        alTypes.Add(CREATE_ACTIONBAR);
        alTypes.Add(CREATE_DIR_ACTIONBAR);
        alTypes.Add(CREATE_OBJ_ACTIONBAR);
        alTypes.Add(CREATE_FOLDER_DIR_ACTIONBAR);
        alTypes.Add(SECURITY_DIR_ACTIONBAR);
        alTypes.Add(BULK_ADD_DIR_ACTIONBAR);
        alTypes.Add(PREFERENCES_DIR_ACTIONBAR);
        alTypes.Add(MOVE_DIR_ACTIONBAR);
        alTypes.Add(COPY_DIR_ACTIONBAR);
        alTypes.Add(RENAME_DIR_ACTIONBAR);
        alTypes.Add(APPROVE_OBJECT_ACTIONBAR);
        alTypes.Add(UNAPPROVE_OBJECT_ACTIONBAR);
        alTypes.Add(LINK_SETTINGS_OBJECT_ACTIONBAR);
        alTypes.Add(SELECT);
        alTypes.Add(SELECT_ACTIONBAR);
        alTypes.Add(SELECT_ALL_DIR_ACTIONBAR);
        alTypes.Add(UNSELECT_ALL_DIR_ACTIONBAR);
        alTypes.Add(SELECT_DIR_ACTIONBAR);
        alTypes.Add(SELECT_OBJ_ACTIONBAR);
        alTypes.Add(ADD_GROUP);
        alTypes.Add(CLOSE);
        alTypes.Add(DELETE);
        alTypes.Add(DELETE_DIR_ACTIONBAR);
        alTypes.Add(DELETE_OBJ_ACTIONBAR);
        alTypes.Add(CLEAR);
        alTypes.Add(CLEAR_DIR_ACTIONBAR);
        alTypes.Add(NEW_PAGE);
        alTypes.Add(NEW_SUBCOMMUNITY);
        alTypes.Add(NEW_COMMUNITY_TEMPLATE);
        alTypes.Add(NEW_PAGE_TEMPLATE);
        alTypes.Add(NEW_BANNER);
        alTypes.Add(NEW_FOOTER);
        alTypes.Add(PREVIEW);
        alTypes.Add(SELECT_COMMUNITY_TEMPLATE);
        alTypes.Add(SELECT_PAGE_TEMPLATE);
        alTypes.Add(ADD_PORTLET);
        alTypes.Add(SELECT_LAYOUT);
        alTypes.Add(RENAME_PAGE);
        alTypes.Add(ADD_MEMBERS);
        alTypes.Add(CREATE_CUSTOM_GROUP);
        alTypes.Add(SEND_TO_OTHERS);
        alTypes.Add(SEND_TO_OTHERS_BANNER_ACTIONBAR);
        alTypes.Add(REFRESH);
        alTypes.Add(REFRESH_DIR_ACTIONBAR);
        alTypes.Add(REFRESH_OBJ_ACTIONBAR);
        alTypes.Add(FILTER);
        alTypes.Add(LOGIN);
        alTypes.Add(CREATE_ACCOUNT);
        alTypes.Add(ADD_URL);
        alTypes.Add(UNLOCK_OBJ_ACTIONBAR);
        alTypes.Add(CREATE_PORTLET);
        alTypes.Add(CREATE_PORTLET_DIR_ACTIONBAR);
        alTypes.Add(MIGRATE_OBJECTS_DIR_ACTIONBAR);
        alTypes.Add(ENABLE_DIR_ACTIONBAR);
        alTypes.Add(DISABLE_DIR_ACTIONBAR);
        alTypes.Add(ABORT_JOB);
    }

    /**
     * Reads this button's entries from the static tables and derives its element names. Only the
     * lookups below depend on staticInit having filled the tables.
     */
    private PTButtonType(String s)
    {
        // The shared button elements are built once, by the first constructed instance.
        staticInit();

        sName = s;
        // For "finish" this yields the HTMLInput, not a span tree. The cast assumes every stored
        // value is an HTMLElement.
        myElement = (HTMLElement)xpmNameToElement.GetElement(s);

		ElementName enTemp;

		// For the name "help" this gives "button_title_enid_help", the same string
		// MakeSimpleButton set on that button's title span.
		enTemp = new ElementName(GetElementNameAsString(ELEMENT_NAME_ID_TITLE, s));
		xpmElementNames.PutElement(ELEMENT_NAME_ID_TITLE, enTemp);
		TITLE_ELEMENT_NAME = enTemp;

		// Derived even for buttons without an image, so GetElementName can return a name that no
		// element in the markup carries.
		enTemp = new ElementName(GetElementNameAsString(ELEMENT_NAME_ID_IMG, s));
		xpmElementNames.PutElement(ELEMENT_NAME_ID_IMG, enTemp);
		IMG_ELEMENT_NAME = enTemp;

		enTemp = new ElementName(GetElementNameAsString(ELEMENT_NAME_ID_IMG_2, s));
		xpmElementNames.PutElement(ELEMENT_NAME_ID_IMG_2, enTemp);
		IMG_2_ELEMENT_NAME = enTemp;

		enTemp = new ElementName(GetElementNameAsString(ELEMENT_NAME_ID_ANCHOR, s));
		xpmElementNames.PutElement(ELEMENT_NAME_ID_ANCHOR, enTemp);
		ANCHOR_ELEMENT_NAME = enTemp;

		// A failed lookup is caught and treated the same as a missing entry, leaving myStringMap
		// null for buttons built without a title ID.
		try
		{
			myStringMap = (XPHashtable)xpmNameToStringDictionary.GetElement(s);
		}
		catch (Exception exception)
		{
			myStringMap = null;
		}

		try 
		{
			// Null for buttons with no image, such as "finish", which is registered directly
			// rather than through MakeSimpleButton.
			xpmImgToAltId = (XPHashtable)xpmNameToImgToAltId.GetElement(s);
		} 
		catch (Exception e)
		{
			xpmImgToAltId = null;
		}

		// An exception during the lookup is ignored and leaves sDescription null, so the default
		// below still applies.
		try
		{
			sDescription = (String)xpmNameToDescription.GetElement(s);
		}
		catch (Exception e)
		{}
		// Only null is replaced. A description registered as an empty string in staticInit is kept
		// unchanged.
		if (sDescription == null)
		{
			// For "refresh", which has no registered description, this gives "refresh button
			// description has not been specified."
			sDescription = s + " button description has not been specified.";
		}
    }

	/**
	 * Enumerates the keys of the element table, meaning every name staticInit registered. This set
	 * is filled independently of alTypes, so it need not match GetTypes.
	 */
	public static IXPEnumerator GetButtonTypeNames()
	{
		return xpmNameToElement.GetKeys();
	}

	@Override
	public String GetDescription()
	{
        return sDescription;
    }
    
    /**
     * Returns one of the four ElementNames built in the constructor. Any ID other than the four
     * ELEMENT_NAME_ID_* constants yields null, whether the table returns null or throws.
     */
    @Override
    public ElementName GetElementName(String sElementNameID)
	{
		ElementName eReturn = null;

		try
		{
			eReturn = (ElementName)xpmElementNames.GetElement(sElementNameID);
		} 
		catch (Exception exception)
		{
			// Just null
		}

		return eReturn;
	}

	@Override
	public HTMLElement GetHTMLElement()
	{
		return myElement;
	}
	
	@Override
	public XPHashtable GetStringMap()
	{
		return myStringMap;
	}

	/**
	 * Enumerates alTypes in the order the static block added the constants.
	 */
	public static IXPEnumerator GetTypes()
	{
		return alTypes.GetEnumerator();
	}

	@Override
	public XPHashtable GetImgElementNameToAltIdMap()
	{
		return xpmImgToAltId;
	}

	/**
	 * Upper-cases the lookup key; for example "go_up" becomes "GO_UP".
	 */
	@Override
	public String toString()
	{
		return XPStringUtility.ToUpperCase(sName);
	}

	/**
	 * For example, ELEMENT_NAME_ID_ANCHOR with "delete" gives "button_anchor_enid_delete".
	 */
	private static String GetElementNameAsString(String sElementNameID, String sButtonName) 
	{
		String sReturn = sElementNameID + "_" + sButtonName;
		return sReturn;
	}

	/**
	 * Passes -1 as the title ID, so buttons built through this overload get no entry in
	 * xpmNameToStringDictionary and their myStringMap stays null.
	 */
	private static void MakeSimpleButton(String sButtonName, PTStyleClass outterSpanStyle, PTStyleClass titleSpanStyle, PTImageType image1, PTImageType image2, int iAltId, boolean bDisplayImageFirst) {
		MakeSimpleButton(sButtonName, -1, outterSpanStyle, titleSpanStyle, image1, image2, iAltId, bDisplayImageFirst);
	}
	/**
	 * Builds one button's markup and registers it under sButtonName: an outer span styled with
	 * outterSpanStyle, holding an anchor to "#". If bDisplayImageFirst is false, the title span
	 * precedes the images inside the anchor. If it is true, the images come first, then the title
	 * span, then a span holding "&nbsp;". image1, image2 and titleSpanStyle may each be null to
	 * leave that part out or unstyled. An HTMLException ends the build silently, and whatever was
	 * already registered stays in the maps.
	 */
	private static void MakeSimpleButton(String sButtonName, int iTitle, PTStyleClass outterSpanStyle, PTStyleClass titleSpanStyle, PTImageType image1, PTImageType image2, int iAltId, boolean bDisplayImageFirst) 
	{
		// The spacer image is fetched once and placed inside the title span, so it sits in the
		// same position whichever order is used.
		HTMLImg mySpacerImg = null;
		// Created by whichever image is added first and shared with the second, so a two-image
		// button ends up with one table holding both image names.
		XPHashtable xpmMyImgToAltId = null;

		try
		{

			HTMLSpan mySpan = new HTMLSpan();
			// The outer span is registered before its children are added. The tree is built by
			// adding to objects reachable from this span, so the stored element keeps growing as
			// the build goes on.
			xpmNameToElement.PutElement(sButtonName, mySpan);
			mySpan.SetPreComment("begin " + sButtonName + " button");
			mySpan.SetPostComment("end " + sButtonName + " button");	
			mySpan.SetStyleClass(outterSpanStyle);

			// Every button links to "#"; its anchor name is derived the same way the constructor
			// derives ANCHOR_ELEMENT_NAME.
			HTMLAnchor myAnchor = new HTMLAnchor("#");
			myAnchor.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_ANCHOR, sButtonName));
			mySpan.AddInnerHTMLElement(myAnchor);
			
			PTConstruct myConstruct;
			try 
			{
				// Failure to obtain the spacer is ignored, leaving mySpacerImg null.
				myConstruct = ConstructFactory.GetConstruct(PTImageType.SPACER);
				mySpacerImg = (HTMLImg)myConstruct.GetHTMLElement();
			} 
			catch (Exception ex) 
			{
			}

			// Title-first layout: the title span comes before the images inside the anchor, with
			// no trailing non-breaking-space span.
			if (!bDisplayImageFirst)
			{
				// Reassigning mySpan does not affect the registered outer span. The table still
				// holds that span, and the new title span goes into myAnchor, which the outer span
				// contains.
				mySpan = new HTMLSpan();
				mySpan.AddInnerHTMLElement(mySpacerImg);
				if (titleSpanStyle != null)
				{
					mySpan.SetStyleClass(titleSpanStyle);
				}
				String sTitleElementName = GetElementNameAsString(ELEMENT_NAME_ID_TITLE, sButtonName);
				mySpan.SetElementName(sTitleElementName);
				// -1 means no title ID. Any other value, including 0 for login, creates a
				// one-entry table such as {"button_title_enid_help" → iHelpTitleId}.
				if (iTitle != -1)
				{
					XPHashtable m = new XPHashtable();
					m.PutElement(sTitleElementName, new Integer(iTitle));
					// This replaces any earlier string table stored under the same button name.
					xpmNameToStringDictionary.PutElement(sButtonName, m);
				}
				myAnchor.AddInnerHTMLElement(mySpan);
			}
			// image1 gets the ELEMENT_NAME_ID_IMG name, and image2 below gets
			// ELEMENT_NAME_ID_IMG_2, matching IMG_ELEMENT_NAME and IMG_2_ELEMENT_NAME in the
			// constructor.
			if (image1 != null)
			{
				HTMLImg myImg = null;
				try 
				{
					myConstruct = ConstructFactory.GetConstruct(image1);
					myImg = (HTMLImg)myConstruct.GetHTMLElement();
				} 
				catch (Exception e) 
				{
				}
				myImg.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_IMG, sButtonName));
				myImg.SetAlign("absMiddle");
				// The alt text is a fixed marker. The alt ID itself is kept only in the alt-id
				// table under this image's element name, which GetImgElementNameToAltIdMap
				// returns.
				myImg.SetAlt("ALT_PLACEHOLDER");
				xpmMyImgToAltId = new XPHashtable();
				// Keyed by the name just set on the image, for example "button_img_enid_delete" →
				// iDeleteAltId.
				xpmMyImgToAltId.PutElement(myImg.GetElementName(), new Integer(iAltId));
				myAnchor.AddInnerHTMLElement(myImg);
				xpmNameToImgToAltId.PutElement(sButtonName, xpmMyImgToAltId);
			}
			// A second image gets the same iAltId. For "create_folder_dir_actionbar" the table
			// ends up as {"button_img_enid_create_folder_dir_actionbar" → 1,
			// "button_img2_enid_create_folder_dir_actionbar" → 1}.
			if (image2 != null)
			{
				HTMLImg myImg = null;
				try 
				{
					myConstruct = ConstructFactory.GetConstruct(image2);
					myImg = (HTMLImg)myConstruct.GetHTMLElement();
				} 
				catch (Exception e) 
				{
				}
				myImg.SetElementName(GetElementNameAsString(ELEMENT_NAME_ID_IMG_2, sButtonName));
				myImg.SetAlign("absMiddle");
				myImg.SetAlt("ALT_PLACEHOLDER");
				// The table is null here only when image1 was null. Otherwise the second entry
				// goes into image1's table and is stored again under the same name.
				if (xpmMyImgToAltId == null)
				{
					xpmMyImgToAltId = new XPHashtable();
				}
				xpmMyImgToAltId.PutElement(myImg.GetElementName(), new Integer(iAltId));
				myAnchor.AddInnerHTMLElement(myImg);
				xpmNameToImgToAltId.PutElement(sButtonName, xpmMyImgToAltId);
			}

			// Image-first layout: images, then the title span, then a span holding a non-breaking
			// space. Both spans use titleSpanStyle when it is set.
			if (bDisplayImageFirst)
			{
				mySpan = new HTMLSpan();
				mySpan.AddInnerHTMLElement(mySpacerImg);
				if (titleSpanStyle != null)
				{
					mySpan.SetStyleClass(titleSpanStyle);
				}
				String sTitleElementName = GetElementNameAsString(ELEMENT_NAME_ID_TITLE, sButtonName);
				mySpan.SetElementName(sTitleElementName);
				if (iTitle != -1)
				{
					XPHashtable m = new XPHashtable();
					m.PutElement(sTitleElementName, new Integer(iTitle));
					xpmNameToStringDictionary.PutElement(sButtonName, m);
				}
				myAnchor.AddInnerHTMLElement(mySpan);
				
				// This span gets no element name, so nothing in the constructor refers to it.
				mySpan = new HTMLSpan();
				mySpan.AddInnerHTMLString("&nbsp;");
				if (titleSpanStyle != null)
				{
					mySpan.SetStyleClass(titleSpanStyle);
				}
				myAnchor.AddInnerHTMLElement(mySpan);
			}		
		}
		catch (HTMLException he)
		{
		}	
	}

    /**
     * Builds the markup and table entries for every button name once, in the order listed. Each
     * name's constructor reads only its own entries, so the order here matters only when a name
     * repeats, in which case later writes replace earlier ones.
     */
    private static void staticInit() 
    {
        // Every constructor after the first returns here, so the tables are filled exactly once.
        if (bInitCalled) 
        {
            return;
        }
        bInitCalled = true;
        
        HTMLInput myInput = null;
        try
        {
            String sButtonName = null;

            // The false flag puts the title span before the arrow image. "up" and "down" below use
            // the same images with the image-first layout.
            sButtonName = "sort_up";
            MakeSimpleButton(sButtonName, PTStyleClass.LIST_PAGINATION_TEXT, PTStyleClass.LIST_PAGINATION_TEXT, PTImageType.ICON_ARROW_UP, null, iUpAltId, false);
			xpmNameToDescription.PutElement(sButtonName, "");

            sButtonName = "sort_down";
            MakeSimpleButton(sButtonName, PTStyleClass.LIST_PAGINATION_TEXT, PTStyleClass.LIST_PAGINATION_TEXT, PTImageType.ICON_ARROW_DOWN, null, iDownAltId, false);
			xpmNameToDescription.PutElement(sButtonName, "");

            sButtonName = "up";
            MakeSimpleButton(sButtonName, PTStyleClass.LIST_PAGINATION_TEXT, PTStyleClass.LIST_PAGINATION_TEXT, PTImageType.ICON_ARROW_UP, null, iUpAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "");

            sButtonName = "down";
            MakeSimpleButton(sButtonName, PTStyleClass.LIST_PAGINATION_TEXT, PTStyleClass.LIST_PAGINATION_TEXT, PTImageType.ICON_ARROW_DOWN, null, iDownAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "");

            sButtonName = "top";
            MakeSimpleButton(sButtonName, PTStyleClass.LIST_PAGINATION_TEXT, PTStyleClass.LIST_PAGINATION_TEXT, PTImageType.ICON_ARROW_TOP, null, iTopAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "");

            sButtonName = "bottom";
            MakeSimpleButton(sButtonName, PTStyleClass.LIST_PAGINATION_TEXT, PTStyleClass.LIST_PAGINATION_TEXT, PTImageType.ICON_ARROW_BOTTOM, null, iBottomAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "");

            
            sButtonName = "help";
            // Uses the title-taking overload, so help gets a string-map entry for its title span.
            MakeSimpleButton(sButtonName, iHelpTitleId, PTStyleClass.BAN_HELP_TEXT, PTStyleClass.BAN_HELP_TEXT, PTImageType.ICON_HELP, null, iHelpAltId, true); 
			xpmNameToDescription.PutElement(sButtonName, "");

            sButtonName = "approve";
            MakeSimpleButton(sButtonName, iApproveTitleId, PTStyleClass.ACTIONBAR_BAN_BTN, PTStyleClass.LIST_TEXT, PTImageType.ACTION_APPROVE, null, iApproveAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "");

            sButtonName = "reject";
            // Unlike approve and hold, reject uses the title-first layout and the same LIST_TEXT
            // style for both spans.
            MakeSimpleButton(sButtonName, iRejectTitleId, PTStyleClass.LIST_TEXT, PTStyleClass.LIST_TEXT, PTImageType.ACTION_ALL_REJECT, null, iRejectAltId, false);
			xpmNameToDescription.PutElement(sButtonName, "");

            sButtonName = "hold";
            MakeSimpleButton(sButtonName, iHoldTitleId, PTStyleClass.LIST_TEXT, PTStyleClass.LIST_TEXT, PTImageType.ACTION_ALL_HOLD, null, iHoldAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "");


            sButtonName = "finish_dir_actionbar";
            // finish_dir_actionbar and approve_all_dir_actionbar use the same image but different
            // title and alt ID constants.
            MakeSimpleButton(sButtonName, iFinishTitleId, PTStyleClass.ACTIONBAR_DIR_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_APPROVE_ALL, null, iFinishAltId, true);
            xpmNameToDescription.PutElement(sButtonName, "");
            
            sButtonName = "migrate_objects_dir_actionbar";
            // Built without a title ID, so unlike its neighbors enable and disable, it gets no
            // string-map entry.
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_DIR_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_OBJECT_MIGRATION, null, iMigrateObjectsAltId, true);
            xpmNameToDescription.PutElement(sButtonName, "");
            
            sButtonName = "enable_dir_actionbar";
            MakeSimpleButton(sButtonName, iEnableTitleId, PTStyleClass.ACTIONBAR_DIR_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_ENABLE, null, iEnableAltId, true);
            xpmNameToDescription.PutElement(sButtonName, "");
            
            sButtonName = "disable_dir_actionbar";
            MakeSimpleButton(sButtonName, iDisableTitleId, PTStyleClass.ACTIONBAR_DIR_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_DISABLE, null, iDisableAltId, true);
            xpmNameToDescription.PutElement(sButtonName, "");
            
            
            
            sButtonName = "create_portlet_dir_actionbar";
            // Two images: ACTION_NEW as image1 and ICON_PORTLET as image2, both recorded in the
            // alt-id table with iCreatePortletAltId.
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_DIR_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_NEW, PTImageType.ICON_PORTLET, iCreatePortletAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "");
            
            sButtonName = "approve_all_dir_actionbar";
            MakeSimpleButton(sButtonName, iApproveAllTitleId, PTStyleClass.ACTIONBAR_DIR_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_APPROVE_ALL, null, iApproveAllAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "");

            sButtonName = "clear_dir_actionbar";
            // The title ID here is iClearTitleId, while the image uses iClearAltId.
            MakeSimpleButton(sButtonName, iClearTitleId, PTStyleClass.ACTIONBAR_DIR_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_CANCEL, null, iClearAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "");

            sButtonName = "reject_all_dir_actionbar";
            MakeSimpleButton(sButtonName, iRejectAllTitleId, PTStyleClass.ACTIONBAR_DIR_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_ALL_REJECT, null, iRejectAllAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "");

            sButtonName = "hold_all_dir_actionbar";
            MakeSimpleButton(sButtonName, iHoldAllTitleId, PTStyleClass.ACTIONBAR_DIR_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_ALL_HOLD, null, iHoldAllAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "");

            sButtonName = "apply_object_actionbar";
            MakeSimpleButton(sButtonName, iApplyTitleId, PTStyleClass.ACTIONBAR_OBJECT_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_APPLY, null, iApplyAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "");

            sButtonName = "approve_object_actionbar";
            MakeSimpleButton(sButtonName, iApproveTitleId, PTStyleClass.ACTIONBAR_OBJECT_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_APPROVE, null, iApproveAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "");

            sButtonName = "unapprove_object_actionbar";
            // unapprove_object_actionbar reuses the approve title and alt IDs; only its image
            // differs.
            MakeSimpleButton(sButtonName, iApproveTitleId, PTStyleClass.ACTIONBAR_OBJECT_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_UNAPPROVE, null, iApproveAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "");

            sButtonName = "link_settings_object_actionbar";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_OBJECT_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_SETTING_LINK, null, iLinkSettingsAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "");



            sButtonName = "security_dir_actionbar";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_DIR_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_SECURITY, null, iSecurityAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "");

            sButtonName = "bulk_add_dir_actionbar";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_DIR_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_BULK_ADD, null, iBulkAddAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "");

            sButtonName = "preferences_dir_actionbar";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_DIR_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.TODO_REPLACE_ME, null, iPreferencesAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "");

            sButtonName = "move_dir_actionbar";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_DIR_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_MOVE, PTImageType.ICON_FOLDER, iMoveAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "");

            sButtonName = "copy_dir_actionbar";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_DIR_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_COPY, null, iCopyAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "");

            sButtonName = "rename_dir_actionbar";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_DIR_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_RENAME, null, iRenameAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "");

            sButtonName = "create_folder_dir_actionbar";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_DIR_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_NEW, PTImageType.ICON_FOLDER, iCreateFolderAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "");
            
            sButtonName = "addurl";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_BAN_BTN, PTStyleClass.ACTIONBAR_BAN_TEXT, PTImageType.ACTION_ADD, null, iAddUrlAltId, true);
			// Descriptions are stored as raw strings and may carry HTML such as anchors; this
			// class passes them unchanged to GetDescription.
			xpmNameToDescription.PutElement(sButtonName, "Use this button to let the user add an URL to a list of URLs.  See the <a taret=\"new\" href=\"http://specs.example/prototypes/Validated%20-%20HTML4.01/Platform/editors/admin/crawlers(9-9)/crawler7.htm\">spec</a>.");


            sButtonName = "login";
            // A null titleSpanStyle leaves the title span and the trailing space span unstyled.
            // Login is also the one button whose alt and title IDs are 0.
            MakeSimpleButton(sButtonName, iLoginTitleId, PTStyleClass.LOGIN_TEXT, null, PTImageType.ICON_LOGIN, null, iLoginAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "Use this button to let the user log in to the portal.");


            sButtonName = "create_account";
            MakeSimpleButton(sButtonName, iCreateAccountTitleId, PTStyleClass.LOGIN_TEXT, null, PTImageType.TODO_REPLACE_ME, null, iCreateAccountAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "Use this button to let the user create an account in the portal.");

			
            sButtonName = "search";
            // No title style and no title ID, so the title span holds only the spacer and carries
            // no string-map entry.
            MakeSimpleButton(sButtonName, PTStyleClass.OBJECTSEARCH_TEXT, null, PTImageType.ACTION_SEARCH_BUTTON, null, iSearchAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "Use this button to let the user issue a search.");

            sButtonName = "filter";
            MakeSimpleButton(sButtonName, PTStyleClass.OBJECT_BTN, null, PTImageType.ICON_FILTER, null, iFilterAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "Use this button to...");

            sButtonName = "refresh";
            // No description is registered for refresh, so REFRESH gets the default text the
            // constructor generates.
            MakeSimpleButton(sButtonName, PTStyleClass.OBJECT_BTN, null, PTImageType.ACTION_REFRESH, null, iRefreshAltId, true);

            sButtonName = "refresh_dir_actionbar";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_DIR_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_REFRESH, null, iRefreshAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "Use this refresh button in DIRECTORY_ACTION_BAR banners.  See the <a href=\"http://specs.example/prototypes/Validated%20-%20HTML4.01/Platform/editors/admin/commonComponents/directoryActionBar.htm\" target=\"new\">spec</a>.");

            sButtonName = "refresh_obj_actionbar";
            // Same image and alt ID as refresh_dir_actionbar, but with the object-actionbar outer
            // style and an unstyled title span.
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_OBJECT_BTN, null, PTImageType.ACTION_REFRESH, null, iRefreshAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "Use this refresh button in DIRECTORY_ACTION_BAR banners.  See the <a href=\"http://specs.example/prototypes/Validated%20-%20HTML4.01/Platform/editors/admin/commonComponents/objectActionBar.htm\" target=\"new\">spec</a>.");
            

            sButtonName = "go_up";
            // Two images (folder-up action, then folder icon) with no title style; the alt table
            // gets both image names with iGoUpAltId.
            MakeSimpleButton(sButtonName, PTStyleClass.DIR_BTN_TEXT, null, PTImageType.ACTION_FOLDER_UP, PTImageType.ICON_FOLDER, iGoUpAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "Use this button to let the user navigate up one level in the directory.  This button should be added to FOLDER banners.  See the <a href=\"http://specs.example/prototypes/Validated%20-%20HTML4.01/Platform/editors/admin/fileCrawler/adminSubExpandedTemplate.htm\" target=\"new\">spec</a>.");            

            sButtonName = "submit_header";
            MakeSimpleButton(sButtonName, PTStyleClass.DIR_BTN, PTStyleClass.DIR_BTN_TEXT, PTImageType.ACTION_SUBMIT, null, iSubmitAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "This button should be added to FOLDER banners.  See the <a href=\"http://specs.example/prototypes/Validated%20-%20HTML4.01/Platform/editors/admin/fileCrawler/adminSubExpandedTemplate.htm\" target=\"new\">spec</a>.");            
            
            sButtonName = "submit_dir_actionbar";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_DIR_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_SUBMIT, null, iSubmitAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "");            

            sButtonName = "browse_header";
            // browse_header and browse are built from identical arguments but registered as
            // separate trees under separate names.
            MakeSimpleButton(sButtonName, PTStyleClass.DIR_BTN, PTStyleClass.DIR_BTN_TEXT, PTImageType.ACTION_BROWSE, null, iBrowseAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "This button should be added to FOLDER banners.  See the <a href=\"http://specs.example/prototypes/Validated%20-%20HTML4.01/Platform/editors/admin/fileCrawler/adminSubExpandedTemplate.htm\" target=\"new\">spec</a>.");            

            sButtonName = "browse";
            MakeSimpleButton(sButtonName, PTStyleClass.DIR_BTN, PTStyleClass.DIR_BTN_TEXT, PTImageType.ACTION_BROWSE, null, iBrowseAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "This button should be added to FOLDER banners.  See the <a href=\"http://specs.example/prototypes/Validated%20-%20HTML4.01/Platform/editors/admin/fileCrawler/adminSubExpandedTemplate.htm\" target=\"new\">spec</a>.");            


            sButtonName = "new_page";
            // This and the following object buttons register no description, so their instances
            // fall back to the generated default.
            MakeSimpleButton(sButtonName, PTStyleClass.OBJECT_BTN, PTStyleClass.OBJECT_TEXT, PTImageType.ACTION_CREATE, null, iNewPageAltId, true);

            sButtonName = "new_subcommunity";
            MakeSimpleButton(sButtonName, PTStyleClass.OBJECT_BTN, PTStyleClass.OBJECT_TEXT, PTImageType.ACTION_CREATE, PTImageType.ICON_COMMUNITY, iNewSubcommunityAltId, true);
            
            sButtonName = "new_community_template";
            MakeSimpleButton(sButtonName, PTStyleClass.OBJECT_BTN, PTStyleClass.OBJECT_TEXT, PTImageType.ACTION_CREATE, PTImageType.ICON_COMMUNITY_TEMPLATE, iNewCommunityTemplateAltId, true);
            
            sButtonName = "new_page_template";
            MakeSimpleButton(sButtonName, PTStyleClass.OBJECT_BTN, PTStyleClass.OBJECT_TEXT, PTImageType.ACTION_CREATE, PTImageType.ICON_PAGE_TEMPLATE, iNewPageTemplateAltId, true);
            
            sButtonName = "new_banner";
            MakeSimpleButton(sButtonName, PTStyleClass.OBJECT_BTN, PTStyleClass.OBJECT_TEXT, PTImageType.ACTION_NEW, PTImageType.ICON_BANNER, iNewBannerAltId, true);

            sButtonName = "new_footer";
            MakeSimpleButton(sButtonName, PTStyleClass.OBJECT_BTN, PTStyleClass.OBJECT_TEXT, PTImageType.ACTION_NEW, PTImageType.ICON_FOOTER, iNewFooterAltId, true);

            sButtonName = "preview";
            MakeSimpleButton(sButtonName, PTStyleClass.OBJECT_BTN, PTStyleClass.OBJECT_TEXT, PTImageType.ICON_PREVIEW, null, iPreviewAltId, true);
            
            sButtonName = "select_community_template";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_OBJECT_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_SELECT, PTImageType.ICON_COMMUNITY_TEMPLATE, iSelectCommunityTemplateAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "This button should be added to OBJECT_ACTIONBAR banners.  See the <a href=\"http://specs.example/odyssey/odysseyCommunities/createCommunity.htm\" target=\"new\">spec</a>.");            
            
            sButtonName = "select_page_template";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_OBJECT_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_SELECT, PTImageType.ICON_PAGE_TEMPLATE, iSelectPageTemplateAltId, true);

            sButtonName = "add_portlet";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_OBJECT_BTN, PTStyleClass.OBJECT_TEXT, PTImageType.ACTION_ADD, PTImageType.ICON_PORTLET, iAddPortletAltId, true);
            
            sButtonName = "create_portlet";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_OBJECT_BTN, PTStyleClass.OBJECT_TEXT, PTImageType.ACTION_NEW, PTImageType.ICON_PORTLET, iCreatePortletAltId, true);
            
            
            sButtonName = "select_layout";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_OBJECT_BTN, PTStyleClass.OBJECT_TEXT, PTImageType.ACTION_SELECT, PTImageType.ICON_LAYOUT, iSelectLayoutAltId, true);

            sButtonName = "rename_page";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_BAN_BTN, PTStyleClass.BAN_TEXT, PTImageType.ACTION_RENAME, PTImageType.ICON_PAGE_TEMPLATE, iRenamePageAltId, true);
            
            sButtonName = "add_members";
            MakeSimpleButton(sButtonName, PTStyleClass.OBJECT_BTN, PTStyleClass.OBJECT_TEXT, PTImageType.ACTION_ADD, PTImageType.ICON_MEMBER, iAddMembersAltId, true);
            
            sButtonName = "create_custom_group";
            MakeSimpleButton(sButtonName, PTStyleClass.OBJECT_BTN, PTStyleClass.OBJECT_TEXT, PTImageType.ACTION_CREATE, PTImageType.ICON_GROUP, iCreateCustomGroupAltId, true);
            
			
            sButtonName = "send_to_others";
            // send_to_others has a title ID but no description; the banner-actionbar variant below
            // has a description but no title ID.
            MakeSimpleButton(sButtonName, iSendToOthersTitleId, PTStyleClass.ACTIONBAR_BAN_BTN, PTStyleClass.ACTIONBAR_BAN_TEXT, PTImageType.ACTION_SEND, null, iSendToOthersAltId, true);

            sButtonName = "send_to_others_banner_actionbar";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_BAN_BTN, PTStyleClass.ACTIONBAR_BAN_TEXT, PTImageType.ACTION_SEND, null, iSendToOthersAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "");


            sButtonName = "close";
            // close and clear share the same image and styles and differ only in their alt ID
            // constant.
            MakeSimpleButton(sButtonName, PTStyleClass.OBJECT_BTN, PTStyleClass.OBJECT_TEXT, PTImageType.ICON_BUTTON_CLOSE, null, iCloseAltId, true);

            sButtonName = "clear";
            MakeSimpleButton(sButtonName, PTStyleClass.OBJECT_BTN, PTStyleClass.OBJECT_TEXT, PTImageType.ICON_BUTTON_CLOSE, null, iClearAltId, true);
            
            sButtonName = "delete";
            MakeSimpleButton(sButtonName, PTStyleClass.OBJECT_BTN, PTStyleClass.OBJECT_TEXT, PTImageType.ACTION_DELETE, null, iDeleteAltId, true);
            
            sButtonName = "delete_dir_actionbar";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_DIR_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_DELETE, null, iDeleteAltId, true);
			// Adjacent string literals are joined into a single description.
			xpmNameToDescription.PutElement(sButtonName, "Use this delete button in DIRECTORY_ACTION_BAR banners.  " +
				"See the <a href=\"http://specs.example/prototypes/Validated%20-%20HTML4.01/Platform/editors/admin/commonComponents/directoryActionBar.htm\" target=\"new\">spec</a>.");            

            sButtonName = "delete_obj_actionbar";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_OBJECT_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_DELETE, null, iDeleteAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "Use this delete button in DIRECTORY_ACTION_BAR banners.  " +
				"See the <a href=\"http://specs.example/prototypes/Validated%20-%20HTML4.01/Platform/editors/admin/commonComponents/objectActionBar.htm\" target=\"new\">spec</a>.");            

            sButtonName = "collapse_area";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_BAN_BTN, PTStyleClass.ACTIONBAR_BAN_TEXT, PTImageType.ICON_ARROW_EXPAND, null, iCollapseAltId, true);
            
            sButtonName = "collapse_tips";
            // The tips variants use the title-first layout and ACTIONBAR_TEXT for both spans,
            // unlike the area variants built image-first.
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_TEXT, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ICON_ARROW_EXPAND, null, iCollapseAltId, false);
            
            sButtonName = "expand_area";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_BAN_BTN, PTStyleClass.ACTIONBAR_BAN_TEXT, PTImageType.ICON_ARROW_COLLAPSE, null, iExpandAltId, true);
            
            sButtonName = "expand_tips";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_TEXT, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ICON_ARROW_COLLAPSE, null, iExpandAltId, false);
			
			sButtonName = "add_group";
            MakeSimpleButton(sButtonName, PTStyleClass.OBJECT_BTN, PTStyleClass.OBJECT_TEXT, PTImageType.ACTION_ADD, PTImageType.ICON_GROUP, iAddGroupAltId, true);

			
            sButtonName = "finish";
            // Registered directly as an input element, not through MakeSimpleButton, so "finish"
            // has no string-map or alt-id entry, and the element names derived for it in the
            // constructor match nothing in its markup.
            myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_finish", "Finish!");
            xpmNameToElement.PutElement(sButtonName, myInput);


            sButtonName = "edit";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_OBJECT_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_EDIT, null, iEditAltId, true);
            
            sButtonName = "edit_actionbar";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_OBJECT_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_EDIT, null, iEditAltId, true);
            
            sButtonName = "edit_dir_actionbar";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_DIR_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_EDIT, null, iEditAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "Use this edit button in DIRECTORY_ACTION_BAR banners.  " +
				"See the <a href=\"http://specs.example/prototypes/Validated%20-%20HTML4.01/Platform/editors/admin/commonComponents/directoryActionBar.htm\" target=\"new\">spec</a>.");            
            
            sButtonName = "edit_folder_dir_actionbar";
            // Uses ACTION_EDIT_SMALL with a folder icon as a second image, while the other edit
            // variants use ACTION_EDIT alone.
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_DIR_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_EDIT_SMALL, PTImageType.ICON_FOLDER, iEditAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "Use this edit button in DIRECTORY_ACTION_BAR banners.  " +
				"See the <a href=\"http://specs.example/prototypes/Validated%20-%20HTML4.01/Platform/editors/admin/commonComponents/directoryActionBar.htm\" target=\"new\">spec</a>.");            

            sButtonName = "edit_obj_actionbar";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_OBJECT_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_EDIT, null, iEditAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "Use this edit button in DIRECTORY_ACTION_BAR banners.  " +
				"See the <a href=\"http://specs.example/prototypes/Validated%20-%20HTML4.01/Platform/editors/admin/commonComponents/objectActionBar.htm\" target=\"new\">spec</a>.");            

            sButtonName = "unlock_obj_actionbar";
            MakeSimpleButton(sButtonName, iUnlockTitleId, PTStyleClass.ACTIONBAR_OBJECT_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_UNLOCK, null, iUnlockAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "Use this edit button in DIRECTORY_ACTION_BAR banners.  " +
				"See the <a href=\"http://specs.example/prototypes/Validated%20-%20HTML4.01/Platform/editors/admin/commonComponents/objectActionBar.htm\" target=\"new\">spec</a>.");            

            sButtonName = "edit_header";
            MakeSimpleButton(sButtonName, PTStyleClass.DIR_BTN, PTStyleClass.DIR_BTN_TEXT, PTImageType.ACTION_EDIT, null, iEditAltId, true);

            sButtonName = "content_snapshot_header";
            // The alt ID is given as a literal here rather than through a named constant.
            MakeSimpleButton(sButtonName, PTStyleClass.DIR_BTN, PTStyleClass.DIR_BTN_TEXT, PTImageType.ACTION_CONTENT_SNAPSHOT, null, 1, true);


            sButtonName = "create";
            // Outer style OBJECT_BTN with ACTIONBAR_TEXT for the title, while create_actionbar
            // uses the object-actionbar outer style.
            MakeSimpleButton(sButtonName, PTStyleClass.OBJECT_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_CREATE, null, iCreateAltId, true);
            
            sButtonName = "create_actionbar";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_OBJECT_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_CREATE, null, iCreateAltId, true);

            sButtonName = "add_me_actionbar";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_OBJECT_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_ADD, PTImageType.ICON_USER, iAddMeAltId, true);
            
            sButtonName = "create_dir_actionbar";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_DIR_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_CREATE, null, iCreateAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "Use this create button in DIRECTORY_ACTION_BAR banners.  " +
				"See the <a href=\"http://specs.example/prototypes/Validated%20-%20HTML4.01/Platform/editors/admin/commonComponents/directoryActionBar.htm\" target=\"new\">spec</a>.");            

            sButtonName = "create_obj_actionbar";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_OBJECT_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_CREATE, null, iCreateAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "Use this create button in DIRECTORY_ACTION_BAR banners.  " +
				"See the <a href=\"http://specs.example/prototypes/Validated%20-%20HTML4.01/Platform/editors/admin/commonComponents/objectActionBar.htm\" target=\"new\">spec</a>.");            
            

            sButtonName = "abort_job";
            MakeSimpleButton(sButtonName, PTStyleClass.OBJECT_BTN, PTStyleClass.OBJECT_TEXT, PTImageType.ACTION_ABORT, null, iAbortAltId, true);


            sButtonName = "select";
            MakeSimpleButton(sButtonName, PTStyleClass.OBJECT_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_SELECT, null, iSelectAltId, true);


            sButtonName = "select_actionbar";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_OBJECT_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_SELECT, null, iSelectAltId, true);

            sButtonName = "select_dir_actionbar";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_DIR_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_SELECT, null, iSelectAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "Use this select button in DIRECTORY_ACTION_BAR banners.  " +
				"See the <a href=\"http://specs.example/prototypes/Validated%20-%20HTML4.01/Platform/editors/admin/commonComponents/directoryActionBar.htm\" target=\"new\">spec</a>.");            

            sButtonName = "select_all_dir_actionbar";
            // Same alt ID as the other select buttons, but with the check-all image; unselect_all
            // uses the uncheck-all image.
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_DIR_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_ALL_CHECK, null, iSelectAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "Use this select button in DIRECTORY_ACTION_BAR banners.  " +
				"See the <a href=\"http://specs.example/prototypes/Validated%20-%20HTML4.01/Platform/editors/admin/commonComponents/directoryActionBar.htm\" target=\"new\">spec</a>.");            

            sButtonName = "unselect_all_dir_actionbar";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_DIR_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_ALL_UNCHECK, null, iSelectAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "Use this select button in DIRECTORY_ACTION_BAR banners.  " +
				"See the <a href=\"http://specs.example/prototypes/Validated%20-%20HTML4.01/Platform/editors/admin/commonComponents/directoryActionBar.htm\" target=\"new\">spec</a>.");            

            sButtonName = "select_obj_actionbar";
            MakeSimpleButton(sButtonName, PTStyleClass.ACTIONBAR_OBJECT_BTN, PTStyleClass.ACTIONBAR_TEXT, PTImageType.ACTION_SELECT, null, iSelectAltId, true);
			xpmNameToDescription.PutElement(sButtonName, "Use this select button in DIRECTORY_ACTION_BAR banners.  " +
				"See the <a href=\"http://specs.example/prototypes/Validated%20-%20HTML4.01/Platform/editors/admin/commonComponents/objectActionBar.htm\" target=\"new\">spec</a>.");            

        }
        catch (HTMLException he)
        {
            // Only HTMLExceptions not already caught inside MakeSimpleButton reach here, such as
            // one from building the finish input. Turning them into an Error aborts class
            // initialization, so no constant becomes usable.
            throw new Error("Error in PTButtonType - " + he.getMessage());
        }   
    }
}
