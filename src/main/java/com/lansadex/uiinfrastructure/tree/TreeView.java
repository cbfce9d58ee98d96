/*
 * Renders a tree model as HTML form markup, plus the JavaScript that drives it, for a page where
 * the user browses nodes and picks one or several of them. Once Init supplies the model and the
 * owning activity space, Display walks the model's iterators depth first. DisplayCompositeNodes
 * emits a row for each composite node and recurses into expanded ones, and DisplayLeafNodes emits
 * the rows for leaf children, capped at a fixed count. Both renderers add the IDs of selected
 * nodes to a shared builder, which exists only while Display runs and ends up in a hidden field.
 * DisplayJavascript emits the client functions that the rendered rows call, so the element and
 * function names on both sides must stay in step.
 */
package com.lansadex.uiinfrastructure.tree;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.AnchorInLocalizedString;
import com.lansadex.uiinfrastructure.statichelpers.JSHelper;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLDiv;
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

public class TreeView implements IView
{
    /**
     * Shared by all instances; used for debug tracing of each node drawn and for reporting errors
     * caught while building HTML.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.tree.TreeView");
    
    
    ///////////////////////////////////////////////////////////////////////
    //// Constants        
    ///////////////////////////////////////////////////////////////////////
    public static final String STR_MVC_CLASS_NAME = "Tree";
    
    public static final String HTMLBUTTON_TREE_FINISH = "in_bu_Done";
    public static final String HTMLBUTTON_TREE_CANCEL = "in_bu_Cancel";
    
    /**
     * Every generated node input uses one of these two names, so radio buttons form one group
     * where a single pick is possible, and checkboxes submit and are scanned as one group by the
     * generated scripts.
     */
    public static final String HTMLBUTTON_RADIO = "in_ra_SelectedItem";
    public static final String HTMLBUTTON_CHECKBOX = "in_cb_SelectedItems";
    /**
     * Hidden field that Display fills with the comma separated IDs of the inputs rendered checked,
     * for example 4,17,23.
     */
    public static final String HTMLHIDDEN_SELECTEDIDS = "in_hi_SelectedIDs";
    
    /**
     * Name of the check-all checkbox, used both by the flat-list header in Display and by the
     * per-folder header row in DisplayLeafNodes.
     */
    public static final String HTMLINPUT_CHECK_ALL = "in_cb_checkAll";
    
    /**
     * Names of JavaScript globals and functions written by DisplayJavascript and referenced from
     * onclick attributes in the rendered rows; renaming one side without the other breaks the
     * page.
     */
    public static final String JAVASCRIPT_SUBMIT_TO_PARENT = "submitToParent";
    public static final String JAVASCRIPT_SELECTED_ITEMS = "bSelectedItems";
    public static final String JAVASCRIPT_PAGE_LOADED = "bPageLoaded";
    public static final String JAVASCRIPT_LIST_CHECK_ALL = "listCheckAll";
    public static final String JAVASCRIPT_TREE_CHECK_ALL = "treeCheckAll";
    private static final String JAVASCRIPT_EXPAND = "expandNode";
    private static final String JAVASCRIPT_TREE_ONLOAD = "treeOnLoad";
    
    /**
     * Prefix of each composite node's div ID; treeOnLoad builds the same ID to scroll the last
     * expanded node into view.
     */
    private static final String NODE_ID_PREFIX = "node";
    
    /**
     * Spacer widths of one indentation step, passed as the width of the spacer image for composite
     * rows and leaf rows respectively.
     */
    private static final int INDENTWIDTH = 26;
    private static final int LEAFINDENTWIDTH = 26;
    
    /**
     * A leaf group needs more than this many entries, so at least 16, before a per-folder
     * check-all row is drawn.
     */
    private static final int MIN_CHECK_ALL_SIZE = 15;
    
    /**
     * Cap on leaf rows drawn per folder; at or above it the check-all row uses a different
     * message, and leaves beyond it are replaced by a notice.
     */
    private static final int MAX_FOLDER_OBJECTS = 1000;
    
    

    //////////////////////////////////////////////////////////////////////
    //// Data Members 
    //////////////////////////////////////////////////////////////////////
    private ITreeModelRO m_asModel;   //this is a reference
    /**
     * Both references come from Init and must be set before any display method runs, since each
     * one reads the model or the owner.
     */
    private AActivitySpace m_asOwner; //this is a reference
    /**
     * Allocated at the start of Display, appended to by the node renderers and set back to null
     * afterwards, so the private renderers work only inside a Display call.
     */
    private XPStringBuilder m_sbSelectedItems;
  
   


    //////////////////////////////////////////////////////////////////////
    //// Interface Implementation 
    //////////////////////////////////////////////////////////////////////
    /**
     * Instantiates a new TreeView
     */
    public Object Create( )
    {
        // Returns a fresh view with no model or owner; Init must still be called on it before
        // displaying.
        return new TreeView();
    }
    
    /**
     * Returns an HTMLElement that consists of all the HTML needed for
     * the tree to show a node's composite and leaf children.
     * Calls DisplayCompositeNodes to display the composite nodes.
     * Calls DisplayLeafNodes to display the leaf nodes
     */
    public HTMLElement Display( )
    {
        // A plain collection, so the hidden inputs, the optional header and each node's div or
        // table are added as siblings rather than nested.
        HTMLElement result = new HTMLElementCollection();
            
        TreeCompositeIterator myRoot = m_asModel.GetRootTreeIterator();
        
        // This will hold list of all the selected items and this would help
        // when page is refreshed.
        m_sbSelectedItems = new XPStringBuilder(40);
        
        // Any exception during rendering is logged and swallowed, so the caller gets whatever
        // elements were added up to that point.
        try
        {
            // Hidden inputs in the tree to hold the expand flag and the ID of the node
            // that needs to be expanded
            HTMLInput myInput;
            
            // The client-side expandNode writes the requested expand flag and node ID into these
            // two fields before posting the page back.
            myInput = new HTMLInput(HTMLInputTypes.HIDDEN, "in_hi_Expand", "");
            result.AddInnerHTMLElement(myInput);
            
            myInput = new HTMLInput(HTMLInputTypes.HIDDEN, "in_hi_FolderID", "");
            result.AddInnerHTMLElement(myInput);
            
            // Flat lists with multiple selection get one check-all box for the whole page; tree
            // views get per-folder boxes from DisplayLeafNodes instead.
            if ( m_asModel.GetDisplayingFlatList() && m_asModel.GetMultipleSelect() && !m_asModel.GetTreeIsEmpty() )
            {
                HTMLTable innerTable = new HTMLTable();
                result.AddInnerHTMLElement(innerTable);
                innerTable.SetBorder("0");
                
                HTMLTableRow myRow = new HTMLTableRow();
                innerTable.AddInnerHTMLElement(myRow);
                HTMLTableCell myCell;
                
                myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                myCell.SetNoWrap(true);
                myCell.SetVAlign("top");

                // The box takes its initial state from the model, unlike the per-folder box, whose
                // state is computed while the leaf rows are drawn.
                myInput = new HTMLInput(HTMLInputTypes.CHECKBOX, HTMLINPUT_CHECK_ALL, m_asOwner.GetString(85, "ptmsgs_infrastructure"));
                myCell.AddInnerHTMLElement(myInput);
                // listCheckAll sets every checkbox carrying the shared checkbox name to this box's
                // state and then posts the form back.
                myInput.SetOnClick("listCheckAll(this, '" + HTMLBUTTON_CHECKBOX + "'); return true;");
                myInput.SetChecked(m_asModel.GetAllChecked());
                
                myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                
                HTMLSpan mySpan = new HTMLSpan();
                mySpan.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
                mySpan.AddInnerHTMLString(m_asOwner.GetString(85, "ptmsgs_infrastructure"));
                myCell.AddInnerHTMLElement(mySpan);
            }
            
            
            // An empty tree shows only a message. A shown root is drawn as a depth-zero node.
            // Otherwise the root's children are drawn at depth zero, and nothing is drawn if the
            // root itself is collapsed.
            if ( m_asModel.GetTreeIsEmpty() )
            {
                HTMLSpan mySpan = new HTMLSpan();
                mySpan.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
                mySpan.AddInnerHTMLString(m_asOwner.GetString(100, "ptmsgs_infrastructure"));
                result.AddInnerHTMLElement(mySpan);
            }
            else if ( m_asModel.GetShowRoot() )
            {
                DisplayCompositeNodes(result, myRoot, 0);
            }
            else
            {
                if ( myRoot.GetBaseExpanded() )
                {
                    // If root is expanded display all the folders and the bottom last part has
                    // All the leaf nodes of root node.
                    log.Debug("In node " + myRoot.GetBaseEncodedName() + " displaying composite nodes.");
                    // Composite children go first, each recursing into its own expanded subtree,
                    // and the root's leaves follow below them.
                    while ( myRoot.MoveToNextCompositeChild() )
                        DisplayCompositeNodes(result, myRoot.GetCurrentCompositeChildIterator(), 0);
                    
                    // display leaf nodes of the root node when root node is not displayed
                    log.Debug("In node " + myRoot.GetBaseEncodedName() + " displaying leaf nodes.");

                    DisplayLeafNodes(result, myRoot.GetBaseLeafChildIterator(), myRoot.GetBaseLeafChildCount(), 0);
                }
            }
            
            // This is a hidden text field where we store all the IDs of 
            // selected items and it comma separated
            myInput = new HTMLInput(HTMLInputTypes.HIDDEN, HTMLHIDDEN_SELECTEDIDS, "");
            // Must come after the traversal, because the node renderers fill the builder while
            // drawing inputs that are already selected.
            myInput.SetValue(m_sbSelectedItems.ToString());
            result.AddInnerHTMLElement(myInput);
        }
        catch (Exception e)
        {
            log.Error(e, "Display: The following error occured when trying to display the HTML.");
        }    
                
        // Dropped after each render; the next Display call allocates a new builder.
        m_sbSelectedItems = null;
        return result;
    }
    
    
  
    /**
     * Appends the Javascript form validation function that checks
     * whether anything has been selected before submitting.
     */
    public void DisplayFormValidationFunction(XPStringBuilder sb)
    {      
        // This variable will hold value whether some have been selected or not
        sb.Append(JAVASCRIPT_SELECTED_ITEMS).Append(" = false;\n");
        
        // This written section is where the submit to the parent page occurs.
        sb.Append("\n");
        // The generated submitToParent returns true to let submission proceed and false to block
        // it.
        sb.Append("function ").Append(JAVASCRIPT_SUBMIT_TO_PARENT).Append("()\n");
        sb.Append("{\n");
        
        // When the model allows empty submission, the generated function only returns true.
        if (m_asModel.GetAllowEmptySubmission())
        {
            // If empty is allowed offer submission without verification
            sb.Append("  return true;\n");
        }
        else
        {
            // bSelectedItems starts false above; if a script has set it to true, the scan of
            // inputs is skipped.
            sb.Append("  if ((").Append(JAVASCRIPT_SELECTED_ITEMS).Append(") && (").Append(JAVASCRIPT_SELECTED_ITEMS).Append(" == true))\n");
            sb.Append("  {\n");
            sb.Append("    return true;\n");
            sb.Append("  }\n");
        
            // Looks up the input group by name on the form named mainform: checkboxes for multiple
            // selection, radio buttons otherwise.
            sb.Append("  varMultiButton = document.").Append("mainform").Append(".").Append(m_asModel.GetMultipleSelect() ? HTMLBUTTON_CHECKBOX : HTMLBUTTON_RADIO).Append(";\n");
            
            // A group of several inputs has a length and is scanned; a lone input has no length,
            // so its checked flag is tested directly; with no inputs both tests fail and the alert
            // is shown.
            sb.Append("  if ((varMultiButton) && (varMultiButton.length)) {\n");
            sb.Append("    for ( var i = 0; i < varMultiButton.length; i++ ) {\n");
            sb.Append("      if ( varMultiButton[i].checked == true ) {\n");
            sb.Append("        return true;\n");
            sb.Append("      }\n");
            sb.Append("    }\n");
            sb.Append("  } else if ((varMultiButton) && (varMultiButton.checked == true)) {\n"); 
            sb.Append("      return true;\n");
            sb.Append("  }\n");
                    
            // The localized message is escaped for a single-quoted JavaScript string before being
            // embedded.
            sb.Append("  alert('").Append(JSHelper.escapeJS(m_asOwner.GetString(82, "ptmsgs_infrastructure"))).Append("');\n");
            sb.Append("  return false;\n");
        }
        sb.Append("}\n");
        sb.Append("\n");
    }
    
    /**
     * This will create the HTMLScript element for the javascript functions
     * relevant to the tree.
     *  - Constructing the object that will hold the HTML
     *  - Making a call to process the forms
     *  - Making call to get all the functions that are needed to
     *      serve as onClick action for submitting to the parent form
     *   - outputs it back as HTMLScript
     */
    public HTMLScript DisplayJavascript( )
    {
        String strSpaceIDInput = m_asModel.GetParentFormSpaceID();
        int nLastExpandedID = m_asModel.GetLastExpandedNodeID();
        boolean bListCheckAll = m_asModel.GetDisplayingFlatList() && m_asModel.GetMultipleSelect();
        
        // Starting capacity is a base amount plus room for each optional section that will be
        // written; with a space ID, an expanded node and a list check-all it is 600 + 80 + 80 +
        // 200 = 960.
        int nSize = 600; // This is just initial guess, as the size of various sections have been identified
        
        if (strSpaceIDInput != null && !"".equals(strSpaceIDInput))
            nSize += 80;
        
        if (nLastExpandedID != -1)
            nSize += 80;
            
        if (bListCheckAll)
            nSize += 200;
    
        XPStringBuilder sb = new XPStringBuilder(nSize);
                
        // expandNode stores its arguments in the two hidden inputs that Display adds, then posts
        // the page back to itself.
        sb.Append("function ").Append(JAVASCRIPT_EXPAND).Append("(bExpand, nNodeID)\n");
        sb.Append("{\n");
        sb.Append("  document.").Append("mainform").Append(".").Append("in_hi_Expand").Append(".value= bExpand;\n");
        sb.Append("  document.").Append("mainform").Append(".").Append("in_hi_FolderID").Append(".value= nNodeID;\n");

        sb.Append("  postToSelf(").Append(10).Append(");\n");
        
        sb.Append("}\n");
        sb.Append("\n");
        
        
        // Writes the form validation function (submitToParent)
        DisplayFormValidationFunction(sb);
        
        //If we have a "setSpace" space input or an "expandID" then we need
        //to fire off a function at the end of the page
        sb.Append("var ").Append(JAVASCRIPT_PAGE_LOADED).Append(" = false;\n");
        sb.Append("function ").Append(JAVASCRIPT_TREE_ONLOAD).Append("() {\n");
        // Either action is written only when needed; the scroll is emitted only for a last
        // expanded ID above 1.
        if ((strSpaceIDInput != null && !"".equals(strSpaceIDInput)) || (nLastExpandedID > 1))
        {
            if (strSpaceIDInput != null && !"".equals(strSpaceIDInput))
            {
                // Copies this space's ID into the opener window's form field whose form and field
                // names come from the model, both escaped for single-quoted JavaScript.
                sb.Append("parent.opener.document.forms['").Append(JSHelper.escapeJS(m_asModel.GetParentFormName())).Append("'].elements['").Append(JSHelper.escapeJS(strSpaceIDInput)).Append("'].value= ").Append(m_asOwner.GetSpaceID()).Append(";\n");
                sb.Append("window.focus();\n");
            }
            
            if (nLastExpandedID > 1)
            {
                // The element ID matches the div ID set in DisplayCompositeNodes, so only
                // composite nodes can be scrolled to.
                sb.Append("PTCommonUtil.scrollDivIntoView(document.getElementById('").Append(NODE_ID_PREFIX).Append(nLastExpandedID).Append("'), document.body);\n");
            }
        }
        // bPageLoaded is set to true last, after the optional actions, so other scripts can tell
        // that the onload handler has run.
        sb.Append("  ").Append(JAVASCRIPT_PAGE_LOADED).Append(" = true;\n");
        sb.Append("}\n");
        // Assigning window.onload replaces any handler previously assigned the same way.
        sb.Append("window.onload = ").Append(JAVASCRIPT_TREE_ONLOAD).Append(";\n");
        
        
        // This variable will hold all those javascript function
        // which will be responsible for checking the checkbox if
        // the check all is clicked
        if ( bListCheckAll )
        {
            // Written only for flat multi-select lists, matching the header that Display adds in
            // that case.
            sb.Append("function ").Append(JAVASCRIPT_LIST_CHECK_ALL).Append("(inputCBAll, cbName)\n")
                .Append("{\n")
                .Append("  var frm = document.").Append("mainform").Append(";\n")
                .Append("  var len = frm.elements.length;\n")
                .Append("  var nValue = inputCBAll.checked;\n")
                .Append("  var i = 0;\n")
                .Append("  for(i=0 ; i<len ; i++)\n")
                .Append("  {\n")
                .Append("    if (frm.elements[i].name == cbName)\n")
                .Append("    {\n")
                .Append("      frm.elements[i].checked = nValue;\n")
                .Append("    }\n")
                .Append("  }\n")
                .Append("  postToSelf(").Append(1).Append(");\n")
                .Append("}\n");
        }
        
        // Written in every case. It sets every selection checkbox whose value, the node ID, lies
        // between the two IDs, then posts back. The values are strings, but the comparison with
        // numbers converts them, so an ID of 9 falls inside the range 5 to 12.
        sb.Append("function ").Append(JAVASCRIPT_TREE_CHECK_ALL).Append("(inputCBAll, nFirstID, nLastID)\n")
            .Append("{\n")
            .Append("  var elements = document.").Append("mainform").Append(".elements;\n")
            .Append("  var len = elements.length;\n")
            .Append("  var nValue = inputCBAll.checked;\n")
            .Append("  var i = 0;\n")
            .Append("  for(i=0 ; i<len ; i++)\n")
            .Append("  {\n")
            .Append("    if (elements[i].name == '").Append(HTMLBUTTON_CHECKBOX).Append("')\n")
            .Append("    {\n")
            .Append("      if ((elements[i].value >= nFirstID) && (elements[i].value <= nLastID))\n")
            .Append("      {\n")
            .Append("        elements[i].checked = nValue;\n")
            .Append("      }\n")
            .Append("    }\n")
            .Append("  }\n")
            .Append("  postToSelf(").Append(1).Append(");\n")
            .Append("}\n");
        
        
        // So now this sb variable will hold all the text that needs to be
        // written into the script file. Now we will just declare a new object of HTMLScript
        // and add the inner text to the HTMLScript and return it.
        HTMLScript result = new HTMLScript("text/javaScript");
        
        try
        {
            // If the element refuses the text, the error is logged and null is returned instead of
            // a script element.
            result.AddInnerHTMLString(sb.ToString());
            return result;
        }
        catch(HTMLException he)
        {
            log.Error(he, "DisplayJavascript couldn't add javascript to the HTMLScript element.");
            return null;
        }
    }
    
    
    /**
     * Returns the Tree View Class Name
     */
    public String GetName( )
    {
        return STR_MVC_CLASS_NAME; 
    }
      
    
    /**
     * Initializes model and owner references to passed in reference parameters
     * @param model   the given IModelRO reference
     * @param parent  the given AActivitySpace reference
     */
    public void Init( IModelRO model, AActivitySpace parent )
    {
        // The cast requires the model to implement ITreeModelRO; any other model throws
        // ClassCastException here.
        m_asModel = (ITreeModelRO)model;
        m_asOwner = parent;
    }
    
    
    
    
    ///////////////////////////////////////////////////////////////////////
    /// PRIVATE METHODS ////
    ///////////////////////////////////////////////////////////////////////
    
    
    // Calls DisplayCompositeNodes and DisplayLeafNodes to find the composite
    // and leaf children of the composite node that is being viewed.
    private void DisplayCompositeNodes(HTMLElement result, TreeCompositeIterator myRoot, int nDepth)
    {
        log.Debug("Displaying composite node " + myRoot.GetBaseEncodedName());
        
        // The base indent is one step per depth level; depth 2 gives 2 * 26 = 52 before any
        // padding.
        int nIndent = (nDepth * INDENTWIDTH);
        int nSelectMode = m_asModel.GetSelectMode();
        // Composite nodes are selectable in select modes 1 and 3, while leaves use modes 2 and 3.
        boolean bSelectable = nSelectMode == 1 || nSelectMode == 3;
        boolean bMultiSelect = m_asModel.GetMultipleSelect();
        
        boolean bDisabled = myRoot.GetBaseDisabled();
        boolean bBrowsableOnly = myRoot.GetBaseBrowsableOnly();
        
        // The padding stands in for cells this row omits, so the icon columns still line up; a
        // disabled node at depth 1 in a selectable tree gets 26 + 26 + 26 = 78.
        if ( bDisabled )
        {
            nIndent += INDENTWIDTH;
            
            // A disabled node has no expand icon and no select input,
            // so pad for the columns that are left out
            if ( bSelectable )
                nIndent += INDENTWIDTH;
        }
        else if ( bBrowsableOnly )
        {
            // A browsable-only node keeps its expand icon but gets no select input, so one step is
            // added for that missing column.
            nIndent += INDENTWIDTH;
        }
        
        HTMLDiv myDiv = new HTMLDiv();
        // Yields IDs such as node42, which treeOnLoad scrolls to after an expand.
        myDiv.SetID(NODE_ID_PREFIX + XPConvert.ToString(myRoot.GetBaseTreeNodeID()));
        // Each node's div is appended straight to the shared result, so descendants are siblings
        // and the hierarchy shows only through indentation.
        result.AddInnerHTMLElement(myDiv);
        
        HTMLTable innerTable = new HTMLTable();
        myDiv.AddInnerHTMLElement(innerTable);
        innerTable.SetBorder("0");
        
        
        HTMLTableRow myRow = new HTMLTableRow();
        innerTable.AddInnerHTMLElement(myRow);

        HTMLTableCell myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
      
        myCell.AddInnerHTMLElement(GetSpacerImage(nIndent));
        
        String strCollapseAlt = null;
        
        // if the node is not disabled, displays the icon and allows expanding/collapsing
        if ( !bDisabled )
        {
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);

            PTImageType collapseImageType;
            // The icon and its alt text show what a click will do: collapse when expanded, expand
            // when collapsed.
            if ( myRoot.GetBaseExpanded() )
            {
                collapseImageType = PTImageType.ICON_TREE_COLLAPSE;
                strCollapseAlt = m_asOwner.GetString(83, "ptmsgs_infrastructure");
            }
            else
            {
                collapseImageType = PTImageType.ICON_TREE_EXPAND;
                strCollapseAlt = m_asOwner.GetString(84, "ptmsgs_infrastructure");
            }
            
            HTMLAnchor myAnchor = new HTMLAnchor("#");
            HTMLImg myImg = (HTMLImg) UIConstructFactory.GetConstruct(collapseImageType, true, m_asOwner).GetHTMLElement();
            myImg.SetBorder("0");
            myImg.SetAlt(strCollapseAlt);
            
            myAnchor.AddInnerHTMLElement(myImg);
            // Passes the negated expanded flag, so each click toggles the node; return false keeps
            // the browser from following the # link.
            myAnchor.SetOnClick(JAVASCRIPT_EXPAND + "(" + XPConvert.ToString(!myRoot.GetBaseExpanded()) + "," + myRoot.GetBaseTreeNodeID() + "); return false;");
                
            myCell.AddInnerHTMLElement(myAnchor);
        }
        
        // If this is a selectable node, display a select checkbox or radio button
        if ( !bDisabled && ( bSelectable || myRoot.GetBaseForceSelectable() ) &&
            !bBrowsableOnly )
        {
            // Reached when the node is enabled, not browsable-only, and either the select mode or
            // the node's own force-selectable flag allows selection.
            HTMLInput myInput;
            
            if ( bMultiSelect )
            {
                myInput = new HTMLInput(HTMLInputTypes.CHECKBOX, HTMLBUTTON_CHECKBOX, HTMLBUTTON_CHECKBOX);
            }
            else
            {
                myInput = new HTMLInput(HTMLInputTypes.RADIO, HTMLBUTTON_RADIO, HTMLBUTTON_RADIO);
            }

            // The model's optional onclick function receives the input, and its return value
            // decides whether the click takes effect.
            String strOnClick = m_asModel.GetOnClickFunction();
            if ( strOnClick != null )
                myInput.SetOnClick("return " + strOnClick + "(this);");
                
            // The node ID is the submitted value, and it is the value treeCheckAll compares
            // against its range.
            myInput.SetValue(XPConvert.ToString(myRoot.GetBaseTreeNodeID()));
            
            // Inputs rendered checked also feed the hidden list of selected IDs that Display
            // writes after the traversal.
            if ( myRoot.GetBaseSelected() )
            {
                myInput.SetChecked(true);
                
                // Append a comma separator before every ID but the first,
                // giving a comma separated list of the selected IDs
                if(m_sbSelectedItems.GetLength() != 0)
                    m_sbSelectedItems.Append(",");
                    
                m_sbSelectedItems.Append(myRoot.GetBaseTreeNodeID());
            }
            
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.AddInnerHTMLElement(myInput);
        }
            
      
        // Display the folder icon
        myCell = new HTMLTableCell();
        // A fixed 20-wide centered cell holds the node's image; leaf rows use the same cell, so
        // their icons align.
        myCell.SetWidth("20");
        myCell.SetAlign("center");
        myRow.AddInnerHTMLElement(myCell);
    
        HTMLSpan mySpan = new HTMLSpan();
        mySpan.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
        
        // The image comes from the node, and its alt text is set to the node's description.
        HTMLImg myImg = myRoot.GetBaseImage();
        myImg.SetAlt(myRoot.GetBaseDescription());
        
        // Enabled nodes make both the image and the name clickable, each calling expandNode with
        // the same toggle arguments.
        if ( !bDisabled )
        {
            HTMLAnchor myAnchor = new HTMLAnchor("#");
            myAnchor.AddInnerHTMLElement(myImg);
            myAnchor.SetOnClick(JAVASCRIPT_EXPAND + "(" + XPConvert.ToString(!myRoot.GetBaseExpanded()) + "," + myRoot.GetBaseTreeNodeID() + "); return false;");
            myAnchor.SetTitle(myRoot.GetBaseDescription());
            
            mySpan.AddInnerHTMLElement(myAnchor);
            myCell.AddInnerHTMLElement(mySpan);
            
            // Show the folder name
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
    
            mySpan = new HTMLSpan();
            mySpan.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
            
            myAnchor = new HTMLAnchor("#");
            // The name from GetBaseEncodedName is added as an HTML string, with no further
            // encoding in this method.
            myAnchor.AddInnerHTMLString(myRoot.GetBaseEncodedName());
            myAnchor.SetOnClick(JAVASCRIPT_EXPAND + "(" + XPConvert.ToString(!myRoot.GetBaseExpanded()) + "," + myRoot.GetBaseTreeNodeID() + "); return false;");
            myAnchor.SetTitle(myRoot.GetBaseDescription());
            
            mySpan.AddInnerHTMLElement(myAnchor);
        }
        else
        {
            // Disabled nodes show the image and the name as plain content without links.
            mySpan.AddInnerHTMLElement(myImg);
            
            myCell.AddInnerHTMLElement(mySpan);
            
            // Show the folder name
            myCell = new HTMLTableCell();
            myCell.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
            myRow.AddInnerHTMLElement(myCell);
    
            mySpan = new HTMLSpan();
            mySpan.AddInnerHTMLString(myRoot.GetBaseEncodedName());
            mySpan.SetTitle(myRoot.GetBaseDescription());
        }
        
        // Adds the name span to whichever name cell the branch above created.
        myCell.AddInnerHTMLElement(mySpan);
        
        
        // Children are drawn only for expanded nodes, one depth deeper: composite children first,
        // each recursing, then this node's leaves.
        if ( myRoot.GetBaseExpanded() )
        {
            log.Debug("In node " + myRoot.GetBaseEncodedName() + " displaying composite nodes.");
            while ( myRoot.MoveToNextCompositeChild() )
                DisplayCompositeNodes(result, myRoot.GetCurrentCompositeChildIterator(), nDepth + 1);
            
            log.Debug("In node " + myRoot.GetBaseEncodedName() + " displaying leaf nodes.");
            DisplayLeafNodes(result, myRoot.GetBaseLeafChildIterator(), myRoot.GetBaseLeafChildCount(), nDepth + 1);
        }
    }
    
    
    // Displays the leaf nodes of the tree and calls for the information they pertain to
    private void DisplayLeafNodes(HTMLElement result, TreeLeafIterator myLeaves, int nNumLeaves, int nDepth)
    {
        int nSelectMode = m_asModel.GetSelectMode();
        // Indent leaves by depth plus extra columns depending on the select mode
        int nIndent = (nDepth + (nSelectMode == 1 || nSelectMode == 3 ? 1 : 0)
            + (nSelectMode != 2 && nSelectMode != 3 ? 1 : 0)) * LEAFINDENTWIDTH;

        // At depth 0, mode 1 gives (0+1+1)*26 = 52 and mode 3 gives 26, while mode 2 gives 0,
        // which this replaces with 25; at depth 2 in mode 1 the indent is 104.
        if ( 0 == nIndent )
            nIndent = INDENTWIDTH - 1;

        boolean bSelectable = nSelectMode == 2 || nSelectMode == 3;
        boolean bMultiSelect = m_asModel.GetMultipleSelect();
        boolean bIsFlatList = m_asModel.GetDisplayingFlatList();
        
        HTMLInput checkAllInput = null;
        
        // The ID range and the all-checked state of the drawn leaves, used only when a check-all
        // box exists; -1 marks that no leaf has been seen yet.
        int nLowestNodeID = -1;
        int nHighestNodeID = -1;
        boolean bAllChecked = true;
        
        HTMLTable innerTable = new HTMLTable();
        result.AddInnerHTMLElement(innerTable);
        innerTable.SetBorder("0");
        
        // The per-folder check-all row appears only for selectable leaves, multiple selection,
        // more than 15 leaves and a non-flat view, since flat lists get their own box from
        // Display.
        if ( bSelectable && bMultiSelect && ( (nNumLeaves > MIN_CHECK_ALL_SIZE) && !bIsFlatList ) )
        {
            String strMessage;
            
            // At or above the row cap a different message is shown, because the box can then cover
            // only the leaves actually drawn.
            if ( nNumLeaves >= MAX_FOLDER_OBJECTS )
                strMessage = m_asOwner.GetString(136, "ptmsgs_infrastructure");
            else
                strMessage = m_asOwner.GetString(135, "ptmsgs_infrastructure");
            
            HTMLTableRow myRow = new HTMLTableRow();
            innerTable.AddInnerHTMLElement(myRow);
            
            HTMLTableCell myCell = new HTMLTableCell();
            myCell.AddInnerHTMLElement(GetSpacerImage(nIndent));
            myRow.AddInnerHTMLElement(myCell);
            
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            
            // Its onclick and checked state are set after the loop, once the ID range and the
            // all-checked flag are known.
            checkAllInput = new HTMLInput(HTMLInputTypes.CHECKBOX, HTMLINPUT_CHECK_ALL, HTMLINPUT_CHECK_ALL);
            myCell.AddInnerHTMLElement(checkAllInput);
            
            myCell = new HTMLTableCell();
            myCell.SetColSpan("2");
            myRow.AddInnerHTMLElement(myCell);
            
            HTMLSpan mySpan = new HTMLSpan();
            mySpan.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
            mySpan.AddInnerHTMLString(strMessage);
            mySpan.SetTitle(strMessage);
            
            myCell.AddInnerHTMLElement(mySpan);
        }
        
        int i = 0;
        
        // The bound is tested before MoveToNextChild, so when the limit is hit the iterator still
        // rests on the last rendered leaf. At most MAX_FOLDER_OBJECTS rows are drawn.
        while ( i < MAX_FOLDER_OBJECTS && myLeaves.MoveToNextChild() )
        {
            i++;
            
            if ( checkAllInput != null )
            {
                // Tracks the smallest and largest IDs seen, so leaves 7, 3 and 9 give the range 3
                // to 9.
                if ( nLowestNodeID == -1 )
                {
                    nLowestNodeID = myLeaves.GetCurrentTreeNodeID();
                    nHighestNodeID = nLowestNodeID;
                }
                else
                {
                    int nCurrentNodeID = myLeaves.GetCurrentTreeNodeID();
                    
                    if ( nCurrentNodeID < nLowestNodeID )
                        nLowestNodeID = nCurrentNodeID;
                    else if ( nCurrentNodeID > nHighestNodeID )
                        nHighestNodeID = nCurrentNodeID;
                }
                
                // A single unselected leaf is enough to leave the check-all box unchecked.
                if ( !myLeaves.GetCurrentSelected() )
                    bAllChecked = false;
            }
            
            HTMLTableRow myRow = new HTMLTableRow();
            innerTable.AddInnerHTMLElement(myRow);

            HTMLTableCell myCell = new HTMLTableCell();
            myCell.AddInnerHTMLElement(GetSpacerImage(nIndent));
            myRow.AddInnerHTMLElement(myCell);
            
            // if this file leaf is selectable, add a checkbox or radio button input for it
            myCell = new HTMLTableCell();
            // The input cell is added even for leaves that cannot be selected, so every leaf row
            // has the same columns.
            myRow.AddInnerHTMLElement(myCell);
            
            // A leaf's force-selectable flag makes it selectable even when the select mode does
            // not.
            if ( bSelectable || myLeaves.GetCurrentForceSelectable() )
            {
                HTMLInput myInput;
                
                if ( bMultiSelect )
                {
                    myInput = new HTMLInput(HTMLInputTypes.CHECKBOX, HTMLBUTTON_CHECKBOX, HTMLBUTTON_CHECKBOX);
                }
                else
                {
                    myInput = new HTMLInput(HTMLInputTypes.RADIO, HTMLBUTTON_RADIO, HTMLBUTTON_RADIO);
                }

                String strOnClick = m_asModel.GetOnClickFunction();
                if ( strOnClick != null )
                    myInput.SetOnClick("return " + strOnClick + "(this);");
                    
                // The node ID is the submitted value and the value the check-all range is compared
                // against.
                myInput.SetValue(XPConvert.ToString(myLeaves.GetCurrentTreeNodeID()));
                
                // Selected leaves are pre-checked and appended to the same comma separated list as
                // composite nodes.
                if ( myLeaves.GetCurrentSelected() )
                {
                    myInput.SetChecked(true);
                    
                    if ( m_sbSelectedItems.GetLength() != 0 )
                        m_sbSelectedItems.Append(",");
                        
                    m_sbSelectedItems.Append(myLeaves.GetCurrentTreeNodeID());
                }
                
                myCell.AddInnerHTMLElement(myInput);
            }
            
            myCell = new HTMLTableCell();
            myCell.SetWidth("20");
            myCell.SetAlign("center");
            myRow.AddInnerHTMLElement(myCell);
        
            HTMLImg myImg = myLeaves.GetCurrentImage();
            myImg.SetAlt(myLeaves.GetCurrentDescription());
            myCell.AddInnerHTMLElement(myImg);
            
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            
            HTMLSpan mySpan = new HTMLSpan();
            mySpan.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
            
            // The name from GetCurrentEncodedName is added as an HTML string, and the description
            // supplies the tooltip.
            mySpan.AddInnerHTMLString(myLeaves.GetCurrentEncodedName());
            mySpan.SetTitle(myLeaves.GetCurrentDescription());
            
            myCell.AddInnerHTMLElement(mySpan);
            
            log.Debug("Displayed leaf node " + myLeaves.GetCurrentEncodedName());
        }
        
        if ( checkAllInput != null )
        {
            // If the iterator yielded no leaves, the range passed here stays -1 to -1.
            checkAllInput.SetOnClick("return " + JAVASCRIPT_TREE_CHECK_ALL + "(this, " + nLowestNodeID + ", " + nHighestNodeID + ");");
            
            // bAllChecked starts as true, so with no leaves drawn the box is also rendered
            // checked.
            if ( bAllChecked )
                checkAllInput.SetChecked(true);
        }
        
        // Reached once MAX_FOLDER_OBJECTS leaves have been drawn and more remain. The notice states
        // the limit and links to #treeBarAnchor through the anchor embedded in the localized message.
        if ( i >= MAX_FOLDER_OBJECTS && myLeaves.MoveToNextChild() )
        {
            HTMLTableRow myRow = new HTMLTableRow();
            innerTable.AddInnerHTMLElement(myRow);
            
            HTMLTableCell myCell = new HTMLTableCell();
            myCell.AddInnerHTMLElement(GetSpacerImage(nIndent));
            myRow.AddInnerHTMLElement(myCell);
            
            myCell = new HTMLTableCell();
            myCell.SetColSpan("3");
            myRow.AddInnerHTMLElement(myCell);
            
            HTMLSpan mySpan = new HTMLSpan();
            mySpan.SetStyleClass(PTStyleClass.ALERT_ERROR_TEXT);
            myCell.AddInnerHTMLElement(mySpan);
            // The localized message is formatted with the cap as its argument and added in encoded
            // form.
            mySpan.AddInnerHTMLEncodedString(XPResourceManager.FormatMessage(m_asOwner.GetString(133, "ptmsgs_infrastructure"), XPConvert.ToString(MAX_FOLDER_OBJECTS)));
            
            myCell.AddInnerHTMLElement(new HTMLBr());
            
            String strMessage = m_asOwner.GetString(134, "ptmsgs_infrastructure");
            
            mySpan = new HTMLSpan();
            mySpan.SetStyleClass(PTStyleClass.ALERT_ERROR_TEXT);
            myCell.AddInnerHTMLElement(mySpan);
            // The second message is split around its embedded anchor: the text before it and the
            // text after it are each encoded into their own span, with the anchor placed between
            // them.
            mySpan.AddInnerHTMLEncodedString(AnchorInLocalizedString.GetStringBeforeAnchor(strMessage));

            myCell.AddInnerHTMLElement(AnchorInLocalizedString.GetAnchor(strMessage, "#treeBarAnchor"));

            mySpan = new HTMLSpan();
            mySpan.SetStyleClass(PTStyleClass.ALERT_ERROR_TEXT);
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.AddInnerHTMLEncodedString(AnchorInLocalizedString.GetStringAfterAnchor(strMessage));
        }
    }
    
    
    /**
     * Returns the factory's spacer image, set nIndent wide and 1 high, which forms the first cell
     * of each row and produces the indentation; if the factory or a setter throws, the error is
     * logged and null is returned.
     */
    private HTMLImg GetSpacerImage(int nIndent)
    {
        try
        {
            HTMLImg myImg = (HTMLImg) UIConstructFactory.GetConstruct(PTImageType.SPACER, true, m_asOwner).GetHTMLElement();
            myImg.SetWidth(XPConvert.ToString(nIndent));
            myImg.SetHeight("1");
            myImg.SetBorder("0");
            myImg.SetAlt("spacer image");
            
            return myImg;
        }
        catch (Exception e)
        {
            log.Error(e, "GetSpacerImage: The following error occured when trying to create the spacer image.");
            return null;
        }
    }

}
