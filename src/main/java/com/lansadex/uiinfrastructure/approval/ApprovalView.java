/*
 * Renders an approval model as HTML for one ApprovalItemType. Display drives the output: a script
 * block of form helpers, then hidden inputs that those helpers fill in before submitting the form
 * named mainform, then an action bar of bulk buttons, then a table that AddType fills with item
 * rows, optional instance rows, description and comment rows, and a paginator. The display options
 * come from m_model, read through the AApprovalModel and IApprovalModelRO casts, and the localized
 * text comes from m_asOwner. Input names are built from the prefix constants plus item and
 * instance IDs, and both the generated script and the posted form depend on them, so the row
 * builders and the script must change together. Folder, arrow and item images are built once and
 * kept in fields for reuse across rows.
 */
package com.lansadex.uiinfrastructure.approval;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.JSHelper;
import com.lansadex.uiinfrastructure.statichelpers.PersonalSettingsHelper;
import com.lansadex.xpshared.htmlconstructs.ConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLB;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;
import com.lansadex.xpshared.htmlelements.HTMLTextArea;

/**
 * This class is the GUI representation of ApprovalModel.
 * 
 */
public class ApprovalView extends EditorView implements IView{
  /**
   * Logger shared by every instance and filed under the UI_Infrastructure component. It records
   * debug traces of rendering and the errors caught by the many try blocks below.
   */
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),
    "com.lansadex.uiinfrastructure.approval.ApprovalView");

  /**
   * Name that GetName returns for this view.
   */
  public final static String STR_MVC_CLASS_NAME = "Approval";

  /** prefix for the comment textarea */
  public final static String COMMENT_PREFIX = "in_ta_cmntX";

  /** prefix for the name textarea */
  public final static String NAME_PREFIX = "in_ta_nmX";

  /** prefix for the description textarea */
  public final static String DESCRIPTION_PREFIX = "in_ta_dscrX";

  /** prefix for the instance radio buttons */
  public final static String INSTANCE_RADIO_PREFIX = "in_ra_insX";

  /** prefix for the item radio buttons */
  public final static String ITEM_RADIO_PREFIX = "in_ra_itX";

  /** prefix for the item clear checkboxes */
  public final static String ITEM_CLEAR_PREFIX = "in_cb_itX";

  /** value for approve radio buttons */
  public final static String VAL_APPROVE = "appr";

  /** value for reject radio buttons */
  public final static String VAL_REJECT = "reje";

  /** value for hold radio buttons */
  public final static String VAL_HOLD = "hold";
  
  /**String passed back from textbox */
  public final static String HTMLINPUT_FROM = "in_tx_From";
  
  /**String passed back from textbox */
  public final static String HTMLINPUT_TO = "in_tx_To";

  
  /**
   * Name of the plain button in the view-range controls. Its click runs the GoToCardRange script
   * function rather than submitting the form directly.
   */
  public static final String HTMLBUTTON_GOTORANGE = "in_bu_GotoRange";
  
  /**
   * Name of the generated script function that checks the From and To boxes and posts the range.
   * Display writes it only when the model shows view items and the type has at least one item.
   * AddViewItems draws the button under the same conditions, so the button never appears without
   * its function.
   */
  public static final String JAVASCRIPT_CARDRANGE = "GoToCardRange";

  /**
   * Folder icon that GetFolderImg builds on first use. The same object is then added to every
   * instance row of a render.
   */
  private HTMLImg folderImg = null;

  /**
   * Next-page arrow, built lazily by GetNextImg. AddPaginator calls that getter before it reads
   * this field.
   */
  private HTMLImg imgNext = null;

  /**
   * Previous-page arrow, built lazily by GetPrevImg and read directly by AddPaginator once the
   * getter has run.
   */
  private HTMLImg imgPrev = null;

  /**
   * Cache of item icons. GetItemImg keys an entry by item ID when it has an item, or by type name
   * when it has only a type.
   */
  private XPHashtable xmpItemImage = new XPHashtable();
  
  // Maximum number of page selectors displayed by the paginator.
  private int iMaxNumPageSelectorsDisplayed = 333; 
  

  /**
   * Factory hook that returns a new view with empty image caches, not this instance.
   */
  @Override
  public Object Create() {
    return new ApprovalView();
  }

  /**
   * Renders the empty state. Display(null) yields only a one-row table with the no-items text.
   */
  @Override
  public HTMLElement Display() {
    return Display( null );
  }

  /**
   * Builds a date formatter from the user's strLocale personal setting. A new formatter is made on
   * every call, which happens once per item row that has a submitted date.
   */
  private XPDateFormat GetDateFormat() {
    
	    // get the string for the locale. Possible values are "en_US", "zh_CN", etc...
	    String strLocale = (String)PersonalSettingsHelper.GetPersonalSettingValue( "strLocale", m_asOwner );
	     
	  // Wraps the setting string, for example en_US, in a locale for the formatter.
	  XPLocale l = new XPLocale( strLocale );
	  XPDateFormat dateFormat = XPDateFormat.GetDateInstance( 3, l, null );
	  return dateFormat;
  }

  /**
   * Displays a single ApprovalItemType.
   * 
   * @param type
   * @return HTMLElement
   */
  public HTMLElement Display( ApprovalItemType type ) {
    // get the gui result
    HTMLElement result = new HTMLElementCollection();

    // result stuff
    HTMLTable myTable = null;

    // handle no type
    if( type == null ) {
      // With no type there is no script, no hidden inputs, no header and no action bar. The result
      // holds only a full-width, borderless table.
      myTable = new HTMLTable();
      myTable.SetWidth( "100%" );
      myTable.SetBorder( "0" );
      result.AddInnerHTMLElement( myTable );
      // The row style is fixed to LIST_ITEM_ONE_BG because there are no item rows to alternate
      // with.
      AddNoItemsRowToTable( myTable, PTStyleClass.LIST_ITEM_ONE_BG );
      return result;
    }

    log.Debug( "Entering Display()." );
    // From here on type is non-null, and every later step dereferences it.
    log.Debug( "Display() - type: " + type.GetName() );

    // handle type
    String sTypeName = type.GetName();

    // stringbuilder
    XPStringBuilder sb = new XPStringBuilder();

    // contruct names
    String sFormName = "mainform";

    // script
    try {
      // element
      HTMLScript myScript = new HTMLScript( "text/javascript" );
      // The script element is added to the result first, so its functions come before the inputs
      // and table markup whose handlers call them.
      result.AddInnerHTMLElement( myScript );

     
      // comment popup
      if( ( ( AApprovalModel ) m_model ).GetAddComment()) {

        // url for popup
        ASURL myPopUp = new ASURL( m_asOwner );
        myPopUp.SetLinkGetCachedSpace( m_asOwner );
        myPopUp.SetDisplayPage( "CommentDP" );
        // The URL built here goes into a window.open call placed at the top level of the script,
        // outside any function. The popup therefore opens when the script block is parsed, on
        // every render while the model's add-comment flag is on.
        myPopUp.SetControl( "ApprovalControl" );

        
        // script
        sb.Append( "    window.open('" ).Append( myPopUp.GetURLAsString() ).Append(
          "', '_blank3', 'location=no,menubar=no,height=200,width=400');\n" );
      }

      // change primary radio for item (reje approve hold)
      sb.Append( "function changePrimary( sItemID )\n" );
      // changePrimary first finds which of the item's approve, reject or hold radios is checked.
      // It then checks the instance radio holding that same value in each of the item's instance
      // groups. For example, choosing reje on item 42 checks the reje radio of every group named
      // in_ra_insX42X followed by an instance ID and unchecks the others.
      sb.Append( "{\n" );
      sb.Append( "\t\n" );
      // document.mainform is fixed through sFormName, so the page must put these inputs inside a
      // form with that name.
      sb.Append( "\t\t\tvar form = document." ).Append( sFormName ).Append( ";\n" );
      sb.Append( "\t\t\tvar sRadioName = '" ).Append( ITEM_RADIO_PREFIX ).Append( "' + sItemID;\n" );
      sb.Append( "\t\t\tvar instanceRadioName = '" ).Append( INSTANCE_RADIO_PREFIX ).Append( "' + sItemID + 'X';\n" );
      sb.Append( "\t\t\tvar formelements = form.elements;\n" );
      sb.Append( "\t\t\tvar iNumElements = formelements.length;\n" );
      sb.Append( "\t\t\tvar formElement;\n" );
      sb.Append( "\t\t\tvar checkedValue;\n" );
      sb.Append( "\t\t\tfor( x = 0; x < iNumElements; x++ )\n" );
      sb.Append( "\t\t\t{\n" );
      sb.Append( "\t\t\t\tformElement = formelements[ x ];\n" );
      // The three item radios share one name, ITEM_RADIO_PREFIX plus the item ID, so an exact name
      // match finds the whole group.
      sb.Append( "\t\t\t\tif( formElement.name == sRadioName )\n" );
      sb.Append( "\t\t\t\t{\n" );
      sb.Append( "\t\t\t\t\tif( formElement.checked )\n" );
      sb.Append( "\t\t\t\t\t{\n" );
      sb.Append( "\t\t\t\t\t\tcheckedValue = formElement.value;\n" );
      sb.Append( "\t\t\t\t\t}\n" );
      sb.Append( "\t\t\t\t}\n" );
      sb.Append( "\t\t\t}\n" );
      // In the second pass, if no item radio was checked, checkedValue stays undefined, no value
      // equals it, and every instance radio of the item is unchecked.
      sb.Append( "\t\t\tfor( x = 0; x < iNumElements; x++ )\n" );
      sb.Append( "\t\t\t{\n" );
      sb.Append( "\t\t\t\tformElement = formelements[ x ];\n" );
      // Instance radios are matched with indexOf, not equality. Their names must begin with
      // INSTANCE_RADIO_PREFIX, the item ID and "X", as built in AddInstanceItemRowToTable.
      sb.Append( "\t\t\t\tif( formElement.name.indexOf( instanceRadioName ) == 0 )\n" );
      sb.Append( "\t\t\t\t{\n" );
      sb.Append( "\t\t\t\t\tif( formElement.value == checkedValue )\n" );
      sb.Append( "\t\t\t\t\t{\n" );
      sb.Append( "\t\t\t\t\t\tformElement.checked = true;\n" );
      sb.Append( "\t\t\t\t\t}\n" );
      sb.Append( "\t\t\t\t\telse\n" );
      sb.Append( "\t\t\t\t\t{\n" );
      sb.Append( "\t\t\t\t\t\tformElement.checked = false;\n" );
      sb.Append( "\t\t\t\t\t}\n" );
      sb.Append( "\t\t\t\t}\n" );
      sb.Append( "\t\t\t}\n" );
      sb.Append( "\treturn true;\n" );
      sb.Append( "}\n" );
      sb.Append( "\n" );

      // change radio of instance: unchecks the primary item radio
      sb.Append( "function changeInstance( sItemID )\n" );
      // changeInstance works the other way. Picking any instance radio unchecks the item's primary
      // radio, because the item then no longer carries one decision for all of its instances.
      sb.Append( "{\n" );
      sb.Append( "\t\n" );
      sb.Append( "\t\t\tvar form = document." ).Append( sFormName ).Append( ";\n" );
      sb.Append( "\t\t\tvar sRadioName = '" ).Append( ITEM_RADIO_PREFIX ).Append( "' + sItemID;\n" );
      sb.Append( "\t\t\tvar formelements = form.elements;\n" );
      sb.Append( "\t\t\tvar iNumElements = formelements.length;\n" );
      sb.Append( "\t\t\tvar formElement;\n" );
      sb.Append( "\t\t\tvar checkedValue;\n" );
      sb.Append( "\t\t\tfor( x = 0; x < iNumElements; x++ )\n" );
      sb.Append( "\t\t\t{\n" );
      sb.Append( "\t\t\t\tformElement = formelements[ x ];\n" );
      sb.Append( "\t\t\t\tif( formElement.name == sRadioName )\n" );
      sb.Append( "\t\t\t\t{\n" );
      sb.Append( "\t\t\t\t\tif( formElement.checked )\n" );
      sb.Append( "\t\t\t\t\t{\n" );
      sb.Append( "\t\t\t\t\t\tformElement.checked = false;\n" );
      sb.Append( "\t\t\t\t\t}\n" );
      sb.Append( "\t\t\t\t}\n" );
      sb.Append( "\t\t\t}\n" );
      sb.Append( "\t\n" );
      sb.Append( "\treturn true;\n" );
      sb.Append( "}\n" );

      // gotoApprovalPage
      sb.Append( "function gotoApprovalPage( page, type )\n" );
      // gotoApprovalPage writes the page number into in_hi_gotop and the type name into
      // in_hi_gotot, then submits. AddPaginator passes 1-based page numbers. Both hidden inputs
      // are written later in Display, and the script dereferences them without a check, so they
      // must be present in the form.
      sb.Append( "{\n" );
      sb.Append( "var form = document." ).Append( sFormName ).Append( ";\n" );
      sb.Append( "var ea = form.elements;\n" );
      sb.Append( "\tvar i;\n" );
      sb.Append( "\tvar anInput;\n" );
      sb.Append( "\tvar gotoInput;\n" );
      sb.Append( "\tvar typeInput;\n" );
      sb.Append( "\tfor( i = 0; i < ea.length; i++ )\n" );
      sb.Append( "\t{\n" );
      sb.Append( "\t\tanInput = ea[ i ];\n" );
      sb.Append( "\t\tif( anInput.name == '" ).Append( "in_hi_gotop" ).Append( "' )\n" );
      sb.Append( "\t\t{\n" );
      sb.Append( "\t\t\tgotoInput = anInput;\n" );
      sb.Append( "\t\t}\n" );
      sb.Append( "\t\tif( anInput.name == '" ).Append( "in_hi_gotot" ).Append( "' )\n" );
      sb.Append( "\t\t{\n" );
      sb.Append( "\t\t\ttypeInput = anInput;\n" );
      sb.Append( "\t\t}\n" );
      sb.Append( "\t}\n" );
      sb.Append( "\tgotoInput.value = page;\n" );
      sb.Append( "\ttypeInput.value = type;\n" );
      sb.Append( "\tform.submit();\n" );
      sb.Append( "}\n" );

      // prev
      sb.Append( "function prev( typename )\n" );
      // prev finds the in_hi_prep input, replaces the false that Display wrote into it with the
      // type name, and submits the form.
      sb.Append( "{\n" );
      sb.Append( "\t\t\tvar form = document." ).Append( sFormName ).Append( ";\n" );
      sb.Append( "\tvar prev;\n" );
      sb.Append( "var ea = form.elements;\n" );
      sb.Append( "\tvar i;\n" );
      sb.Append( "\tvar anInput;\n" );
      sb.Append( "\tfor( i = 0; i < ea.length; i++ )\n" );
      sb.Append( "\t{\n" );
      sb.Append( "\t\tanInput = ea[ i ];\n" );
      sb.Append( "\t\tif( anInput.name == '" ).Append( "in_hi_prep" ).Append( "' )\n" );
      sb.Append( "\t\t{\n" );
      sb.Append( "\t\t\tprev = anInput;\n" );
      sb.Append( "\t\t}\n" );
      sb.Append( "\t}\n" );
      sb.Append( "\tprev.value = typename;\n" );
      sb.Append( "\tform.submit();\n" );
      sb.Append( "}\n" );

      // edititem
      sb.Append( "function editItem( it )\n" );
      // editItem stores the item ID in in_hi_editit and submits. AddPrimaryItemRowToTable wires
      // the edit button to it only for items that have an edit redirect.
      sb.Append( "{\n" );
      sb.Append( "\t\t\tvar form = document." ).Append( sFormName ).Append( ";\n" );
      sb.Append( "var ea = form.elements;\n" );
      sb.Append( "\tvar i;\n" );
      sb.Append( " var item;\n" );
      sb.Append( "\tvar anInput;\n" );
      sb.Append( "\tfor( i = 0; i < ea.length; i++ )\n" );
      sb.Append( "\t{\n" );
      sb.Append( "\t\tanInput = ea[ i ];\n" );
      sb.Append( "\t\tif( anInput.name == '" ).Append( "in_hi_editit" ).Append( "' )\n" );
      sb.Append( "\t\t{\n" );
      sb.Append( "\t\t\titem = anInput;\n" );
      sb.Append( "\t\t}\n" );
      sb.Append( "\t}\n" );
      sb.Append( "\titem.value = it;\n" );
      sb.Append( "\tform.submit();\n" );
      sb.Append( "}\n" );

      // next
      sb.Append( "function next( typename )\n" );
      // next mirrors prev for the in_hi_nextp input. Its local variable is also named prev.
      sb.Append( "{\n" );
      sb.Append( "\t\t\tvar form = document." ).Append( sFormName ).Append( ";\n" );
      sb.Append( "\tvar prev;\n" );
      sb.Append( "var ea = form.elements;\n" );
      sb.Append( "\tvar i;\n" );
      sb.Append( "\tvar anInput;\n" );
      sb.Append( "\tfor( i = 0; i < ea.length; i++ )\n" );
      sb.Append( "\t{\n" );
      sb.Append( "\t\tanInput = ea[ i ];\n" );
      sb.Append( "\t\tif( anInput.name == '" ).Append( "in_hi_nextp" ).Append( "' )\n" );
      sb.Append( "\t\t{\n" );
      sb.Append( "\t\t\tprev = anInput;\n" );
      sb.Append( "\t\t}\n" );
      sb.Append( "\t}\n" );
      sb.Append( "\tprev.value = typename;\n" );
      sb.Append( "\tform.submit();\n" );
      sb.Append( "}\n" );

      // expand
      sb.Append( "function expand( typename )\n" );
      // expand puts another type name into in_hi_cutyp, which Display seeds with the current type,
      // and submits the form.
      sb.Append( "{\n" );
      sb.Append( "\t\t\tvar form = document." ).Append( sFormName ).Append( ";\n" );
      sb.Append( "\tvar currentType;\n" );
      sb.Append( "var ea = form.elements;\n" );
      sb.Append( "\tvar i;\n" );
      sb.Append( "\tvar anInput;\n" );
      sb.Append( "\tfor( i = 0; i < ea.length; i++ )\n" );
      sb.Append( "\t{\n" );
      sb.Append( "\t\tanInput = ea[ i ];\n" );
      sb.Append( "\t\tif( anInput.name == '" ).Append( "in_hi_cutyp" ).Append( "' )\n" );
      sb.Append( "\t\t{\n" );
      sb.Append( "\t\t\tcurrentType = anInput;\n" );
      sb.Append( "\t\t}\n" );
      sb.Append( "\t}\n" );
      sb.Append( "\tcurrentType.value = typename;\n" );
      sb.Append( "\tform.submit();\n" );
      sb.Append( "}\n" );
      
      // collapse
      sb.Append( "function collapse( typename )\n" );
      // collapse writes the literal none into in_hi_cutyp. The loop overrides the initial lookup
      // through form.in_hi_cutyp whenever it finds an input of that name.
      sb.Append( "{\n" );
      sb.Append( "\t\t\tvar form = document." ).Append( sFormName ).Append( ";\n" );
      sb.Append( "\tvar currentType = form." ).Append( "in_hi_cutyp" ).Append( ";\n" );
      sb.Append( "var ea = form.elements;\n" );
      sb.Append( "\tvar i;\n" );
      sb.Append( "\tvar anInput;\n" );
      sb.Append( "\tfor( i = 0; i < ea.length; i++ )\n" );
      sb.Append( "\t{\n" );
      sb.Append( "\t\tanInput = ea[ i ];\n" );
      sb.Append( "\t\tif( anInput.name == '" ).Append( "in_hi_cutyp" ).Append( "' )\n" );
      sb.Append( "\t\t{\n" );
      sb.Append( "\t\t\tcurrentType = anInput;\n" );
      sb.Append( "\t\t}\n" );
      sb.Append( "\t}\n" );
      sb.Append( "\tcurrentType.value = 'none';\n" );
      sb.Append( "\tform.submit();\n" );
      sb.Append( "}\n" );

      // doFinish
      sb.Append( "function doFinish()\n" );
      // doFinish looks up an input named in_hi_finish, sets its value to the string true and
      // submits the form.
      sb.Append( "{\n" );
      sb.Append( "\t\t\tvar form = document." ).Append( sFormName ).Append( ";\n" );
      sb.Append( "\tvar doFinish;\n" );
      sb.Append( "var ea = form.elements;\n" );
      sb.Append( "\tvar i;\n" );
      sb.Append( "\tvar anInput;\n" );
      sb.Append( "\tfor( i = 0; i < ea.length; i++ )\n" );
      sb.Append( "\t{\n" );
      sb.Append( "\t\tanInput = ea[ i ];\n" );
      sb.Append( "\t\tif( anInput.name == '" ).Append( "in_hi_finish" ).Append( "' )\n" );
      sb.Append( "\t\t{\n" );
      sb.Append( "\t\t\tdoFinish = anInput;\n" );
      sb.Append( "\t\t}\n" );
      sb.Append( "\t}\n" );
      sb.Append( "\tdoFinish.value = \"true\";\n" );
      sb.Append( "form.submit();\n" );
      sb.Append( "}\n" );
      
      // The range helpers are written only when view items are shown and the type has at least one
      // item. AddViewItems applies the same test before drawing the From and To boxes.
      if ((( ( AApprovalModel ) m_model ).DisplayViewItems())  && (( ( AApprovalModel ) m_model ).GetTypeCount( type ) >0)) {
    	  // The item count is written into WithInRange as a literal upper bound. For example, with
    	  // 250 items the script rejects a start below 1 or above 250.
    	  int nObjectCount = (int)(( IApprovalModelRO ) m_model ).GetTypeCount( type );
    	  
    	  //Following JS Functions are used to make sure the input values are Numbers and 
    	  //they are correct for the desired behaviour.
    	  //IsNumeric
    	  sb.Append( "function IsNumeric(strString) " );
    	  // IsNumeric accepts only non-empty strings made up of the digits 0 to 9. For example, 12
    	  // passes, while -3, 1.5, a blank box and a box with a trailing space all fail.
    	  sb.Append( "   //  check for valid numeric strings\t \n" );
    	  sb.Append( "   { \n" );
    	  sb.Append( "   var strValidChars = \"0123456789\"; \n" );
    	  sb.Append( "   var strChar; \n" );
    	  sb.Append( "   var blnResult = true; \n" );
    	  sb.Append( " \n" );
    	  sb.Append( "   if (strString.length == 0) return false; \n" );
    	  sb.Append( " \n" );
    	  sb.Append( "   //  test strString consists of valid characters listed above \n" );
    	  // The loop stops at the first character outside the digit list, because blnResult
    	  // becomes false and ends the loop condition.
    	  sb.Append( "   for (i = 0; i < strString.length && blnResult == true; i++) \n" );
    	  sb.Append( "      { \n" );
    	  sb.Append( "      strChar = strString.charAt(i); \n" );
    	  sb.Append( "      if (strValidChars.indexOf(strChar) == -1) \n" );
    	  sb.Append( "         { \n" );
    	  sb.Append( "         blnResult = false; \n" );
    	  sb.Append( "         } \n" );
    	  sb.Append( "      } \n" );
    	  sb.Append( "   return blnResult; \n" );
    	  sb.Append( "   } \n" );
    	 //WithinRange
    	  sb.Append("function WithInRange(nValue)\n");
    	  sb.Append("{\n");
    	  sb.Append("  if (nValue < 1 || nValue > ").Append(nObjectCount).Append(")\n");
    	  sb.Append("  {\n"); 
    	  // The alert text is fetched from the message bundle on the server when the page is
    	  // rendered, not by the script at run time.
    	  sb.Append("      alert(\"" + m_asOwner.GetString( 466, "ptmsgs_portalinfrastructure" ) + "\");\n");
    	  sb.Append("      return false;\n");
    	  sb.Append("  }\n");
    	  sb.Append("  return true;\n");
    	  sb.Append("}\n");
    	  //CheckForCorrectValues
    	  sb.Append("function CheckNumericToFromValues()\n");
    	  sb.Append("{\n");
    	  // CheckNumericToFromValues reads the boxes by their fixed names in_tx_From and in_tx_To,
    	  // which equal HTMLINPUT_FROM and HTMLINPUT_TO. A non-numeric From is reported before the
    	  // To box is examined.
    	  sb.Append("  if (false == IsNumeric(document.mainform.in_tx_From.value))\n");
    	  sb.Append("  {\n");
    	  sb.Append("      alert(\"" + m_asOwner.GetString( 466, "ptmsgs_portalinfrastructure" ) + "\");\n");
    	  sb.Append("      return false;\n");
    	  sb.Append("  } else if (false == IsNumeric(document.mainform.in_tx_To.value))\n");
    	  sb.Append("  {\n");
    	  sb.Append("      alert(\"" + m_asOwner.GetString( 466, "ptmsgs_portalinfrastructure" ) + "\");\n");
    	  sb.Append("      return false;\n");
    	  sb.Append("  }\n");
    	  
    	  sb.Append("  return true;\n");
    	  sb.Append("}\n");
      
    	  
    	  // Checks run in this order: both boxes numeric, then start not after end, then start
    	  // between 1 and the item count; postToSelf runs only when all pass. Only the start is
    	  // range-checked. For example, with 40 items, From 5 and To 3 shows the order alert, From
    	  // 50 and To 60 fails WithInRange, and From 5 and To 90 posts.
    	  sb.Append("function ").Append(JAVASCRIPT_CARDRANGE).Append("()\n");
    	  sb.Append("{\n");
    	  sb.Append("  if (true == CheckNumericToFromValues())\n");
    	  sb.Append("  {\n");
    	  sb.Append("  \tvar nBegin = parseInt(document.").Append("mainform").Append(".").Append(HTMLINPUT_FROM).Append(".value);\n");
    	  sb.Append("  \tvar nEnd = parseInt(document.").Append("mainform").Append(".").Append(HTMLINPUT_TO).Append(".value);\n");
    	  sb.Append("     if (nBegin > nEnd)\n");
    	  sb.Append("     {\n");
    	  sb.Append("        alert(\"" + m_asOwner.GetString( 467, "ptmsgs_portalinfrastructure" ) + "\");\n");
    	  sb.Append("     } else if(WithInRange(nBegin)) \n");
    	  sb.Append("     {\n");
    	  // postToSelf is called here with action code 23, in the same way the action-bar buttons
    	  // call it with ApprovalControl constants.
    	  sb.Append("        ").Append("postToSelf").Append("(").Append(23).Append(");\n");
    	  sb.Append("     }\n");
    	  sb.Append("  }\n");
    	  sb.Append("}\n");
    	  
      }
      
      // set the script element
      myScript.AddInnerHTMLString( sb.ToString() );

      // common input values
      HTMLInput myInput = new HTMLInput( HTMLInputTypes.HIDDEN, "in_hi_apply", "in_hi_apply",
        "Approval input" );
      // in_hi_apply and the flags below it start as the text form of false on every render, so a
      // value set before an earlier submit does not carry into the new page.
      myInput.SetValue( XPConvert.ToString( false ) );
      result.AddInnerHTMLElement( myInput );

      // common input values
      myInput = new HTMLInput( HTMLInputTypes.HIDDEN, "in_hi_aprall", "in_hi_aprall",
        "Approve All input" );
      myInput.SetValue( XPConvert.ToString( false ) );
      result.AddInnerHTMLElement( myInput );

      // common input values
      myInput = new HTMLInput( HTMLInputTypes.HIDDEN, "in_hi_hoall", "in_hi_hoall", "Hold input" );
      myInput.SetValue( XPConvert.ToString( false ) );
      result.AddInnerHTMLElement( myInput );

      // common input values
      myInput = new HTMLInput( HTMLInputTypes.HIDDEN, "in_hi_rejall", "in_hi_rejall",
        "Reject All input" );
      myInput.SetValue( XPConvert.ToString( false ) );
      result.AddInnerHTMLElement( myInput );

      // common input values
      myInput = new HTMLInput( HTMLInputTypes.HIDDEN, "in_hi_prep", "in_hi_prep",
        "Previous page input" );
      // prev() overwrites this false with a type name before submitting.
      myInput.SetValue( XPConvert.ToString( false ) );
      result.AddInnerHTMLElement( myInput );

      // common input values
      myInput = new HTMLInput( HTMLInputTypes.HIDDEN, "in_hi_nextp", "in_hi_nextp",
        "Next page input" );
      // next() overwrites this false with a type name before submitting.
      myInput.SetValue( XPConvert.ToString( false ) );
      result.AddInnerHTMLElement( myInput );

      // common input values
      myInput = new HTMLInput( HTMLInputTypes.HIDDEN, "in_hi_gotop", "in_hi_gotop",
        "Goto page input" );
      // Stays empty until gotoApprovalPage fills it with a 1-based page number.
      myInput.SetValue( "" );
      result.AddInnerHTMLElement( myInput );

      // common input values
      myInput = new HTMLInput( HTMLInputTypes.HIDDEN, "in_hi_gotot", "in_hi_gotot",
        "Goto type input" );
      // gotoApprovalPage fills this with the name of the type whose page is being changed.
      myInput.SetValue( "" );
      result.AddInnerHTMLElement( myInput );

      // common input values
      myInput = new HTMLInput( HTMLInputTypes.HIDDEN, "in_hi_editit", "in_hi_editit",
        "Edit item input" );
      // Receives the item ID from editItem.
      myInput.SetValue( "" );
      result.AddInnerHTMLElement( myInput );

      // common input values
      myInput = new HTMLInput( HTMLInputTypes.HIDDEN, "in_hi_cutyp", "in_hi_cutyp",
        "Current type input" );
      // Seeded with the displayed type's name. expand replaces it with another name, and collapse
      // sets it to none.
      myInput.SetValue( sTypeName );
      result.AddInnerHTMLElement( myInput );

      // common input values
      myInput = new HTMLInput( HTMLInputTypes.HIDDEN, "in_hi_addcom", "in_hi_addcom",
        "Add comment input" );
      result.AddInnerHTMLElement( myInput );
  
    }
    catch( HTMLException he ) {
      // A failure while building the script or the inputs is only logged. The header, action bar
      // and table below are still rendered, so the page can appear without its helpers.
      log.Error( he, "Couldn't construct form." );
    }

    // the type header goes above the actionbar if the model asks for it
    if( ( ( IApprovalModelRO ) m_model ).DisplayItemTypeHeaderAboveActionbar()) {
      // This places the type banner above the action bar. AddType adds its own banner inside the
      // table when the model's GetDisplayTypeHeader returns true, so a model that enables both
      // shows two banners.
      AddItemTypeHeader( result, type );
    }

    // add an action bar
    AddActionBar( result, type );

    // add a spacer
    AddSpacer( result, "5" );

    // add an editor grid
    try {
      // table
      myTable = new HTMLTable();
      result.AddInnerHTMLElement( myTable );
      myTable.SetCellSpacing( "2" );
      myTable.SetWidth( "100%" );
    }
    catch( HTMLException he ) {}

    // add columns
    if( !( ( IApprovalModelRO ) m_model ).AddColumnsHeaderForEachItem()) {
      // With one shared header the columns are drawn once here. Otherwise AddType repeats the
      // header before every item.
      AddColumnsHeader( myTable );
    }

    // add the actual entry type given
    if( type != null ) {
      // type cannot be null at this point, because the null case returned early.
      AddType( type, myTable );
    }

    return result;
  }

  /**
   * Not supported.
   * 
   * @return
   */
  @Override
  public HTMLScript DisplayJavascript() {
    // Returns null, because this view writes its script inline from Display.
    return null;
  }

  /**
   * Gets the name of this class.
   * 
   * 
   * STR_MVC_CLASS_NAME.
   */
  @Override
  public String GetName() {
    return STR_MVC_CLASS_NAME;
  }

  /**
   * GetItemImgType Gets the class of the itemtype.
   * 
   * @return PTImageType the type
   */
  protected PTImageType GetItemURLImgType() {
    // Fixed to the document URL icon. Subclasses can override this protected method.
    return PTImageType.ICON_DOCUMENT_URL;
  }

  /**
   * Override to add further buttons to the approval action bar. The base implementation does nothing.
   * 
   * @param _actionConstruct
   *          the action bar construct, already holding the standard buttons
   * @param _bannerType
   */
  public void AddActionButtons( PTConstruct _actionConstruct, PTBannerType _bannerType ) {
    //Do nothing.
  }

  /**
   * Add ActionBar which contains the functional buttons of this model (apply, approve all, reject all, hold
   * all, clear, select/unselect all)
   * 
   * @param result
   * @param type
   */
  private void AddActionBar( HTMLElement result, ApprovalItemType type ) {
    // Builds the object action bar. Apply, approve all, reject all and hold all appear only while
    // radio selection is enabled. Clear appears only when the model allows clearing. Select all
    // and unselect all appear together as a pair. Each button posts through postToSelf with an
    // ApprovalControl action constant.
    PTBannerType myBannerType = PTBannerType.OBJECT_ACTION_BAR;

    // doapply for types
    boolean bDisable = ( ( AApprovalModel ) m_model ).GetDisableRadioSelection();
    boolean bAllowClear = ( ( AApprovalModel ) m_model ).GetAllowClearingOfApprovalRequests();
    boolean bDisplaySelectAll = ( ( AApprovalModel ) m_model ).GetDisplaySelectAllButton();

    try {
      // build it
      PTConstruct myConstruct = UIConstructFactory.GetConstruct( myBannerType );
      PTConstruct myButtonConstruct = null;
      HTMLAnchor myAnchor = null;

      // This is the same disable flag that removes the radio columns in AddColumnsHeader and
      // AddPrimaryItemRowToTable, so the bulk buttons and the radio columns come and go together.
      if( !bDisable ) {
        // do apply for selection
        PTButtonType myBType = PTButtonType.APPLY_OBJECT_ACTIONBAR;
        // Every button follows the same steps: build the construct, set its localized title, hook
        // the anchor's onclick, append it to the banner's extendable cell, then put the same
        // string into the alt and title of its images.
        myButtonConstruct = UIConstructFactory.GetConstruct( myBType, true, m_asOwner );
        myButtonConstruct.ReplaceNestedElementsWithHTMLString( myBType.TITLE_ELEMENT_NAME, m_asOwner
          .GetString( 19, "ptmsgs_infrastructure" ) );
        myAnchor = (HTMLAnchor) myButtonConstruct.GetNestedElement( myBType.ANCHOR_ELEMENT_NAME );
        // Returning false stops the browser from following the anchor's own href after the post
        // starts.
        myAnchor.SetOnClick( "postToSelf(" + ApprovalControl.POSTTOSELF_ACTION_APPLY + "); return false;" );
        myConstruct.AddElementToNestedElement( myBannerType.EXTENDABLE_CELL_ELEMENT_NAME, myButtonConstruct
          .GetHTMLElement() );
        ConstructFactory.SetAltOnButtonImages( myButtonConstruct, m_asOwner
          .GetString( 19, "ptmsgs_infrastructure" ) );
        ConstructFactory.SetTitleOnButtonImages( myButtonConstruct, m_asOwner
          .GetString( 19, "ptmsgs_infrastructure" ) );

        // approve all directives
        myBType = PTButtonType.APPROVE_ALL_DIR_ACTIONBAR;
        // Approve-all uses message 16 for its title, alt and title text, so the three stay
        // identical.
        myButtonConstruct = UIConstructFactory.GetConstruct( myBType, true, m_asOwner );
        myButtonConstruct.ReplaceNestedElementsWithHTMLString( myBType.TITLE_ELEMENT_NAME, m_asOwner
          .GetString( 16, "ptmsgs_infrastructure" ) );
        myAnchor = (HTMLAnchor) myButtonConstruct.GetNestedElement( myBType.ANCHOR_ELEMENT_NAME );
        myAnchor.SetOnClick( "postToSelf(" + ApprovalControl.POSTTOSELF_ACTION_APPROVE_ALL + "); return false;" );
        myConstruct.AddElementToNestedElement( myBannerType.EXTENDABLE_CELL_ELEMENT_NAME, myButtonConstruct
          .GetHTMLElement() );
        ConstructFactory.SetAltOnButtonImages( myButtonConstruct, m_asOwner
          .GetString( 16, "ptmsgs_infrastructure" ) );
        ConstructFactory.SetTitleOnButtonImages( myButtonConstruct, m_asOwner
          .GetString( 16, "ptmsgs_infrastructure" ) );

        // reject all directives
        myBType = PTButtonType.REJECT_ALL_DIR_ACTIONBAR;
        // Reject-all follows the same pattern with message 17 and the reject-all action constant.
        myButtonConstruct = UIConstructFactory.GetConstruct( myBType, true, m_asOwner );
        myButtonConstruct.ReplaceNestedElementsWithHTMLString( myBType.TITLE_ELEMENT_NAME, m_asOwner
          .GetString( 17, "ptmsgs_infrastructure" ) );
        myAnchor = (HTMLAnchor) myButtonConstruct.GetNestedElement( myBType.ANCHOR_ELEMENT_NAME );
        myAnchor.SetOnClick( "postToSelf(" + ApprovalControl.POSTTOSELF_ACTION_REJECT_ALL + "); return false;" );
        myConstruct.AddElementToNestedElement( myBannerType.EXTENDABLE_CELL_ELEMENT_NAME, myButtonConstruct
          .GetHTMLElement() );
        ConstructFactory.SetAltOnButtonImages( myButtonConstruct, m_asOwner
          .GetString( 17, "ptmsgs_infrastructure" ) );
        ConstructFactory.SetTitleOnButtonImages( myButtonConstruct, m_asOwner
          .GetString( 17, "ptmsgs_infrastructure" ) );

        // hold all directives
        myBType = PTButtonType.HOLD_ALL_DIR_ACTIONBAR;
        // Hold-all follows the same pattern with message 18 and the hold-all action constant.
        myButtonConstruct = UIConstructFactory.GetConstruct( myBType, true, m_asOwner );
        myButtonConstruct.ReplaceNestedElementsWithHTMLString( myBType.TITLE_ELEMENT_NAME, m_asOwner
          .GetString( 18, "ptmsgs_infrastructure" ) );
        myAnchor = (HTMLAnchor) myButtonConstruct.GetNestedElement( myBType.ANCHOR_ELEMENT_NAME );
        myAnchor.SetOnClick( "postToSelf(" + ApprovalControl.POSTTOSELF_ACTION_HOLD_ALL + "); return false;" );
        myConstruct.AddElementToNestedElement( myBannerType.EXTENDABLE_CELL_ELEMENT_NAME, myButtonConstruct
          .GetHTMLElement() );
        ConstructFactory.SetAltOnButtonImages( myButtonConstruct, m_asOwner
          .GetString( 18, "ptmsgs_infrastructure" ) );
        ConstructFactory.SetTitleOnButtonImages( myButtonConstruct, m_asOwner
          .GetString( 18, "ptmsgs_infrastructure" ) );
      }

      if( bAllowClear ) {
        // clear all requests
        PTButtonType myBType  = PTButtonType.CLEAR_DIR_ACTIONBAR;
        // Clear takes its text from message 102 and posts POSTTOSELF_ACTION_CLEAR. It does not
        // depend on bDisable, so it can appear even when the decision buttons are hidden.
        myButtonConstruct     = UIConstructFactory.GetConstruct( myBType, true, m_asOwner );
        myButtonConstruct.ReplaceNestedElementsWithHTMLString( myBType.TITLE_ELEMENT_NAME, m_asOwner.GetString(
              102, "ptmsgs_infrastructure" ) );
        myAnchor              = (HTMLAnchor) myButtonConstruct.GetNestedElement( myBType.ANCHOR_ELEMENT_NAME );
        myAnchor.SetOnClick( "postToSelf(" + ApprovalControl.POSTTOSELF_ACTION_CLEAR + "); return false;" );
        myConstruct.AddElementToNestedElement( myBannerType.EXTENDABLE_CELL_ELEMENT_NAME, myButtonConstruct
          .GetHTMLElement() );
        ConstructFactory.SetAltOnButtonImages( myButtonConstruct, m_asOwner.GetString(
              102, "ptmsgs_infrastructure" ) );
        ConstructFactory.SetTitleOnButtonImages( myButtonConstruct, m_asOwner.GetString(
              102, "ptmsgs_infrastructure" ) );
      }

      if( bDisplaySelectAll ) {
        // Select all takes its text from the portal bundle, while unselect all below uses the
        // infrastructure bundle.
        PTButtonType myBType = PTButtonType.SELECT_ALL_DIR_ACTIONBAR;
        myButtonConstruct = UIConstructFactory.GetConstruct( myBType, true, m_asOwner );
        myButtonConstruct.ReplaceNestedElementsWithHTMLString( myBType.TITLE_ELEMENT_NAME, m_asOwner
          .GetString( 421, "ptmsgs_portalinfrastructure" ) );
        myAnchor = (HTMLAnchor) myButtonConstruct.GetNestedElement( myBType.ANCHOR_ELEMENT_NAME );
        myAnchor.SetOnClick( "postToSelf(" + ApprovalControl.POSTTOSELF_ACTION_SELECT_ALL + "); return false;" );
        myConstruct.AddElementToNestedElement( myBannerType.EXTENDABLE_CELL_ELEMENT_NAME, myButtonConstruct
          .GetHTMLElement() );
        ConstructFactory.SetAltOnButtonImages( myButtonConstruct, m_asOwner
          .GetString( 421, "ptmsgs_portalinfrastructure" ) );
        ConstructFactory.SetTitleOnButtonImages( myButtonConstruct, m_asOwner
          .GetString( 421, "ptmsgs_portalinfrastructure" ) );
        
        
        myBType = PTButtonType.UNSELECT_ALL_DIR_ACTIONBAR;
        myButtonConstruct = UIConstructFactory.GetConstruct( myBType, true, m_asOwner );
        myButtonConstruct.ReplaceNestedElementsWithHTMLString( myBType.TITLE_ELEMENT_NAME, m_asOwner
          .GetString( 144, "ptmsgs_infrastructure" ) );
        myAnchor = (HTMLAnchor) myButtonConstruct.GetNestedElement( myBType.ANCHOR_ELEMENT_NAME );
        myAnchor.SetOnClick( "postToSelf(" + ApprovalControl.POSTTOSELF_ACTION_UNSELECT_ALL + "); return false;" );
        myConstruct.AddElementToNestedElement( myBannerType.EXTENDABLE_CELL_ELEMENT_NAME, myButtonConstruct
          .GetHTMLElement() );
        ConstructFactory.SetAltOnButtonImages( myButtonConstruct, m_asOwner
          .GetString( 144, "ptmsgs_infrastructure" ) );
        ConstructFactory.SetTitleOnButtonImages( myButtonConstruct, m_asOwner
          .GetString( 144, "ptmsgs_infrastructure" ) );
      }
      
      //  the base class has no-ops.
      AddActionButtons( myConstruct, myBannerType );

      // add view cards element
      if( ( ( AApprovalModel ) m_model ).DisplayViewItems()) {
        // The view-range boxes go into the banner's second extendable cell, after any buttons a
        // subclass has added through AddActionButtons.
        AddViewItems( type, myConstruct );
      }
      // add to result
      HTMLElement eTemp = myConstruct.GetHTMLElement();
      result.AddInnerHTMLElement( eTemp );
    }
    catch( Exception ex ) {
      // Any failure drops the whole action bar, but the table below is still drawn.
      log.Error( ex, "Couldnt make actionbar." );
    }
  }

  /**
   * Draws the From/To range controls: two text boxes prefilled with the 1-based first and last
   * item index of the current page, followed by a >> button. For example, with ten items per page,
   * model indexes 20 and 29 on the third page show From 21 and To 30.
   */
  private void AddViewItems( ApprovalItemType _type, PTConstruct _banner ) {
    // An empty type gets no controls, which matches the guard Display uses before writing the
    // range script.
    if( ( ( IApprovalModelRO ) m_model ).GetTypeCount( _type ) < 1 ) {
      return;
    }
    //finds the current results.
    int iLow = ( (IApprovalModelRO ) m_model ).GetLowItemIndexForCurrentPage( _type ) + 1;
    int iHigh = ( (IApprovalModelRO ) m_model ).GetHighItemIndexForCurrentPage( _type ) + 1;
    //builds the strings.
    _banner.AddHTMLStringToNestedElement( PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL2_ELEMENT_NAME, "&nbsp;" );

    // Text
    HTMLSpan mySpan = new HTMLSpan();
    _banner.AddElementToNestedElement( PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL2_ELEMENT_NAME, mySpan );
    mySpan.SetStyleClass( PTStyleClass.ACTIONBAR_TEXT );
    mySpan.AddInnerHTMLString( m_asOwner.GetString( 464, "ptmsgs_portalinfrastructure" ) );

    // Text Box Input.
    _banner.AddHTMLStringToNestedElement( PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL2_ELEMENT_NAME, "&nbsp;" );
    HTMLInput myInput = new HTMLInput( HTMLInputTypes.TEXT, HTMLINPUT_FROM, "" );
    _banner.AddElementToNestedElement( PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL2_ELEMENT_NAME, myInput );
    myInput.SetValue( XPConvert.ToString(iLow) );
    myInput.SetStyleClass( PTStyleClass.FORM_INPUT_BOX_TEXT );
    // Up to 8 characters can be typed, while the box shows 5.
    myInput.SetMaxLength(8);
    myInput.SetSize(5);
    
    // Text
    _banner.AddHTMLStringToNestedElement( PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL2_ELEMENT_NAME, "&nbsp;" );
    mySpan = new HTMLSpan();
    _banner.AddElementToNestedElement( PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL2_ELEMENT_NAME, mySpan );
    mySpan.SetStyleClass( PTStyleClass.ACTIONBAR_TEXT );
    mySpan.AddInnerHTMLString( m_asOwner.GetString( 465, "ptmsgs_portalinfrastructure" ) );
    
    // Text Box Input.
    _banner.AddHTMLStringToNestedElement( PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL2_ELEMENT_NAME, "&nbsp;" );
    myInput = new HTMLInput( HTMLInputTypes.TEXT, HTMLINPUT_TO, "" );
    _banner.AddElementToNestedElement( PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL2_ELEMENT_NAME, myInput );
    myInput.SetValue( XPConvert.ToString(iHigh) );
    myInput.SetStyleClass( PTStyleClass.FORM_INPUT_BOX_TEXT );
    myInput.SetMaxLength(8);
    myInput.SetSize(5);
      
    // Button
    _banner.AddHTMLStringToNestedElement( PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL2_ELEMENT_NAME, "&nbsp;" );
    // A plain button rather than a submit, so clicking it runs only the script handler.
    myInput = new HTMLInput( HTMLInputTypes.BUTTON, HTMLBUTTON_GOTORANGE, "" );
    _banner.AddElementToNestedElement( PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL2_ELEMENT_NAME, myInput );
    myInput.SetValue( ">>" );//TODO Get i18n value for ">>"
    myInput.SetStyleClass( PTStyleClass.FORM_BTN_TEXT );
    //JS does the post...
    myInput.SetOnClick( JAVASCRIPT_CARDRANGE + "(); return false;" );
    _banner.AddHTMLStringToNestedElement( PTBannerType.OBJECT_ACTION_BAR.EXTENDABLE_CELL2_ELEMENT_NAME, "&nbsp;" );
  }

  /**
   * Builds one header row whose cells must line up with those of AddPrimaryItemRowToTable. In
   * order: an optional clear column, the approve, reject and hold icons unless selection is
   * disabled, then name, an optional status column, submitted by, and date. A change to the
   * columns in one method must be mirrored in the other.
   */
  private void AddColumnsHeader( HTMLTable myTable ) {
    HTMLTableRow myRow = null;
    HTMLTableCell myCell = null;

    // display options
    boolean bAllowClear = ( ( AApprovalModel ) m_model ).GetAllowClearingOfApprovalRequests();
    boolean bDisable = ( ( AApprovalModel ) m_model ).GetDisableRadioSelection();
    boolean bDisplayStatusColumn = ( ( AApprovalModel ) m_model ).GetDisplayStatusColumn();
    boolean bDisplaySelectAll = ( ( AApprovalModel ) m_model ).GetDisplaySelectAllButton();

    // common links
    try {
      // header row
      myRow = new HTMLTableRow();

      // add the header row
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement( myRow );
      myRow.SetStyleClass( PTStyleClass.LIST_SORT_HEADER_BG );

      // select all stuff..
      if( bAllowClear ) {
        // select column
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement( myCell );
        myCell.SetVAlign( "middle" );
        myCell.SetAlign( "center" );
        myCell.SetStyleClass( PTStyleClass.LIST_TEXT );
        if (  bDisplaySelectAll ) {
          HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, "blah", "Select All");
          myInput.SetOnClick( "checkAll(this); return true;");
        }
      }
    }
    catch( Exception ex ) {}

    // approve / reject / hold columns only when radio selection is enabled
    if( !bDisable ) {
      // appro
      try {
        // Each icon cell has its own try block, so a missing image logs an error but the remaining
        // columns are still built.
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement( myCell );
        myCell.SetVAlign( "middle" );
        myCell.SetAlign( "center" );
        myCell.SetStyleClass( PTStyleClass.LIST_TEXT );

        AddImageToCell( myCell, PTImageType.ICON_APPROVE, m_asOwner.GetString(
          21, "ptmsgs_infrastructure" ) );
      }
      catch( Exception ex ) {
        log.Error( "Couldn't get approve image." );
      }

      // reject
      try {
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement( myCell );
        myCell.SetVAlign( "middle" );
        myCell.SetAlign( "center" );
        myCell.SetStyleClass( PTStyleClass.LIST_TEXT );
        AddImageToCell( myCell, PTImageType.ICON_REJECT, m_asOwner.GetString(
          22, "ptmsgs_infrastructure" ) );
      }
      catch( Exception ex ) {
        log.Error( "Couldn't get reject image." );
      }

      // hold
      try {
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement( myCell );
        myCell.SetVAlign( "middle" );
        myCell.SetAlign( "center" );
        myCell.SetStyleClass( PTStyleClass.LIST_TEXT );
        AddImageToCell( myCell, PTImageType.ICON_HOLD, m_asOwner.GetString(
          23, "ptmsgs_infrastructure" ) );
      }
      catch( Exception ex ) {
        log.Error( "Couldn't get hold image." );
      }
    }

    try {
      // name
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement( myCell );
      // The name column gets 60% of the width, and status, submitted by and date get 20% each,
      // matching the widths of the item row cells.
      myCell.SetWidth( "60%" );
      myCell.SetStyleClass( PTStyleClass.LIST_SORT_HEADER );

      // model makes those selections
      if( ( ( IApprovalModelRO ) m_model ).IsNameSortable()) {
        // A sortable column gets an anchor that posts its sort action. Otherwise the localized
        // label is added as plain text.
        HTMLAnchor myAnchor = new HTMLAnchor( "#" );
        myAnchor.SetOnClick( "postToSelf(" + ApprovalControl.POSTTOSELF_ACTION_SORT_NAME + "); return false;" );
        myAnchor.AddInnerHTMLString( m_asOwner.GetString( 25, "ptmsgs_infrastructure" ) );
        myCell.AddInnerHTMLElement( myAnchor );
      }
      else {
        myCell.AddInnerHTMLString( m_asOwner.GetString( 25, "ptmsgs_infrastructure" ) );
      }

      // status
      if( bDisplayStatusColumn ) {
        // The status header is shown only when the model shows the status column, the same flag
        // each item row checks.
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement( myCell );
        myCell.SetWidth( "20%" );
        myCell.SetStyleClass( PTStyleClass.LIST_SORT_HEADER );
        myCell.AddInnerHTMLString( m_asOwner.GetString( 103, "ptmsgs_infrastructure" ) );
      }

      // submitted by
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement( myCell );
      myCell.SetWidth( "20%" );
      myCell.SetStyleClass( PTStyleClass.LIST_SORT_HEADER );

      if( ( ( IApprovalModelRO ) m_model ).IsSubmittedBySortable()) {
        HTMLAnchor myAnchor = new HTMLAnchor( "#" );
        myAnchor.SetOnClick( "postToSelf(" + ApprovalControl.POSTTOSELF_ACTION_SORT_SUBMITTEDBY + "); return false;" );
        myAnchor.AddInnerHTMLString( m_asOwner.GetString( 26, "ptmsgs_infrastructure" ) );
        myCell.AddInnerHTMLElement( myAnchor );
      }
      else {
        myCell.AddInnerHTMLString( m_asOwner.GetString( 26, "ptmsgs_infrastructure" ) );
      }

      // date
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement( myCell );
      myCell.SetWidth( "20%" );
      myCell.SetStyleClass( PTStyleClass.LIST_SORT_HEADER );

      if( ( ( IApprovalModelRO ) m_model ).IsDateSortable()) {
        HTMLAnchor myAnchor = new HTMLAnchor( "#" );
        myAnchor.SetOnClick( "postToSelf(" + ApprovalControl.POSTTOSELF_ACTION_SORT_DATE + "); return false;" );
        myAnchor.AddInnerHTMLString( m_asOwner.GetString( 27, "ptmsgs_infrastructure" ) );
        myCell.AddInnerHTMLElement( myAnchor );
      }
      else {
        myCell.AddInnerHTMLString( m_asOwner.GetString( 27, "ptmsgs_infrastructure" ) );
      }
    }
    catch( HTMLException he ) {}
  }

  /**
   * Add a Row of text to table. This Description Text information under the relevant editable directive item.
   * 
   * @param myTable
   * @param rowClass
   * @param bComment
   * @param sDescription
   * @param sItemID
   * @param bWritable
   */
  private void AddDescriptionRowToTable( HTMLTable myTable, PTStyleClass rowClass, boolean bComment,
    String sDescription, String sItemID, boolean bWritable ) {
    //
    // text holder
    //
    HTMLTableRow myRow = null;

    // if we have a comment, show it
    if( sDescription != null ) {
      // A null description adds no row at all, while an empty string still adds the row with its
      // prompt.
      try {
        // comment
        myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement( myRow );
        myRow.SetVAlign( "top" );
        myRow.SetStyleClass( rowClass );

        //
        // tag with no width
        //
        HTMLTableCell myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement( myCell );
        myCell.SetVAlign( "top" );
        myCell.SetStyleClass( PTStyleClass.OBJECT_TEXT );
        myCell.SetNoWrap( true );
        //Setting width of this cell to 0% autofits the cell, this allows for more room for the next table cell, where it is important to wrap.
        myCell.SetWidth("0%");

        //
        // boldness
        //
        HTMLSpan mySpan = new HTMLSpan();
        mySpan.SetStyleClass( PTStyleClass.OBJECT_SUBTITLE );
        myCell.AddInnerHTMLElement( mySpan );
        // bComment switches the prompt between messages 28 and 29, and below it switches the
        // textarea name prefix as well.
        String sPrompt = m_asOwner.GetString( 28, "ptmsgs_infrastructure" );
        if( bComment ) {
          sPrompt = m_asOwner.GetString( 29, "ptmsgs_infrastructure" );
        }

        mySpan.AddInnerHTMLString( sPrompt );
        mySpan.AddInnerHTMLString( "&nbsp;" );

        // width remainder, with answer text
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement( myCell );
        myCell.SetWidth( "100%" );
        myCell.SetVAlign( "top" );
        myCell.SetAlign( "left" );
        myCell.SetStyleClass( PTStyleClass.OBJECT_TEXT );
        if( bWritable ) {
          // Posted text fields are named in_ta_dscrX or in_ta_cmntX followed by the item ID, which
          // is how a description and a comment for the same item are told apart.
          String sPref = DESCRIPTION_PREFIX;
          if( bComment ) {
            sPref = COMMENT_PREFIX;
          }

          // The box is 80 columns by 2 rows. The text is HTML-encoded, so markup in the
          // description shows as literal characters.
          HTMLTextArea myTextArea = new HTMLTextArea( "80", "2" );
          myTextArea.SetName( sPref + sItemID );
          myTextArea.SetStyleClass( PTStyleClass.FORM_INPUT_BOX_TEXT );
          myTextArea.AddInnerHTMLEncodedString( sDescription );
          myCell.AddInnerHTMLElement( myTextArea );
        }
        else {
          
          String sOut = null;

          // Read-only text is cut to its first 60 characters plus an ellipsis. For example, a
          // 75-character description shows 60 characters then ..., while a description of exactly
          // 60 characters is shown whole.
          if( sDescription.length() > 60 ) {
            sOut = sDescription.substring( 0, 60 ) + "...";
          }
          else {
            sOut = sDescription;
          }
          myCell.AddInnerHTMLEncodedString( sOut );
          myCell.SetName("comment"+sItemID);
          
          // A read-only comment row gets a button with fixed English text that calls an addComment
          // script function with the item ID.
          if( bComment ) {
            HTMLInput myInput = new HTMLInput( HTMLInputTypes.BUTTON, "in_bu_name", "id", "alt" );
            myInput.SetValue( "Add Comment" );
            myInput.SetOnClick( "addComment( '" + sItemID + "');" );
            myCell.AddInnerHTMLElement( myInput );
          }
          
        }
      }
      catch( Exception ex ) {
        log.Error( ex, "AddDescriptionRowToTable." );
      }
    }
  }

  /**
   * Add an Image to a TableCell, with the given alt text.
   * 
   * @param c
   * @param i
   * @param sAlt
   */
  private void AddImageToCell( HTMLTableCell c, PTImageType i, String sAlt ) {
    // Builds the icon from its construct and sets its alt text. On failure the error is logged and
    // the cell is left without an image.
    try {
      // build the img
      PTConstruct myConstruct = UIConstructFactory.GetConstruct( i );
      HTMLImg myImg = (HTMLImg) myConstruct.GetHTMLElement();
      myImg.SetAlt( sAlt );
      c.AddInnerHTMLElement( myImg );
    }
    catch( Exception ex ) {
      log.Error( ex, "couldn't add image: " + i + " to cell." );
    }
  }

  /**
   * Add a Row of text to a table.
   * 
   * @param myTable
   * @param item
   * @param instance
   * @param rowClass
   */
  private void AddInstanceItemRowToTable( HTMLTable myTable, AItemDescriptor item, AInstanceDescriptor instance,
    PTStyleClass rowClass ) {
    // Adds one row per instance of an item: approve, reject and hold radios, then the folder icon
    // and the instance's path. All three radios share a name built from the item and instance IDs,
    // so each instance is its own exclusive group. The part made of prefix, item ID and X is what
    // changePrimary matches. For example, item 42 and instance 7 give in_ra_insX42X7.
    HTMLTableRow myRow = null;
    String sItemID = item.GetID();
    String sInstanceID = instance.GetID();
    HTMLElement ePath = instance.GetPath();
    // The model's disable flag greys out the instance radios, while the saved choices stay
    // visible.
    boolean bDisable = ( ( AApprovalModel ) m_model ).GetDisableRadioSelection();

    // handle options
    String sOnChange = "changeInstance( '" + sItemID + "' );";

    // The changeInstance call is passed as the onclick argument of AddRadioToCell, so clicking any
    // instance radio unchecks the item's primary radio.
    try {
      // make odd/even
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement( myRow );
      myRow.SetStyleClass( rowClass );
    }
    catch( HTMLException he ) {
    // ignore
    }

    try {
      // set value
      String sOptionRadioName = INSTANCE_RADIO_PREFIX + sItemID + "X" + sInstanceID;

      HTMLTableCell myCell = null;
      try {
        // appro
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement( myCell );
        myCell.SetVAlign( "middle" );
        myCell.SetAlign( "center" );
        myCell.SetStyleClass( PTStyleClass.LIST_TEXT );

        // TODO: ADD I18N to the value="alt"
        AddRadioToCell( myCell, sOptionRadioName, VAL_APPROVE, "alt", sOnChange, null, instance.GetApprove(), bDisable );
      }
      catch( Exception ex ) {}

      // reject
      try {
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement( myCell );
        myCell.SetVAlign( "middle" );
        myCell.SetAlign( "center" );
        myCell.SetStyleClass( PTStyleClass.LIST_TEXT );

        // TODO: ADD I18N to the value="alt"
        AddRadioToCell( myCell, sOptionRadioName, VAL_REJECT, "alt", sOnChange, null, instance.GetReject(), bDisable );
      }
      catch( Exception ex ) {}

      // hold
      try {
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement( myCell );
        myCell.SetVAlign( "middle" );
        myCell.SetAlign( "center" );
        myCell.SetStyleClass( PTStyleClass.LIST_TEXT );

        // TODO: ADD I18N to the value="alt"
        AddRadioToCell( myCell, sOptionRadioName, VAL_HOLD, "alt", sOnChange, null, instance.GetHold(), bDisable );
      }
      catch( Exception ex ) {}

      // folder link
      try {
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement( myCell );
        myCell.SetWidth( "100%" );

        myCell.SetVAlign( "middle" );
        // The path cell spans three columns and takes the remaining width. It shows the shared
        // cached folder icon in front of the path element the instance supplies.
        myCell.SetStyleClass( PTStyleClass.LIST_TEXT );

        // span the rest
        myCell.SetColSpan( "3" );

        // add the img
        myCell.AddInnerHTMLElement( GetFolderImg() );

        // path is an anchor to see the folder
        myCell.AddInnerHTMLElement( ePath );
      }
      catch( Exception ex ) {}
    }
    catch( Exception ex ) {}
  }

  /**
   * Adds the header banner for an item type.
   * 
   * @param result
   * @param type
   */
  private void AddItemTypeHeader( HTMLElement result, ApprovalItemType type ) {
    // banner
    PTBannerType myBannerType = PTBannerType.OBJECT;

    // count
    int iLow = ( ( IApprovalModelRO ) m_model ).GetLowItemIndexForCurrentPage( type );
    // Builds the subtitle from message 1689 using the 1-based range and the total. For example,
    // model indexes 0 and 9 with 37 items become 1, 10 and 37. An empty type gets a blank
    // subtitle.
    int iHigh = ( ( IApprovalModelRO ) m_model ).GetHighItemIndexForCurrentPage( type );
    int iMax = ( ( IApprovalModelRO ) m_model ).GetTypeCount( type );

    String sSubTitle;

    // handle max
    if( iMax == 0 ) {
      sSubTitle = "";
    }
    else {
      iLow++;
      iHigh++;
      
      sSubTitle = XPResourceManager.FormatMessage(  
        m_asOwner.GetString( 1689, "ptmsgs_portaladminmsgs" ),
        new Integer( iLow ), new Integer( iHigh ), new Integer( iMax ) );
    }
    int iNameID = type.GetLocalizedNameIDSingular();
    // The plural name is used only for more than one item, so types with zero or one item use the
    // singular.
    if( iMax > 1 ) {
      iNameID = type.GetLocalizedNameIDPlural();
    }
    String sDisplayName = m_asOwner.GetString( iNameID, "ptmsgs_portaladminmsgs" );

    try {
      PTConstruct myConstruct = UIConstructFactory.GetConstruct( myBannerType );

      // add the image and text
      myConstruct.ReplaceNestedElementsWithElement( myBannerType.TITLE_ELEMENT_NAME, GetItemImg( type, null ) );
      myConstruct.AddHTMLStringToNestedElement( myBannerType.TITLE_ELEMENT_NAME, "&nbsp;" );
      myConstruct.AddHTMLStringToNestedElement( myBannerType.TITLE_ELEMENT_NAME, sDisplayName );
      myConstruct.ReplaceNestedElementsWithHTMLString( myBannerType.SUBTITLE_ELEMENT_NAME, sSubTitle );

      // The banner's ID is set to the type name after the banner is added to the result, so a link
      // to #typename can jump to it.
      HTMLElement eTemp = myConstruct.GetHTMLElement();
      result.AddInnerHTMLElement( eTemp );

      // set the name for named anchor search.
      eTemp.SetID( type.GetName() );
    }
    catch( Exception ex ) {
      log.Error( ex, "Couldnt make item type header." );
    }
  }

  /**
   * Add a Row to the Table which has "No Items".
   * 
   * @param myTable
   * @param rowClass
   */
  private void AddNoItemsRowToTable( HTMLTable myTable, PTStyleClass rowClass ) {
    HTMLTableRow myRow = null;

    try {
      // odd/even
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement( myRow );
      myRow.SetVAlign( "top" );
      myRow.SetStyleClass( rowClass );

      // get it
      HTMLTableCell myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement( myCell );
      myCell.SetVAlign( "top" );
      myCell.SetStyleClass( PTStyleClass.OBJECT_TEXT );
      myCell.SetAutoFit( true );

      // get the text
      String s = ( ( IApprovalModelRO ) m_model ).GetNoItemsDescription();
      // When the model supplies no no-items text, the default from message 104 is used.
      if( s == null ) {
        s = m_asOwner.GetString( 104, "ptmsgs_infrastructure" );
      }
      myCell.AddInnerHTMLString( s );
    }
    catch( Exception ex ) {}
  }

  /**
   * Draws one right-aligned row with an optional previous link, numbered page links labelled by
   * their item ranges, and an optional next link. Pages are numbered and posted 1-based, while the
   * model's page and item indexes are 0-based.
   */
  private void AddPaginator( HTMLTable myTable, ApprovalItemType type ) {
    // handle paginator options
    GetPrevImg();
    GetNextImg();

    String sPrevHRef = "prev( '" + type.GetName() + "' );";
    String sNextHRef = "next( '" + type.GetName() + "' );";

    boolean bPrev = ( ( IApprovalModelRO ) m_model ).IsPreviousPageAvailable( type );
    boolean bNext = ( ( IApprovalModelRO ) m_model ).IsNextPageAvailable( type );

    try {
      HTMLTableRow myRow = new HTMLTableRow();
      myRow.SetAlign( "right" );
      myRow.SetStyleClass( PTStyleClass.LIST_PAGINATION_TEXT );
      myTable.AddInnerHTMLElement( myRow );

      //
      // Display paginator stuff
      //
      {
        HTMLTableCell myCell = new HTMLTableCell();
        myCell.SetAutoFit( true );
        myCell.SetAlign( "right" );
        myCell.SetStyleClass( PTStyleClass.LIST_PAGINATION_TEXT );
        myRow.AddInnerHTMLElement( myCell );

        // prev
        if( bPrev ) {
          // link
          HTMLAnchor myAnchor = new HTMLAnchor( "#" );

          myAnchor.SetOnClick( sPrevHRef );
          // add the prev image
          myAnchor.AddInnerHTMLElement( imgPrev );
          myAnchor.AddInnerHTMLString( m_asOwner.GetString( 30,
            "ptmsgs_infrastructure" ) );
          myCell.AddInnerHTMLElement( myAnchor );

          // spacer
          myCell.AddInnerHTMLString( "|" );
        }

        // only display "Page" if next or prev available
        if( bPrev || bNext ) {
          // Page links appear only when at least one neighbouring page exists, so a single-page
          // type shows no paginator text.
          int iNumPages = ( ( IApprovalModelRO ) m_model ).GetNumPagesAvailable( type );
          int iCurrentPageIndex = ( ( IApprovalModelRO ) m_model ).GetCurrentPageIndex( type );
          String s;
          boolean bFirstPage = true;
          
          // limit the number of page selectors displayed
          if (iNumPages > iMaxNumPageSelectorsDisplayed)
          		iNumPages = iMaxNumPageSelectorsDisplayed;
          
          // make the pages
          for( int x = 1; x <= iNumPages; x++ ) {
            // x counts from 1, so the model is asked about page x - 1.
            int iLow = ( ( IApprovalModelRO ) m_model ).GetLowItemIndexForGivenPage( x - 1, type );
            int iHigh = ( ( IApprovalModelRO ) m_model ).GetHighItemIndexForGivenPage( x - 1, type );

            // note this is + 1 for the value marker to users
            iLow++;
            iHigh++;

            // if low and high are the same, just display the item index
            // instead of showing a confusing range.
            if( iLow == iHigh ) {
              // A page holding a single item shows just its number, for example 41, rather than
              // 41-41.
              s = "" + iLow;
            }
            else {
              s = "" + iLow;
              s = s + "-" + iHigh;
            }

            // The 1-based x, not the model's 0-based page index, is what gotoApprovalPage posts.
            String sPageIndex = XPConvert.ToString( x );

            // A bar separates each page entry from the one before it. No bar is placed before the
            // first entry.
            if( !bFirstPage ) {
              myCell.AddInnerHTMLString( "|" );
            }

            HTMLAnchor myAnchor = new HTMLAnchor( "#" );

            // pages are indexed 0 based but displayed 1 based.
            myAnchor.SetOnClick( "gotoApprovalPage( '" + sPageIndex + "', '" + type.GetName() + "' );" );

            // the actual current page

            if( x - 1 == iCurrentPageIndex ) {
              //Displays unlinked, but selected page.
              myCell.AddInnerHTMLString( "&nbsp;" );
              // The current page is shown as plain text padded with spaces, so it cannot be
              // clicked.
              myCell.AddInnerHTMLString( s );
              myCell.AddInnerHTMLString( "&nbsp;" );
            }
            else {
              //Case for the page selectors that will link to the desired page.
              myAnchor.AddInnerHTMLString( s );
              myCell.AddInnerHTMLString( " " );
              myCell.AddInnerHTMLElement( myAnchor );
              myCell.AddInnerHTMLString( "&nbsp;" );
            }
            bFirstPage = false;
          }
        }

        // When next exists, a bar separates it from the page list, and the arrow follows the
        // localized label.
        if( bNext ) {
          // spacer
          myCell.AddInnerHTMLString( "|" );

          // link
          HTMLAnchor myAnchor = new HTMLAnchor( "#" );
          myAnchor.SetOnClick( sNextHRef );
          myAnchor.AddInnerHTMLString( m_asOwner.GetString( 31,
            "ptmsgs_infrastructure" ) );
          // add the next image
          myAnchor.AddInnerHTMLElement( imgNext );
          myCell.AddInnerHTMLElement( myAnchor );
        }
      }
    }
    catch( HTMLException he ) {
      log.Error( "couldn't build paginator, he: " + he );
    }
  }

  /**
   * Draws the main row for one item. Its cells follow the column order of AddColumnsHeader: clear
   * checkbox, decision radios, name with icon, optional status, submitter and date. Model flags
   * are read on every call.
   */
  private void AddPrimaryItemRowToTable( HTMLTable myTable, PTStyleClass rowClass, AItemDescriptor item ) {
    HTMLTableRow myRow = null;
    // these flags will effect drawing actions
    boolean bAllowClear = ( ( AApprovalModel ) m_model ).GetAllowClearingOfApprovalRequests();
    boolean bDisplayStatusColumn = ( ( AApprovalModel ) m_model ).GetDisplayStatusColumn();
    boolean bDisable = ( ( AApprovalModel ) m_model ).GetDisableRadioSelection();

    // display flags
    String sItemName = item.GetName();
    String sSubmittedBy = item.GetSubmittedBy();
    String sDescription = item.GetDescription();
    String sItemID = item.GetID();
    String sStatus = item.GetStatus();
    String sPreviewHRef = item.GetPreviewHRef();
    // A non-null edit redirect only decides whether the edit button is shown. The button itself
    // posts the item ID through editItem.
    Redirect editRedirect = item.GetEditRedirect();

    XPDateTime submittedDate = item.GetDateSubmitted();

    log.Debug( "AddPrimaryItemRowToTable()" );
    log.Debug( "AddPrimaryItemRowToTable() - sItemName: " + sItemName );
    log.Debug( "AddPrimaryItemRowToTable() - item.GetApprove(): " + item.GetApprove() );
    log.Debug( "AddPrimaryItemRowToTable() - item.GetReject(): " + item.GetReject() );
    log.Debug( "AddPrimaryItemRowToTable() - item.GetHold(): " + item.GetHold() );

    // radio name and change handler for the item
    String sItemRadioName = ITEM_RADIO_PREFIX + sItemID;
    // All three item radios share the name in_ra_itX plus the item ID and call changePrimary,
    // which copies the chosen value to the item's instances.
    String sOnChange = "changePrimary( '" + sItemID + "' );";

    try {
      // make odd/even
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement( myRow );
      myRow.SetStyleClass( rowClass );
    }
    catch( HTMLException he ) {
    // ignore
    }

    // clear or select all
    try {
      if( bAllowClear ) {
        // The clear checkbox needs clearing to be allowed both by the model in general and for
        // this particular item.
        if( ( ( AApprovalModel ) m_model ).GetAllowClearingOfItem( item )) {
          // cell header
          HTMLTableCell myCell = new HTMLTableCell();
          myRow.AddInnerHTMLElement( myCell );
          myCell.SetVAlign( "middle" );
          myCell.SetAlign( "center" );
          myCell.SetStyleClass( PTStyleClass.LIST_TEXT );

          // add a checkbox named after the id of the field it pertains to.
          String sName = ITEM_CLEAR_PREFIX + sItemID;
          // The checkbox is named in_cb_itX plus the item ID, and it starts checked when the item
          // is already marked for clearing.
          HTMLInput myInput = new HTMLInput( HTMLInputTypes.CHECKBOX_TYPE, sName, "alt" );
          if( item.GetClear() ) {
            myInput.SetChecked( true );
          }
          myInput.SetStyleClass( PTStyleClass.FORM_CHECKBOX_TEXT );
          myCell.AddInnerHTMLElement( myInput );
        }
      }
    }
    catch( Exception ex ) {}

    // title for appro / reject / hold
    if( !bDisable ) {
      // appro
      try {
        // cell header
        HTMLTableCell myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement( myCell );
        myCell.SetVAlign( "middle" );
        myCell.SetAlign( "center" );
        myCell.SetStyleClass( PTStyleClass.LIST_TEXT );

        // Item radios carry a localized alt label, while instance radios use the literal alt.
        AddRadioToCell( myCell, sItemRadioName, VAL_APPROVE, m_asOwner.GetString( 107,
          "ptmsgs_infrastructure" ), sOnChange, null, item.GetApprove(), bDisable );
      }
      catch( Exception ex ) {}

      // reject
      try {
        // cell header
        HTMLTableCell myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement( myCell );
        myCell.SetVAlign( "middle" );
        myCell.SetAlign( "center" );
        myCell.SetStyleClass( PTStyleClass.LIST_TEXT );

        AddRadioToCell( myCell, sItemRadioName, VAL_REJECT, m_asOwner.GetString( 108,
          "ptmsgs_infrastructure" ), sOnChange, null, item.GetReject(), bDisable );
      }
      catch( Exception ex ) {}

      // hold
      try {
        // cell header
        HTMLTableCell myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement( myCell );
        myCell.SetVAlign( "middle" );
        myCell.SetAlign( "center" );
        myCell.SetStyleClass( PTStyleClass.LIST_TEXT );

        AddRadioToCell( myCell, sItemRadioName, VAL_HOLD, m_asOwner.GetString( 109,
          "ptmsgs_infrastructure" ), sOnChange, null, item.GetHold(), bDisable );
      }
      catch( Exception ex ) {}
    }

    // name
    try {
      // cell header
      HTMLTableCell myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement( myCell );
      myCell.SetWidth( "60%" );
      myCell.SetVAlign( "top" );
      myCell.SetStyleClass( PTStyleClass.LIST_TEXT );

      // The icon comes from the per-item cache, so re-rendering the same item ID returns the same
      // image object.
      HTMLImg i = GetItemImg( item.GetType(), item );
      i.SetBorder( "0" );

      // the image opens a preview window when a preview link is available
      if( sPreviewHRef != null ) {
        HTMLAnchor myAnchor = new HTMLAnchor( "#" );
        // The preview URL is escaped with JSHelper before it goes into the quoted script argument.
        // The item ID is passed as the window name.
        String strJSUtilVersionPrefix =  ConfigHelper.GetJSIncluderVersionPrefix ("jsutil");
        myAnchor.SetOnClick( strJSUtilVersionPrefix + "PTWindowUtil.openWindow('" + JSHelper.JSEncodeString(sPreviewHRef)
          + "', '" + sItemID + "', '600','800', 1); return false;" );
        myAnchor.AddInnerHTMLElement( i );
        myCell.AddInnerHTMLElement( myAnchor );
      } else {
          myCell.AddInnerHTMLElement( i );
      }

      // An editable title is a textarea named in_ta_nmX plus the item ID that holds the encoded
      // name. Otherwise the name is plain encoded text.
      if( ( ( IApprovalModelRO ) m_model ).IsTitleEditable() ) {
        String sNameName = NAME_PREFIX + item.GetID();
        HTMLTextArea myTextArea = new HTMLTextArea( "60", "2" );
        myCell.AddInnerHTMLElement( myTextArea );
        myTextArea.SetName( sNameName );
        myTextArea.SetStyleClass( PTStyleClass.FORM_INPUT_BOX_TEXT );
        myTextArea.AddInnerHTMLEncodedString( sItemName );
      }
      else {
        myCell.AddInnerHTMLEncodedString( sItemName );
        myCell.AddInnerHTMLString( "&nbsp;" );
        myCell.AddInnerHTMLString( "&nbsp;" );
      }

      if( editRedirect != null ) {
        try {
          // add the image and text
          PTConstruct myConstruct = UIConstructFactory.GetConstruct( PTButtonType.EDIT, true, m_asOwner );
          // The title text is blanked, leaving only the button image with its alt and title.
          myConstruct.ReplaceNestedElementsWithHTMLString( PTButtonType.EDIT.TITLE_ELEMENT_NAME, "" );

          // set alt and title of images
          ConstructFactory.SetAltOnButtonImages( myConstruct, m_asOwner.GetString( 105,
            "ptmsgs_infrastructure" ) );
          ConstructFactory.SetTitleOnButtonImages( myConstruct, m_asOwner.GetString( 105,
            "ptmsgs_infrastructure" ) );

          // get the anchor
          HTMLAnchor myAnchor = (HTMLAnchor) myConstruct.GetNestedElement( PTButtonType.EDIT.ANCHOR_ELEMENT_NAME );
          myAnchor.SetOnClick( "editItem( '" + item.GetID() + "' );" );

          // add to result
          HTMLElement eTemp = myConstruct.GetHTMLElement();
          myCell.AddInnerHTMLElement( eTemp );
        }
        catch( Exception ex ) {
          log.Error( ex, "Couldn't get edit button." );
        }
      }

      // description
      if( ( ( IApprovalModelRO ) m_model ).DisplayDescriptionImmediatelyUnderTitle() && sDescription != null ) {
        // put the text on a new line
        myCell.AddInnerHTMLElement( new HTMLBr() );

        // comment
        String sPrompt = m_asOwner.GetString( 28,
          "ptmsgs_infrastructure" );

        // add prompt
        HTMLB myB = new HTMLB();
        // When this flag is on, AddType skips the separate description row, so the description
        // appears only once, under the title.
        myB.AddInnerHTMLEncodedString( sPrompt );
        myCell.AddInnerHTMLElement( myB );

        // space between prompt and text
        myCell.AddInnerHTMLString( "&nbsp;" );

        // answer
        myCell.AddInnerHTMLEncodedString( sDescription );
      }

      // The status cell is added only when the status column is enabled, so it stays in step with
      // the header.
      if( bDisplayStatusColumn ) {
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement( myCell );
        myCell.SetWidth( "20%" );
        myCell.SetVAlign( "top" );
        myCell.SetStyleClass( PTStyleClass.LIST_TEXT );

        // add status
        if( sStatus != null ) {
          myCell.AddInnerHTMLEncodedString( sStatus );
        }
      }

      //
      // owner - display who the submitter was.
      //
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement( myCell );
      myCell.SetWidth( "20%" );
      myCell.SetVAlign( "top" );
      myCell.SetStyleClass( PTStyleClass.LIST_TEXT );

      // add owner
      if( sSubmittedBy != null ) {
        myCell.AddInnerHTMLEncodedString( sSubmittedBy );
      }

      //
      // date
      //
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement( myCell );
      myCell.SetVAlign( "top" );
      myCell.SetWidth( "20%" );
      myCell.SetStyleClass( PTStyleClass.LIST_TEXT );

      // add the local date
      if( submittedDate != null ) {
        // The date is formatted for the user's locale. A null date leaves the cell empty.
        myCell.AddInnerHTMLString( GetDateFormat().Format( submittedDate ));
      }
    }
    catch( HTMLException he ) {
      log.Error( "he: " + he );
    }
  }

  /**
   * Builds a radio in the FORM_CHECKBOX_TEXT style. Disabled and checked are set independently, so
   * a disabled radio still shows the saved choice. Both callers pass their handler as onclick and
   * null for onchange.
   */
  private void AddRadioToCell( HTMLTableCell myCell, String sRadioName, String sRadioVal, String sRadioAlt,
    String sOnClick, String sOnChange, boolean bSelected, boolean bDisable ) {
    try {
      HTMLInput myInput = new HTMLInput( HTMLInputTypes.RADIO, sRadioName, sRadioAlt );

      myInput.SetValue( sRadioVal );
      myInput.SetStyleClass( PTStyleClass.FORM_CHECKBOX_TEXT );

      if( bDisable ) {
        myInput.SetDisabled( true );
      }

      if( bSelected ) {
        myInput.SetChecked( true );
      }

      if( sOnClick != null ) {
        myInput.SetOnClick( sOnClick );
      }
      if( sOnChange != null ) {
        myInput.SetOnChange( sOnChange );
      }

      // nest it
      myCell.AddInnerHTMLElement( myInput );
    }
    catch( Exception ex ) {
      log.Error( "Couldn't add radio named: " + sRadioName + " to cell. ex: " + ex );
    }
  }

  /**
   * Adds a spacer image of the given height to the result, outside the table. Display uses height
   * 5 between the action bar and the grid.
   */
  private void AddSpacer( HTMLElement result, String sHeight ) {
    try {
      // build the img
      PTConstruct myConstruct = UIConstructFactory.GetConstruct( PTImageType.SPACER );
      HTMLImg myImg = (HTMLImg) myConstruct.GetHTMLElement();
      myImg.SetHeight( sHeight );
      result.AddInnerHTMLElement( myImg );
    }
    catch( Exception ex ) {
      log.Error( "couldn't make spacer img: " + ex );
    }
  }

  /**
   * Adds a one-cell row that holds a spacer image. AddType uses height 15 after each item block.
   */
  private void AddSpacerRowToTable( HTMLTable t, String sHeight ) {
    HTMLTableRow r = new HTMLTableRow();
    HTMLTableCell c = new HTMLTableCell();

    try {
      t.AddInnerHTMLElement( r );
      r.AddInnerHTMLElement( c );
      c.SetAutoFit( true );
      c.SetHeight( sHeight );
      AddImageToCell( c, PTImageType.SPACER, "" );
    }
    catch( Exception ex ) {
      log.Error( ex, "Couldn't add spacer row to table." );
    }
  }

  /**
   * Public hook that AddType calls once for each item whose instances produced a folder list. The
   * body here is empty.
   */
  public void AddEditItemLink( HTMLTable myTable, ApprovalItemType type, String strSelectedItems, AItemDescriptor item ) {
  }

  /**
   * Adds a Type to the Table: its header, item rows, instance rows, description rows and paginator.
   * A "no items" row is added when the type has no items.
   * 
   * @param type the type
   * @param myTable the table to add it to.
   */
  private void AddType( ApprovalItemType type, HTMLTable myTable ) {
    //
    // generic color iterator
    //
    PTStyleClass descriptionRowStyle = PTStyleClass.LIST_ITEM_ONE_BG;

    // The empty statement after the condition makes this an inverted if. The banner is added only
    // when the model wants type headers and either the type has items or headers are wanted for
    // empty types.
    if( !( ( IApprovalModelRO ) m_model ).GetDisplayTypeHeader((ApprovalItemType)type ))
      ;
    else {
      int iNumItems = ( ( IApprovalModelRO ) m_model ).GetTypeCount((ApprovalItemType)type );

      if( iNumItems > 0 || ( ( IApprovalModelRO ) m_model ).GetDisplayHeadersForItemTypesWithNoItems() ) {
        AddItemTypeHeader( myTable, type );
      }
    }

    log.Debug( "About to call GetItemDescriptors for type: " + type.GetName() );

    // A null enumerator skips the items and the paginator and leads straight to the no-items row.
    IXPEnumerator enumItems = ( ( IApprovalModelRO ) m_model ).GetItemDescriptors((ApprovalItemType) type );
    int iItemCount = 0;

    // The enumerator can be null.
    if( enumItems != null ) {
      while( enumItems.MoveNext() ) {
        // columns for item
        if( ( ( IApprovalModelRO ) m_model ).AddColumnsHeaderForEachItem() ) {
          AddColumnsHeader( myTable );
        }

        // get the next item
        AItemDescriptor item = (AItemDescriptor) enumItems.GetCurrent();

        // iItemCount is increased before the test, so the first item, with count 1, gets
        // LIST_ITEM_TWO_BG and the second gets LIST_ITEM_ONE_BG. The description rows reuse the
        // same style.
        iItemCount++;

        // decide on the color of the primary item
        PTStyleClass sClass = null;
        if( iItemCount % 2 == 0 ) {
          sClass = PTStyleClass.LIST_ITEM_ONE_BG;
          descriptionRowStyle = PTStyleClass.LIST_ITEM_ONE_BG;
        }
        else {
          sClass = PTStyleClass.LIST_ITEM_TWO_BG;
          descriptionRowStyle = PTStyleClass.LIST_ITEM_TWO_BG;
        }

        // add the primary item
        AddPrimaryItemRowToTable( myTable, sClass, item );

        // Instance rows are drawn only when the model enables instances for this type, and they
        // reuse the item's row style.
        if((( IApprovalModelRO) m_model).GetDisplayInstances((ApprovalItemType) type ))
           {
          // instances are only shown when the model enables them for the type
          IXPEnumerator enumInstances = item.GetInstances();

          if( enumInstances != null ) {
            // Each instance appends ,17, followed by its folder ID. After the first comma is
            // dropped, two instances with folders 5 and 9 give 17,5,17,9.
            String strSelectedItems = "";

            // enumerate thru instances
            while( enumInstances.MoveNext() ) {
              // get next instance
              AInstanceDescriptor instance = (AInstanceDescriptor) enumInstances.GetCurrent();
              // add it
              AddInstanceItemRowToTable( myTable, item, instance, sClass );
              // collect the instance folder ids
              strSelectedItems += ",17,"+
                              XPConvert.ToString( instance.GetPTFolderID() );          
            }
            if( strSelectedItems.length() > 0 ) {
              AddEditItemLink( myTable, type, strSelectedItems.substring( 1), item) ;
            }
          }
        }

        // cellpadding so even the description cells without
        // text have some height.

        // create the table
        HTMLTable descriptionTable = new HTMLTable();
        try {
          // Descriptions go in a nested table inside a single-cell row, so their prompt and text
          // columns do not follow the outer grid's columns.
          descriptionTable.SetCellPadding( "2" );

          HTMLTableRow myRow = new HTMLTableRow();
          myTable.AddInnerHTMLElement( myRow );

          HTMLTableCell myCell = new HTMLTableCell();
          myRow.AddInnerHTMLElement( myCell );
          myCell.SetAutoFit( true );

          myCell.AddInnerHTMLElement( descriptionTable );
          descriptionTable.SetWidth( "100%" );
          descriptionTable.SetCellSpacing( "2" );
        }
        catch( Exception ex ) {}

        // description
        if( !( ( IApprovalModelRO ) m_model ).DisplayDescriptionImmediatelyUnderTitle()) {
          // Adds the description row here only when it is not already shown under the title. It is
          // editable when the model says so, and a null description produces no row.
          AddDescriptionRowToTable( descriptionTable, descriptionRowStyle, false, item.GetDescription(),
            item.GetID(), (( IApprovalModelRO) m_model).IsDescriptionEditable());
        }

        // comment
        if( ( ( IApprovalModelRO ) m_model ).DisplayItemComment()) {
          // Comment rows are always writable here, so they render as textareas named in_ta_cmntX
          // plus the item ID.
          AddDescriptionRowToTable( descriptionTable, descriptionRowStyle, true, item.GetComment(),
            item.GetID(), true );
        }

        // add a spacer
        AddSpacerRowToTable( myTable, "15" );
      }

      // add paginator
      AddPaginator( myTable, type );
    }
    
    // Reached both when the enumerator was empty and when it was null. The paginator has been
    // drawn only in the non-null case.
    if (iItemCount == 0) {
      AddNoItemsRowToTable(myTable, PTStyleClass.LIST_ITEM_ONE_BG );
    }
  }

  /**
   * Gets the folder img from the cache.
   * 
   * @return HTMLImg a folder img.
   */
  private HTMLImg GetFolderImg() {
    // this is done many times in a typical approval page render
    // so the img is cached once it is built.
    if( folderImg == null ) {
      // If building the image fails, folderImg stays null and the next call tries again.
      try {
        PTConstruct myConstruct = UIConstructFactory.GetConstruct( PTImageType.ICON_FOLDER, true, m_asOwner );
        folderImg = (HTMLImg) myConstruct.GetHTMLElement();

        folderImg.SetAlt( m_asOwner.GetString( 78, "ptmsgs_infrastructure" ) );
        folderImg.SetAlign( "absmiddle" );
      }
      catch( Exception ex ) {
        log.Error( ex, "Couldn't get item img." );
      }
    }
    return folderImg;
  }

  /**
   * Returns a cached icon, keyed by item ID when an item is given and by type name otherwise. An
   * item with an image UUID gets a small gif built from the lower-cased UUID, while other items
   * and bare types use the type's image construct. Every icon takes its alt text from the type's
   * singular localized name.
   */
  private HTMLImg GetItemImg( ApprovalItemType type, AItemDescriptor item ) {
    //
    // lookup cache
    //
    HTMLImg imgTemp = null;

    if( item != null ) {
      imgTemp = (HTMLImg) xmpItemImage.GetElement( item.GetID() );
    }
    else {
      imgTemp = (HTMLImg) xmpItemImage.GetElement( type.GetName() );
    }

    if( imgTemp == null ) {
      PTConstruct myConstruct;
    if( item != null ) {
        String sUUID = item.GetImgUUID();

        // For example, UUID AB12 gives portal/public/img/smlab12.gif, with no construct lookup.
        if( sUUID != null ) {
          // the string
          String sImgUrl = "portal/public/img/sml" + XPStringUtility.ToLowerCase( sUUID ) + ".gif";
          // the alt
          int iAltIndex = type.GetLocalizedNameIDSingular();
          String sAlt = m_asOwner.GetString( iAltIndex, "ptmsgs_portaladminmsgs" );
          // construct
          imgTemp = new HTMLImg( sImgUrl, sAlt );
          imgTemp.SetAlign( "absmiddle" );

          // this img goes in the hashtable
          xmpItemImage.PutElement( item.GetID(), imgTemp );
        }
        else {
          try {
            myConstruct = UIConstructFactory.GetConstruct( type.GetItemImageType(), true, m_asOwner );
            imgTemp = (HTMLImg) myConstruct.GetHTMLElement();

            int iAltIndex = type.GetLocalizedNameIDSingular();

            imgTemp.SetAlt( m_asOwner.GetString( iAltIndex, "ptmsgs_portaladminmsgs" ) );
            imgTemp.SetAlign( "absmiddle" );

            // this img goes in the hashtable
            xmpItemImage.PutElement( item.GetID(), imgTemp );
          }
          catch( Exception ex ) {
            // On failure nothing is cached, so a later call for the same item tries again.
            log.Error( ex, "Couldn't get item img." );
          }
        }
      }
      else {
        // without an item the img is cached by type name
        try {
          myConstruct = UIConstructFactory.GetConstruct( type.GetItemImageType(), true, m_asOwner );
          imgTemp = (HTMLImg) myConstruct.GetHTMLElement();

          int iAltIndex = type.GetLocalizedNameIDSingular();

          imgTemp.SetAlt( m_asOwner.GetString( iAltIndex, "ptmsgs_portaladminmsgs" ) );
          imgTemp.SetAlign( "absmiddle" );

          // this img goes in the hashtable
          xmpItemImage.PutElement( type.GetName(), imgTemp );
        }
        catch( Exception ex ) {
          log.Error( ex, "Couldn't get item img." );
        }
      }
    }

    return imgTemp;
  }

  /**
   * Fills imgNext once, with alt text from message 111. On failure it stays null and is retried on
   * the next paginator.
   */
  private void GetNextImg() {
    // alt text
    if( imgNext == null ) {
      try {
        PTConstruct myConstruct = UIConstructFactory.GetConstruct( PTImageType.ICON_ARROW_NEXT, true, m_asOwner );
        imgNext = (HTMLImg) myConstruct.GetHTMLElement();

        // set the alt
        imgNext.SetAlt( m_asOwner.GetString( 111, "ptmsgs_infrastructure" ) );
        imgNext.SetAlign( "absmiddle" );
      }
      catch( Exception ex ) {
        log.Error( ex, "Couldn't get item img." );
      }
    }
  }

  private void GetPrevImg() {
    // alt text
    if( imgPrev == null ) {
      try {
        // Unlike the next arrow, this construct is requested without the owner argument.
        PTConstruct myConstruct = UIConstructFactory.GetConstruct( PTImageType.ICON_ARROW_PREVIOUS );
        imgPrev = (HTMLImg) myConstruct.GetHTMLElement();

        imgPrev.SetAlt( m_asOwner.GetString( 110, "ptmsgs_infrastructure" ) );
        imgPrev.SetAlign( "absmiddle" );
      }
      catch( Exception ex ) {
        log.Error( ex, "Couldn't get item img." );
      }
    }
  }
}
